package ixredex.toma;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test support: starts the program as its own main does, in the tests' working folder (a copy
 * of the program's folder, see the pom), and plays the user at its modal dialogs.
 * Each test class runs in its own JVM, so each starts the program afresh on the same database.
 */
public class ProgramDriver {

	/** The titles and messages of the option panes shown, in order. */
	public static final List<String> shown = new Vector<String>();

	/** What the next modal dialogs get; an option pane with nothing queued is answered YES/OK. */
	private static final LinkedList<Consumer<Dialog>> answers = new LinkedList<Consumer<Dialog>>();

	private static final List<Window> handled = new Vector<Window>();

	static {
		Thread player = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(50);
					SwingUtilities.invokeAndWait(ProgramDriver::answerDialogs);
				} catch (Exception ex) {
				}
			}
		}, "dialog player");
		player.setDaemon(true);
		player.start();
	}

	private static void answerDialogs() {
		for (Window w : Window.getWindows()) {
			if (!(w instanceof Dialog) || !w.isShowing() || !((Dialog) w).isModal() || handled.contains(w))
				continue;
			handled.add(w);
			JOptionPane pane = find(w, JOptionPane.class);
			if (pane != null)
				shown.add(((Dialog) w).getTitle() + ": " + pane.getMessage());
			Consumer<Dialog> answer;
			synchronized (answers) {
				answer = answers.poll();
			}
			if (answer != null)
				answer.accept((Dialog) w);
			else if (pane != null)
				pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
		}
	}

	/** The next modal dialog gets this answer (run on the event thread). */
	public static void onDialog(Consumer<Dialog> answer) {
		synchronized (answers) {
			answers.add(answer);
		}
	}

	/** The next modal dialog, an option pane, is answered with this option. */
	public static void answer(int option) {
		onDialog(d -> find(d, JOptionPane.class).setValue(Integer.valueOf(option)));
	}

	/** Writes TOMA.parameters as a single-station first run does. */
	public static void writeParameters(String server) throws Exception {
		Properties props = new Properties();
		props.setProperty("tomaPath", ".");
		props.setProperty("languageCode", "eng");
		props.setProperty("exportationLanguageCode", "eng");
		props.setProperty("openWarningWindow", "false");
		if (server != null)
			props.setProperty("server", server);
		FileOutputStream out = new FileOutputStream("TOMA.parameters");
		props.store(out, null);
		out.close();
	}

	/** Starts the program on its main window, once. */
	public static synchronized TOMA start() throws Exception {
		if (TOMA.getInstance().getTomaView() == null) {
			writeParameters(null);
			onEdt(() -> TOMA.main(new String[0]));
		}
		return TOMA.getInstance();
	}

	/** Runs on the event thread and waits for the end, modal dialogs included. */
	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Sends a command to a listener on the event thread, as its button does. */
	public static void command(ActionListener listener, String cmd) throws Exception {
		onEdt(() -> listener.actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, cmd)));
	}

	/** The first component of that type in a container, depth first. */
	public static <T> T find(Component c, Class<T> type) {
		List<T> all = findAll(c, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/** All the components of that type in a container, depth first. */
	public static <T> List<T> findAll(Component c, Class<T> type) {
		List<T> all = new Vector<T>();
		if (type.isInstance(c))
			all.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				all.addAll(findAll(child, type));
		return all;
	}

	/** Clicks the button of a container whose action command is cmd. */
	public static void click(Container c, String cmd) {
		for (AbstractButton b : findAll(c, AbstractButton.class))
			if (cmd.equals(b.getActionCommand())) {
				b.doClick();
				return;
			}
		throw new AssertionError("no button " + cmd);
	}

	/** The value of a field of owner, declared in its class or a superclass. */
	public static Object field(Object owner, String name) {
		try {
			for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return f.get(owner);
					}
		} catch (IllegalAccessException ex) {
			throw new AssertionError(ex);
		}
		throw new AssertionError("no field " + name);
	}
}

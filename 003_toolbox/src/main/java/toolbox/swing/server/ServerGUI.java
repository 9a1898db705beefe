/*
 * Builds a server control window: a console panel that receives System.out and System.err, a menu
 * and a toolbar sharing four actions, and a frame whose closing exits the JVM. Start, stop and
 * exit toggle the actions' enabled state, track isRunning and notify the ServerListener. The
 * constructor ends by showing the frame and starting the server, so serverStarted fires before it
 * returns.
 */
package toolbox.swing.server;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import toolbox.swing.JConsolePane;

public class ServerGUI {
    ServerListener serverListener;
    String[] serverArgs;
    Action startServerAction;
    Action stopServerAction;
    Action exitAction;
    Action saveLogAction;
    /**
     * When false, the stop action stays disabled throughout, because only initActions sets it;
     * exit is then the only path to serverStopped.
     */
    boolean isStoppable = true;
    boolean isRunning = false;

    /**
     * Resets to the stopped state, with start, exit and save log enabled and stop disabled.
     */
    void initActions() {
        startServerAction.setEnabled(true);
        stopServerAction .setEnabled(false);
        exitAction       .setEnabled(true);
        saveLogAction    .setEnabled(true);
        isRunning        = false;
    }

    void startServer() {
        // The same Action objects sit in both the menu and the toolbar, so enabling or disabling
        // them here updates both.
        startServerAction.setEnabled(false);
        if(isStoppable)
	    stopServerAction .setEnabled(true);

        isRunning        = true;
        serverListener.serverStarted();
    }

    void stopServer() {
        startServerAction.setEnabled(true);
        if(isStoppable)
	    stopServerAction .setEnabled(false);

        isRunning        = false;
        serverListener.serverStopped();
    }


    void exit() {
        // Stops first when running, so the listener receives serverStopped before System.exit ends
        // the JVM.
        if (isRunning) stopServer();
        System.exit(0);
    }

    void saveLog() {
	// Once the constructor has run, System.out is the console, so this message appears in the
	// window.
	System.out.println("Saving Log, NOT YET IMPLEMENTED");
    }

     public ServerGUI(String windowTitle, ServerListener listener) {
	 // Short form with the stop action available.
	 this(windowTitle, listener, true);
     }

     public ServerGUI(String windowTitle, ServerListener listener, boolean isStoppable) {
         this.isStoppable = isStoppable;
         this.serverListener = listener;
        //Actions
        startServerAction =
	        new AbstractAction("Start",
        		new ImageIcon(ServerGUI.class.getResource("images/start.gif")))
	        {
	    		public void actionPerformed(ActionEvent e) {
              	startServer();
	        	}
	        };

        stopServerAction =
	        new AbstractAction("Stop",
        		new ImageIcon(ServerGUI.class.getResource("images/stop.gif")))
	        {
	    		public void actionPerformed(ActionEvent e) {
               	stopServer();
	        	}
	        };

        exitAction =
	        new AbstractAction("Exit",
        		new ImageIcon(ServerGUI.class.getResource("images/exit.gif")))
	        {
	    		public void actionPerformed(ActionEvent e) {
					exit();
	        	}
	        };

        saveLogAction =
	        new AbstractAction("Save Log",
        		new ImageIcon(ServerGUI.class.getResource("images/save.gif")))
	        {
	    		public void actionPerformed(ActionEvent e) {
					saveLog();
	        	}
	        };

        // MENU
        JMenuBar menuBar = new JMenuBar();

	JMenu serverMenu = new JMenu("Server");
        menuBar.add(serverMenu);
        serverMenu.add( startServerAction  );
        serverMenu.add( stopServerAction   );
	serverMenu.addSeparator();
        serverMenu.add( exitAction         );


        JMenu optionMenu = new JMenu("Options");
        menuBar.add(optionMenu);
        optionMenu.add( saveLogAction      );

        // TOOL BAR
        JToolBar mToolBar = new JToolBar();
        JButton  button;
        // JToolBar.add returns the button it creates; clearing its text leaves only the icon, and
        // the tooltip then names the action.
        button = mToolBar.add( startServerAction );
        button.setText("");
        button.setToolTipText("Start the server");

        button = mToolBar.add( stopServerAction  );
        button.setText("");
        button.setToolTipText("Stop the server");

	mToolBar.addSeparator();

        button = mToolBar.add(  exitAction  );
        button.setText("");
        button.setToolTipText("Stop and Exit the server");

	mToolBar.addSeparator();

	button = mToolBar.add(  saveLogAction  );
        button.setText("");
        button.setToolTipText("Save Log to file");

        // CONSOLEPAGE
        JConsolePane consolePane = new JConsolePane();

        PrintStream serverOut = consolePane.getPrintStream();
        // Both standard streams are redirected for the whole JVM from here on, so anything the
        // server prints, including stack traces, lands in the console pane.
        System.setOut (serverOut);
        System.setErr (serverOut);

        // FRAME
        JFrame frame = new JFrame(windowTitle);
        frame.addWindowListener(new WindowAdapter() {
            // Closing the window goes through exit, not a plain dispose.
            public void windowClosing(WindowEvent e)  {  exit();   }
        });
        frame.setJMenuBar(menuBar);
	    frame.getContentPane().add(consolePane,  BorderLayout.CENTER );
        frame.getContentPane().add(mToolBar,     BorderLayout.SOUTH );
        frame.pack();
        frame.setVisible(true);
		// initActions must run before startServer so the actions begin from the stopped state;
		// startServer then calls serverStarted on the listener from inside this constructor.
		initActions();
		startServer();
	}
}

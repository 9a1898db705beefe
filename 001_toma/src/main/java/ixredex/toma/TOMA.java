package ixredex.toma;

import ixredex.toma.data.TOMAParameters;
import ixredex.toma.data.TOMATemplate;
import ixredex.toma.database.CountryDB;
import ixredex.toma.database.LanguageDB;
import ixredex.toma.database.LevelDB;
import ixredex.toma.database.ModeOfOrganizationDB;
import ixredex.toma.database.SlotDB;
import ixredex.toma.view.TOMAFirstRun;
import ixredex.toma.view.TOMAUI;
import ixredex.toma.view.TOMAView;
import ixredex.toma.viewcontrol.TOMAEventHandler;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The TOMA program: its start, its parameters, its reference lists and its log.
 */
public class TOMA {

	public static final Level SEVERE = Level.SEVERE;
	public static final Level WARNING = Level.WARNING;
	public static final Level INFO = Level.INFO;
	public static final Level ALL = Level.ALL;

	/**
	 * Only severe messages are shown unless the java.util.logging configuration sets the level of
	 * the logger "ixredex.toma".
	 */
	private static final Logger logger = Logger.getLogger("ixredex.toma");
	static {
		if (logger.getLevel() == null)
			logger.setLevel(SEVERE);
	}

	private static TOMA instance;

	private TOMAParameters tomaParameters;
	private TOMAEventHandler handler;
	private TOMAView tomaView;
	private TOMATemplate tomaTemplate;
	private Vector languages, countries, levels, slots, moos;

	/**
	 * Loads the parameters only: the labels and the handler need the instance, so they come with
	 * openTomaView.
	 */
	private TOMA() {
		tomaParameters = new TOMAParameters();
		tomaParameters.load();
	}

	public static synchronized TOMA getInstance() {
		if (instance == null)
			instance = new TOMA();
		return instance;
	}

	public static void log(Level level, String message) {
		logger.log(level, message);
	}

	public static void log(Throwable t) {
		logger.log(SEVERE, t.toString(), t);
	}

	public TOMAParameters getTomaParameters() {
		return tomaParameters;
	}

	public TOMAView getTomaView() {
		return tomaView;
	}

	public TOMAEventHandler getHandler() {
		return handler;
	}

	public TOMATemplate getTomaTemplate() {
		return tomaTemplate;
	}

	/** The languages a training can be given in. */
	public Vector getLanguages() {
		return languages;
	}

	public Vector getCountries() {
		return countries;
	}

	public Vector getLevels() {
		return levels;
	}

	public Vector getSlots() {
		return slots;
	}

	public Vector getMoos() {
		return moos;
	}

	/**
	 * Opens the main window. The reference lists and the template come first, since the views
	 * read them when their classes are initialised.
	 */
	public void openTomaView() {
		tomaParameters = new TOMAParameters();
		tomaParameters.load();
		if (tomaParameters.isUsingProxy()) {
			System.setProperty("http.proxyHost", tomaParameters.getProxyHost());
			System.setProperty("http.proxyPort", tomaParameters.getProxyPort());
		}
		ixredex.toma.data.Language language = tomaParameters.getLanguage();
		languages = LanguageDB.loadSomeLanguages(language, true, false, false);
		countries = CountryDB.load(language);
		levels = LevelDB.load(language);
		slots = SlotDB.load(language);
		moos = ModeOfOrganizationDB.load(language);
		handler = new TOMAEventHandler();
		tomaTemplate = handler.openTemplate();
		tomaView = handler.openTOMAView();
	}

	/**
	 * The program's start: the first run while TOMA.parameters is missing or still asks for it,
	 * the main window otherwise.
	 */
	public static void main(String[] args) {
		new TOMAUI().setUI();
		if (isFirstRun())
			new TOMAFirstRun();
		else
			getInstance().openTomaView();
	}

	/** True when TOMA.parameters is missing or holds firstRunType. */
	public static boolean isFirstRun() {
		Properties props = new Properties();
		try {
			FileInputStream fin = new FileInputStream("TOMA.parameters");
			props.load(fin);
			fin.close();
		} catch (Exception ex) {
			return true;
		}
		return props.getProperty("firstRunType") != null;
	}
}

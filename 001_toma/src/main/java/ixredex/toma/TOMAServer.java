package ixredex.toma;

import ixredex.toma.view.TOMAFirstRun;
import ixredex.toma.view.TOMAUI;
import ixredex.toma.viewcontrol.TOMAServerEventHandler;

/**
 * The TOMA server: runs the database server for the TOMA clients, with its window.
 */
public class TOMAServer {

	public static void runServer() {
		new TOMAServerEventHandler();
	}

	/** The server's start: its first run while TOMA.parameters asks for it. */
	public static void main(String[] args) {
		new TOMAUI().setUI();
		if (TOMA.isFirstRun() && new java.io.File("TOMA.parameters").exists())
			new TOMAFirstRun();
		else
			runServer();
	}
}

package ixredex.toma.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter class for the FO templates of the PDF and RTF publications.
 */
public class FOFileFilter extends FileFilter {

	public static final int fo = 0;
	private int filter;

	public FOFileFilter(int filter) {
		super();
		this.filter = filter;
	}

	/**
	 * Directories are accepted so the chooser can open them.
	 */
	public boolean accept(File f) {
		return f != null && (f.isDirectory() || f.getName().endsWith(".fo"));
	}

	/**
	 * Only the fo filter value has a description; any other value gives an empty string.
	 */
	public String getDescription() {
		String desc = "";
		if (filter == fo) {
			desc = "FO Files (*.fo)";
		}
		return desc;
	}
}

/*
 * Lets a Swing file chooser show directories and files whose names end in ".pdf" (case-sensitive).
 * The description reads as PDF files when the filter code is pdf and is empty otherwise.
 */
package ixredex.toma.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class PDFFileFilter extends FileFilter {

	public static final int pdf = 0;	
	private int filter;
	
	public PDFFileFilter(int filter) {
		super();
		this.filter=filter;
	}

	public boolean accept(File f) {
		boolean accept = false;

		if(f !=null && (f.isDirectory() || f.getName().endsWith(".pdf"))){	
			accept = true;
		}

		return accept;
	}
	
	public String getDescription(){
		String desc = "";
		if(filter == pdf){
			desc = "PDF Files (*.pdf)";
		}
		return desc;
	}
}

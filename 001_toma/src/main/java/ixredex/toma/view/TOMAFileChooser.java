/*
 * Wraps a JFileChooser for picking files and directories. The constructor opens it on the TOMA
 * path from the application parameters, sets the title, approve-button text, font and colors, and
 * keeps the frame that later dialogs are shown over. Callers add filters and a selection mode,
 * call showOpenDialog or showSaveDialog, and compare the result with APPROVE or CANCEL. They then
 * read the choice through getSelectedFile or getSelectedPath. The data field is a separate holder
 * that only setData fills.
 */
package ixredex.toma.view;

import ixredex.toma.TOMA;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Dialog boxes for selecting files.
 */
public class TOMAFileChooser {
	
	/**
	 * These equal the JFileChooser constants, so callers can compare results from the show methods
	 * without importing JFileChooser.
	 */
	public final static int APPROVE = JFileChooser.APPROVE_OPTION;
	public final static int CANCEL = JFileChooser.CANCEL_OPTION;
    private File data;
    private JFileChooser fileChooser;
	private JFrame frame;
	
	public TOMAFileChooser(JFrame frame, String title, String accept, String cancel) {
		File tomaDirectory = null;
		String path = TOMA.getInstance().getTomaParameters().getTomaPath();
		try {
			// new File(null) throws NullPointerException, which is caught so that the chooser
			// falls back to its default directory.
			tomaDirectory = new File(path);
		}
		catch (NullPointerException ex) {
			TOMA.log(TOMA.INFO, "the toma path is null");
		}

		if (tomaDirectory != null) fileChooser = new JFileChooser(tomaDirectory);
		else fileChooser = new JFileChooser();

			fileChooser.setApproveButtonText(accept);
			fileChooser.setDialogTitle(title);

		// Couleur de fond et de texte
		fileChooser.setBackground(TOMAColors.tomaBackgroundColor);
		fileChooser.setFont(TOMAFonts.labelsFont);
		fileChooser.setForeground(TOMAColors.unclickableTextColor);
		
		this.frame = frame;
	}
	
    /** returns the stored file */
    public File getData() { return data; }

    /** sets the stored file */
    public void setData(File file) { data = file; }

	public void setSelectionMode(int mode) { fileChooser.setFileSelectionMode(mode); } 

	public void addTOMAFileFilter(TOMAFileFilter filter) { fileChooser.addChoosableFileFilter(filter); }

	public void addFOFileFilter(FOFileFilter filter) { fileChooser.addChoosableFileFilter(filter); }

	public void addPDFFileFilter(PDFFileFilter filter) { fileChooser.addChoosableFileFilter(filter); }

	public void addRTFFileFilter(RTFFileFilter filter) { fileChooser.addChoosableFileFilter(filter); }

	public void addXSLFileFilter(XSLFileFilter filter) { fileChooser.addChoosableFileFilter(filter); }

	public void addDirectoryFileFilter(DirectoryFileFilter filter) { fileChooser.addChoosableFileFilter(filter); }
	
	public int showOpenDialog() {
		return fileChooser.showOpenDialog(frame);
	}

	public int showSaveDialog() { 
		return fileChooser.showSaveDialog(frame); 
	}

	public File getSelectedFile() { 
		return fileChooser.getSelectedFile();
	}

	public String getSelectedPath() { 
	// Call this only after an approved dialog: with no file selected, getSelectedFile returns null
	// and this line throws.
	return (fileChooser.getSelectedFile()).getPath(); }

}

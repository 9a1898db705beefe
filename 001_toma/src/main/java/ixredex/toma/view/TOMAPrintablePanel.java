package ixredex.toma.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class TOMAPrintablePanel extends JPanel implements Printable {

	/**
	 * @see java.awt.print.Printable#print(Graphics, PageFormat, int)
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Works on a copy, so the translate and scale calls do not alter the caller's graphics
		// context.
		Graphics newGraphics = graphics.create();
		Graphics2D g2d = (Graphics2D) newGraphics;
		// Translate from the upper left corner of the page to the
		// upper-left corner of the imageable area
		g2d.translate(new Double(pageFormat.getImageableX()).intValue(), new Double(pageFormat.getImageableY()).intValue());
		// Scale the graphics context
		double sx = pageFormat.getImageableWidth() / this.getWidth();
		g2d.scale(sx, sx);
		// the total number of pages.
		Double nb = new Double(this.getHeight()*sx / pageFormat.getImageableHeight());
		int nbPages = nb.intValue() + 1;
		// Shall we print another page ?
		if (pageIndex < nbPages) {
			// Translate the graphics context's origin
			double yTranslate = pageIndex*pageFormat.getImageableHeight()/sx;
			g2d.translate(0, -yTranslate);
			RepaintManager currentManager = RepaintManager.currentManager(this);
			// Painting with double buffering off draws straight into the printer graphics. It is
			// switched back on afterwards.
			currentManager.setDoubleBufferingEnabled(false);
			this.paint(g2d);
			currentManager = RepaintManager.currentManager(this);
			currentManager.setDoubleBufferingEnabled(true);
			newGraphics.dispose();
			return Printable.PAGE_EXISTS;
		} else {
			// Return an int value indicating the page doesn't exist.
			newGraphics.dispose();
			return Printable.NO_SUCH_PAGE;
		}
	}

}

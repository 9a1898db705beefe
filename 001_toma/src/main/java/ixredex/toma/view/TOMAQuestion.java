package ixredex.toma.view;

import ixredex.toma.data.TOMAConstants;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class permits to get a <code>TOMAQuestion</code> object that asks a question to the user.
 * It contains as well the decision of that user.
 * The result's possibilities are given by the <code>getResult()</code> method.
 * @see JOptionPane
 */
public class TOMAQuestion {

    /** The decision of the user (the representation is the same than <code>showConfirmDialog()</code>) */
    private int result;

    /**
     * Constructor for a usual question with YES/NO answers.
     * @param message The question to be shown to the user.
     * @param title The title of the <code>TOMAQuestion</code>
     */
    public TOMAQuestion (String message, String title) {
        // The dialog is modal, so the constructor blocks until the user answers. With a null
        // parent, the dialog is not tied to any window.
        ImageIcon icon = new ImageIcon(TOMAConstants.questionIconPath);
        // result holds a JOptionPane constant, e.g. YES_OPTION, or CLOSED_OPTION if the dialog is
        // closed without answering.
        result = JOptionPane.showConfirmDialog (null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon);
    }

    /**
     * Constructor for a question with possibilities (YES/NO/ETC).
     * @param message The question to be shown to the user.
     * @param title The title of the <code>TOMAQuestion</code>
     * @param optionPaneOptionType The options to be found in the question (YES/NO, YES/NO/CANCEL, ETC). Must be one of <code>JOptionPane</code> attributes.
     */
    public TOMAQuestion (String message, String title, int optionPaneOptionType) {
        // optionPaneOptionType must be one of the JOptionPane option constants, e.g.
        // YES_NO_CANCEL_OPTION. The answer is read with getResult.
        ImageIcon icon = new ImageIcon(TOMAConstants.questionIconPath);
        result = JOptionPane.showConfirmDialog (null, message, title, optionPaneOptionType, JOptionPane.QUESTION_MESSAGE, icon);
    }

    /**
     * Constructor for a question with possibilities (YES/NO/ETC) that could be contained in a scrollpane (e.g. very long questions).
     * @param message The question to be shown to the user.
     * @param title The title of the <code>TOMAQuestion</code>
     * @param optionPaneOptionType The options to be found in the question (YES/NO, YES/NO/CANCEL, ETC). Must be one of <code>JOptionPane</code> attributes.
     * @param withScrollPane <code>true</code> if the question must be shown in a scrollpane, <code>false</code> otherwise.
     * @param width The preferred width of the scrollpane (if used).
     * @param height The preferred height of the scrollpane (if used).
     */
    public TOMAQuestion (String message, String title, int optionPaneOptionType, boolean withScrollPane, int width, int height) {
        ImageIcon icon = new ImageIcon(TOMAConstants.questionIconPath);
        // The message is placed in a label inside a scroll pane of the given size, so long text
        // scrolls instead of growing the dialog. width and height are ignored otherwise.
        if (withScrollPane) {
            JScrollPane scrollPane = new JScrollPane();
            JPanel panel = new JPanel();
            JLabel label = new JLabel(message);
            panel.add(label);
            scrollPane.setViewportView(panel);
            scrollPane.setPreferredSize(new Dimension(width, height));
            result = JOptionPane.showConfirmDialog (null, scrollPane, title, optionPaneOptionType, JOptionPane.QUESTION_MESSAGE, icon);
        } else
            result = JOptionPane.showConfirmDialog (null, message, title, optionPaneOptionType, JOptionPane.QUESTION_MESSAGE, icon);
    }

    /**
     * Gives the result (possibilities).
     * @return The internal representation of the decision of the user (see <code>showConfirmDialog()</code> in <code>JOptionPane</code> for details)
     * @see javax.swing.JOptionPane JOptionPane
     */
    public int getResult () {
        return result;
    }
}

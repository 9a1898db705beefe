package ixredex.toma.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter class for XSL stylesheets
 */
public class XSLFileFilter extends FileFilter {

    /** FILE TYPE: Stylesheets / XSL Files (*.xsl) */
    public static final int xsl = 0;

    /** The filter that is actually used */
    private int filter;

    public XSLFileFilter(int filter) {
        this.filter = filter;
    }

    /**
     * Directories are always accepted so the chooser can navigate. The ".xsl" match is
     * case-sensitive, and null is rejected.
     */
    public boolean accept(File file) {
        boolean accept = false;
        if (file != null) {
            if (file.isDirectory()) {
                accept = true;
            } else {
                if (file.getName().endsWith(".xsl"))
                    accept = true;
            }
        }
        return accept;
    }
    
    /**
     * Returns an appropriate description based on the currently used filter
     * @return desc the definition of the current filter type
     */
    public String getDescription() {
        // Any filter value other than xsl gives an empty description.
        String desc = "";
        if(filter == xsl) {
            desc = "XSL Files (*.xsl)";
        }
        return desc;
    }
}

/*
 * A file chooser filter that accepts only directories; the filter code given to the constructor
 * affects nothing but the description text.
 */
package ixredex.toma.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DirectoryFileFilter extends FileFilter {
    private int filter;
    public static final int dir = 0;
    
    public DirectoryFileFilter(int filter){
        super();
        this.filter = filter;
    }
    
       public boolean accept( File f ) { 
            boolean accept = false;  
            // Null and non-directory files are rejected.
            if (f !=null && f.isDirectory()) accept = true;
            return accept;
            }
        public String getDescription(){
            String desc = "";
            // Any code other than dir (0) gives an empty description.
            if (filter == dir){ desc = "Directory"; }
             return desc;
        }
}

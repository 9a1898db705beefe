package ixredex.toma.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Filtres necessaires à l'ouverture et l'enregistrement
 * des sessions d'apprentissage, cad des groupes, procedures
 * et actions.
 *
 */
public class TOMAFileFilter extends FileFilter {
	/** Constante de filtrage des sessions. */
	public static final int xml = 0;
	/** Filtre actuel. */
	private int filter;

/** Constructeur du filtre en fonction du type de ressources
 * a manipuler.
 */
	public TOMAFileFilter(int filter){ 
            super(); 
            this.filter = filter; 
        }
 
	/**
	 * Directories are always accepted so the user can browse into them. The name match is
	 * case-sensitive, so ".XML" is rejected, and the filter value has no effect here.
	 */
	public boolean accept(File f) {
		boolean accept = false;
		if (f != null) {
			if (f.isDirectory()) accept = true;
			else if(f.getName().endsWith(".xml")) accept = true;
		}
		return accept;
	}

	public String getDescription() {

		String desc = "";
		// Any filter value other than xml gives an empty description.
		if (filter == xml) desc = "XML Files (*.xml)";
		return desc;
	}

}

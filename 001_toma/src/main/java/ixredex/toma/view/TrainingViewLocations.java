/*
 * Lets the user pick a training's locations from a catalogue shared by all instances of this
 * panel, and shows the details of whichever chosen location is selected. The left list shows the
 * static catalogue, which the class loads when it initialises. The right list shows
 * `trainingLocations`, which the add and remove buttons edit through `actionPerformed`. `getData`
 * and `setData` move that vector to and from a `Training`, and `setData` swaps each incoming
 * location for the catalogue object with the same id. The template result for the constructor's
 * `type` can disable editing, or make at least one location required, which `testTemplateElements`
 * checks.
 */
package ixredex.toma.view;

import ixredex.toma.data.Area;
import ixredex.toma.data.Location;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.datacontrol.LocationsControl;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for choosing the locations of a training.
 */
public class TrainingViewLocations extends JScrollPane implements ActionListener, ListSelectionListener
{
	/**
	 * Icons are static, so they load once for the class and every panel's add and remove buttons
	 * share them.
	 */
	private static ImageIcon addIcon;
	private static ImageIcon addPressedIcon;
	private static ImageIcon removeIcon;
	private static ImageIcon removePressedIcon;
	
	/**
	 * The shared catalogue. Every panel's left list and every id lookup in `setData` and
	 * `updateLocations` read it, and `refreshLists` replaces it as a whole.
	 */
	private static Vector locations;
	
	static {
		// Runs before any instance field initialiser, so `existingLocations` can be built from
		// `locations` in its declaration.
		LocationsControl control = new LocationsControl();
		locations = control.loadLocations(false);
		addIcon = new ImageIcon(TOMAConstants.addIconPath);
		addPressedIcon = new ImageIcon(TOMAConstants.addPressedIconPath);
		removeIcon = new ImageIcon(TOMAConstants.removeIconPath);
		removePressedIcon = new ImageIcon(TOMAConstants.removePressedIconPath);
	}
	
	/**
	 * Swaps the static vector only. Existing panels keep showing the old catalogue until
	 * `updateLocations` is called on each of them.
	 */
	public static void refreshLists() {
		LocationsControl control = new LocationsControl();
		locations = control.loadLocations(false);
	}
	
	/**
	 * Rebinds this panel to the current catalogue after `refreshLists`. The left list gets the new
	 * vector, and the right list's entries are mapped by id onto the new catalogue objects.
	 */
	public void updateLocations() {
		// lista de todas as disponiveis
		existingLocations.setListData(locations);
		
		// os que ja sao deste training
		Training tc = new TrainingCourse();
		// Fills `tc` with this panel's current right-hand vector, so the loop below works on what
		// the user has chosen so far.
		getData(tc);
		if (tc != null) {
			Vector tcLocations = tc.getLocations();
			// trocar pelos objectos da lista partilhada
			Vector newLocations = new Vector();
			// A chosen location whose id is no longer in the catalogue finds no match and is
			// dropped. The search stops at the first match, so a duplicated id in the catalogue is
			// only used once.
			if (tcLocations != null) {
				Iterator it = tcLocations.iterator();
				// para cada um
				while (it.hasNext()) {
					Location l = (Location)it.next();
					boolean found = false;
					// varrer a lista ate encontrar o certo
					Iterator it2 = locations.iterator();
					while (it2.hasNext() && !found) {
						Location l2 = (Location)it2.next();
						if (l2 != null && l != null &&
						   l2.getIdLocation() == l.getIdLocation()) {
							// adiciona!!
							newLocations.add(l2);
							found = true;
						}
					}
				}
			}
			tc.setLocations(newLocations);
			// `setData` repeats the same id lookup, builds a fresh `trainingLocations` and
			// refreshes the right list.
			setData(tc);
		}
	}

	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	TOMALabel label_existingLocations = new TOMALabel();
	/**
	 * Built from the static `locations`, which the static initialiser has already set.
	 */
	JList existingLocations = new JList(locations);
	JScrollPane locationsPane = new JScrollPane();
	JButton addLocation = new JButton();
	TOMALabel label_locations = new TOMALabel();
	/**
	 * Backing vector of the right list. `add` and `remove` change it in place, and `setData`
	 * replaces it with a new vector.
	 */
	Vector trainingLocations = new Vector();
	JList trainingLocationsList = new JList(trainingLocations);
	JScrollPane trainingLocationsPane = new JScrollPane();
	JButton remove = new JButton();
	private TOMALabels labels;

    /**
     * Detail panel on the right of the lists. It is filled by `setLocationsData` when a location
     * in the training list is selected.
     */
    private JScrollPane locationsDataScrollPane;
    private JPanel locationsDataPane;
    private TOMALabel locationsDenomination;
    private TOMALabel locationsCompleteName;
    private TOMALabel locationsTel;
    private TOMALabel locationsFax;
    private TOMALabel locationsEmail;
	private TOMALabel locationsAddress;
	private TOMALabel locationsArea;
	private TOMALabel locationsAccessDescription;
	private TOMALabel locationsAccessComment;
	private TOMALabel locationsAccessFacilities;
	private TOMALabel locationsImages;

	/**
	 * `type` is only passed to the template lookup. If label loading or layout throws, the trace
	 * is printed and the panel may be left partly built.
	 */
	public TrainingViewLocations(int type) {
		try {
			labels = new TOMALabels();
			jbInit(type);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit(int type) throws Exception {
		this.setBackground(TOMAColors.trainingTabBackgroundColor);

		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBackground(TOMAColors.trainingTabBackgroundColor);
		label_existingLocations.setText(labels.get("ixredex.toma.trainingview.locations.existingLocations"));
		// lista exist
		existingLocations.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Set again although the declaration already used `locations`; the rows, width and colour
		// set next size both lists alike.
		existingLocations.setListData(locations);
		existingLocations.setVisibleRowCount(10);
		existingLocations.setFixedCellWidth(200);
		existingLocations.setBackground(TOMAColors.editingFieldColor);
		// training
		trainingLocationsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Only this list gets the selection listener below, so selecting in the catalogue list
		// shows no details.
		trainingLocationsList.setVisibleRowCount(10);
		trainingLocationsList.setFixedCellWidth(200);
		trainingLocationsList.setBackground(TOMAColors.editingFieldColor);
		// listeners
		trainingLocationsList.addListSelectionListener(this);
		// add button
		EmptyBorder border = new EmptyBorder(0,0,0,0);
		// One zero border and one zero margin are shared by both buttons, so they draw as bare
		// icons.
		Insets insets = new Insets(0,0,0,0);
		addLocation.setIcon(addIcon);
		addLocation.setPressedIcon(addPressedIcon);
		addLocation.setBorder(border);
		addLocation.setMargin(insets);
		addLocation.setBackground(TOMAColors.trainingTabBackgroundColor);
		// The action command strings are how `actionPerformed` tells the two buttons apart.
		addLocation.setActionCommand("add");
		addLocation.addActionListener(this);
		label_locations.setText(labels.get("ixredex.toma.trainingview.locations.trainingLocations"));
		// remove button
		remove.setIcon(removeIcon);
		remove.setPressedIcon(removePressedIcon);
		remove.setBorder(border);
		remove.setMargin(insets);
		remove.setBackground(TOMAColors.trainingTabBackgroundColor);
		remove.setActionCommand("remove");
		remove.addActionListener(this);
		
		TOMATemplateResult result = TOMATemplateView.getTemplateResult(type,
		    "location");
		// Forbidden disables only the controls that change the training. The catalogue list stays
		// enabled for browsing.
		if (result.isForbidden()) {
			addLocation.setEnabled(false);
			remove.setEnabled(false);
			trainingLocationsList.setEnabled(false);
		}
		
		locationsPane.getViewport().add(existingLocations);
		trainingLocationsPane.getViewport().add(trainingLocationsList);
		// main
		this.getViewport().add(jPanel1, null);
		// Columns are: 0 the catalogue, 1 the two buttons, 2 the training list. Both lists span
		// rows 1 and 2, so "add" sits beside the top half and "remove" beside the bottom half.
		int anchor = GridBagConstraints.NORTHWEST;
		int fill = GridBagConstraints.BOTH;
		jPanel1.add(label_existingLocations, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, anchor, fill, new Insets(0, 10, 0, 0), 0, 0));
		jPanel1.add(locationsPane, new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0, anchor, fill, new Insets(0, 10, 0, 0), 0, 0));
		jPanel1.add(addLocation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, anchor, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		jPanel1.add(remove, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, anchor, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		jPanel1.add(label_locations, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(trainingLocationsPane, new GridBagConstraints(2, 1, 1, 2, 0.0, 0.0, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		// Glue in row 3 takes all spare height, keeping the content at the top of the scroll pane.
		jPanel1.add(Box.createGlue(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(Box.createGlue(), new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, anchor, fill, new Insets(0, 0, 0, 0), 0, 0));
		
		// dados location
        locationsDataScrollPane = new JScrollPane();
        locationsDataPane = new JPanel();
        // A vertical `BoxLayout` stacks the labels in the order they are added below.
        locationsDataPane.setLayout(new BoxLayout(locationsDataPane,
                BoxLayout.Y_AXIS));
        locationsDataPane.setBackground(TOMAColors.auxBackgroundColor2);

        locationsDenomination = new TOMALabel();
        locationsDataPane.add(locationsDenomination);
        locationsCompleteName = new TOMALabel();
        locationsDataPane.add(locationsCompleteName);
        locationsTel = new TOMALabel();
        locationsDataPane.add(locationsTel);
        locationsFax = new TOMALabel();
        locationsDataPane.add(locationsFax);
        locationsEmail = new TOMALabel();
        locationsDataPane.add(locationsEmail);
		locationsAddress = new TOMALabel();
		locationsDataPane.add(locationsAddress);
		locationsArea = new TOMALabel();
		locationsDataPane.add(locationsArea);
		locationsAccessDescription = new TOMALabel();
		locationsDataPane.add(locationsAccessDescription);
		locationsAccessComment = new TOMALabel();
		locationsDataPane.add(locationsAccessComment);
		locationsAccessFacilities = new TOMALabel();
		locationsDataPane.add(locationsAccessFacilities);
		locationsImages = new TOMALabel();
		locationsDataPane.add(locationsImages);

        locationsDataScrollPane.setViewportView(locationsDataPane);
        // Fixed preferred size so long address or image HTML scrolls instead of widening the grid.
        locationsDataScrollPane.setPreferredSize(new Dimension(200, 200));
        
        jPanel1.add(locationsDataScrollPane,
        		new GridBagConstraints(3, 0, 1, 3, 0.0, 0.0, anchor, fill, new Insets(5, 5, 5, 5), 0, 0));
	}

    /**
     * Given a location, sets the data on the labels of the panel. Text
     * information is set in lower case.
     * 
     * @param location
     *            a location.
     */
    public void setLocationsData(Location location) {
        // Each null text field becomes "", so its label reads "Caption: " rather than "Caption:
        // null".
        String denomination = location.getDenomination() == null ? ""
                : location.getDenomination();
        locationsDenomination.setTextWithLowerCase(TOMAFonts.htmlBegin
            + "<font style=\"font-weight: bold\">" + denomination + "</font>"
            + TOMAFonts.htmlEnd);

        String completeName = location.getCompleteName() == null ? ""
                : location.getCompleteName();
        // Caption and value are joined as "caption: value" before the label lowercases the text.
        locationsCompleteName.setTextWithLowerCase(labels
                .get("ixredex.toma.location.completename")
                + ": "
                + completeName);

        String tel = location.getTel() == null ? "" : location.getTel();
        locationsTel.setTextWithLowerCase(labels
                .get("ixredex.toma.location.telephone")
                + ": " + tel);

        String fax = location.getFax() == null ? "" : location.getFax();
        locationsFax.setTextWithLowerCase(labels
                .get("ixredex.toma.location.fax")
                + ": " + fax);

        String email = location.getEmail() == null ? "" : location.getEmail();
        locationsEmail.setTextWithLowerCase(labels
                .get("ixredex.toma.location.email")
                + ": " + email);

		// address HTML
		if (location.getAddress() != null) {
            // With an address, the label shows it inside a table.
            locationsAddress.setTextWithLowerCase(TOMAFonts.htmlBegin +
				"<font style=\"font-size: 10pt;\">" +
				labels.get("ixredex.toma.location.address") + ": " +
				"<table><tr>" +
				"<td style=\"font-size: 10pt;\">" +
				location.getAddress().toHTMLString() +
				"</td></tr></table>" + 
				"</font>" + TOMAFonts.htmlEnd);
		} else {
			// Without an address only the plain caption is shown, with no HTML table.
			locationsAddress.setTextWithLowerCase(
				labels.get("ixredex.toma.location.address") + ": ");
		}

		// area
		Area area = location.getArea();
		// display area names
		String areaText = labels.get("ixredex.toma.location.area") + ": ";
		if (area != null) {
			LocationsControl control = new LocationsControl();
			// `getFirstAndSecondArea` gives two entries that are joined with " / ". Areas A and B
			// give "caption: A / B". With only B present the result is "caption:  / B", and with
			// neither it is just "caption: ".
			Area [] areas = control.getFirstAndSecondArea(area);
			if (areas[0] != null) {
				areaText = areaText + areas[0];
			}
			if (areas[1] != null) {
				areaText = areaText + " / " + areas[1];
			}
		}
        locationsArea.setTextWithLowerCase(areaText);

		// description
		String accessDescription = location.getAccessDescription() == null ? "" :
			location.getAccessDescription();
        locationsAccessDescription.setTextWithLowerCase(
			labels.get("ixredex.toma.location.access_description") + ": " +
			accessDescription);

		// comment
		String accessComment = location.getAccessComment() == null ? "" :
			location.getAccessComment();
        locationsAccessComment.setTextWithLowerCase(
			labels.get("ixredex.toma.location.acccess_comment") + ": " +
			accessComment);
		
		// facilities
		String accessFacilities = location.getAccessFacilities() == null ? "" :
			location.getAccessFacilities();
        locationsAccessFacilities.setTextWithLowerCase(
			labels.get("ixredex.toma.location.access_facilities") + ": " +
			accessFacilities);

		// images
		String imagesHtml = TOMAFonts.htmlBegin +
			"<font style=\"font-size: 10pt;\">" +
			labels.get("ixredex.toma.location.images") + ":" + 
			"<table style=\"font-size: 10pt;\"><tr><td>";
		// Each image string becomes its own paragraph inside one table cell, so ["a", "b"] gives
		// "<P>a</P><P>b</P>". With no images the caption is still shown over an empty cell.
		if (location.getImages() != null) {
			Iterator it = location.getImages().iterator();
			while (it.hasNext()) {
				imagesHtml += "<P>" + (String)it.next() + "</P>";
			}
		}
		imagesHtml += "</td></tr></table></font>" + TOMAFonts.htmlEnd;
        locationsImages.setTextWithLowerCase(imagesHtml);
    }

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd != null) {
			if (cmd.equals("add")) {
				// The catalogue's selection is the source for "add". Nothing happens when nothing
				// is selected.
				Location t = (Location)existingLocations.getSelectedValue();
				// tem de estar seleccionada a lista esquerda, e nao pode existir 
				// na lista da direita
				if (t != null && !trainingLocations.contains(t)) {
					// `contains` keeps one entry per location. Entries and catalogue items are the
					// same objects after `setData`, so a repeat add is refused.
					trainingLocations.add(t);
					// Passing the vector again makes the list rebuild its model from the changed
					// contents.
					trainingLocationsList.setListData(trainingLocations);
				}
			}
			else if (cmd.equals("remove")) {
				// tem de estar seleccionado algo do lado direito
				Location t = (Location)trainingLocationsList.getSelectedValue();
				if (t != null) {
					// Removes the first matching entry. Since duplicates are kept out by "add",
					// that is the only one.
					trainingLocations.remove(t);
					trainingLocationsList.setListData(trainingLocations);
				}
			}
		}
	}
	/**
	 * Handler for selection events in the list of locations.
	 * Sets the data on the labels of the panel.
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Only the training list is listened to, so this reads its selection. A cleared selection
		// gives null and leaves the last details shown.
		Location l = (Location)trainingLocationsList.getSelectedValue();
		if (l != null) {
			// request data about this            
		    LocationsControl control = new LocationsControl();
			// `l` is a shared catalogue object, so whatever `loadLocation` stores on it is seen by
			// every panel holding that object.
			control.loadLocation(l, true);
			// set data on the labels
		    setLocationsData(l);
		}
	}
	
	/**
	 * Hands the training the panel's own vector field rather than a new one.
	 */
	public void getData(Training t) {
		t.setLocations(trainingLocations);
	}
	public void setData(Training t) {
		// os locations deste training podem ser copias, por isso
		// usam-se os objectos da lista partilhada com o mesmo id
		Vector ts = t.getLocations();
		// A null list leaves the current selection untouched.
		if (ts != null) {
			// A new vector replaces the old one, so a vector handed out earlier by `getData` no
			// longer tracks this list.
			trainingLocations = new Vector();
			int size = ts.size();
			int i;
			for (i=0; i < size; i++) {
				Location l = (Location)ts.elementAt(i);
				if (l != null) {
					// this one needs to be set => look for it !
					int id = l.getIdLocation();
					Iterator iter = locations.iterator();
					boolean found = false;
					while (iter.hasNext() && !found) {
						Location l2 = (Location)iter.next();
						if (l2 != null && l2.getIdLocation() == id) {
							trainingLocations.add(l2);
							found = true;
						}
					}
				}
			}
			trainingLocationsList.setListData(trainingLocations);
		}
	}	
	
	/**
	 * Returns null when the template does not make locations mandatory or at least one is chosen.
	 * Otherwise it returns "\n" plus "section : problem", ready to be appended to other messages.
	 */
	public String testTemplateElements(int type) {
		String msg = null;
		TOMATemplateResult result = TOMATemplateView.getTemplateResult(type,
		    "location");
		if (result.isMandatory()) {
			TrainingCourse tc = new TrainingCourse();
			getData(tc);
			if (tc.getLocations() == null || tc.getLocations().isEmpty()) {
				msg = "\n" +
					labels.get("ixredex.toma.trainingview.locations") + " : " +
							labels.get("ixredex.toma.trainingview.templateMandatoryProblem");
			}
		}
		return msg;
	}	

}

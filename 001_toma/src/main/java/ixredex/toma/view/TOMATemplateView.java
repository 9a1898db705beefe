package ixredex.toma.view;

import ixredex.toma.TOMA;
import ixredex.toma.data.Address;
import ixredex.toma.data.Area;
import ixredex.toma.data.Domain;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMATemplate;
import ixredex.toma.data.TOMATemplateResult;
import ixredex.toma.data.Teacher;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * This class is responsible for displaying the result of the test of data 
 * compared to the stored template.
 */
public class TOMATemplateView {

	/** Constant for TrainingCourseView */
	public static final int TRAININGCOURSEVIEW = 0;
	/** Constant for TrainingProgrammeView */
	public static final int TRAININGPROGRAMMEVIEW = 1;
	/** Constant for UnitView */
	public static final int UNITVIEW = 2;
	/** Constant for CourseSessionView */
	public static final int COURSESESSIONVIEW = 3;
	/** Constant for ProgrammeSessionView */
	public static final int PROGRAMMESESSIONVIEW = 4;
	/** Constant for UnitSessionView */
	public static final int UNITSESSIONVIEW = 5;
	/** Constant for OrganismView */
	public static final int ORGANISMVIEW = 6;
	/** Constant for LocationsView */
	public static final int LOCATIONSVIEW = 7;
	/** Constant for ContactsView */
	public static final int CONTACTSVIEW = 8;
	/** Constant for TeachersView */
	public static final int TEACHERSVIEW = 9;
	
	/** Current template of TOMA */
	private static TOMATemplate template = TOMA.getInstance().getTomaTemplate();
	
	/**
	 * Set a certain value in a combo box :
	 * <ul>
	 * <li>if <code>""</code> or <code>null</code> is given, we set the item selected to the first one, as default it might be empty;</li>
	 * <li>if the given string is found somewhere in the combo (after the first item), we select it;</li>
	 * <li>if the string is not found, it is added to the combo and we select it;</li>
	 * </ul>
	 * @param text The new label to set as the selected label of the given box.
	 * @param box The combo box.
	 */
	public static void setTextCombo(String text, JComboBox box) {
		// The search starts at index 1, because item 0 is kept as the default (possibly empty)
		// entry. Text equal to item 0 is added again as a new item.
		if (text != null && !text.equals("")) {
			int nb = box.getItemCount();
			boolean found = false;
			for (int i=1; i<nb && !found; i++) {
				try {
					String s = (String) box.getItemAt(i);
					if (s != null && s.equals(text)) {
						box.setSelectedIndex(i);
						found = true;
					}
				} catch (ClassCastException cce) {
					// Non-String items are skipped and do not stop the search.
					; // this item is not a string
				}
			}
			// not found in combo box
			if (!found) {
				// Unknown text is appended to the combo, so the list grows with each new value.
				box.addItem(text);
				box.setSelectedItem(text);
			}
		}
		// the null or undefined case
		if ( (text == null || text.equals("")) && box.getItemCount() > 0) {
			box.setSelectedIndex(0);
		}
	}
	
	/**
	 * Tests the template on a given object and builds a message error when needed.
	 * @param type The type of view on which the test takes place (one of the constants of TOMATemplateView).
	 * @param name The name of the field on which the test takes place (see also TOMATemplateResult).
	 * @param field The object which will be tested against the template.
	 * @param label The string containing the label of the field, which will then be incorporated into the message.
	 * @return A message indicating the problem (NULL if everything is alright).
	 */
	public static String testTemplateElement (int type, String name, Object field, String label) {
		TOMALabels tomaLabels = new TOMALabels();
		// type must be one of the view constants, otherwise templateResult is null.
		TOMATemplateResult templateResult = getTemplateResult (type, name);
		String msg = null;
		// A null field produces no message, even when the field is mandatory. Only the Vector
		// version reports a missing mandatory value.
		if (field != null) {
			String s = getTestedValueForObject (name, field);
			// testCorrectness returns 1 when the maximum is exceeded and 0 when a mandatory value
			// is missing. Any other value means the field passes.
			int result = templateResult.testCorrectness (s);
			String debut = label + " : ";
			if (result == 1) // maximum problem
				msg = debut + tomaLabels.get("ixredex.toma.trainingview.templateMaximumProblem");
			else if (result == 0) // mandatory problem
				msg = debut + tomaLabels.get("ixredex.toma.trainingview.templateMandatoryProblem");
		}
		return msg;
	}
	
	/**
	 * Tests the template on a vector of objects and builds a message error when needed.
	 * @param type The type of view on which the test takes place (one of the constants of TOMATemplateView).
	 * @param name The name of the field on which the test takes place (see also TOMATemplateResult).
	 * @param field The vector of objects which will be tested against the template.
	 * @param label The string containing the label of the field, which will then be incorporated into the message.
	 * @return A message indicating the problem (NULL if everything is alright).
	 */
	public static String testTemplateElement (int type, String name, Vector field, String label) {
		TOMALabels tomaLabels = new TOMALabels();
		TOMATemplateResult templateResult = getTemplateResult (type, name);
		String msg = null;
		// Each item is checked only against the maximum. The message keeps only the last failing
		// item, with its zero-based position, e.g. "Teachers (2): ...".
		if (field != null && !field.isEmpty()) {
			int cpt = 0;
			Iterator iter = field.iterator();
			while (iter.hasNext()) {
				Object item = iter.next();
				String s = getTestedValueForObject (name, item);
				int result = templateResult.testCorrectness (s);
				String debut = label + " (" + (new Integer(cpt)) + "): ";
				if (result == 1) // maximum problem
					msg = debut + tomaLabels.get("ixredex.toma.trainingview.templateMaximumProblem");
				cpt++;
			}
		} else {
			// A null or empty vector is reported only when the field is mandatory.
			if (templateResult.isMandatory()) {
				String debut = label + " : ";
				msg = debut + tomaLabels.get("ixredex.toma.trainingview.templateMandatoryProblem");
			}
		}
		return msg;
	}
	
	/**
	 * Gets the save template results for a given view and a particular field
	 * @param type The type of view on which the test would take place (one of the constants of TOMATemplateView).
	 * @param name The name of the field on which the test would take place (see also TOMATemplateResult).
	 * @return The <code>TOMATemplateResult</code>.
	 * @see TOMATemplateResult
	 */
	public static TOMATemplateResult getTemplateResult (int type, String name) {
		// An unknown type returns null.
		TOMATemplateResult result = null;
		if (type == TRAININGCOURSEVIEW)
			result = template.getTrainingCourseResult(name);
		else if (type == TRAININGPROGRAMMEVIEW)
			result = template.getTrainingProgrammeResult(name);
		else if (type == UNITVIEW)
			result = template.getUnitResult(name);
		else if (type == COURSESESSIONVIEW)
			result = template.getCourseSessionResult(name);
		else if (type == PROGRAMMESESSIONVIEW)
			result = template.getProgrammeSessionResult(name);
		else if (type == UNITSESSIONVIEW)
			result = template.getUnitSessionResult(name);
		else if (type == ORGANISMVIEW)
			result = template.getOrganismResult(name);
		else if (type == LOCATIONSVIEW)
			result = template.getLocationResult(name);
		else if (type == CONTACTSVIEW)
			result = template.getContactResult(name);
		else if (type == TEACHERSVIEW)
			result = template.getTeacherResult(name);
		return result;
	}

	/**
	 * Gets the value to be stored in the template for test purposes
	 * @param name The name of the field on which the test takes place (see also TOMATemplateResult).
	 * @param value The object to get, should be cast according to the value of <code>name</code>. @see TOMATemplateResult
	 * @return A string describing the object, e.g. a string representing a date, an integer
	 */
	public static String getTestedValueForObject (String name, Object value) {
		// The cast follows name, so value must be of the matching class or a ClassCastException is
		// thrown. Any other name expects a String. Apart from area, value must be non-null.
		String s = null;
		if (name.equals("slot"))
			s = ((Slot)value).getValue();
		else if (name.equals("language"))
			s = ((Language)value).getCode();
		else if (name.equals("domain"))
			s = (new Integer(((Domain)value).getIdDomain())).toString();
		else if (name.equals("location"))
			s = ((Location)value).getDenomination();
		else if (name.equals("seance"))
			s = ((Seance)value).getSeanceDate().toString();
		else if (name.equals("teacher"))
			s = ((Teacher)value).getLastname();
		else if (name.equals("address")) {
			Address a = (Address)value;
			// An address is tested through its first line, or null when it has none.
			if (a.getAddressLines() != null && !a.getAddressLines().isEmpty())
				s = (String)a.getAddressLines().elementAt(0);
			else
				s = null;
		} else if (name.equals("area")) {
			Area a = (Area)value;
			if (a != null)
				s = a.getName();
			else
				s = null;
		} else
			s = (String) value;
		return s;
	}
}

/*
 * Builds a read-only panel that lists every CourseSession of a TrainingCourse. For each session it
 * adds a title label on outer row cpt*2, and below it on row cpt*2+1 a nested GridBagLayout panel
 * of non-editable text areas. These cover name, textual calendar, validity and session dates,
 * price, language, location, comment, slot, teachers and seances. Fields sit in two label/value
 * column pairs, and some left-hand entries span two rows so they line up with two right-hand rows.
 * One GridBagConstraints object is reused for every add, so each setting stays in effect until it
 * is reassigned.
 */
package ixredex.toma.view;

import ixredex.toma.data.CourseSession;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.TrainingCourse;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JPanel;

public class ViewCourseSession extends JPanel {
	/*
	 * Labels
	 */
	private TOMALabels labels = new TOMALabels();
	
	/**
	 * A null or empty session collection leaves only the background. cpt counts sessions, so the
	 * third session (cpt 2) puts its title on row 4 and its details on row 5.
	 */
	public ViewCourseSession(TrainingCourse t) {
		this.setLayout(new GridBagLayout());

		if (t.getCourseSessions() != null) {
			int cpt = 0;
			Iterator iter = t.getCourseSessions().iterator();;
			while (iter.hasNext()) {
				CourseSession s = (CourseSession)iter.next();
				// New constraints for each session start from a top-left anchor, horizontal fill
				// and 2-pixel insets.
				GridBagConstraints cons = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0);

				TOMALabel title = new TOMALabel(labels.get("ixredex.toma.sessionview.session") + " \"" + s.getSessionName() + "\"");
				cons.gridx = 0;
				cons.gridy = cpt*2;
				cons.gridwidth = 5;
				this.add(title, cons);

				JPanel panel = new JPanel();
				panel.setLayout(new GridBagLayout());

				// Session Name
				TOMALabel label_name = new TOMALabel(labels.get("ixredex.toma.sessionview.name"));
				// gridwidth must return to 1 because the title set it to 5 on these same
				// constraints.
				cons.gridx = 0;			cons.gridy = 0;			cons.gridwidth = 1;
				panel.add(label_name, cons);
				TOMATextArea name = new TOMATextArea(1, 20);
				name.setEditable(false);
				name.setText(s.getSessionName());
				cons.gridx = 1;
				panel.add(name, cons);

				TOMALabel label_tc = new TOMALabel(labels.get("ixredex.toma.sessionview.textualCalendar"));
				// gridheight 2 lets the textual calendar face both validity rows on the right
				// (rows 1 and 2); it goes back to 1 before the right column is filled.
				cons.gridx = 0;			cons.gridy = 1;			cons.gridheight = 2;
				panel.add(label_tc, cons);
				TOMATextArea tc = new TOMATextArea(1, 20);
				tc.setEditable(false);
				tc.setText(s.getTextualCalendar());
				cons.gridx = 1;
				panel.add(tc, cons);


				// Date debut de validite
				TOMALabel label_bvd = new TOMALabel(labels.get("ixredex.toma.sessionview.beginValidityDate"));
				cons.gridx = 2;			cons.gridheight = 1;
				panel.add(label_bvd, cons);
				TOMATextArea bvd = new TOMATextArea(1, 20);
				bvd.setEditable(false);
				java.sql.Date sbvd = s.getBeginValidityDate();
				// A null date leaves the field blank. The text is day/month/year with no zero
				// padding, and Calendar.MONTH counts from 0, hence the +1. So day 5 with MONTH 2
				// prints as 5/3/ followed by the year.
				if (sbvd != null) {
					GregorianCalendar cal = new GregorianCalendar();
					cal.setTime(sbvd);
					bvd.setText((new Integer(cal.get(Calendar.DAY_OF_MONTH))) + "/" + (new Integer(cal.get(Calendar.MONTH) + 1)) + "/" + (new Integer(cal.get(Calendar.YEAR))));
				}
				cons.gridx = 3;
				panel.add(bvd, cons);

				// Date de fin de validite
				TOMALabel label_evd = new TOMALabel(labels.get("ixredex.toma.sessionview.endValidityDate"));
				cons.gridx = 2;			cons.gridy = 2;
				panel.add(label_evd, cons);
				TOMATextArea evd = new TOMATextArea(1, 20);
				evd.setEditable(false);
				// This calendar variable is reused for the three dates below; the begin-validity
				// block above uses its own local.
				GregorianCalendar cal = null;
				java.sql.Date sevd = s.getEndValidityDate();
				if (sevd != null) {
					cal = new GregorianCalendar();
					cal.setTime(sevd);
					evd.setText((new Integer(cal.get(Calendar.DAY_OF_MONTH))) + "/" + (new Integer(cal.get(Calendar.MONTH) + 1)) + "/" + (new Integer(cal.get(Calendar.YEAR))));
				}
				cons.gridx = 3;
				panel.add(evd, cons);

				// Price
				TOMALabel label_price = new TOMALabel(labels.get("ixredex.toma.sessionview.price"));
				// Same two-row pattern: price on rows 3-4 faces the begin date on row 3 and the
				// end date on row 4.
				cons.gridx = 0;			cons.gridy = 3;			cons.gridheight = 2;
				panel.add(label_price, cons);
				TOMATextArea price = new TOMATextArea(1, 20);
				price.setEditable(false);
				price.setText(s.getPrice());
				cons.gridx = 1;
				panel.add(price, cons);

				// Date de debut
				TOMALabel label_bd = new TOMALabel(labels.get("ixredex.toma.sessionview.dateBegin"));
				cons.gridx = 2;			cons.gridheight = 1;
				panel.add(label_bd, cons);
				TOMATextArea bd = new TOMATextArea(1, 20);
				bd.setEditable(false);
				java.sql.Date sbd = s.getBeginDate();
				if (sbd != null) {
					cal = new GregorianCalendar();
					cal.setTime(sbd);
					bd.setText((new Integer(cal.get(Calendar.DAY_OF_MONTH))) + "/" + (new Integer(cal.get(Calendar.MONTH) + 1)) + "/" + (new Integer(cal.get(Calendar.YEAR))));
					
				}
				cons.gridx = 3;
				panel.add(bd, cons);

				// Date de fin
				TOMALabel label_ed = new TOMALabel(labels.get("ixredex.toma.sessionview.dateEnd"));
				cons.gridx = 2;			cons.gridy = 4;
				panel.add(label_ed, cons);
				TOMATextArea ed = new TOMATextArea(1, 20);
				ed.setEditable(false);
				java.sql.Date sed = s.getEndDate();
				if (sed != null) {
					cal = new GregorianCalendar();
					cal.setTime(sed);
					ed.setText((new Integer(cal.get(Calendar.DAY_OF_MONTH))) + "/" + (new Integer(cal.get(Calendar.MONTH) + 1)) + "/" + (new Integer(cal.get(Calendar.YEAR))));
				}
				cons.gridx = 3;
				panel.add(ed, cons);

				// Price comment
				TOMALabel label_pricec = new TOMALabel(labels.get("ixredex.toma.sessionview.priceComment"));
				// Price comment spans rows 5-6, facing language on row 5 and location on row 6.
				cons.gridx = 0;			cons.gridy = 5;			cons.gridheight = 2;
				panel.add(label_pricec, cons);
				TOMATextArea pricec = new TOMATextArea(1, 20);
				pricec.setEditable(false);
				pricec.setText(s.getPriceComment());
				cons.gridx = 1;
				panel.add(pricec, cons);

				// Language
				TOMALabel label_lng = new TOMALabel(labels.get("ixredex.toma.sessionview.language"));
				cons.gridx = 2;			cons.gridheight = 1;		
				panel.add(label_lng, cons);
				TOMATextArea lng = new TOMATextArea(1, 20);
				lng.setEditable(false);
				Language slng = s.getLanguage();
				if (slng != null)
					lng.setText(slng.getName());
				cons.gridx = 3;
				panel.add(lng, cons);

				// Location
				TOMALabel label_loc = new TOMALabel(labels.get("ixredex.toma.sessionview.location"));
				cons.gridx = 2;			cons.gridy = 6;			
				panel.add(label_loc, cons);
				TOMATextArea loc = new TOMATextArea(1, 20);
				loc.setEditable(false);
				Location sloc = s.getLocation();
				if (sloc != null)
					loc.setText(sloc.getDenomination());
				cons.gridx = 3;
				panel.add(loc, cons);

				// Comment
				TOMALabel label_com = new TOMALabel(labels.get("ixredex.toma.sessionview.comment"));
				// gridheight is already back to 1 here, so comment and slot share only row 7.
				cons.gridx = 0;			cons.gridy = 7;			
				panel.add(label_com, cons);
				TOMATextArea com = new TOMATextArea(1, 20);
				com.setEditable(false);
				com.setText(s.getComment());
				cons.gridx = 1;
				panel.add(com, cons);

				// Slot
				TOMALabel label_slot = new TOMALabel(labels.get("ixredex.toma.sessionview.slot"));
				cons.gridx = 2;			
				panel.add(label_slot, cons);
				TOMATextArea slot = new TOMATextArea(1, 20);
				slot.setEditable(false);
				Slot sslot = s.getSlot();
				if (sslot != null)
					slot.setText(sslot.getName());
				cons.gridx = 3;
				panel.add(slot, cons);


				// Enseignants de cette sessions
				TOMALabel label_tea = new TOMALabel(labels.get("ixredex.toma.sessionview.teachers"));
				cons.gridx = 0;			cons.gridy = 8;
				panel.add(label_tea, cons);
				TOMATextArea tea = new TOMATextArea(1, 20);
				tea.setEditable(false);
				// Each teacher's toString is followed by a newline, and trim removes the last one
				// along with any outer whitespace. Two teachers A and B therefore give "A\nB". A
				// null collection leaves the area blank, and an empty one sets empty text.
				if (s.getTeachers() != null) {
					String txt = "";
					Iterator iter2 = s.getTeachers().iterator();
					while (iter2.hasNext()) {
						Teacher teacher = (Teacher)iter2.next();
						txt += teacher.toString() + "\n";
					}
					txt = txt.trim();
					tea.setText(txt);
				}
				// The teacher list spans columns 1 and 2; the next label sets gridwidth back to 1.
				cons.gridwidth = 2;
				cons.gridx = 1;
				panel.add(tea, cons);

				// Seances de cette session
				TOMALabel label_se = new TOMALabel(labels.get("ixredex.toma.sessionview.seances"));
				// Seances use the same newline join and trim as teachers, on row 9.
				cons.gridx = 0;			cons.gridy = 9;			cons.gridwidth = 1;
				panel.add(label_se, cons);
				TOMATextArea se = new TOMATextArea(1, 20);
				se.setEditable(false);
				if (s.getSeances() != null) {
					String txt = "";
					Iterator iter2 = s.getSeances().iterator();
					while (iter2.hasNext()) {
						Seance seance = (Seance)iter2.next();
						txt += seance.toString() + "\n";
					}
					txt = txt.trim();
					se.setText(txt);
				}
				cons.gridwidth = 2;
				cons.gridx = 1;
				panel.add(se, cons);

				// Only position is reset, so the panel goes into the outer grid with gridwidth 2
				// and gridheight 1 left over from the seances field.
				cons.gridx = 0;			cons.gridy = cpt*2+1;
				this.add(panel, cons);
				panel.setBackground(TOMAColors.auxBackgroundColor2); 
				cpt++;
			}
		}
		this.setBackground(TOMAColors.auxBackgroundColor);
	}
}

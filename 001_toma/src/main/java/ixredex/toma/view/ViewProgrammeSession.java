/*
 * Builds a read-only panel listing every ProgrammeSession of a TrainingProgramme: a title on outer
 * row cpt*2 and a nested grid of non-editable text areas on row cpt*2+1. In each nested grid, a
 * two-row left entry (price, price comment or comment) faces two single-row right entries
 * (validity dates, session dates, or language and slots). The locations list then takes a row of
 * its own. Slots and locations can hold several values and are shown one per line. One
 * GridBagConstraints object is reused throughout, so unchanged settings carry over from one add to
 * the next.
 */
package ixredex.toma.view;

import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TrainingProgramme;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JPanel;

public class ViewProgrammeSession extends JPanel {
	/*
	 * Labels
	 */
	private TOMALabels labels = new TOMALabels();
	
	/**
	 * A null or empty session collection adds nothing. The second session (cpt 1) puts its title
	 * on row 2 and its panel on row 3.
	 */
	public ViewProgrammeSession(TrainingProgramme t) {
		this.setLayout(new GridBagLayout());

		if (t.getProgrammeSessions() != null) {
			int cpt = 0;
			Iterator iter = t.getProgrammeSessions().iterator();;
			while (iter.hasNext()) {
				ProgrammeSession s = (ProgrammeSession)iter.next();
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
				// gridwidth returns to 1 after the title's span of 5.
				cons.gridx = 0;			cons.gridy = 0;			cons.gridwidth = 1;
				panel.add(label_name, cons);
				TOMATextArea name = new TOMATextArea(1, 20);
				name.setEditable(false);
				name.setText(s.getSessionName());
				cons.gridx = 1;
				panel.add(name, cons);

				// Price
				TOMALabel label_price = new TOMALabel(labels.get("ixredex.toma.sessionview.price"));
				// Price spans rows 1-2, facing the begin-validity date on row 1 and the
				// end-validity date on row 2.
				cons.gridx = 0;			cons.gridy = 1;			cons.gridheight = 2;
				panel.add(label_price, cons);
				TOMATextArea price = new TOMATextArea(1, 20);
				price.setEditable(false);
				price.setText(s.getPrice());
				cons.gridx = 1;
				panel.add(price, cons);

				// Date debut de validite
				TOMALabel label_bvd = new TOMALabel(labels.get("ixredex.toma.sessionview.beginValidityDate"));
				cons.gridx = 2;			cons.gridheight = 1;
				panel.add(label_bvd, cons);
				TOMATextArea bvd = new TOMATextArea(1, 20);
				bvd.setEditable(false);
				java.sql.Date sbvd = s.getBeginValidityDate();
				// Dates show as unpadded day/month/year, with 1 added to the zero-based
				// Calendar.MONTH; a null date leaves the field blank.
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
				// Reused by the begin and end dates below; the begin-validity block keeps its own
				// local calendar.
				GregorianCalendar cal = null;
				java.sql.Date sevd = s.getEndValidityDate();
				if (sevd != null) {
					cal = new GregorianCalendar();
					cal.setTime(sevd);
					evd.setText((new Integer(cal.get(Calendar.DAY_OF_MONTH))) + "/" + (new Integer(cal.get(Calendar.MONTH) + 1)) + "/" + (new Integer(cal.get(Calendar.YEAR))));
				}
				cons.gridx = 3;
				panel.add(evd, cons);

				// Price comment
				TOMALabel label_pricec = new TOMALabel(labels.get("ixredex.toma.sessionview.priceComment"));
				cons.gridx = 0;			cons.gridy = 3;			cons.gridheight = 2;
				panel.add(label_pricec, cons);
				TOMATextArea pricec = new TOMATextArea(1, 20);
				pricec.setEditable(false);
				pricec.setText(s.getPriceComment());
				cons.gridx = 1;
				panel.add(pricec, cons);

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

				// Comment
				TOMALabel label_com = new TOMALabel(labels.get("ixredex.toma.sessionview.comment"));
				// Comment spans rows 5-6 on the left, facing language on row 5 and slots on row 6.
				cons.gridx = 0;			cons.gridy = 5;			cons.gridheight = 2;
				panel.add(label_com, cons);
				TOMATextArea com = new TOMATextArea(1, 20);
				com.setEditable(false);
				com.setText(s.getComment());
				cons.gridx = 1;
				panel.add(com, cons);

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

				// Slots
				TOMALabel label_slots = new TOMALabel(labels.get("ixredex.toma.sessionview.slots"));
				cons.gridx = 2;			cons.gridy = 6;			
				panel.add(label_slots, cons);
				TOMATextArea slots = new TOMATextArea(1, 20);
				slots.setEditable(false);
				// Slot names are joined with newlines and then trimmed, so two slots give two
				// lines with no trailing break. A null collection leaves the area blank.
				if (s.getSlots() != null) {
					String txt = "";
					Iterator iter2 = s.getSlots().iterator();
					while (iter2.hasNext()) {
						Slot sslot = (Slot)iter2.next();
						txt += sslot.getName() + "\n";
					}
					txt = txt.trim();
					slots.setText(txt);
				}
				cons.gridx = 3;
				panel.add(slots, cons);

				// Locations
				TOMALabel label_locs = new TOMALabel(labels.get("ixredex.toma.sessionview.locations"));
				cons.gridx = 0;			cons.gridy = 7;			
				panel.add(label_locs, cons);
				TOMATextArea locs = new TOMATextArea(1, 20);
				locs.setEditable(false);
				// Locations are shown with toString rather than a name getter. gridheight is 1
				// again here, so this row holds only the list, widened to columns 1-2.
				if (s.getLocations() != null) {
					String txt = "";
					Iterator iter2 = s.getLocations().iterator();
					while (iter2.hasNext()) {
						Location sloc = (Location)iter2.next();
						txt += sloc.toString() + "\n";
					}
					txt = txt.trim();
					locs.setText(txt);
				}
				cons.gridwidth = 2;
				cons.gridx = 1;
				panel.add(locs, cons);


				panel.setBackground(TOMAColors.auxBackgroundColor2);
				// Only position is reset, so the panel enters the outer grid with gridwidth 2
				// carried over from the locations field; its background was set just above.
				cons.gridx = 0;			cons.gridy = cpt*2+1;
				this.add(panel, cons);
				cpt++;
			}
		}
		this.setBackground(TOMAColors.auxBackgroundColor);
	}
}

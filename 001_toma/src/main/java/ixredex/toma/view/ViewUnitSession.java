/*
 * Builds a read-only panel that shows every session of a course unit, one after another down the
 * page. For each UnitSession it adds a title label, then below it an inner panel with a
 * four-column grid of caption and value pairs: name, calendar text, validity and teaching dates,
 * prices, language, location, comment, slot, teachers, seances and an optional programme session.
 * All values go into non-editable text areas, and absent optional values leave their field blank.
 * A single constraints object per session is moved from cell to cell for each add. Linked
 * programme sessions are loaded from the data layer while the panel is being built.
 */
package ixredex.toma.view;

import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Seance;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;
import ixredex.toma.datacontrol.ProgrammeSessionControl;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * This class is used to visualize a list of sessions that belong to a course / programme unit.
 * It is based on JPanel.
 */
public class ViewUnitSession extends JPanel {

    /** An instance of TOMALabels for multi-lingual presentation */
    private TOMALabels labels;
  
    /**
     * The unit must not be null, because its session collection is read at once; a null collection
     * only leaves the outer panel with its background colour.
     */
    public ViewUnitSession(Unit unit) {
        super();
        labels = new TOMALabels();
        setLayout(new GridBagLayout());
        // If there are no unitsessions managed by this unit, then only the background is set
        if (unit.getUnitSessions() != null) {
            // Counts the sessions placed so far; each session uses two outer rows, the title at
            // 2*cpt and the details at 2*cpt+1, so the third session (cpt 2) takes rows 4 and 5.
            int cpt = 0;
            // otherwise display the other data
            Iterator iter = unit.getUnitSessions().iterator();
            while (iter.hasNext()) {
                // The collection is untyped, so any element that is not a UnitSession makes this
                // cast throw ClassCastException.
                UnitSession s = (UnitSession)iter.next();
                // A fresh constraints object per session means width and height changes made for
                // the previous session do not carry over; GridBagLayout copies the constraints on
                // each add, so later changes to cons leave placed components alone.
                GridBagConstraints cons = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(2,2,2,2),0,0);
                // The first line contains the differentiation data between both UnitSessions...
                TOMALabel title = new TOMALabel(labels.get("ixredex.toma.sessionview.session")+" \""+s.getSessionName()+"\"");
                // The title spans five columns, so gridwidth has to be set back to 1 before the
                // first detail cell.
                cons.gridx = 0; cons.gridy = cpt * 2; cons.gridwidth = 5;
                add(title,cons);
                // The second line contains the other UnitSession data in a grid
                JPanel panel = new JPanel();
                panel.setLayout(new GridBagLayout());
                // put all data components
                TOMALabel label_name = new TOMALabel(labels.get("ixredex.toma.sessionview.name"));
                // The inner grid uses columns 0 and 1 for caption and value on the left and
                // columns 2 and 3 for the right-hand pairs.
                cons.gridx = 0; cons.gridy = 0; cons.gridwidth = 1;
                panel.add(label_name,cons);
                TOMATextArea name = new TOMATextArea(1,20);
                name.setEditable(false);
                name.setText(s.getSessionName());
                cons.gridx = 1;
                panel.add(name,cons);
                TOMALabel label_tc = new TOMALabel(labels.get("ixredex.toma.sessionview.textualCalendar"));
                // Spanning two rows puts the calendar text beside both validity dates, which sit
                // in rows 1 and 2 of the right-hand columns.
                cons.gridx = 0; cons.gridy = 1; cons.gridheight = 2;
                panel.add(label_tc,cons);
                TOMATextArea tc = new TOMATextArea(1,20);
                tc.setEditable(false);
                tc.setText(s.getTextualCalendar());
                cons.gridx = 1;
                panel.add(tc,cons);
                TOMALabel label_bvd = new TOMALabel(labels.get("ixredex.toma.sessionview.beginValidityDate"));
                // Height goes back to 1 so each right-hand pair fills a single row.
                cons.gridx = 2; cons.gridheight = 1;
                panel.add(label_bvd,cons);
                TOMATextArea bvd = new TOMATextArea(1,20);
                bvd.setEditable(false);
                Date sbvd = s.getBeginValidityDate();
                if (sbvd != null) {
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTime(sbvd);
                    // Calendar.MONTH counts from zero, hence the +1; fields are not zero-padded,
                    // so 5 March 2004 shows as "5/3/2004", using the default time zone.
                    bvd.setText(new Integer(cal.get(Calendar.DAY_OF_MONTH)).toString()+"/"+new Integer(cal.get(Calendar.MONTH)+1).toString()+"/"+new Integer(cal.get(Calendar.YEAR)).toString());
                }
                // A null begin validity date leaves the field empty but still in the grid.
                cons.gridx = 3;
                panel.add(bvd,cons);
                TOMALabel label_evd = new TOMALabel(labels.get("ixredex.toma.sessionview.endValidityDate"));
                cons.gridx = 2; cons.gridy = 2;
                panel.add(label_evd,cons);
                TOMATextArea evd = new TOMATextArea(1,20);
                evd.setEditable(false);
                Date sevd = s.getEndValidityDate();
                if (sevd != null) {
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTime(sevd);
                    evd.setText(new Integer(cal.get(Calendar.DAY_OF_MONTH)).toString()+"/"+new Integer(cal.get(Calendar.MONTH)+1).toString()+"/"+new Integer(cal.get(Calendar.YEAR)).toString());
                }
                cons.gridx = 3;
                panel.add(evd,cons);
                TOMALabel label_price = new TOMALabel(labels.get("ixredex.toma.sessionview.price"));
                // The price and its caption span rows 3 and 4, next to the begin and end dates on
                // the right.
                cons.gridx = 0; cons.gridy = 3; cons.gridheight = 2;
                panel.add(label_price,cons);
                TOMATextArea price = new TOMATextArea(1,20);
                price.setEditable(false);
                price.setText(s.getPrice());
                cons.gridx = 1;
                panel.add(price,cons);
                TOMALabel label_bd = new TOMALabel(labels.get("ixredex.toma.sessionview.dateBegin"));
                cons.gridx = 2; cons.gridheight = 1;
                panel.add(label_bd,cons);
                TOMATextArea bd = new TOMATextArea(1,20);
                bd.setEditable(false);
                Date sbd = s.getBeginDate();
                if (sbd != null) {
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTime(sbd);
                    // Uses the same day/month/year pattern as the validity dates.
                    bd.setText(new Integer(cal.get(Calendar.DAY_OF_MONTH)).toString()+"/"+new Integer(cal.get(Calendar.MONTH)+1).toString()+"/"+new Integer(cal.get(Calendar.YEAR)).toString());
                }
                cons.gridx = 3;
                panel.add(bd,cons);
                TOMALabel label_ed = new TOMALabel(labels.get("ixredex.toma.sessionview.dateEnd"));
                cons.gridx = 2; cons.gridy = 4;
                panel.add(label_ed,cons);
                TOMATextArea ed = new TOMATextArea(1,20);
                ed.setEditable(false);
                Date sed = s.getEndDate();
                if (sed != null) {
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTime(sed);
                    ed.setText(new Integer(cal.get(Calendar.DAY_OF_MONTH)).toString()+"/"+new Integer(cal.get(Calendar.MONTH)+1).toString()+"/"+new Integer(cal.get(Calendar.YEAR)).toString());
                }
                cons.gridx = 3;
                panel.add(ed,cons);
                TOMALabel label_pricec = new TOMALabel(labels.get("ixredex.toma.sessionview.priceComment"));
                // The price comment spans rows 5 and 6, beside language and location; row 7 then
                // starts with a height of 1, restored at the language cell.
                cons.gridx = 0; cons.gridy = 5; cons.gridheight = 2;
                panel.add(label_pricec,cons);
                TOMATextArea pricec = new TOMATextArea(1,20);
                pricec.setEditable(false);
                pricec.setText(s.getPriceComment());
                cons.gridx = 1;
                panel.add(pricec,cons);
                TOMALabel label_lng = new TOMALabel(labels.get("ixredex.toma.sessionview.language"));
                cons.gridx = 2; cons.gridheight = 1;
                panel.add(label_lng,cons);
                TOMATextArea lng = new TOMATextArea(1,20);
                lng.setEditable(false);
                Language slng = s.getLanguage();
                // Without a language the field stays blank.
                if (slng!= null)
                    lng.setText(slng.getName());
                cons.gridx = 3;
                panel.add(lng,cons);
                TOMALabel label_loc = new TOMALabel(labels.get("ixredex.toma.sessionview.location"));
                cons.gridx = 2; cons.gridy = 6;
                panel.add(label_loc,cons);
                TOMATextArea loc = new TOMATextArea(1,20);
                loc.setEditable(false);
                Location sloc = s.getLocation();
                // The location is shown by its denomination and stays blank when none is set.
                if (sloc != null)
                    loc.setText(sloc.getDenomination());
                cons.gridx = 3;
                panel.add(loc,cons);
                TOMALabel label_com = new TOMALabel(labels.get("ixredex.toma.sessionview.comment"));
                cons.gridx = 0; cons.gridy = 7;
                panel.add(label_com,cons);
                TOMATextArea com = new TOMATextArea(1,20);
                com.setEditable(false);
                com.setText(s.getComment());
                cons.gridx = 1;
                panel.add(com,cons);
                TOMALabel label_slot = new TOMALabel(labels.get("ixredex.toma.sessionview.slot"));
                // The slot pair sits in the right-hand columns of the comment row.
                cons.gridx = 2;
                panel.add(label_slot,cons);
                TOMATextArea slot = new TOMATextArea(1,20);
                slot.setEditable(false);
                Slot sslot = s.getSlot();
                if (sslot!= null)
                    slot.setText(sslot.getName());
                cons.gridx = 3;
                panel.add(slot,cons);
                TOMALabel label_tea = new TOMALabel(labels.get("ixredex.toma.sessionview.teachers"));
                cons.gridx = 0; cons.gridy = 8;
                panel.add(label_tea,cons);
                TOMATextArea tea = new TOMATextArea(1,20);
                tea.setEditable(false);
                if (s.getTeachers()!= null) {
                    // Builds one line per teacher from toString; trim removes the final newline,
                    // so two teachers give "A\nB" rather than "A\nB\n".
                    String txt = "";
                    Iterator iter2 = s.getTeachers().iterator();
                    while (iter2.hasNext()) {
                        Teacher teacher = (Teacher)iter2.next();
                        txt = txt + teacher.toString() +"\n";
                    }
                    txt = txt.trim();
                    tea.setText(txt);
                }
                // The teacher list spans columns 1 and 2, so the seance row must reset the width
                // to 1 for its caption.
                cons.gridwidth = 2;
                cons.gridx = 1;
                panel.add(tea,cons);
                TOMALabel label_se = new TOMALabel(labels.get("ixredex.toma.sessionview.seances"));
                cons.gridx = 0; cons.gridy = 9; cons.gridwidth = 1;
                panel.add(label_se,cons);
                TOMATextArea se = new TOMATextArea(1,20);
                se.setEditable(false);
                if (s.getSeances()!= null) {
                    String txt = "";
                    Iterator iter2 = s.getSeances().iterator();
                    while (iter2.hasNext()) {
                        Seance seance = (Seance)iter2.next();
                        // Joins the seances the same way as the teachers, one toString per line.
                        txt = txt + seance.toString() +"\n";
                    }
                    txt = txt.trim();
                    se.setText(txt);
                }
                cons.gridwidth = 2;
                cons.gridx = 1;
                panel.add(se,cons);
                // An id of -1 marks a session with no linked programme session, and then row 10 is
                // left out.
                int id = s.getIdProgrammeSession();
                if (id != -1) {
                    TOMALabel label_ps = new TOMALabel(labels.get("ixredex.toma.sessionview.programmeSession"));
                    cons.gridx = 0; cons.gridy = 10; cons.gridwidth = 1;
                    panel.add(label_ps,cons);
                    TOMATextArea ps = new TOMATextArea(1,20);
                    ps.setEditable(false);
                    // Load the session corresponding to this id...
                    ProgrammeSessionControl control = new ProgrammeSessionControl();
                    ProgrammeSession psession = new ProgrammeSession(id);
                    control.loadSession(psession);
                    ps.setText(psession.getSessionName());
                    cons.gridx = 1;
                    panel.add(ps,cons);                
                }
                // The inner panel gets its own background colour so each session's details stand
                // out from the outer panel.
                panel.setBackground(TOMAColors.auxBackgroundColor2);
                // Puts the details in the outer row just under this session's title; the width
                // left over from the rows above is kept.
                cons.gridx = 0; cons.gridy = cpt*2 + 1;
                add(panel,cons);
                cpt++;
            }
        }
        // Applied in all cases, including a unit without sessions.
        setBackground(TOMAColors.auxBackgroundColor);
    }

}

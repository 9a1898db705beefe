/*
 * Converts a teacher between the TOMA Teacher model and the TED TeacherXML, in both directions,
 * and checks whether a teacher can be exported. Export reloads the teacher from the database by id
 * and keeps at most one competence: the first one the teacher shares with the training. Import
 * turns the single TED competence into a one-element list and also keeps it in compet, which
 * getCompetence reads back.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.TeacherXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Language;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Training;
import ixredex.toma.database.TeacherDB;

import java.util.Iterator;
import java.util.Vector;

public class TeacherConversion {
    
    /**
     * Competence from the most recent tedToToma call, or null when that TED teacher had none; each
     * call overwrites it.
     */
    private String compet = null;
    TOMALabels labels = new TOMALabels();
    
    /**
     * A null teacher gives false without recording any error. A teacher without a last name
     * records one error through TedTomaConversion.addError, the label followed by message, and
     * gives false.
     */
    public boolean checkTedCompliance(Teacher t, String message) {
        boolean compliance = true;
        if (t != null) {
            if (t.getLastname() == null) {
                TedTomaConversion.addError(labels.get("ixredex.toma.tomatoted.teacher.lastname") + " " + message);
                return false;
            }
        } else {
            compliance = false;
        }
        return compliance;
    }
    
    public TeacherXML tomaToTed(Teacher t, Training training, Language lang) {
        TeacherDB tDB = new TeacherDB(t);
        // Loads t's fields in lang by id before the getters below read them, so the export is
        // built from what loadById put into t.
        tDB.loadById(lang, true);
        String lastName = t.getLastname();
        String firstName = t.getFirstname();
        String function = t.getFunction();
        String cv = t.getCv();
        String title = t.getTitle();
        Vector competences = t.getCompetences();
        String competence = null;
        Vector competencesTraining = null;
        if (training != null) {
            competencesTraining = training.getCompetences();
            if (competences != null && competencesTraining != null) {
                // On prend une competence de cette formation
                Iterator it = competences.iterator();
                // Stops at the first teacher competence that the training also lists, taking the
                // teacher's order. For example, teacher {A, B} and training {B, A} give A. An
                // empty-string match does not end the search.
                while (it.hasNext() && (competence == null || competence.equals(""))) {
                    String comp = (String)it.next();
                    Iterator ite = competencesTraining.iterator();
                    while (ite.hasNext() && (competence == null || competence.equals(""))) {
                        String trainingComp = (String)ite.next();
                        if (comp.equals(trainingComp)) competence = comp;
            }}}
        }
        TeacherXML teacher = null;
        // Without a last name no XML is built and null is returned, which matches the rule in
        // checkTedCompliance.
        if (lastName != null) {
            teacher = new TeacherXML(lastName);
            if (firstName != null) {teacher.setFirstname(firstName);}
            // Unlike the other optional fields, an empty function is also left out.
            if (function != null && (!function.equals(""))) {teacher.setFunction(function);}
            if (cv != null) {teacher.setCv(cv);}
            if (title != null) {teacher.setTitle(title);}
            if (competence != null) {teacher.setCompetence(competence);}
        }
        return teacher;
    }
    
    public Teacher tedToToma(TeacherXML t) {
        String lastName = t.getLastname();
        String firstName = t.getFirstname();
        String function = t.getFunction();
        String cv = t.getCv();
        String title = t.getTitle();
        String competence = t.getCompetence();
        Teacher teacher = new Teacher();
        String key = t.getKey();
        // A key such as "12" becomes id 12. A non-numeric key is logged, and the id stays as new
        // Teacher() left it.
        if (key != null && !key.equals("")) {
            try {
                int idTeacher = Integer.parseInt(key);
                teacher.setIdTeacher(idTeacher);
            } catch (NumberFormatException ex) {
                TOMA.log(TOMA.SEVERE, "TeacherConversion, key not a number: " + key);
        }}
        if (lastName != null) {teacher.setLastname(lastName);}
        if (firstName != null) {teacher.setFirstname(firstName);}
        if (function != null) {teacher.setFunction(function);}
        if (cv != null) {teacher.setCv(cv);}
        if (title != null) {teacher.setTitle(title);}
        // Set on every call, so a TED teacher without a competence clears the value left by the
        // previous call.
        compet = competence;
        if (competence != null) {
            Vector competences = new Vector();
            competences.add(competence);
            teacher.setCompetences(competences);
        }
        return teacher;
    }

    public String getCompetence() {
        return compet;
    }

}

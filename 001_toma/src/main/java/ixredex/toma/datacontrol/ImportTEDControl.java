/*
 * Imports training descriptions from XML files and checks them against the database. openFile lets
 * the user pick an XML file, getXML loads its courses and programmes, and for each training
 * getReducedDataVectors merges the teachers, locations and contacts found at every level into the
 * vectors an ImportTrainingView is filled with. The test methods check one training's items
 * through each DB class's testCreate; an item that fails but carries a non-empty key is passed to
 * a fresh view for an equality check, and each remaining failure gets its own error dialog. The
 * contact helpers compare contacts field by field for combo boxes and lists.
 */
package ixredex.toma.datacontrol;

import ixredex.ted.AreaXML;
import ixredex.ted.ContactXML;
import ixredex.ted.CourseSessionXML;
import ixredex.ted.DomainXML;
import ixredex.ted.InscriptionContactXML;
import ixredex.ted.LoadXML;
import ixredex.ted.LocationXML;
import ixredex.ted.ProgrammeSessionXML;
import ixredex.ted.TeacherXML;
import ixredex.ted.TedXML;
import ixredex.ted.TrainingCourseXML;
import ixredex.ted.TrainingProgrammeXML;
import ixredex.ted.TrainingXML;
import ixredex.ted.UnitSessionXML;
import ixredex.ted.UnitXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Domain;
import ixredex.toma.data.Location;
import ixredex.toma.data.Organism;
import ixredex.toma.data.TOMAConstants;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.database.ContactDB;
import ixredex.toma.database.DomainDB;
import ixredex.toma.database.LocationDB;
import ixredex.toma.database.OrganismDB;
import ixredex.toma.database.StandaloneTrainingDB;
import ixredex.toma.database.TeacherDB;
import ixredex.toma.database.TrainingCourseDB;
import ixredex.toma.database.TrainingDB;
import ixredex.toma.database.TrainingProgrammeDB;
import ixredex.toma.database.UnitDB;
import ixredex.toma.external.ObjecttoImport;
import ixredex.toma.view.ImportTrainingView;
import ixredex.toma.view.LocationsView;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAFileChooser;
import ixredex.toma.view.TOMAFileFilter;
import ixredex.toma.view.TOMAFonts;
import ixredex.toma.view.TOMAQuestion;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Keeps little state between calls: the file chooser is rebuilt on each openFile, and importView
 * is replaced whenever a method needs a view.
 */
public class ImportTEDControl {

    /**
     * Created anew on every openFile call, with the locations view as its parent.
     */
    private TOMAFileChooser fc;
    
    /**
     * Supplies every dialog title and message by key, so all text shown here comes from these
     * labels.
     */
    protected TOMALabels labels = new TOMALabels();
	private TrainingCourseXML trainingCourse;
	/**
	 * Holds only the last view created, by openFile for each training or by a test method that
	 * needs an equality check.
	 */
	private ImportTrainingView importView;
	private LocationsView locationsView;
	private LocationDB locationDB;
	private TeacherDB teacherDB;
	private ContactDB contactsDB;

public void importTED(){	
	
	importTraining(trainingCourse);
	}
	
/**
 * Does nothing when the dialog is cancelled or no file is selected; otherwise one
 * ImportTrainingView is opened per training in the file, courses before programmes.
 */
public void openFile(){
		fc=new TOMAFileChooser(locationsView,labels.get("ixredex.toma.import.open"),labels.get("ixredex.toma.import.ok"),labels.get("ixredex.toma.import.cancel"));
		TOMAFileFilter filter=new TOMAFileFilter(TOMAFileFilter.xml);
	    fc.addTOMAFileFilter(filter); 
	   	int test=fc.showOpenDialog();
		if (test==JFileChooser.APPROVE_OPTION) {
	   	 File file=fc.getSelectedFile();
			if (file!=null){
	   	  	// When loading fails, getXML has already shown its error dialog and the vector holds
	   	  	// only what was assigned before the failure, so this loop may run zero times.
	   	  	Vector trainings=getXML(file);
	   	  	for (int i=0;i<trainings.size();i++){
	   	  		importView=new ImportTrainingView();
	   	  		TrainingXML t=(TrainingXML) trainings.elementAt(i);
	   	  		// The array order is fixed: teachers at index 0, locations at 1 and contacts at 2,
	   	  		// matching the setData arguments.
	   	  		Vector alldata[]=getReducedDataVectors(t);
	   	  		importView.setData(t,alldata[0],alldata[1],alldata[2]);
	   	  		importView.show();
			}

		}
		}
	}
	
/**
 * Starts from clones of the training's own teacher, location and contact vectors, so adding items
 * never changes the training itself. Every later addition is skipped when contains already finds
 * the item, so the elements' equals decides what counts as a duplicate. Items keep the order they
 * are met in: training level first, then sessions and units.
 */
public Vector[] getReducedDataVectors(TrainingXML t){

		
		Vector teachers=new Vector();
		if (t.getTeachers()!=null)
	    	teachers=(Vector) t.getTeachers().clone();
	    Vector locations=new Vector();
	    if (t.getLocations()!=null)
	       locations=(Vector) t.getLocations().clone();
	    Vector contacts=new Vector();
	    if (t.getTrainingContacts()!=null)
	    	contacts=(Vector) t.getTrainingContacts().clone();
	    // Inscription contacts go after the training contacts, skipping null entries. A contact
	    // listed in both places therefore appears once, at its training-contact position.
	    Vector tempcontacts=t.getInscriptionContacts();
	    if (tempcontacts!=null){
	    	Iterator it=tempcontacts.iterator();
	    	while (it.hasNext()) {
        	    InscriptionContactXML icontact=(InscriptionContactXML) it.next();
	    		if (icontact!=null){
	    			if (!contacts.contains(icontact))
	    				contacts.add(icontact);
	    		}
	    	}
	    }
	    	
	    
	    	// training course
    if (t instanceof TrainingCourseXML){
	    	// A course contributes the teachers of each course session and that session's single
	    	// location. Null sessions, null teacher lists and null locations are skipped.
	    	TrainingCourseXML tc=(TrainingCourseXML) t;
	    	Vector sessions=tc.getCourseSessions();
	    	
	    	if (sessions!=null){
		    	Iterator it=sessions.iterator();
		 
	        	while (it.hasNext()) {
	        	    CourseSessionXML cs=(CourseSessionXML) it.next();
	        	    if (cs!=null){
	        	    	if (cs.getTeachers()!=null){
	        	    		Iterator it2=cs.getTeachers().iterator();
	        	    		while (it2.hasNext()){
	        	    			TeacherXML teacher=(TeacherXML) it2.next();
	        	    			if (!teachers.contains(teacher))
	        	    				teachers.add(teacher);
	        	    		}
	        	    	}
	        	    	if (cs.getLocation()!=null){
		   	    			if (!locations.contains(cs.getLocation()))
		   	    				locations.add(cs.getLocation());
		   	    	}
	        	    }
	    	    }
	    	    
	    	}
    	}
	    else {	// training programme
	    	// Any training that is not a course is cast to a programme, so a TrainingXML of a
	    	// third subtype would throw ClassCastException here.
	    	TrainingProgrammeXML tp=(TrainingProgrammeXML) t;
	    	// Programme sessions contribute locations only, never teachers or contacts.
	    	Vector sessions=tp.getProgrammeSessions();
	    	if (sessions!=null){
	    		Iterator it=sessions.iterator();
		    	while (it.hasNext()) {
        		    ProgrammeSessionXML session=(ProgrammeSessionXML) it.next();
    	    		if (session!=null){
	    				if (session.getLocations()!=null){
	    					Iterator it2=session.getLocations().iterator();
	    					while (it2.hasNext()){
	    						LocationXML location=(LocationXML) it2.next();
	    						if (!locations.contains(location))
		    						locations.add(location);
	    					}
	    				}
	    			}
		    	}
	    	}
    		// Each non-null unit adds its teachers, contacts and locations, then the teachers and
    		// single location of each of its unit sessions.
    		if (tp.getUnits()!=null){
    			Iterator it=tp.getUnits().iterator();
    			while (it.hasNext()){
    				UnitXML unit=(UnitXML) it.next();
    				if (unit!=null){
    					if (unit.getTeachers()!=null){
    						Iterator it2=unit.getTeachers().iterator();
    						while (it2.hasNext()){
    							TeacherXML teacher=(TeacherXML) it2.next();
    							if (!teachers.contains(teacher))
    								teachers.add(teacher);
    						}
    					}
    					if (unit.getTrainingContacts()!=null){
    						Iterator it2=unit.getTrainingContacts().iterator();
    						while (it2.hasNext()){
    							ContactXML contact=(ContactXML) it2.next();
    							if (!contacts.contains(contact))
    								contacts.add(contact);
    						}
    					}
    					if (unit.getLocations()!=null){
    						Iterator it2=unit.getLocations().iterator();
    						while (it2.hasNext()){
    							LocationXML location=(LocationXML) it2.next();
    							if (!locations.contains(location))
    								locations.add(location);
	
    						}
    					}
    				
	    				if (unit.getUnitSessions()!=null){
	    					Iterator it2=unit.getUnitSessions().iterator();
	    	    			while (it2.hasNext()){
	    	    				UnitSessionXML session=(UnitSessionXML) it2.next();
	    	    				if (session!=null){
	    	    					if (session.getTeachers()!=null){
	    	    						Iterator it3=session.getTeachers().iterator();
	    	    						while (it3.hasNext()){
	    	    							TeacherXML teacher=(TeacherXML) it3.next();
	    	    							if (!teachers.contains(teacher))
	    	    								teachers.add(teacher);
	    	    						}
	    	    					}
	    	    					if (session.getLocation()!=null){
	    	    							if (!locations.contains(session.getLocation()))
	    	    								locations.add(session.getLocation());
	    	    					}
	    	    				}
	    				
	    	    			}
	    	    		}
    				}
    			}
    		}
    		
	    }
    // Returned as a three-element array instead of separate getters, so callers read it by index.
    Vector result[]=new Vector[3];
    result[0]=teachers;
    result[1]=locations;
    result[2]=contacts;
    return result;
	}
	
	    	   	  	   	  

/**
 * Shown when the loader reports a validation message, meaning the file opened but did not
 * validate.
 */
public void showNotTedError(){
	   	  		new TOMAError(labels.get("ixredex.toma.import.noted"),labels.get("ixredex.toma.import.tederror"));
}

/**
 * Shown when loading failed without any validation message.
 */
public void showCannotOpenError(){
	   	  		new TOMAError(labels.get("ixredex.toma.import.noopen"),labels.get("ixredex.toma.import.tederror"));
}
     
	
/**
 * Returns courses followed by programmes in one vector. The only failure handled is a
 * NullPointerException raised while loading or reading the result.
 */
public Vector getXML(File source){
		Vector trainings=new Vector();
	   	  	Vector trainingC=new Vector();
	   	  	Vector trainingP=new Vector();

		LoadXML loadXML=new LoadXML(source.toString());
	   	try {
	    loadXML.setDifferentTedFilename("ted.xml", TOMAConstants.tedFilename);
		// Logged before load() runs, so the message is whatever the loader holds at that point,
		// even when loading then succeeds.
		TOMA.log(TOMA.WARNING,new StringBuffer().append("Error: ").append(loadXML.getValidationMessage()).toString());
	   	TedXML tedXML=loadXML.load();
	    trainingC=tedXML.getTrainingCourses();
	    trainingP=tedXML.getTrainingProgrammes();	    

	   	} catch (NullPointerException np){
	   		String error=loadXML.getValidationMessage();
	   		if (error!=null)
	   			showNotTedError();
	   		else
	   			showCannotOpenError();
	   		}
	   	// The course vector is the one returned, with the programmes appended to it.
	   	trainings=addVectors(trainingC,trainingP);

	return trainings;

	
	}
	
/**
 * Appends v2's elements to v1 in order and returns v1 itself, so the first argument is modified
 * and v2 is left unchanged. Example: v1=[a,b], v2=[c] gives v1=[a,b,c], the same object.
 */
public Vector addVectors(Vector v1,Vector v2){
		for (int i=0;i<v2.size();i++)
			v1.addElement(v2.elementAt(i));
		return v1;
	}
   	  
 /**
  * The empty vector created first is replaced by what locationDB.load returns for the current
  * language; all is passed straight through.
  */
 public Vector loadLocations(boolean all){
		Vector vlocations=new Vector();
		vlocations=locationDB.load(TOMA.getInstance().getTomaParameters().getLanguage(),all);
		return vlocations; 
	   }
	   
	 public Vector loadTeachers(boolean all){
			Vector vteachers=new Vector();
			vteachers=teacherDB.load(TOMA.getInstance().getTomaParameters().getLanguage(),all);
			return vteachers;
		   }
	 
	 public Vector loadContacts(boolean all){
			Vector vcontacts=new Vector();
			vcontacts=contactsDB.load(TOMA.getInstance().getTomaParameters().getLanguage(),all);
			return vcontacts;
	 }
   
   /**
    * Wraps each source element in an ObjecttoImport with importer false and creator -1. The result
    * has the same size and order as source, and source itself is not changed.
    */
   public Vector init(Vector source){
   	
   	  Vector vtoinit=new Vector();
   	  for (int i=0;i<source.size();i++){
   	  	ObjecttoImport toImport=new ObjecttoImport();
   	  	toImport.setImporter(false);
   	  	toImport.setCreator(-1);
   	  	toImport.setObject(source.elementAt(i));
   	  	vtoinit.addElement(toImport);
   	  }
   	  return vtoinit;
   }
   
   public void loadData(){
  }
   
   /**
    * Checks every location, even after a failure, so each problem gets its own dialog; an empty
    * vector returns true. Example: three locations where only the second fails gives false and one
    * dialog naming the second denomination.
    */
   public boolean testLocations(TrainingXML training){
   	   boolean test=true;
   	   Vector locations=training.getLocations();
   	   LocationXML l=new LocationXML();
   	   for (int i=0;i<locations.size();i++){
   		   l=(LocationXML) locations.elementAt(i);
   		   String key=l.getKey();
   		   String denom=l.getDenomination();
	   	   Location loc=new Location();
	   	   loc.setDenomination(denom);
	   	   // Only the denomination is set on the test Location, so testCreate judges the location
	   	   // by that field alone.
	   	   LocationDB ldb=new LocationDB(loc);
	   	   boolean temptest=ldb.testCreate();
	   	   // A location whose key is exactly "" keeps its testCreate failure. A null key also
	   	   // passes this check, because "".equals(null) is false, so it gets the view's equality
	   	   // check too.
	   	   if (!"".equals(key)){
	   		   if (!temptest) {
	   			   importView=new ImportTrainingView();
	   			   temptest=importView.testEqualLocations(l);
	   		   }
	   	   }
	   	   test=test &&  temptest;
	   	   if (!temptest){
	   		   new TOMAError(new StringBuffer().append(TOMAFonts.htmlBegin).append(labels.get("ixredex.toma.import.loc_problem")).append(denom).append(labels.get("ixredex.toma.import.problem_end")).append(TOMAFonts.htmlEnd).toString(),labels.get("ixredex.toma.import.problem"));
	   		  }
	   	   }

	   
   	  return test;
   }
  
  /**
   * Only programmes have units. For a course the cast throws, the catch swallows it, and true is
   * returned. Unlike the other tests, there is no view fallback: a unit whose code and title fail
   * testCreate is a failure at once.
   */
  public boolean testUnits(TrainingXML training){
  	
		boolean test=true;
		try {
	  
		   	TrainingProgrammeXML tp=(TrainingProgrammeXML) training;
		   	Vector units=tp.getUnits();
		   	UnitXML u=new UnitXML();
		   	for (int i=0;i<units.size();i++){
		   		u=(UnitXML) units.elementAt(i);
		   		// Blanks the key on the training's own unit object, so callers see empty unit keys
		   		// after this test runs.
		   		u.setKey("");
			   	String code=u.getCode();
			   	String title=u.getTitle();
			   	Unit un=new Unit();
			   	un.setCode(code);
			   	un.setTitle(title);
			   	UnitDB udb=new UnitDB(un);
			   	boolean temptest=udb.testCreate();
			   	test=test &&  temptest;
			   	// Logs the running result for all units so far, not the result for this unit
			   	// alone.
			   	TOMA.log(TOMA.WARNING,new StringBuffer().append("Test: ").append(test).append(" pour unit: ").append((UnitXML) units.elementAt(i)).toString());
			   	if (!temptest)
			   		new TOMAError(new StringBuffer().append(TOMAFonts.htmlBegin).append(labels.get("ixredex.toma.import.un_problem")).append(" ").append(code).append(" ").append(labels.get("ixredex.toma.import.problem_end")).append(TOMAFonts.htmlEnd).toString(),labels.get("ixredex.toma.import.problem"));
			   	}
			   	
		}catch (ClassCastException cc){}

	    return test;
  		
  }
  
/**
 * Teachers with a null key are skipped and never lower the result. A keyed teacher is tested by
 * first name, last name and function, and the error names only the last name.
 */
public boolean testTeachers(TrainingXML training){
	   boolean test=true;
   	   Vector teachers=training.getTeachers();
   	  
   	   TeacherXML t=new TeacherXML();
   	   for (int i=0;i<teachers.size();i++){
   		   t=(TeacherXML) teachers.elementAt(i);
   		   String key=t.getKey();
	   	   String firstname=t.getFirstname();
	   	   String lastname=t.getLastname();
	   	   String function=t.getFunction();
	   	
		   		   if (key!=null){  
				   	   Teacher teach=new Teacher();
				   	   teach.setFirstname(firstname);
				   	   teach.setLastname(lastname);
				   	   teach.setFunction(function);
				   	   TeacherDB tdb=new TeacherDB(teach);
				   	   boolean temptest=tdb.testCreate();
				   	   // An empty key leaves the failure standing; a non-empty key lets the view
				   	   // decide whether the teacher matches a stored one.
				   	   if (!"".equals(key)){
				   		   if (!temptest) {
				   			   importView=new ImportTrainingView();
				   			   temptest=importView.testEqualTeachers(t);
				   		   }
				   	   }
				   	   test=test &&  temptest;
				   	   if (!temptest){
				   		   new TOMAError(new StringBuffer().append(TOMAFonts.htmlBegin).append(labels.get("ixredex.toma.import.teach_problem")).append(lastname).append(labels.get("ixredex.toma.import.problem_end")).append(TOMAFonts.htmlEnd).toString(),labels.get("ixredex.toma.import.problem"));
				   	   }
		   		}
   		}
  	return test;
}
 
/**
 * Runs two passes with the same rules, training contacts and then inscription contacts; contacts
 * with a null key are skipped. A contact listed in both vectors is tested, and can be reported,
 * twice.
 */
public boolean testContacts(TrainingXML training){
	   boolean test=true;
   	   Vector trcontacts=training.getTrainingContacts();
   	   ContactXML trc=new ContactXML();
   	   Vector temp=training.getInscriptionContacts();
   	   
   	   // Reads the size of both vectors up front, before the first loop starts.
   	   TOMA.log(TOMA.WARNING,new StringBuffer().append("TrainingContact.size: ").append(trcontacts.size()).toString());
   	   TOMA.log(TOMA.WARNING,new StringBuffer().append("InscriptionContact.size: ").append(temp.size()).toString());
   	   
   	   for (int i=0;i<trcontacts.size();i++){
   		   trc=(ContactXML) trcontacts.elementAt(i);
   		TOMA.log(TOMA.WARNING,new StringBuffer().append("Training Contact: ").append(trc).toString());
   		   String key=trc.getKey();
	   	   String firstname=trc.getFirstname();
	   	   String lastname=trc.getLastname();
	   	   String email=trc.getEmail();
	   	   String tel=trc.getTel();
	   		   if (key!=null){
		   	   // The test Contact carries first name, last name, email and phone; the XML key is
		   	   // used only to decide on the view fallback.
		   	   Contact c=new Contact();
		   	   c.setFirstname(firstname);
		   	   c.setLastname(lastname);
		   	   c.setEmail(email);
		   	   c.setTel(tel);
			   ContactDB cdb=new ContactDB(c);
			   boolean temptest=cdb.testCreate();
			   	   if (!"".equals(key)){
			   		   if (!temptest) {
			   			   importView=new ImportTrainingView();
			   			   temptest=importView.testEqualContacts(trc);
			   		   }
			   	   }
			   	   test=test &&  temptest;
			   	   if (!temptest){
				   		new TOMAError(new StringBuffer().append(TOMAFonts.htmlBegin).append(labels.get("ixredex.toma.import.contact_problem")).append(lastname).append(labels.get("ixredex.toma.import.problem_end")).append(TOMAFonts.htmlEnd).toString(),labels.get("ixredex.toma.import.problem"));
			   	   }
		   	   }
   		}
   	  
   	   
   	   // This is the same getter as temp above, read again for the second pass.
   	   Vector inscontacts=training.getInscriptionContacts();
	   ContactXML insc=new ContactXML();
	   	   for (int i=0;i<inscontacts.size();i++){
	   		   insc=(ContactXML) inscontacts.elementAt(i);
	   		   	   String key=insc.getKey();
	   		   	   String firstname=insc.getFirstname();
	   		   	   String lastname=insc.getLastname();
	   		   	   String email=insc.getEmail();
	   		   	   String tel=insc.getTel();
	   		   	   if (key!=null){
		   		   	   Contact c=new Contact();
		   		   	   c.setFirstname(firstname);
		   		   	   c.setLastname(lastname);
		   		   	   c.setEmail(email);
		   		   	   c.setTel(tel);
		   			   ContactDB cdb=new ContactDB(c);
		   			   boolean temptest=cdb.testCreate();
		   			   	   if (!"".equals(key)){
		   			   		   if (!temptest) {
		   			   			   importView=new ImportTrainingView();
		   			   			   temptest=importView.testEqualContacts(insc);
		   			   		   }
		   			   	   }
		   			   	   test=test &&  temptest;
		   			   	   if (!temptest){
		   				   		new TOMAError(new StringBuffer().append(TOMAFonts.htmlBegin).append(labels.get("ixredex.toma.import.contact_problem")).append(lastname).append(labels.get("ixredex.toma.import.problem_end")).append(TOMAFonts.htmlEnd).toString(),labels.get("ixredex.toma.import.problem"));
		   			   	   }
		   				
			   	   		}
			   	   
			   	   
	   		}
	   	   
   	  
   	  return test;
}
/**
 * Passes each location's area, which may be null, to testArea(AreaXML).
 */
public void testArea(TrainingXML training){
	Vector v_locations=training.getLocations();
	for (int i=0;i<v_locations.size();i++){
		AreaXML area=((LocationXML) v_locations.elementAt(i)).getArea();
		testArea(area);
	}
}

public void setKey(ObjecttoImport obj){
	Object o=obj.getObject();
	String classname=o.getClass().getName();
	if (classname.equals("ixredex.ted.TrainingContactXML")){
		
	}
}

public void testArea(AreaXML area){
	// a tester le type de coordonnée
}

/**
 * Iterates over a clone, so removing failed domains from the training's own vector does not shift
 * the indexes being read. Every failed domain is removed, but at most one dialog is shown.
 * Example: domains [A,B,C] with B not found leaves [A,C] and one message.
 */
public void testDomains(TrainingXML training){
	boolean test=false;
	
	boolean message=false;
	Vector v_dom=training.getDomains();
	Vector v_dom_s=(Vector) v_dom.clone();
	for (int i=0;i<v_dom_s.size();i++){

		DomainXML domain=(DomainXML) v_dom_s.elementAt(i);
		test=testDomain(domain);
		if (!test){
			v_dom.removeElement(domain);
			message=true;
		}

	}
	if (message)
		new TOMAError(new StringBuffer().append(TOMAFonts.htmlBegin).append(labels.get("ixredex.toma.import.nodomain")).append(TOMAFonts.htmlEnd).toString(),labels.get("ixredex.toma.import.problem"));
		

}

/**
 * The lookup result is decided by the last domain returned for the title, compared exactly and
 * case-sensitively; no matches gives false. When the domain has a nested domain, its recursive
 * result replaces this one entirely. Example: A found but nested B missing gives false.
 */
public boolean testDomain(DomainXML domain){
	boolean test=false;
	Domain d=new Domain();
	String title=domain.getTitle();
	Vector v_domains=DomainDB.getDomainsByName(title);
	for (int i=0;i<v_domains.size();i++){
		d=(Domain) v_domains.elementAt(i);
		if ((d.getName().compareTo(domain.getTitle()))==0){
			TOMA.log(TOMA.WARNING,new StringBuffer().append("Domain found").append(domain.getTitle()).toString());
			test=true;
		}
		else {
			TOMA.log(TOMA.WARNING,new StringBuffer().append("Domain  NOT found").append(domain.getTitle()).toString());
			test=false;
		}
	}
	DomainXML dom=domain.getDomain();
	if (dom!=null) {
		boolean temptest=true;
		if (temptest!=false)
			test=testDomain(dom);
	}
	return test;
}


/**
 * Checks only the code, through a course test object with a placeholder title, for programmes as
 * well as courses.
 */
public boolean testTraining(TrainingXML training){
	String code=training.getCode();
	TrainingCourse t_test=new TrainingCourse();
	t_test.setCode(code);
	t_test.setTitle("Formation test");
	TrainingCourseDB tdb=new TrainingCourseDB(t_test);
	boolean test=tdb.testCreate();
   	return test;				
}

/**
 * Compares the training's organism denomination, ignoring case, with the stored organism's. When
 * the stored organism or its denomination is missing, the comparison is made against the empty
 * string. When the denomination differs from both the stored one and the current partnership, it
 * is appended to the partnership. Example: partnership "X", denomination "Y" and stored "Z" give
 * "X - Y".
 */
public void testOrganism(TrainingXML training){
	String denomdb="";
	String denom=training.getOrganism().getDenomination();
	Organism org= OrganismDB.getOrganism(TOMA.getInstance().getTomaParameters().getLanguage(), true);
	
	try {
		denomdb=org.getDenomination();
	} catch (NullPointerException np){}
		if ((denom.compareToIgnoreCase(denomdb)!=0) && (denom.compareToIgnoreCase(training.getPartnership())!=0)){
			String concat=new StringBuffer().append(training.getPartnership()).append(" - ").append(denom).toString();
			training.setPartnership(concat);
		}
}

public void deleteTraining(TrainingXML training){
	String code=training.getCode();
	// Loads the stored training with the same code and chooses the DB class from its runtime class
	// name; after delete, testCreate is called on the same object.
	Training t=TrainingDB.getInstance(TOMA.getInstance().getTomaParameters().getLanguage(),false,code);
	String name=t.getClass().getName();
	StandaloneTrainingDB tdb=null;
	if (name.equals("ixredex.toma.data.TrainingCourse")){
		tdb=new TrainingCourseDB((TrainingCourse) t);
	}
	else if (name.equals("ixredex.toma.data.TrainingProgramme")){
		tdb=new TrainingProgrammeDB((TrainingProgramme) t);
	}
	tdb.delete();
	tdb.testCreate();
}
	

/**
 * Uses an OK/Cancel dialog; JOptionPane's OK_OPTION has the same value as YES_OPTION, so true
 * means the user pressed OK.
 */
public boolean replaceTraining(TrainingXML training){
	
	TOMAQuestion question=new TOMAQuestion(new StringBuffer().append(TOMAFonts.htmlBegin).append(labels.get("ixredex.toma.import.code_problem")).append(TOMAFonts.htmlEnd).toString(),labels.get("ixredex.toma.import.codeheader"),JOptionPane.OK_CANCEL_OPTION);
		   	   	int back=question.getResult();
		   	  if (back==JOptionPane.YES_OPTION)
		   		  return true;
		   	  else 
		   		  return false;
}


/**
 * Returns true only for two non-null strings with identical content, so compareString(null, null)
 * is false.
 */
public boolean compareString(String s1,String s2){
	if (s1!=null && s2!=null){
	if (s1.compareTo(s2)==0)
		return true;
	else
		return false;
	}
	else {
		return false;	
		}
}

/**
 * Ignores the key and compares first name, last name, email and phone. A field that is null on
 * both sides still makes the contacts unequal.
 */
public boolean equalscontact(ContactXML c1,ContactXML c2){
	boolean test=true;
	test=test && compareString(c1.getFirstname(),c2.getFirstname());
	test=test && compareString(c1.getLastname(),c2.getLastname());
	test=test &&  compareString(c1.getEmail(),c2.getEmail());
	test=test &&  compareString(c1.getTel(),c2.getTel());
	return test;
	
}

/**
 * Scans every combo item, each assumed to be a ContactXML, and returns true if any of them equals
 * c by equalscontact.
 */
public boolean testItem(JComboBox jcb,ContactXML c){
	boolean test=false;
	for (int i=0;i<jcb.getItemCount();i++){
		if (equalscontact((ContactXML) jcb.getItemAt(i),c))
			test=true;
	}
	return test;
}

/**
 * Collects all items equal to contact by equalscontact, in their original order, and returns an
 * empty vector when none match.
 */
public Vector getdoubleContacts(Vector items, ContactXML contact) {
	Vector vcontact=new Vector();
	for (int i=0;i<items.size();i++){
		if (equalscontact((ContactXML) items.elementAt(i),contact))
			vcontact.addElement(items.elementAt(i));
	}
	return vcontact;
}


public void importTraining(TrainingXML training){
	
}

public void importTEDFile(){
	
}

}

/*
 * Maps a Training and its side tables to and from the database through the Requete* query helpers
 * on the shared TOMADatabase instance. The static factories read the type letter of the training
 * row and hand a new course, programme or unit object to its own helper, which fills it through
 * one of three loaders. Those loaders copy scalar columns from the main row and then run one query
 * per side table; with all false they stop after title and code. Saving is split in two:
 * getSaveData builds the column/value pairs for the main row, while setLinks rewrites every side
 * table from the object's vectors using the id already set on training. delete removes side rows,
 * sessions and finally the training row, and both setLinks and delete end with a commit.
 */
package ixredex.toma.database;

import ixredex.toma.TOMA;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Language;
import ixredex.toma.data.Level;
import ixredex.toma.data.Location;
import ixredex.toma.data.ModeOfOrganization;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Slot;
import ixredex.toma.data.Teacher;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;

import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

import toolbox.text.ExtendedList;

/**
 * Each instance works on the single Training passed to its constructor, while the static methods
 * start from an id or a code and create the Training themselves.
 */
public abstract class TrainingDB implements  Modifiable{

  /**
   * Every instance method reads the id and fields from this object and writes loaded values back
   * into it, so it must be non-null before any of them is called.
   */
  protected Training training=null;

  public TrainingDB(Training training) {
    this.training=training;
  }


  /***
   * returns true if the Training belonging to the database has the id idTraining
   */
  static public boolean exists(int idTraining) {
    // Only the presence of a first matching row matters; no column is read from it, and the cursor
    // is closed before returning in both cases.
    boolean exists=false;
    TOMADatabase db=TOMADatabase.getInstance();
    RequeteSelect rs=new RequeteSelect(db,"training","idTraining",new Integer(idTraining));
    if(rs.next()) {
      exists=true;
    }
    rs.close();
    return exists;
  }

  /***
   * returns the Training  belonging to the database having the code
   */
  static public Training getInstance(Language lng, boolean all, String code){
    // Costs two lookups: this one maps the code to idTraining, and the id overload then queries
    // the training row again to learn its type. Returns null when no row carries the code; if
    // several rows shared it, only the first one returned would be used.
    TOMADatabase db=TOMADatabase.getInstance();
    Training t=null;
    RequeteSelect rs=new RequeteSelect(db,"training","code",code);
    if(rs.next()) {
      int id=rs.getInt("idTraining");
      t=getInstance(lng,all,id);
    }
    rs.close();
    return t;
  }

  /**
   * Dispatches on the single-letter type column: C builds a TrainingCourse, P a TrainingProgramme
   * and U a Unit. Each object is filled by its helper from the cursor already positioned here, so
   * the main row is not fetched a second time. A missing row or any other letter leaves the result
   * null.
   */
  static public Training getInstance(Language lng, boolean all, int idTraining){
    Training t=null;
    TOMADatabase db=TOMADatabase.getInstance();
    // Each row of a where array holds the value as text, a type tag, then the column name; this
    // single row restricts the query to the given idTraining.
    String[][] where=new String [1][3];
    where[0][0]=new Integer(idTraining).toString(); where[0][1]="Integer"; where[0][2]="idTraining";
    RequeteSelectWhere rs=new RequeteSelectWhere(db,"training",where);
    if(rs.next()) {
      String type=rs.getString("type");
      if(type.equals("C")) {
	t=new TrainingCourse(idTraining);
	TrainingCourseDB tdb=new TrainingCourseDB((TrainingCourse)t);
	// rs is still on the training row at this point and is closed only after the helper returns,
	// so the helper has to read everything it needs from rs during this call.
	tdb.loadByIdAndRS(lng,all,rs);
      }
      else if(type.equals("P")){
	t=new TrainingProgramme(idTraining);
	TrainingProgrammeDB tdb=new TrainingProgrammeDB((TrainingProgramme)t);
	tdb.loadByIdAndRS(lng,all,rs);
      }
      else if(type.equals("U")){
	t=new Unit(idTraining);
	UnitDB tdb=new UnitDB((Unit)t);
	tdb.loadByIdAndRS(lng,all,rs);
      }
    }
    rs.close();
    return t;
  }

  /**
   * Same dispatch as getInstance, but the helpers use the publication loader, which differs from
   * loadByIdAndRS only in passing true instead of false to loadById for each linked location,
   * contact and teacher.
   */
  static public Training getInstanceForPublication(Language lng, boolean all, int idTraining){
    Training t=null;
    TOMADatabase db=TOMADatabase.getInstance();
    String[][] where=new String [1][3];
    where[0][0]=new Integer(idTraining).toString(); where[0][1]="Integer"; where[0][2]="idTraining";
    RequeteSelectWhere rs=new RequeteSelectWhere(db,"training",where);
    if(rs.next()) {
      String type=rs.getString("type");
      if(type.equals("C")) {
	t=new TrainingCourse(idTraining);
	TrainingCourseDB tdb=new TrainingCourseDB((TrainingCourse)t);
	tdb.loadByIdAndRSForPublication(lng,all,rs);
      }
      else if(type.equals("P")){
	t=new TrainingProgramme(idTraining);
	TrainingProgrammeDB tdb=new TrainingProgrammeDB((TrainingProgramme)t);
	tdb.loadByIdAndRSForPublication(lng,all,rs);
      }
      else if(type.equals("U")){
	t=new Unit(idTraining);
	UnitDB tdb=new UnitDB((Unit)t);
	tdb.loadByIdAndRSForPublication(lng,all,rs);
      }
    }
    rs.close();
    return t;
  }

  /**
   * Takes the type letter from a cursor the caller has already positioned, and neither advances
   * nor closes it. Unlike the other factories, the chosen helper then runs its own query through
   * loadById instead of reading the remaining columns from rs, so rs only has to supply the type
   * column.
   */
  static public Training getInstanceByRS(Language lng, boolean all, int idTraining, InterfaceRequeteSelect rs){
    Training t=null;
    String[][] where=new String [1][3];
    where[0][0]=new Integer(idTraining).toString(); where[0][1]="Integer"; where[0][2]="idTraining";
    String type=rs.getString("type");
    if(type.equals("C")) {
      t=new TrainingCourse(idTraining);
      TrainingCourseDB tdb=new TrainingCourseDB((TrainingCourse)t);
      tdb.loadById(lng,all);
    }
    else if(type.equals("P")){
      t=new TrainingProgramme(idTraining);
      TrainingProgrammeDB tdb=new TrainingProgrammeDB((TrainingProgramme)t);
      tdb.loadById(lng,all);
    }
    else if(type.equals("U")){
      t=new Unit(idTraining);
      UnitDB tdb=new UnitDB((Unit)t);
      tdb.loadById(lng,all);
    }
    return t;
  }

  /**
   * Fetches the row by the id already set on training. Returns false and leaves training untouched
   * when no row exists; with all false only title and code are copied. With all true, optional
   * columns are copied only when non-null, so values already on the object survive a null column,
   * and every list is rebuilt from its side table.
   */
  public boolean loadById(Language language, boolean all) {
    boolean loaded=false;
    TOMADatabase db=TOMADatabase.getInstance();
    String[][] where=new String[1][3];
    where[0][0]=new Integer(training.getIdTraining()).toString();
    where[0][1]="Integer";
    where[0][2]="idTraining";
    RequeteSelectWhere rs=new RequeteSelectWhere(db,"training",where);
    // Only the first matching row is read; idTraining is treated as a unique key.
    if(rs.next()) {
      loaded=true;
      training.setTitle(rs.getString("title"));
      training.setCode(rs.getString("code"));
      if(all) {
	String part=rs.getString("partnership");
	if(part!=null) {
	  training.setPartnership(part);
	}
 	// A null optional text column leaves the object's current value in place rather than clearing
 	// it; the same rule holds for each optional column below.
 	String objintr=rs.getString("objectivesIntroduction");
	if(objintr!=null) {
	  training.setObjectivesIntroduction(objintr);
	}
	Vector objectives=new Vector();
	// Ordered lists such as objectives are queried with nborder as the fourth argument, the
	// position column setLinks writes from each element's index; keywords, languages, slots,
	// locations, contacts and teachers are queried without it.
	RequeteSelectWhere rs2=new RequeteSelectWhere(db,"objectivesObjective", where,"nborder");
	while(rs2.next()) {
	  objectives.add(rs2.getString("objectivesObjective"));
	}
	rs2.close();
	training.setObjectives(objectives);
 	String objccl=rs.getString("objectivesConclusion");
	if(objccl!=null) {
	  training.setObjectivesConclusion(objccl);
	}
	// Points dealt with form two levels: the outer ExtendedList carries the pdwIntroduction and
	// pdwConclusion columns of the training row, and each element is an inner ExtendedList built
	// from one pointDealtWith row with its own introduction, sub-point lines and conclusion.
	ExtendedList pointsDealtWith=new ExtendedList();
 	String pdwintr=rs.getString("pdwIntroduction");
	if(pdwintr!=null) {
	  pointsDealtWith.setIntroduction(pdwintr);
	}
	RequeteSelectWhere rs3=new RequeteSelectWhere(db,"pointDealtWith", where,"nborder");
	while(rs3.next()) {
	  ExtendedList l2=new ExtendedList();
	  String intr2=rs3.getString("introduction");
	  if(intr2!=null) {
	    l2.setIntroduction(intr2);
	  }
	  int idp=rs3.getInt("idPointDealtWith");
	  // A second where array is needed because sub-points are keyed by idPointDealtWith rather
	  // than idTraining; one extra query runs for each point, so a training with 5 points costs 5
	  // sub-point queries.
	  String[][] where2=new String[1][3];
	  where2[0][0]=new Integer(idp).toString();
	  where2[0][1]="Integer";
	  where2[0][2]="idPointDealtWith";
	  RequeteSelectWhere rs4=new RequeteSelectWhere(db,"subPointDealtWith", where2,"nborder");
	  while(rs4.next()) {
	    l2.addElement(rs4.getString("subPointDealtWith"));
	  }
	  rs4.close();
	  String ccl2=rs3.getString("conclusion");
	  if(ccl2!=null){
	    l2.setConclusion(ccl2);
	  }
	  pointsDealtWith.addElement(l2);
	}
	rs3.close();
 	String pdwccl=rs.getString("pdwConclusion");
	if(pdwccl!=null) {
	  pointsDealtWith.setConclusion(pdwccl);
	}
	training.setPointsDealtWith(pointsDealtWith);
 	String contintr=rs.getString("contentDescriptionIntroduction");
	if(contintr!=null) {
	  training.setContentDescriptionIntroduction(contintr);
	}
	Vector contentDescription=new Vector();
	RequeteSelectWhere rs5=new RequeteSelectWhere(db,"contentDescriptionDescription", where,"nborder");
	while(rs5.next()) {
	  contentDescription.add(rs5.getString("contentDescriptionDescription"));
	}
	rs5.close();
	training.setContentDescription(contentDescription);
 	String contccl=rs.getString("contentDescriptionConclusion");
	if(contccl!=null) {
	  training.setContentDescriptionConclusion(contccl);
	}
	// Lookup values such as mode of organization and level are stored as a value string; the
	// object is built from that value and its details are loaded for the requested language before
	// it is attached.
	String moo=rs.getString("modeOfOrganizationValue");
	if(moo!=null) {
	  ModeOfOrganization modeOfOrganization=new ModeOfOrganization(moo);
	  ModeOfOrganizationDB mdb=new ModeOfOrganizationDB(modeOfOrganization);
	  mdb.loadByValue(language);
	  training.setModeOfOrganization(modeOfOrganization);
	}
	String ped=rs.getString("pedagogicalMethods");
	if(ped!=null) {
	  training.setPedagogicalMethods(ped);
	}
	String coursem=rs.getString("courseMedia");
	if(coursem!=null) {
	  training.setCourseMedia(coursem);
	}
	String levelv=rs.getString("levelValue");
	if(levelv!=null) {
	  Level level=new Level(levelv);
	  LevelDB ldb=new LevelDB(level);
	  ldb.loadByValue(language);
	  training.setLevel(level);
	}
	String ev=rs.getString("evaluation");
	if(ev!=null) {
	  training.setEvaluation(ev);
	}
	String dur=rs.getString("duration");
	if(dur!=null) {
	  training.setDuration(dur);
	}
	// Validity dates arrive as java.sql.Date and a null column keeps the existing date, whereas
	// dateCreation and dateMaj below are copied even when null.
	Date bvd=rs.getDate("beginValidityDate");
	if(bvd != null) {
	  training.setBeginValidityDate(bvd);
	}
	Date evd=rs.getDate("endValidityDate");
	if(evd != null) {
	  training.setEndValidityDate(evd);
	}
	String cm=rs.getString("comment");
	if(cm!=null) {
	  training.setComment(cm);
	}
	String cmnot=rs.getString("commentNotPublished");
	if(cmnot!=null) {
	  training.setCommentNotPublished(cmnot);
	}
	training.setDateCreation(rs.getDate("dateCreation"));
	training.setDateMaj(rs.getDate("dateMaj"));

	// Each link row yields a fresh object loaded by its own helper, one extra query per row, in
	// the language passed to this method.
	Vector languages=new Vector();
	RequeteSelectWhere rslang=new RequeteSelectWhere(db,"trainingLanguage", where);
	while(rslang.next()) {
	  Language l=new Language(rslang.getString("languageCode"));
	  LanguageDB ldb=new LanguageDB(l);
	  ldb.loadByCode(language);
	  languages.add(l);
	}
	rslang.close();
	training.setLanguages(languages);

	Vector slots=new Vector();
	RequeteSelectWhere rsslot=new RequeteSelectWhere(db,"trainingSlot", where);
	while(rsslot.next()) {
	  Slot s=new Slot(rsslot.getString("slotValue"));
	  SlotDB sdb=new SlotDB(s);
	  sdb.loadByValue(language);
	  slots.add(s);
	}
	rsslot.close();
	training.setSlots(slots);
	Vector locations=new Vector();
	RequeteSelectWhere rsloc=new RequeteSelectWhere(db,"trainingLocation", where);
	while(rsloc.next()) {
	  Location loc=new Location(rsloc.getInt("idLocation"));
	  LocationDB ldb=new LocationDB(loc);
	  // loadById here receives false as its second argument; loadByIdAndRSForPublication passes
	  // true at the same point, and the same holds for contacts and teachers.
	  ldb.loadById(language, false);
	  locations.add(loc);
	}
	rsloc.close();
	training.setLocations(locations);

        Vector trainingContacts=new Vector();
	RequeteSelectWhere rscont=new RequeteSelectWhere(db,"trainingTrainingContact", where);
	while(rscont.next()) {
	  Contact c=new Contact(rscont.getInt("idContact"));
	  ContactDB cdb=new ContactDB(c);
	  cdb.loadById(language, false);
	  trainingContacts.add(c);
	}
	rscont.close();
	training.setTrainingContacts(trainingContacts);

	Vector teachers=new Vector();
	// competences is kept parallel to teachers: exactly one entry is added per trainingTeacher
	// row, null when the idcompetence has no competence row, so index i always belongs to teacher
	// i. Example: links (T1, 3) and (T2, 9) with no competence 9 give teachers [T1, T2] and
	// competences [text of 3, null].
	Vector competences=new Vector();
	RequeteSelectWhere rsteacher=new RequeteSelectWhere(db,"trainingTeacher", where);
	while(rsteacher.next()) {
	  Teacher t=new Teacher(rsteacher.getInt("idTeacher"));
	  TeacherDB tdb=new TeacherDB(t);
	  tdb.loadById(language, false);
	  teachers.add(t);
	  int idc=rsteacher.getInt("idcompetence");
	  // The competence text is fetched separately by idCompetence for every teacher link, one
	  // query per teacher.
	  RequeteSelect rscomp=new RequeteSelect(db,"competence","idCompetence",new Integer(idc));
	  String comp=null;
	  if(rscomp.next()) {
	    comp=rscomp.getString("competence");
	  }
	  rscomp.close();
	  competences.add(comp);
	}
	rsteacher.close();
	training.setTeachers(teachers);
	training.setCompetences(competences);

	Vector keywords=new Vector();
	// Keywords come back in whatever order the query returns, since no position column is stored
	// for them.
	RequeteSelectWhere rskeywords=new RequeteSelectWhere(db,"keyword", where);
	while(rskeywords.next()) {
	  String keyword=rskeywords.getString("keyword");
	  keywords.add(keyword);
	}
	rskeywords.close();
	training.setKeywords(keywords);
	Vector prerequisites=new Vector();
	RequeteSelectWhere rsprerequisites=new RequeteSelectWhere(db,"prerequisites", where,"nborder");
	while(rsprerequisites.next()) {
	  String prerequisite=rsprerequisites.getString("prerequisites");
	  prerequisites.add(prerequisite);
	}
	rsprerequisites.close();
	training.setPrerequisites(prerequisites);
      }
    }
    // The main cursor stays open while all side-table queries run and is closed only here, after
    // every column of it has been read.
    rs.close();
    return loaded;
  }

  /**
   * Same filling logic as loadById, but the main columns come from a cursor the caller has already
   * positioned on the training row; this method does not query the training table, never advances
   * or closes rs, and returns true in every case.
   */
  public boolean loadByIdAndRS(Language language, boolean all, InterfaceRequeteSelect rs) {
    boolean loaded=true;
    TOMADatabase db=TOMADatabase.getInstance();
    String[][] where=new String[1][3];
    where[0][0]=new Integer(training.getIdTraining()).toString();
    where[0][1]="Integer";
    where[0][2]="idTraining";
    training.setTitle(rs.getString("title"));
    training.setCode(rs.getString("code"));
    if(all) {
      String part=rs.getString("partnership");
      if(part!=null) {
	training.setPartnership(part);
      }
      String objintr=rs.getString("objectivesIntroduction");
      if(objintr!=null) {
	training.setObjectivesIntroduction(objintr);
      }
      Vector objectives=new Vector();
      // Side tables are still queried by the id stored on training, so that id must match the row
      // rs points at, or the lists would belong to a different training than the title and code.
      RequeteSelectWhere rs2=new RequeteSelectWhere(db,"objectivesObjective", where,"nborder");
      while(rs2.next()) {
	objectives.add(rs2.getString("objectivesObjective"));
      }
      rs2.close();
      training.setObjectives(objectives);
      String objccl=rs.getString("objectivesConclusion");
      if(objccl!=null) {
	training.setObjectivesConclusion(objccl);
      }
      ExtendedList pointsDealtWith=new ExtendedList();
      String pdwintr=rs.getString("pdwIntroduction");
      if(pdwintr!=null) {
	pointsDealtWith.setIntroduction(pdwintr);
      }
      RequeteSelectWhere rs3=new RequeteSelectWhere(db,"pointDealtWith", where,"nborder");
      while(rs3.next()) {
	ExtendedList l2=new ExtendedList();
	String intr2=rs3.getString("introduction");
	if(intr2!=null) {
	  l2.setIntroduction(intr2);
	}
	int idp=rs3.getInt("idPointDealtWith");
	String[][] where2=new String[1][3];
	where2[0][0]=new Integer(idp).toString();
	where2[0][1]="Integer";
	where2[0][2]="idPointDealtWith";
	RequeteSelectWhere rs4=new RequeteSelectWhere(db,"subPointDealtWith", where2,"nborder");
	while(rs4.next()) {
	  l2.addElement(rs4.getString("subPointDealtWith"));
	}
	rs4.close();
	String ccl2=rs3.getString("conclusion");
	if(ccl2!=null){
	  l2.setConclusion(ccl2);
	}
	pointsDealtWith.addElement(l2);
      }
      rs3.close();
      String pdwccl=rs.getString("pdwConclusion");
      if(pdwccl!=null) {
	pointsDealtWith.setConclusion(pdwccl);
      }
      training.setPointsDealtWith(pointsDealtWith);
      String contintr=rs.getString("contentDescriptionIntroduction");
      if(contintr!=null) {
	training.setContentDescriptionIntroduction(contintr);
      }
      Vector contentDescription=new Vector();
      RequeteSelectWhere rs5=new RequeteSelectWhere(db,"contentDescriptionDescription", where,"nborder");
      while(rs5.next()) {
	contentDescription.add(rs5.getString("contentDescriptionDescription"));
      }
      rs5.close();
      training.setContentDescription(contentDescription);
      String contccl=rs.getString("contentDescriptionConclusion");
      if(contccl!=null) {
	training.setContentDescriptionConclusion(contccl);
      }
      String moo=rs.getString("modeOfOrganizationValue");
      if(moo!=null) {
	ModeOfOrganization modeOfOrganization=new ModeOfOrganization(moo);
	ModeOfOrganizationDB mdb=new ModeOfOrganizationDB(modeOfOrganization);
	mdb.loadByValue(language);
	training.setModeOfOrganization(modeOfOrganization);
      }
      String ped=rs.getString("pedagogicalMethods");
      if(ped!=null) {
	training.setPedagogicalMethods(ped);
      }
      String coursem=rs.getString("courseMedia");
      if(coursem!=null) {
	training.setCourseMedia(coursem);
      }
      String levelv=rs.getString("levelValue");
      if(levelv!=null) {
	Level level=new Level(levelv);
	LevelDB ldb=new LevelDB(level);
	ldb.loadByValue(language);
	training.setLevel(level);
      }
      String ev=rs.getString("evaluation");
      if(ev!=null) {
	training.setEvaluation(ev);
      }
      String dur=rs.getString("duration");
      if(dur!=null) {
	training.setDuration(dur);
      }
      Date bvd=rs.getDate("beginValidityDate");
      if(bvd != null) {
	training.setBeginValidityDate(bvd);
      }
      Date evd=rs.getDate("endValidityDate");
      if(evd != null) {
	training.setEndValidityDate(evd);
      }
      String cm=rs.getString("comment");
      if(cm!=null) {
	training.setComment(cm);
      }
      String cmnot=rs.getString("commentNotPublished");
      if(cmnot!=null) {
	training.setCommentNotPublished(cmnot);
      }
      training.setDateCreation(rs.getDate("dateCreation"));
      training.setDateMaj(rs.getDate("dateMaj"));

      Vector languages=new Vector();
      RequeteSelectWhere rslang=new RequeteSelectWhere(db,"trainingLanguage", where);
      while(rslang.next()) {
	Language l=new Language(rslang.getString("languageCode"));
	LanguageDB ldb=new LanguageDB(l);
	ldb.loadByCode(language);
	languages.add(l);
      }
      rslang.close();
      training.setLanguages(languages);
      Vector slots=new Vector();
      RequeteSelectWhere rsslot=new RequeteSelectWhere(db,"trainingSlot", where);
      while(rsslot.next()) {
	Slot s=new Slot(rsslot.getString("slotValue"));
	SlotDB sdb=new SlotDB(s);
	sdb.loadByValue(language);
	slots.add(s);
      }
      rsslot.close();
      training.setSlots(slots);
      Vector locations=new Vector();
      RequeteSelectWhere rsloc=new RequeteSelectWhere(db,"trainingLocation", where);
      while(rsloc.next()) {
	Location loc=new Location(rsloc.getInt("idLocation"));
	LocationDB ldb=new LocationDB(loc);
	ldb.loadById(language, false);
	locations.add(loc);
      }
      rsloc.close();
      training.setLocations(locations);
      Vector trainingContacts=new Vector();
      RequeteSelectWhere rscont=new RequeteSelectWhere(db,"trainingTrainingContact", where);
      while(rscont.next()) {
	Contact c=new Contact(rscont.getInt("idContact"));
	ContactDB cdb=new ContactDB(c);
	cdb.loadById(language, false);
	trainingContacts.add(c);
      }
      rscont.close();
      training.setTrainingContacts(trainingContacts);

      Vector teachers=new Vector();
      Vector competences=new Vector();
      RequeteSelectWhere rsteacher=new RequeteSelectWhere(db,"trainingTeacher", where);
      while(rsteacher.next()) {
	Teacher t=new Teacher(rsteacher.getInt("idTeacher"));
	TeacherDB tdb=new TeacherDB(t);
	tdb.loadById(language, false);
	teachers.add(t);
	int idc=rsteacher.getInt("idcompetence");
	RequeteSelect rscomp=new RequeteSelect(db,"competence","idCompetence",new Integer(idc));
	String comp=null;
	if(rscomp.next()) {
	  comp=rscomp.getString("competence");
	}
	rscomp.close();
	competences.add(comp);
      }
      rsteacher.close();
      training.setTeachers(teachers);
      training.setCompetences(competences);

      Vector keywords=new Vector();
      RequeteSelectWhere rskeywords=new RequeteSelectWhere(db,"keyword", where);
      while(rskeywords.next()) {
	String keyword=rskeywords.getString("keyword");
	keywords.add(keyword);
      }
      rskeywords.close();
      training.setKeywords(keywords);
      Vector prerequisites=new Vector();
      RequeteSelectWhere rsprerequisites=new RequeteSelectWhere(db,"prerequisites", where,"nborder");
      while(rsprerequisites.next()) {
	String prerequisite=rsprerequisites.getString("prerequisites");
	prerequisites.add(prerequisite);
      }
      rsprerequisites.close();
      training.setPrerequisites(prerequisites);
    }
    return loaded;
  }
  /**
   * Identical to loadByIdAndRS except that linked locations, contacts and teachers are loaded with
   * true as the second loadById argument; keeping the two methods in step matters, since any
   * change to one is not picked up by the other.
   */
  public boolean loadByIdAndRSForPublication(Language language, boolean all, InterfaceRequeteSelect rs) {
    boolean loaded=true;
    TOMADatabase db=TOMADatabase.getInstance();
    String[][] where=new String[1][3];
    where[0][0]=new Integer(training.getIdTraining()).toString();
    where[0][1]="Integer";
    where[0][2]="idTraining";
    training.setTitle(rs.getString("title"));
    training.setCode(rs.getString("code"));
    if(all) {
      String part=rs.getString("partnership");
      if(part!=null) {
	training.setPartnership(part);
      }
      String objintr=rs.getString("objectivesIntroduction");
      if(objintr!=null) {
	training.setObjectivesIntroduction(objintr);
      }
      Vector objectives=new Vector();
      RequeteSelectWhere rs2=new RequeteSelectWhere(db,"objectivesObjective", where,"nborder");
      while(rs2.next()) {
	objectives.add(rs2.getString("objectivesObjective"));
      }
      rs2.close();
      training.setObjectives(objectives);
      String objccl=rs.getString("objectivesConclusion");
      if(objccl!=null) {
	training.setObjectivesConclusion(objccl);
      }
      ExtendedList pointsDealtWith=new ExtendedList();
      String pdwintr=rs.getString("pdwIntroduction");
      if(pdwintr!=null) {
	pointsDealtWith.setIntroduction(pdwintr);
      }
      RequeteSelectWhere rs3=new RequeteSelectWhere(db,"pointDealtWith", where,"nborder");
      while(rs3.next()) {
	ExtendedList l2=new ExtendedList();
	String intr2=rs3.getString("introduction");
	if(intr2!=null) {
	  l2.setIntroduction(intr2);
	}
	int idp=rs3.getInt("idPointDealtWith");
	String[][] where2=new String[1][3];
	where2[0][0]=new Integer(idp).toString();
	where2[0][1]="Integer";
	where2[0][2]="idPointDealtWith";
	RequeteSelectWhere rs4=new RequeteSelectWhere(db,"subPointDealtWith", where2,"nborder");
	while(rs4.next()) {
	  l2.addElement(rs4.getString("subPointDealtWith"));
	}
	rs4.close();
	String ccl2=rs3.getString("conclusion");
	if(ccl2!=null){
	  l2.setConclusion(ccl2);
	}
	pointsDealtWith.addElement(l2);
      }
      rs3.close();
      String pdwccl=rs.getString("pdwConclusion");
      if(pdwccl!=null) {
	pointsDealtWith.setConclusion(pdwccl);
      }
      training.setPointsDealtWith(pointsDealtWith);
      String contintr=rs.getString("contentDescriptionIntroduction");
      if(contintr!=null) {
	training.setContentDescriptionIntroduction(contintr);
      }
      Vector contentDescription=new Vector();
      RequeteSelectWhere rs5=new RequeteSelectWhere(db,"contentDescriptionDescription", where,"nborder");
      while(rs5.next()) {
	contentDescription.add(rs5.getString("contentDescriptionDescription"));
      }
      rs5.close();
      training.setContentDescription(contentDescription);
      String contccl=rs.getString("contentDescriptionConclusion");
      if(contccl!=null) {
	training.setContentDescriptionConclusion(contccl);
      }
      String moo=rs.getString("modeOfOrganizationValue");
      if(moo!=null) {
	ModeOfOrganization modeOfOrganization=new ModeOfOrganization(moo);
	ModeOfOrganizationDB mdb=new ModeOfOrganizationDB(modeOfOrganization);
	mdb.loadByValue(language);
	training.setModeOfOrganization(modeOfOrganization);
      }
      String ped=rs.getString("pedagogicalMethods");
      if(ped!=null) {
	training.setPedagogicalMethods(ped);
      }
      String coursem=rs.getString("courseMedia");
      if(coursem!=null) {
	training.setCourseMedia(coursem);
      }
      String levelv=rs.getString("levelValue");
      if(levelv!=null) {
	Level level=new Level(levelv);
	LevelDB ldb=new LevelDB(level);
	ldb.loadByValue(language);
	training.setLevel(level);
      }
      String ev=rs.getString("evaluation");
      if(ev!=null) {
	training.setEvaluation(ev);
      }
      String dur=rs.getString("duration");
      if(dur!=null) {
	training.setDuration(dur);
      }
      Date bvd=rs.getDate("beginValidityDate");
      if(bvd != null) {
	training.setBeginValidityDate(bvd);
      }
      Date evd=rs.getDate("endValidityDate");
      if(evd != null) {
	training.setEndValidityDate(evd);
      }
      String cm=rs.getString("comment");
      if(cm!=null) {
	training.setComment(cm);
      }
      String cmnot=rs.getString("commentNotPublished");
      if(cmnot!=null) {
	training.setCommentNotPublished(cmnot);
      }
      training.setDateCreation(rs.getDate("dateCreation"));
      training.setDateMaj(rs.getDate("dateMaj"));

      Vector languages=new Vector();
      RequeteSelectWhere rslang=new RequeteSelectWhere(db,"trainingLanguage", where);
      while(rslang.next()) {
	Language l=new Language(rslang.getString("languageCode"));
	LanguageDB ldb=new LanguageDB(l);
	ldb.loadByCode(language);
	languages.add(l);
      }
      rslang.close();
      training.setLanguages(languages);
      Vector slots=new Vector();
      RequeteSelectWhere rsslot=new RequeteSelectWhere(db,"trainingSlot", where);
      while(rsslot.next()) {
	Slot s=new Slot(rsslot.getString("slotValue"));
	SlotDB sdb=new SlotDB(s);
	sdb.loadByValue(language);
	slots.add(s);
      }
      rsslot.close();
      training.setSlots(slots);
      Vector locations=new Vector();
      RequeteSelectWhere rsloc=new RequeteSelectWhere(db,"trainingLocation", where);
      while(rsloc.next()) {
	Location loc=new Location(rsloc.getInt("idLocation"));
	LocationDB ldb=new LocationDB(loc);
	// true here, where loadByIdAndRS passes false.
	ldb.loadById(language, true);
	locations.add(loc);
      }
      rsloc.close();
      training.setLocations(locations);
      Vector trainingContacts=new Vector();
      RequeteSelectWhere rscont=new RequeteSelectWhere(db,"trainingTrainingContact", where);
      while(rscont.next()) {
	Contact c=new Contact(rscont.getInt("idContact"));
	ContactDB cdb=new ContactDB(c);
	// true here as well, unlike the false passed in loadById and loadByIdAndRS.
	cdb.loadById(language, true);
	trainingContacts.add(c);
      }
      rscont.close();
      training.setTrainingContacts(trainingContacts);

      Vector teachers=new Vector();
      Vector competences=new Vector();
      RequeteSelectWhere rsteacher=new RequeteSelectWhere(db,"trainingTeacher", where);
      while(rsteacher.next()) {
	Teacher t=new Teacher(rsteacher.getInt("idTeacher"));
	TeacherDB tdb=new TeacherDB(t);
	// Teachers are loaded with true too; the competence lookup that follows is the same as in the
	// other loaders.
	tdb.loadById(language, true);
	teachers.add(t);
	int idc=rsteacher.getInt("idcompetence");
	RequeteSelect rscomp=new RequeteSelect(db,"competence","idCompetence",new Integer(idc));
	String comp=null;
	if(rscomp.next()) {
	  comp=rscomp.getString("competence");
	}
	rscomp.close();
	competences.add(comp);
      }
      rsteacher.close();
      training.setTeachers(teachers);
      training.setCompetences(competences);

      Vector keywords=new Vector();
      RequeteSelectWhere rskeywords=new RequeteSelectWhere(db,"keyword", where);
      while(rskeywords.next()) {
	String keyword=rskeywords.getString("keyword");
	keywords.add(keyword);
      }
      rskeywords.close();
      training.setKeywords(keywords);
      Vector prerequisites=new Vector();
      RequeteSelectWhere rsprerequisites=new RequeteSelectWhere(db,"prerequisites", where,"nborder");
      while(rsprerequisites.next()) {
	String prerequisite=rsprerequisites.getString("prerequisites");
	prerequisites.add(prerequisite);
      }
      rsprerequisites.close();
      training.setPrerequisites(prerequisites);
    }
    return loaded;
  }


  /**
   * Resolves the code already set on training to an id, stores that id on training, then loads
   * through loadById. The result only says whether the code was found, since loadById's own return
   * value is not checked. When the code is absent, the object keeps its old id and fields.
   */
  public boolean loadByCodeAndTest(Language lng, boolean all) {
    boolean loaded=false;
    TOMADatabase db=TOMADatabase.getInstance();
    RequeteSelect rs=new RequeteSelect(db,"training","code",training.getCode());
    boolean found=false;
    if(rs.next()) {
      int id=rs.getInt("idTraining");
      // The id has to be set before loadById, which queries by training.getIdTraining() rather
      // than by code.
      training.setIdTraining(id);
      found=true;
    }
    rs.close();
    if(found) {
      loadById(lng, all);
      loaded=true;
    }
    return loaded;
  }

  /**
   * Discards the found/not-found result; callers that need it use loadByCodeAndTest.
   */
  public void loadByCode(Language lng, boolean all) {
    loadByCodeAndTest(lng, all);
  }


  /**
   * Lock handling is left entirely to DatabaseFacilities, given the key column, this training's id
   * and the table; getSaveData also writes false to the lock column on every save.
   */
  public boolean unlock() {
    boolean unlock=DatabaseFacilities.unlock("idTraining",training.getIdTraining(),"training");
    return unlock;
  }

  public boolean lock() {
    boolean lock=DatabaseFacilities.lock("idTraining",training.getIdTraining(),"training");
    return lock;
  }

  public boolean isLocked() {
    boolean locked=DatabaseFacilities.isLocked("idTraining",training.getIdTraining(),"training");
    return locked;
  }

  /**
   * Rewrites every side table from the object's current vectors, using delete then insert keyed by
   * training's id, and commits once at the end. Null and empty strings are skipped. For teachers,
   * contacts and locations only entries whose record exists are written, and those three vectors
   * are then replaced on training by the lists actually stored. The main training row is not
   * written here.
   */
  public void setLinks() {
    TOMADatabase db=TOMADatabase.getInstance();
    // Clearing first means an element removed from the vector also disappears from the table, and
    // rewriting the same vector twice leaves the same rows.
    RequeteDelete rd=new RequeteDelete(db,"objectivesObjective","idTraining",new Integer(training.getIdTraining()).toString());
    rd.close();
    Vector objectives=training.getObjectives();
    if(objectives!=null) {
      int length=objectives.size();
      for(int i=0;i<length;i++) {
	String objective=(String)objectives.elementAt(i);
	if(objective!=null && !objective.equals("")) {
	  Object[][] insert2=new Object[3][2];
	  insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	  insert2[1][0]="objectivesObjective"; insert2[1][1]=objective;
	  // nborder is the vector index counted before empty entries are skipped, so ["a", "", "c"] is
	  // stored at positions 0 and 2 and the stored positions can have gaps.
	  insert2[2][0]="nborder"; insert2[2][1]=new Integer(i);
	  RequeteInsert ri2=new RequeteInsert(db,"objectivesObjective",insert2);
	  ri2.close();
	}
      }
    }
    rd=new RequeteDelete(db,"contentDescriptionDescription","idTraining",new Integer(training.getIdTraining()).toString());
    rd.close();
    Vector contentDescription=training.getContentDescription();
    if(contentDescription!=null) {
      int length=contentDescription.size();
      for(int i=0;i<length;i++) {
	String description=(String)contentDescription.elementAt(i);
	if(description!=null && !description.equals("")) {
	  Object[][] insert2=new Object[3][2];
	  insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	  insert2[1][0]="contentDescriptionDescription"; insert2[1][1]=description;
	  insert2[2][0]="nborder"; insert2[2][1]=new Integer(i);
	  RequeteInsert ri2=new RequeteInsert(db,"contentDescriptionDescription",insert2);
	  ri2.close();
	}
      }
    }
    // Sub-points are keyed by idPointDealtWith, so they are deleted while the old pointDealtWith
    // rows still exist to supply those ids; deleting the parents first would leave the old
    // sub-points with no way to find them.
    RequeteSelect rspdw=new RequeteSelect(db,"pointDealtWith","idTraining",new Integer(training.getIdTraining()));
    while(rspdw.next()) {
      int idPdw=rspdw.getInt("idPointDealtWith");
      RequeteDelete rd1=new RequeteDelete(db,"subPointDealtWith","idPointDealtWith",new Integer(idPdw).toString());
      rd1.close();
    }
    rspdw.close();
    rd=new RequeteDelete(db,"pointDealtWith","idTraining",new Integer(training.getIdTraining()).toString());
    rd.close();
    ExtendedList pdw=training.getPointsDealtWith();
    if(pdw!=null && pdw.getList() != null) {
      Vector list=pdw.getList();
      int length=list.size();
      for(int i=0;i<length;i++) {
	ExtendedList l=(ExtendedList)list.elementAt(i);
	// Every point row is inserted, even with a null introduction and conclusion; only empty
	// sub-point strings are skipped below.
	Object[][] insert2=new Object[4][2];
	insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	insert2[1][0]="introduction"; insert2[1][1]=l.getIntroduction();
	insert2[2][0]="conclusion"; insert2[2][1]=l.getConclusion();
	insert2[3][0]="nborder"; insert2[3][1]=new Integer(i);
	RequeteInsert ri2=new RequeteInsert(db,"pointDealtWith",insert2);
	ri2.close();
	// The new row's idPointDealtWith is recovered by reading it back by idTraining and nborder, a
	// pair that only this row can match because the old rows were just deleted and i grows by one
	// each time. Example: point 2 of training 17 is found with idTraining=17 and nborder=2.
	String[][] wherepdw=new String[2][3];
	wherepdw[0][0]=new Integer(training.getIdTraining()).toString(); wherepdw[0][1]="Integer"; wherepdw[0][2]="idTraining";
	wherepdw[1][0]=new Integer(i).toString(); wherepdw[1][1]="Integer"; wherepdw[1][2]="nborder";
	RequeteSelectWhere rs2=new RequeteSelectWhere(db,"pointDealtWith",wherepdw);
	// If the read-back finds nothing, idPdw stays 0 and this point's sub-points are inserted under
	// that value.
	int idPdw=0;
	if(rs2.next()) {
	  idPdw=rs2.getInt("idPointDealtWith");
	}
	rs2.close();
	Vector list2=l.getList();
	if(list2!=null) {
	  int size2=list2.size();
	  for(int j=0;j<size2;j++) {
	    String point=(String)list2.elementAt(j);
	    if(point!=null && !point.equals("")) {
	      Object[][] insert3=new Object[3][2];
	      insert3[0][0]="idPointDealtWith"; insert3[0][1]=new Integer(idPdw);
	      insert3[1][0]="subPointDealtWith"; insert3[1][1]=point;
	      insert3[2][0]="nborder"; insert3[2][1]=new Integer(j);
	      RequeteInsert ri3=new RequeteInsert(db,"subPointDealtWith",insert3);
	      ri3.close();
	    }
	  }
	}
      }
    }
    rd=new RequeteDelete(db,"keyword","idTraining",new Integer(training.getIdTraining()).toString());
    rd.close();
    Vector keywords=training.getKeywords();
    if(keywords!=null) {
      Iterator it=keywords.iterator();
      while(it.hasNext()) {
	String k=(String)it.next();
	if(k!=null && !k.equals("")) {
	  // The table was just cleared, so this existence check only catches duplicates within the
	  // vector: ["java", "java"] inserts a single row.
	  String[][] wherekw=new String[2][3];
	  wherekw[0][0]=new Integer(training.getIdTraining()).toString(); wherekw[0][1]="Integer"; wherekw[0][2]="idTraining";
	  wherekw[1][0]=k; wherekw[1][1]="String"; wherekw[1][2]="keyword";
	  RequeteSelectWhere rskw=new RequeteSelectWhere(db,"keyword",wherekw);
	  if(!rskw.next()) {
	    Object[][] insert2=new Object[2][2];
	    insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	    insert2[1][0]="keyword"; insert2[1][1]=k;
	    RequeteInsert ri2=new RequeteInsert(db,"keyword",insert2);
	    ri2.close();
	  }
	  rskw.close();
	}
      }
    }
    rd=new RequeteDelete(db,"prerequisites","idTraining",new Integer(training.getIdTraining()).toString());
    rd.close();
    Vector prerequisites=training.getPrerequisites();
    if(prerequisites!=null) {
      int size=prerequisites.size();
      for(int i=0;i<size;i++) {
	String k=(String)prerequisites.elementAt(i);
	if(k!=null && !k.equals("")) {
	  // Prerequisites are checked by position rather than by text, and stored with their vector
	  // index as nborder, the order the loaders read back.
	  String[][] wherelink=new String[2][3];
	  wherelink[0][0]=new Integer(i).toString(); wherelink[0][1]="Integer"; wherelink[0][2]="nborder";
	  wherelink[1][0]=new Integer(training.getIdTraining()).toString(); wherelink[1][1]="Integer"; wherelink[1][2]="idTraining";
	  RequeteSelectWhere rslink=new RequeteSelectWhere(db,"prerequisites",wherelink);
	  if(!rslink.next()) {
	    Object[][] insert2=new Object[3][2];
	    insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	    insert2[1][0]="prerequisites"; insert2[1][1]=k;
	    insert2[2][0]="nborder"; insert2[2][1]=new Integer(i);
	    RequeteInsert ri2=new RequeteInsert(db,"prerequisites",insert2);
	    ri2.close();
	  }
	  rslink.close();
	}
      }
    }
    rd=new RequeteDelete(db,"trainingLanguage","idTraining",new Integer(training.getIdTraining()).toString());
    rd.close();
    Vector languages=training.getLanguages();
    if(languages!=null) {
      Iterator it=languages.iterator();
      while(it.hasNext()) {
	Language l=(Language)it.next();
	String[][] wherelink=new String[2][3];
	// Languages are matched by code, so a language listed twice is inserted once.
	wherelink[0][0]=l.getCode(); wherelink[0][1]="String"; wherelink[0][2]="languageCode";
	wherelink[1][0]=new Integer(training.getIdTraining()).toString(); wherelink[1][1]="Integer"; wherelink[1][2]="idTraining";
	RequeteSelectWhere rslink=new RequeteSelectWhere(db,"trainingLanguage",wherelink);
	if(!rslink.next()) {
	  Object[][] insert2=new Object[2][2];
	  insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	  insert2[1][0]="languageCode"; insert2[1][1]=l.getCode();
	  RequeteInsert ri2=new RequeteInsert(db,"trainingLanguage",insert2);
	  ri2.close();
	}
	rslink.close();
      }
    }
    rd=new RequeteDelete(db,"trainingSlot","idTraining",new Integer(training.getIdTraining()).toString());
    rd.close();
    Vector slots=training.getSlots();
    if(slots!=null) {
      Iterator it=slots.iterator();
      while(it.hasNext()) {
	Slot l=(Slot)it.next();
	String[][] wherelink=new String[2][3];
	wherelink[0][0]=l.getValue(); wherelink[0][1]="String"; wherelink[0][2]="slotValue";
	wherelink[1][0]=new Integer(training.getIdTraining()).toString(); wherelink[1][1]="Integer"; wherelink[1][2]="idTraining";
	RequeteSelectWhere rslink=new RequeteSelectWhere(db,"trainingSlot",wherelink);
	if(!rslink.next()) {
	  Object[][] insert2=new Object[2][2];
	  insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	  insert2[1][0]="slotValue"; insert2[1][1]=l.getValue();
	  RequeteInsert ri2=new RequeteInsert(db,"trainingSlot",insert2);
	  ri2.close();
	}
	rslink.close();
      }
    }
    // Teacher links are rebuilt only for teachers whose record exists. Each kept link gets an
    // idCompetence when the competence text at the same index matches a competence row of that
    // teacher. newteachers and newcomps collect what was written and replace the object's vectors
    // afterwards.
    rd=new RequeteDelete(db,"trainingTeacher","idTraining",new Integer(training.getIdTraining()).toString());
    rd.close();
    Vector teachers=training.getTeachers();
    Vector competences=training.getCompetences();
    Vector newteachers=new Vector();
    Vector newcomps=new Vector();
    if(teachers!=null) {
      int size=teachers.size();
      for(int i=0;i<size;i++) {
	Teacher l=(Teacher)teachers.elementAt(i);
	if(TeacherDB.exists(l.getIdTeacher())) {
	  String[][] wherete=new String[2][3];
	  wherete[0][0]=new Integer(l.getIdTeacher()).toString(); wherete[0][1]="Integer"; wherete[0][2]="idTeacher";
	  wherete[1][0]=new Integer(training.getIdTraining()).toString(); wherete[1][1]="Integer"; wherete[1][2]="idTraining";
	  RequeteSelectWhere rste=new RequeteSelectWhere(db,"trainingTeacher",wherete);
	  if(!rste.next()) {
	    newteachers.add(l);
	    String comp=null;
	    // A competence is taken from index i only when the competences vector reaches that far;
	    // otherwise comp stays null and nothing is added to newcomps for this teacher.
	    if(competences!=null && competences.size()>i) {
	      comp=(String)competences.elementAt(i);
	      newcomps.add(comp);
	    }
	    int idcomp=0;
	    String[][] wherecomp=new String[2][3];
	    wherecomp[0][0]=comp; wherecomp[0][1]="String"; wherecomp[0][2]="competence";
	    wherecomp[1][0]=new Integer(l.getIdTeacher()).toString(); wherecomp[1][1]="Integer"; wherecomp[1][2]="idTeacher";
	    // Competence rows are matched by both text and idTeacher, so the same text recorded under
	    // another teacher does not count.
	    RequeteSelectWhere rscomp=new RequeteSelectWhere(db,"competence",wherecomp);
	    boolean comp_found=false;
	    if(rscomp.next()) {
	      idcomp=rscomp.getInt("idCompetence");
	      comp_found=true;
	    }
	    rscomp.close();
	    Object[][] insert2=null;
	    // Without a match the link row is stored with no idCompetence column; a non-null
	    // competence that has no match is logged as SEVERE, while a null one is written silently.
	    if(!comp_found) {
	      insert2=new Object[2][2];
	      insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	      insert2[1][0]="idTeacher"; insert2[1][1]=new Integer(l.getIdTeacher());
	      if(comp!=null) {
		TOMA.log(TOMA.SEVERE,new StringBuffer().append("competence not found: \"").append(comp).append("\" for training: \"").append(training).append("\", teacher: \"").append(l).append("\", i=").append(new Integer(i)).toString());
	      }
	    }
	    else {
	      insert2=new Object[3][2];
	      insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	      insert2[1][0]="idTeacher"; insert2[1][1]=new Integer(l.getIdTeacher());
	      insert2[2][0]="idCompetence"; insert2[2][1]=new Integer(idcomp);
	    }
	    RequeteInsert ri2=new RequeteInsert(db,"trainingTeacher",insert2);
	    ri2.close();
	  }
	  rste.close();
	}
      }
    }
    training.setTeachers(newteachers);
    training.setCompetences(newcomps);

    // Contacts follow the teacher pattern without competences: existence check, duplicate check
    // after clearing, insert; newtrcont collects only the inserted contacts, so a contact listed
    // twice ends up once on the object.
    rd=new RequeteDelete(db,"trainingTrainingContact","idTraining",new Integer(training.getIdTraining()).toString());
    rd.close();
    Vector trainingContacts=training.getTrainingContacts();
    Vector newtrcont=new Vector();
    if(trainingContacts!=null) {
      Iterator it=trainingContacts.iterator();
      while(it.hasNext()) {
	Contact c=(Contact)it.next();
	if(ContactDB.exists(c.getIdContact())) {
	  String[][] wherecont=new String[2][3];
	  wherecont[0][0]=new Integer(c.getIdContact()).toString(); wherecont[0][1]="Integer"; wherecont[0][2]="idContact";
	  wherecont[1][0]=new Integer(training.getIdTraining()).toString(); wherecont[1][1]="Integer"; wherecont[1][2]="idTraining";
	  RequeteSelectWhere rscont=new RequeteSelectWhere(db,"trainingTrainingContact",wherecont);
	  if(!rscont.next()) {
	    newtrcont.add(c);
	    Object[][] insert2=new Object[2][2];
	    insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	    insert2[1][0]="idContact"; insert2[1][1]=new Integer(c.getIdContact());
	    RequeteInsert ri2=new RequeteInsert(db,"trainingTrainingContact",insert2);
	    ri2.close();
	  }
	  rscont.close();
	}
      }
    }
    training.setTrainingContacts(newtrcont);

    // Locations use the same pattern, and newlocs replaces the object's list with the locations
    // actually linked.
    rd=new RequeteDelete(db,"trainingLocation","idTraining",new Integer(training.getIdTraining()).toString());
    rd.close();
    Vector locations=training.getLocations();
    Vector newlocs=new Vector();
    if(locations!=null) {
      Iterator it=locations.iterator();
      while(it.hasNext()) {
	Location l=(Location)it.next();
	if(LocationDB.exists(l.getIdLocation())) {
	  String[][] whereloc=new String[2][3];
	  whereloc[0][0]=new Integer(l.getIdLocation()).toString(); whereloc[0][1]="Integer"; whereloc[0][2]="idLocation";
	  whereloc[1][0]=new Integer(training.getIdTraining()).toString(); whereloc[1][1]="Integer"; whereloc[1][2]="idTraining";
	  RequeteSelectWhere rsloc=new RequeteSelectWhere(db,"trainingLocation",whereloc);
	  if(!rsloc.next()) {
	    newlocs.add(l);
	    Object[][] insert2=new Object[2][2];
	    insert2[0][0]="idTraining"; insert2[0][1]=new Integer(training.getIdTraining());
	    insert2[1][0]="idLocation"; insert2[1][1]=new Integer(l.getIdLocation());
	    RequeteInsert ri2=new RequeteInsert(db,"trainingLocation",insert2);
	    ri2.close();
	  }
	  rsloc.close();
	}
      }
    }
    training.setLocations(newlocs);
    // A single commit covers all the side-table deletes and inserts made above.
    db.commit();
  }



  /**
   * Builds the [column, value] pairs for the training row from two parallel vectors, names and
   * values, which must grow in step: each name needs exactly one value at the same position. The
   * creation flag chooses which date columns DatabaseFacilities appends, and lock is always
   * written as false. Side-table data is not included; setLinks writes it.
   */
  public Object[][] getSaveData(boolean creation){
    Vector values=new Vector();
    Vector names=new Vector();
    names.add("title"); values.add(training.getTitle());
    names.add("code"); values.add(training.getCode());
    names.add("partnership"); values.add(training.getPartnership());
    names.add("objectivesIntroduction"); values.add(training.getObjectivesIntroduction());
    names.add("objectivesConclusion"); values.add(training.getObjectivesConclusion());
    // Both point-list names are added before their values, so the two values below must follow in
    // the same order, introduction then conclusion; with no points list both are null.
    names.add("pdwIntroduction");
    names.add("pdwConclusion");
    ExtendedList list=training.getPointsDealtWith();
    if(list!=null) {
      values.add(list.getIntroduction()); values.add(list.getConclusion());
    }
    else {
      values.add(null); values.add(null);
    }
    names.add("contentDescriptionIntroduction"); values.add(training.getContentDescriptionIntroduction());
    names.add("contentDescriptionConclusion"); values.add(training.getContentDescriptionConclusion());
    ModeOfOrganization moo=training.getModeOfOrganization();
    names.add("modeOfOrganizationValue");
    // A missing mode of organization, and a missing level below, are written as null, clearing the
    // stored value rather than keeping it.
    if(moo!=null) {
      values.add(moo.getValue());
    }
    else {
      values.add(null);
    }
    names.add("pedagogicalMethods"); values.add(training.getPedagogicalMethods());
    names.add("courseMedia"); values.add(training.getCourseMedia());
    Level level=training.getLevel();
    names.add("levelValue");
    if(level!=null) {
      values.add(level.getValue());
    }
    else {
      values.add(null);
    }
    names.add("evaluation"); values.add(training.getEvaluation());
    names.add("duration"); values.add(training.getDuration());
    names.add("beginValidityDate");
    Date beginValidityDate=training.getBeginValidityDate();
    // A null validity date is also written as null and clears the column; testConstraints is what
    // keeps both dates required before a save.
    if(beginValidityDate != null) {
      values.add(beginValidityDate);
    }
    else {
      values.add(null);
    }
    names.add("endValidityDate");
    Date endValidityDate=training.getEndValidityDate();
    if(endValidityDate != null) {
      values.add(endValidityDate);
    }
    else {
      values.add(null);
    }
    names.add("comment"); values.add(training.getComment());
    names.add("commentNotPublished"); values.add(training.getCommentNotPublished());
    if(creation) {
      // Both vectors are passed so the date columns can be appended to each of them at the same
      // point in the sequence.
      DatabaseFacilities.addCreationDates(values,names);
    }
    else {
      DatabaseFacilities.addUpdateDates(values,names);
    }
    // Value before name here, but both vectors end with this single lock entry, so the pairs still
    // line up.
    values.add(Boolean.FALSE);
    names.add("lock");
    // Example: with creation true the array begins [title, t], [code, c], [partnership, p] and
    // ends with the creation date pairs followed by [lock, false].
    Object[][] data=new Object[values.size()][2];
    for(int i=0;i<values.size();i++){
      data[i][0]=names.elementAt(i);
      data[i][1]=values.elementAt(i);
    }
    return data;
  }

  /**
   * Fails early when a required field is missing; otherwise passes a code condition with
   * training's code, together with this training's own id, to DatabaseFacilities.testUpdate, whose
   * answer is returned unchanged.
   */
  public boolean testUpdate() {
    if (testConstraints()) {
      String[][] where=new String [1][3];
      where[0][0]=training.getCode(); where[0][1]="String"; where[0][2]="code";
      boolean test=DatabaseFacilities.testUpdate("training",where,"idTraining",training.getIdTraining());
      return test;
    }
    else {
      return false;
    }
  }

  /**
   * Same required-field check as testUpdate; the code condition is passed without an id, because
   * the row to be created has no id yet.
   */
  public boolean testCreate() {
    if(testConstraints()){
      String[][] where=new String [1][3];
      where[0][0]=training.getCode(); where[0][1]="String"; where[0][2]="code";
      boolean test=DatabaseFacilities.testCreate("training",where);
      return test;
    }
    else {
      return false;
    }
  }

  /**
   * Title and code must be non-null and non-empty, and both validity dates must be set; all other
   * fields are optional. Example: a training with title and code but no endValidityDate makes both
   * testCreate and testUpdate return false.
   */
  private boolean testConstraints() {
    if(
       (training.getTitle()==null || training.getTitle().equals("")) ||
       (training.getCode()==null || training.getCode().equals("")) ||
       (training.getBeginValidityDate() == null || training.getEndValidityDate()==null)
       ) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Removes everything tied to the training id, ending with the training row itself, then commits.
   * Child rows go first: sub-points are deleted through the ids of their pointDealtWith rows
   * before those rows go, and each session is deleted through its own helper rather than by a
   * plain row delete.
   */
  public void delete() {
    TOMADatabase db=TOMADatabase.getInstance();
    Integer idTraining=new Integer(training.getIdTraining());
    RequeteDelete rd=new RequeteDelete(db,"trainingCatalogue","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"trainingPublished","idTraining",idTraining);
    rd.close();
    // Sub-points have no idTraining column to delete by, so their parent ids are read first; this
    // loop must run before pointDealtWith is cleared.
    RequeteSelect rs=new RequeteSelect(db,"pointDealtWith","idTraining",idTraining);
    while(rs.next()) {
      int idpdw=rs.getInt("idPointDealtWith");
      RequeteDelete rdpdw=new RequeteDelete(db,"SubPointDealtWith","idPointDealtWith",new Integer(idpdw));
      rdpdw.close();
    }
    rs.close();
    rd=new RequeteDelete(db,"pointDealtWith","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"audience","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"objectivesObjective","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"contentDescriptionDescription","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"keyword","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"prerequisites","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"trainingLocation","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"trainingDomain","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"trainingLanguage","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"trainingSlot","idTraining",idTraining);
    rd.close();
    // Each session carries its own type letter: U goes to UnitSessionDB, while P and any other
    // letter go to ProgrammeSessionDB.
    RequeteSelect rs_session=new RequeteSelect(db,"session","idTraining",idTraining);
    while(rs_session.next()) {
      int id=rs_session.getInt("idSession");
      char type=rs_session.getChar("type");
      if(type=='P') {
	ProgrammeSession ps=new ProgrammeSession(id);
	ProgrammeSessionDB psdb= new ProgrammeSessionDB(ps);
	psdb.delete();
      }
      else if(type=='U') {
	UnitSession ps=new UnitSession(id);
	UnitSessionDB usdb= new UnitSessionDB(ps);
	usdb.delete();
      }
      else {
	ProgrammeSession ps=new ProgrammeSession(id);
	ProgrammeSessionDB psdb= new ProgrammeSessionDB(ps);
	psdb.delete();
      }
    }
    rs_session.close();
    rd=new RequeteDelete(db,"trainingTeacher","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"trainingTrainingContact","idTraining",idTraining);
    rd.close();
    rd=new RequeteDelete(db,"trainingInscriptionContact","idTraining",idTraining);
    rd.close();
    // The training row is removed last, after every table that refers to its id has been cleared.
    rd=new RequeteDelete(db,"training","idTraining",idTraining);
    rd.close();

    // Nothing above commits on its own, so this single commit covers the whole deletion.
    db.commit();
  }


}

/*
 * Drives database operations for a training programme and its units through TrainingProgrammeDB,
 * UnitDB and the session DB classes, using the language from the TOMA parameters for every load.
 * Most methods wrap the passed object in a fresh DB helper for each call, so the data objects
 * themselves carry all state between calls. Loading works from the programme down to its units,
 * and optionally to their sessions through the session control classes. Locking and unlocking
 * cover the units and then the programme. duplicate checks every record before creating anything,
 * then creates the programme first so that its units and sessions can point at its id.
 */
package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Language;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Training;
import ixredex.toma.data.TrainingCourse;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.data.Unit;
import ixredex.toma.data.UnitSession;
import ixredex.toma.database.CatalogueDB;
import ixredex.toma.database.ProgrammeSessionDB;
import ixredex.toma.database.TrainingProgrammeDB;
import ixredex.toma.database.UnitDB;
import ixredex.toma.database.UnitSessionDB;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class TrainingProgrammeControl extends TrainingControl
{
	
	/**
	 * Builds an object holding only the id and fills it through the overload below.
	 */
	public TrainingProgramme loadTraining (int idTraining)
	{		
		TrainingProgramme t = new TrainingProgramme(idTraining);
		this.loadTraining(t);
		return t;
	}
	
	/**
	 * Units are found on the programme only after its own load, so each one is then loaded by id
	 * to fill in its full data.
	 */
	public void loadTraining (TrainingProgramme t)
	{		
		Language ln = TOMA.getInstance().getTomaParameters().getLanguage();
		TrainingProgrammeDB tdb = new TrainingProgrammeDB(t);
		tdb.loadById(ln, true);
		
		Vector units = t.getUnits();
		if (units!=null)
		{
			Iterator iter = units.iterator();
			while (iter.hasNext())
			{
				Unit u = (Unit)iter.next();
				UnitDB udb = new UnitDB(u);
				udb.loadById(ln, true);
			}
		}
	}
	
	/**
	 * Same as loadTraining, but programme sessions are loaded here, and each unit is loaded
	 * through UnitControl so that its unit sessions are filled as well.
	 */
	public void loadTrainingWithSessions (TrainingProgramme t)
	{		
		Language ln = TOMA.getInstance().getTomaParameters().getLanguage();
		TrainingProgrammeDB tdb = new TrainingProgrammeDB(t);
		tdb.loadById(ln, true);
		
		// load programme sessions
		if (t.getProgrammeSessions () != null)
		{
			ProgrammeSessionControl control = new ProgrammeSessionControl ();
			Iterator iter = t.getProgrammeSessions().iterator();
			while (iter.hasNext())
			{
				ProgrammeSession s = (ProgrammeSession)iter.next();
				control.loadSession (s);
			}
		}
		
		Vector units = t.getUnits();
		if (units!=null)
		{
			UnitControl control = new UnitControl ();
			Iterator iter = units.iterator();
			while (iter.hasNext())
			{
				Unit u = (Unit)iter.next();
				control.loadUnitWithSessions (u);
			}
		}
	}
	
	/**
	 * Units are locked before the programme record, and unlock below keeps the same order.
	 */
	public void lock(TrainingProgramme t) 
	{
		if (t.getUnits()!=null)
		{
			Iterator iter = t.getUnits().iterator();
			while (iter.hasNext())
			{
				Unit u = (Unit) iter.next() ;
				UnitDB udb = new UnitDB(u);
				udb.lock();
			}
		}
		TrainingProgrammeDB tdb = new TrainingProgrammeDB(t);
		tdb.lock();
	}
	
	public void unlock(TrainingProgramme t) 
	{
		if (t.getUnits()!=null)
		{
			Iterator iter = t.getUnits().iterator();
			while (iter.hasNext())
			{
				Unit u = (Unit) iter.next() ;
				UnitDB udb = new UnitDB(u);
				udb.unlock();
			}
		}
		TrainingProgrammeDB tdb = new TrainingProgrammeDB(t);
		tdb.unlock();
	}

	/**
	 * Only the programme record is checked; the lock state of its units is not consulted.
	 */
	public boolean isLocked(TrainingProgramme t) 
	{
		TrainingProgrammeDB tdb = new TrainingProgrammeDB(t);
		return (tdb.isLocked());
	}
	
	// returns null on success, otherwise the training that could not be created
	public Training duplicate (TrainingProgramme t, boolean withSession)
	{
		Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
		boolean ok = true;
		Training value = null;
		if(t != null)
		{
			// The copy is attached to the root catalogue alone, replacing whatever catalogues the
			// source had.
			Vector catalogues = new Vector();
			Catalogue c = CatalogueDB.getRootCatalogue(lng, false);
			catalogues.add(c);
			t.setCatalogues(catalogues);
			Vector progSessions = new Vector();
			progSessions = t.getProgrammeSessions();
			
			TrainingProgrammeDB tdb = new TrainingProgrammeDB (t);
			ok = tdb.testCreate();
			
			if (ok == true)
			{
				// Collects the programme code and each accepted unit code, so a unit fails if its
				// code matches the programme or an earlier unit; for example, units coded U1, U2,
				// U1 stop at the third, which is returned.
				HashSet codes = new HashSet();
				codes.add(t.getCode());
				
				//check for the units duplicate codes
				Vector units = t.getUnits();
				if (units!=null)
				{
					Iterator iter = units.iterator();
					// Stops at the first unit that fails, leaving value pointing at that unit.
					while (iter.hasNext()&&(ok == true))
					{
						Unit unit = (Unit) iter.next() ;
						// check that the unit can be created
						UnitDB udb = new UnitDB (unit);
						ok = udb.testCreate();
						if((ok != true)||((ok==true)&&(codes.contains(unit.getCode()))))
						{
							ok = false;
							value = unit;
						}
						else
						{
							codes.add(unit.getCode());
						}
					}
				}
				
				if(ok == true)
				{
					// Nothing is created unless the programme and all its units passed, and the id
					// is read back from t after create so that children attach to the new record.
					tdb.create();
					int id = t.getIdTraining();
					if(withSession)
					{
						//create all the programme session of the programme
						Iterator itProgSession = progSessions.iterator();
						while(itProgSession.hasNext())
						{
							ProgrammeSession progSession = (ProgrammeSession) itProgSession.next();
							// LOAD THE TRAINING PROGRAMME SESSION
							ProgrammeSessionDB prsDB = new ProgrammeSessionDB(progSession);
							prsDB.loadById(lng, true);
							progSession.setIdTraining(id);
							prsDB =new ProgrammeSessionDB(progSession);
							if(prsDB.testCreate())
							{
								 prsDB.create();
								 prsDB.unlock();
							}
						}
					}
					if (units!=null)
					{
						Iterator iter = units.iterator();
						while (iter.hasNext())
						{
							Unit u = (Unit) iter.next() ;
							
							//creation of the new unit
							Vector unitSessions = u.getUnitSessions();
							u.setIdProgramme(id);
							u.setIdTrainingCopied(-1);
							UnitDB udb = new UnitDB (u);
							udb.create();
							
							if(withSession && unitSessions != null)
							{
								// Unit sessions use the id the new unit holds after create, the
								// same way programme sessions use the programme id.
								int idUnit = u.getIdTraining();
								Iterator itUnitSession = unitSessions.iterator();
								while (itUnitSession.hasNext())
								{
									UnitSession unitSession = (UnitSession) itUnitSession.next();
									UnitSessionDB usDB= new UnitSessionDB(unitSession);
									usDB.loadById(lng, true);
									unitSession.setIdTraining(idUnit);
									usDB =new UnitSessionDB(unitSession);
									if(usDB.testCreate())
									{
										usDB.create();
										usDB.unlock();
									}
								}							
							}
							// Each unit is unlocked only after its sessions, and the programme
							// only after all its units.
							udb.unlock();
						}
					}
					tdb.unlock();
				}
			}
			else
			{
				ok = false;
				value = t;
			}
		}
		else
		{
			ok = false;
			value = t;
		}
		return value;
	}

	public void delete (TrainingProgramme t)
	{
		TrainingProgrammeDB tdb = new TrainingProgrammeDB (t);
		tdb.delete();
	}

	/**
	 * Returns the database's update check; save does not call it, so callers run it first.
	 */
	public boolean testSave(TrainingProgramme t)
	{
		boolean ok = true;
		TrainingProgrammeDB tdb = new TrainingProgrammeDB (t);
		ok = tdb.testUpdate();
		return ok;
	}
	
	public void save(TrainingProgramme t) 
	{
		TrainingProgrammeDB tdb = new TrainingProgrammeDB (t);
		tdb.update();
	}
	
	public boolean testCreate (TrainingProgramme t)
	{
		boolean create = true;

		TrainingProgrammeDB tdb = new TrainingProgrammeDB (t);
		create = tdb.testCreate();

		return create;
	}
	
	public void create(TrainingProgramme t)
	{
		TrainingProgrammeDB tdb = new TrainingProgrammeDB (t);
		tdb.create();
	}

	/**
	 * Expects tp to hold a non-null unit list; the new unit takes the current count as its order,
	 * so a programme with 3 units gives order 3, the end of the list.
	 */
	public boolean createUnit(TrainingProgramme tp, Unit u) 
	{
		boolean ok = true;
		if (u!=null)
		{			
			//create the unit datas
			u.setIdProgramme(tp.getIdTraining());
			Vector units = tp.getUnits();
			int nbUnits = units.size();
			u.setNborder(nbUnits);
			UnitDB udb = new UnitDB(u);
			if (udb.testCreate())
			{
				udb.create();
				// A unit that passes the check is created, kept locked, and appended to the
				// programme's list in memory; a null unit or a failed check returns false and
				// changes nothing.
				udb.lock();
				units.add(u);
				tp.setUnits(units);
			}
			else
			{
				ok = false;
			}
		}
		else
		{
			ok = false;
		}
		return ok;
	}

	/**
	 * Returns null when the course is null or the new unit fails testCreate; otherwise returns the
	 * created, locked unit.
	 */
	public Unit createUnitWithTrainingCourse(TrainingProgramme tp, TrainingCourse t) 
	{
		Unit unit = null;
		if (t!=null)
		{
			//copy the values from the trainingcourse in the Unit
			unit = new Unit();
			unit.setTitle(t.getTitle());
			unit.setCode(t.getCode());
			unit.setPartnership(t.getPartnership());
			unit.setObjectivesIntroduction(t.getObjectivesIntroduction());
			unit.setObjectives(t.getObjectives());
			unit.setObjectivesConclusion(t.getObjectivesConclusion());
			unit.setPointsDealtWith(t.getPointsDealtWith());
			unit.setContentDescriptionIntroduction(t.getContentDescriptionIntroduction());
			unit.setContentDescription(t.getContentDescription());
			unit.setContentDescriptionConclusion(t.getContentDescriptionConclusion());
			unit.setModeOfOrganization(t.getModeOfOrganization());
			unit.setPedagogicalMethods(t.getPedagogicalMethods());
			unit.setCourseMedia(t.getCourseMedia());
			unit.setLevel(t.getLevel());
			unit.setEvaluation(t.getEvaluation());
			unit.setCertificatesOrDiplomas(t.getCertificatesOrDiplomas());
			unit.setDuration(t.getDuration());
			unit.setPrice(t.getPrice());
			unit.setPriceComment(t.getPriceComment());
			unit.setPaymentFacilities(t.getPaymentFacilities());
			unit.setInscriptionConditions(t.getInscriptionConditions());
			unit.setBeginValidityDate(t.getBeginValidityDate());
			unit.setEndValidityDate(t.getEndValidityDate());
			unit.setComment(t.getComment());
			unit.setCommentNotPublished(t.getCommentNotPublished());
			unit.setKeywords(t.getKeywords());
			unit.setPrerequisites(t.getPrerequisites());
			unit.setTrainingContacts(t.getTrainingContacts());	
			unit.setTeachers(t.getTeachers());
			unit.setCompetences(t.getCompetences());
			unit.setLocations(t.getLocations());
			unit.setSlots(t.getSlots());
			unit.setLanguages(t.getLanguages());
			
			//create the unit datas
			unit.setIdProgramme(tp.getIdTraining());
			// Records the source course id, unlike duplicate, which clears this link with -1.
			unit.setIdTrainingCopied(t.getIdTraining());
			int nb=0;
			Vector units = tp.getUnits();			
			if (units!=null)
				nb= units.size();
			unit.setNborder(nb);
			// Sessions are not copied from the course; the unit starts with an empty list.
			Vector sessions = new Vector();
			unit.setUnitSessions(sessions);
			UnitDB udb = new UnitDB(unit);
			if (udb.testCreate())
			{
				udb.create();
				udb.lock();
				// Unlike createUnit, a programme with no unit list yet gets a new one.
				if (units==null)
					units = new Vector();
				units.add(unit);
				tp.setUnits(units);
			}
			else
			{
				unit = null;
			}			
		}		
		return unit;
	}
	
}

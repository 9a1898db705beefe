package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Language;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TOMAParameters;
import ixredex.toma.data.Training;
import ixredex.toma.database.LanguageDB;
import ixredex.toma.database.PublicationUnitDB;
import ixredex.toma.external.XMLPublication;
import ixredex.toma.view.TOMAError;
import ixredex.toma.view.TOMAOk;
import ixredex.toma.viewcontrol.TOMAWaitThread;
import ixredex.toma.viewcontrol.XMLPublicationEventHandler;

import java.io.File;
import java.util.Vector;

import toolbox.util.QuickSort;
import toolbox.util.ToStringComparator;

/**
 * This class controls Publication units.
 * 
 */
public class PublicationsControl {

	/**
	 * Replaced on every call, so it only refers to the most recent unit.
	 */
	private PublicationUnitDB	publicationUnitDB;

	/**
	 * Deletes Publication unit pub.
	 * 
	 * @param pub
	 *            a PublicationUnit
	 */
	public void deletePublicationUnit(PublicationUnit pub) {
		publicationUnitDB = new PublicationUnitDB(pub);
		publicationUnitDB.delete();
	}

	/**
	 * Creates Publication unit pub.
	 * 
	 * @param pub
	 *            a PublicationUnit
	 * @return true if success of save else return false
	 */
	public boolean createPublicationUnit(PublicationUnit pub) {
		publicationUnitDB = new PublicationUnitDB(pub);
		publicationUnitDB.create();
		// Create and save both end by releasing the lock, so a unit locked before editing is
		// unlocked here.
		unlockPublicationUnit(pub);
		return true;
	}

	/**
	 * Saves Publication unit pub.
	 * 
	 * @param pub
	 *            a PublicationUnit
	 */
	public void savePublicationUnit(PublicationUnit pub) {
		publicationUnitDB = new PublicationUnitDB(pub);
		publicationUnitDB.update();
		unlockPublicationUnit(pub);
	}

	/**
	 * Publish publications units.
	 * 
	 * @param publicationUnit
	 *            a PublicationUnit
	 */
	public void publish(PublicationUnit publicationUnit) {

	}

	/**
	 * Exports one training as XML to f through a PublicationUnit that is built here and never
	 * stored. The language is the exportation language, not the interface one.
	 */
	public void export(Training t, File f, boolean addFirstCat) {

		TOMALabels labels = new TOMALabels();
		TOMA.log(TOMA.WARNING, "exporting training");

		if (f != null) {

			String path = f.getPath();

			PublicationUnit pub = new PublicationUnit();
			pub.setName("XML Export");
			pub.setType(PublicationUnit.PUBLICATION_XML);
			pub.setDestinationPath(path);
			// Validity dates are ignored, so the training is exported whatever its dates.
			pub.setConsiderValidityDates(false);
			Language lng = TOMA.getInstance().getTomaParameters().getExportationLanguage();
			pub.setLanguage(lng);
			pub.setPublishOrganismData(true);
			pub.setFirstCatalogueTitle("TOMA");
			XMLPublication publication = new XMLPublication(pub);

			// ** Check Compliance
			TOMAWaitThread waitCheck = new TOMAWaitThread(
					labels.get("ixredex.toma.publication.publish.checkCompliance.message"),
					labels.get("ixredex.toma.publication.publish.checkCompliance.title"));
			waitCheck.start();
			try {
				// join returns only once the wait thread ends, and an interruption is ignored. The
				// check below starts only after that, and close() dismisses the window once it is
				// done.
				waitCheck.join();
			} catch (Exception ex) {
			}
			publication.checkSingleTraining(t, lng);
			waitCheck.close();

			// Problems found by the check. A null or empty result means the export goes ahead
			// without asking.
			Vector warnings = publication.getErrors();

			boolean continuer = true;
			if (warnings != null && !warnings.isEmpty()) {
				TOMA.log(TOMA.WARNING, "il y a eu des probl\ufffdmes XML");
				XMLPublicationEventHandler xmlpub = new XMLPublicationEventHandler();
				// The handler decides whether the export continues despite the warnings.
				continuer = xmlpub.interpretInternalXMLPublication(warnings);
			}
			if (continuer) {
				// ** Generate XML export
				TOMAWaitThread wait = new TOMAWaitThread(labels.get("ixredex.toma.publication.export.message"),
						labels.get("ixredex.toma.publication.export.title"));
				wait.start();
				try {
					wait.join();
				} catch (Exception ex) {
				}

				publication.publishSingleTraining(t, addFirstCat);

				wait.close();

				// A result of 1 is reported as an error; any other value is reported as success.
				if (publication.getResult() == 1) {
					new TOMAError(publication.getErrorMessage(),
							labels.get("ixredex.toma.publication.error.export.title"));
				} else {
					new TOMAOk(labels.get("ixredex.toma.publication.export.ok.message"),
							labels.get("ixredex.toma.publication.export.ok.title"));
				}
			}
		} else {

			// A null file only shows an error; nothing is exported.
			new TOMAError(labels.get("ixredex.toma.export.errors.filenotfound"),
					labels.get("ixredex.toma.publication.error.export.title"));

		}
	}

	/**
	 * Same query as TOMAParametersControl.getExportLanguages, without the logging.
	 */
	public static Vector getExportLanguages() {
		TOMAParameters params = TOMA.getInstance().getTomaParameters();
		Language actualLanguage = params.getLanguage();
		return LanguageDB.loadSomeLanguages(actualLanguage, false, false, true);
	}

	/**
	 * Always returns a new Language built from the code and filled by loadByCode, with names in
	 * the interface language.
	 */
	public static Language getLanguageByCode(String code) {
		TOMAParameters params = TOMA.getInstance().getTomaParameters();
		Language actualLanguage = params.getLanguage();
		Language language = new Language(code);
		LanguageDB ldb = new LanguageDB(language);
		ldb.loadByCode(actualLanguage);
		return language;
	}

	/**
	 * Loads Publication units from the database.
	 * 
	 * @param all
	 *            indicates whether Publication unit should be translated to all
	 *            languages (for edition purposes)
	 * @return an array of PublicationUnit
	 */
	public Vector loadPublicationUnits(boolean all) {
		Vector vpublications = new Vector();
		vpublications = PublicationUnitDB.load(TOMA.getInstance().getTomaParameters().getLanguage(), all);
		ToStringComparator comp = new ToStringComparator();
		QuickSort sort = new QuickSort(comp);
		// Sorted by toString, so the order follows the display text.
		vpublications = sort.qsort(vpublications);
		return vpublications;
	}

	/**
	 * Locks publication unit p.
	 * 
	 * @param p
	 *            a PublicationUnit
	 */
	public void lockPublicationUnit(PublicationUnit p) {
		publicationUnitDB = new PublicationUnitDB(p);
		publicationUnitDB.lock();
	}

	/**
	 * Unlocks publication unit p.
	 * 
	 * @param p
	 *            a PublicationUnit
	 */
	public void unlockPublicationUnit(PublicationUnit p) {
		publicationUnitDB = new PublicationUnitDB(p);
		publicationUnitDB.unlock();
	}

	/**
	 * Tests whether publication unit p is locked.
	 * 
	 * @param p
	 *            a PublicationUnit
	 * @return true/ false locked/ not locked
	 */
	public boolean getLock(PublicationUnit p) {
		boolean lock = true;
		publicationUnitDB = new PublicationUnitDB(p);
		lock = publicationUnitDB.isLocked();
		return lock;
	}

	/**
	 * Loads publication unit p from the database
	 * 
	 * @param p
	 *            a PublicationUnit
	 * @param all
	 *            indicates whether PublicationUnit should be translated to all
	 *            languages (for edition purposes)
	 */
	public void loadPublicationUnit(PublicationUnit p, boolean all) {
		Language lng = TOMA.getInstance().getTomaParameters().getLanguage();
		publicationUnitDB = new PublicationUnitDB(p);
		publicationUnitDB.loadById(lng, all);
	}
}

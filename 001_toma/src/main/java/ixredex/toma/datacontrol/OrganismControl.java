package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Organism;
import ixredex.toma.database.OrganismDB;

/**
 * This class controls Organism HR.
 * 
 */
public class OrganismControl {

	private OrganismDB	organismDB;

	/**
	 * Loads Organism enities and translations from the database
	 * 
	 * @return Organism informations
	 */
	public Organism loadOrganism() {

		// Loaded with all translations.
		Organism org = OrganismDB.getOrganism(TOMA.getInstance().getTomaParameters().getLanguage(), true);
		// If there is no organism yet, a placeholder named "organism" is stored when testCreate
		// allows it. Either way the caller never gets null.
		if (org == null) {
			org = new Organism();
			org.setDenomination("organism");

			OrganismDB odb = new OrganismDB(org);
			if (odb.testCreate()) {
				odb.create();
			}
		}
		return org;
	}

	/**
	 * Save the organism as received as parameter. Manage the lock and creates the
	 * organism if it doesn't exist otherwise.
	 * 
	 * @param org
	 *            the organism
	 */
	public void saveOrganism(Organism org) {
		organismDB = new OrganismDB(org);

		// If the organism is already locked, nothing is saved: the lock is released and the
		// changes are dropped.
		if (organismDB.isLocked()) {
			TOMA.log(TOMA.WARNING, "Organism Locked");
			organismDB.unlock();
		} else {
			// Ids above -1 count as stored rows. Otherwise a stored organism's id is adopted, so
			// the update targets it instead of adding a second one.
			if (org.getIdOrganism() > -1) {
				organismDB.lock();
				organismDB.update();
				organismDB.unlock();
			} else {
				Organism org2 = OrganismDB.getOrganism(TOMA.getInstance().getTomaParameters().getLanguage(), false);
				if (org2 == null && organismDB.testCreate()) {
					organismDB.create();
				} else if (org2 != null) {
					org.setIdOrganism(org2.getIdOrganism());
					if (organismDB.testUpdate()) {
						organismDB.lock();
						organismDB.update();
						organismDB.unlock();
					}
				}
			}
		}
	}
}

/*
 * Static helpers that look up languages through LanguageDB, using the language held in the TOMA
 * singleton's current parameters, plus a save that pushes one value back into those live
 * parameters. Both list methods call loadSomeLanguages with different flags and log each returned
 * code at WARNING level before returning the list.
 */
package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Language;
import ixredex.toma.data.TOMAParameters;
import ixredex.toma.database.LanguageDB;

import java.util.Iterator;
import java.util.Vector;

public class TOMAParametersControl {

	public TOMAParametersControl() {
	}

	/**
	 * Creates a Language that holds only the code and fills that same object in place through
	 * loadByCode, so the caller gets back the instance passed to LanguageDB.
	 */
	public static Language getLanguageByCode(String code) {
		TOMAParameters params = TOMA.getInstance().getTomaParameters();
		Language actualLanguage = params.getLanguage();
		Language language = new Language(code);
		LanguageDB ldb = new LanguageDB(language);
		ldb.loadByCode(actualLanguage);
		return language;
	}

	public static Vector getInterfaceLanguages() {
		TOMAParameters params = TOMA.getInstance().getTomaParameters();
		Language actualLanguage = params.getLanguage();
		// The flags (false, true, false) are the only difference from getExportLanguages, which
		// passes (false, false, true).
		Vector lngs = LanguageDB.loadSomeLanguages(actualLanguage, false, true, false);
		TOMA.log(TOMA.WARNING, "TOMAParametersControl.interfaceLanguages: ");
		// A null list skips the logging and is returned as null, so callers must check for it.
		if (lngs != null) {
			Iterator it = lngs.iterator();
			while (it.hasNext()) {
				Language lng = (Language) it.next();
				TOMA.log(TOMA.WARNING, "   lng=" + lng.getCode());
			}
			return lngs;
		} else {
			return lngs;
		}
	}

	public static Vector getExportLanguages() {
		TOMAParameters params = TOMA.getInstance().getTomaParameters();
		Language actualLanguage = params.getLanguage();
		Vector lngs = LanguageDB.loadSomeLanguages(actualLanguage, false, false, true);
		TOMA.log(TOMA.WARNING, "TOMAParametersControl.exportLanguages: ");
		if (lngs != null) {
			Iterator it = lngs.iterator();
			while (it.hasNext()) {
				Language lng = (Language) it.next();
				TOMA.log(TOMA.WARNING, "   lng=" + lng.getCode());
			}
			return lngs;
		} else {
			return lngs;
		}
	}

	/**
	 * Saves the parameters and applies their exportation language to the current
	 * parameters.
	 * 
	 * @param params
	 *            the parameters to save
	 */
	public static void saveParameters(TOMAParameters params) {
		params.save();
		TOMAParameters actualParams = TOMA.getInstance().getTomaParameters();
		// Only the exportation language is copied into the live parameters; other saved values are
		// not applied to them here.
		actualParams.setExportationLanguage(params.getExportationLanguage());
	}
}

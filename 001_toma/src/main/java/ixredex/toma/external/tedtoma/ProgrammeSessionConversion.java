/*
 * Converts a programme session between the internal model and its XML form in both directions, and
 * checks beforehand that a session holds the fields the XML needs. checkTedCompliance adds one
 * error message through TedTomaConversion.addError for each missing required field and returns
 * false if any is absent. tomaToTed fills missing validity dates from the enclosing training
 * programme, writes those borrowed dates back onto the session, derives missing interval dates
 * from the validity dates, and loads each location's details from the database before converting
 * it. tedToToma copies every field present in the XML into a new session.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.BeginDateXML;
import ixredex.ted.BeginValidityDateXML;
import ixredex.ted.DateIntervalXML;
import ixredex.ted.DateXML;
import ixredex.ted.EndDateXML;
import ixredex.ted.EndValidityDateXML;
import ixredex.ted.LanguageXML;
import ixredex.ted.LocationXML;
import ixredex.ted.ProgrammeSessionXML;
import ixredex.ted.SlotXML;
import ixredex.toma.data.Language;
import ixredex.toma.data.Location;
import ixredex.toma.data.ProgrammeSession;
import ixredex.toma.data.Slot;
import ixredex.toma.data.TOMALabels;
import ixredex.toma.data.TrainingProgramme;
import ixredex.toma.database.LocationDB;

import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

public class ProgrammeSessionConversion {
	private SlotConversion slotConvert = new SlotConversion();
	private LocationConversion locConvert = new LocationConversion();
	private LanguageConversion langueConvert = new LanguageConversion();
	private DateConversion dateConvert = new DateConversion();
	/**
	 * labels turns message keys into the text of the error messages built below; the converters
	 * above are created once per instance and reused on every call.
	 */
	TOMALabels labels = new TOMALabels();

	/**
	 * Returns false for a null session or when the name, either validity date or either interval
	 * date is missing. Each missing field adds its own message, built from a label key, the
	 * session name and the caller's message. Locations are also checked so that LocationConversion
	 * can add its own errors, but their results do not change the returned value. For example, a
	 * session lacking only its end date adds one interval message and returns false.
	 */
	public boolean checkTedCompliance(ProgrammeSession p, String message) {
		boolean compliance = true;

		if (p != null) {
			if (p.getSessionName() == null) {
				compliance = false; // on classe cette donnée comme
									// problématique
				TedTomaConversion.addError(labels
						.get("ixredex.toma.tomatoted.session.name")
						+ " "
						+ labels.get("ixredex.toma.tomatoted.trainingCourse.session")
						+ " " + p.getSessionName() + " " + message);
			}

			if (p.getBeginValidityDate() == null) {
				compliance = false;
				// on classe cette donnée comme problématique
				TedTomaConversion.addError(labels
						.get("ixredex.toma.tomatoted.session.beginValidityDate")
						+ " "
						+ labels.get("ixredex.toma.tomatoted.trainingCourse.session")
						+ " " + p.getSessionName() + " " + message);
			}

			if (p.getEndValidityDate() == null) {
				compliance = false;
				// on classe cette donnée comme problématique
				TedTomaConversion.addError(labels
						.get("ixredex.toma.tomatoted.session.endValidityDate")
						+ " "
						+ labels.get("ixredex.toma.tomatoted.trainingCourse.session")
						+ " " + p.getSessionName() + " " + message);
			}

			// Begin and end dates share one message, so a session missing both still adds only one
			// interval error.
			if (p.getBeginDate() == null || p.getEndDate() == null) {
				compliance = false;
				// on classe cette donnée comme problématique
				TedTomaConversion.addError(labels
						.get("ixredex.toma.tomatoted.session.dateInterval")
						+ " "
						+ labels.get("ixredex.toma.tomatoted.trainingCourse.session")
						+ " " + p.getSessionName() + " " + message);
			}

			if (p.getLocations() != null && !p.getLocations().isEmpty()) {
				Iterator it = p.getLocations().iterator();
				while (it.hasNext()) {
					Location loc = (Location) it.next();
					String newMessage = new String(labels
							.get("ixredex.toma.tomatoted.trainingCourse.session")
							+ " " + p.getSessionName() + " " + message);
					locConvert.checkTedCompliance(loc, newMessage);
				}
			}
		} else {
			compliance = false;
		}
		return compliance;
	}

	/**
	 * t supplies fallback validity dates, so it must be non-null whenever the session lacks either
	 * validity date; lang is used to load and convert each location.
	 */
	public ProgrammeSessionXML tomaToTed(ProgrammeSession p,
			TrainingProgramme t, Language lang) {

		String comment = p.getComment();
		String price = p.getPrice();
		String priceComment = p.getPriceComment();
		String sessionName = p.getSessionName();
		Language language = p.getLanguage();
		Vector locations = p.getLocations();
		Vector slots = p.getSlots();
		Date beginDate = p.getBeginDate();
		Date endDate = p.getEndDate();
		Date beginValidityDate = p.getBeginValidityDate();
		Date endValidityDate = p.getEndValidityDate();

		// dateTemp is scratch space reused for every date conversion below; each branch overwrites
		// it before its day, month and year are read.
		DateXML dateTemp = new DateXML();

		ProgrammeSessionXML programmeSession = new ProgrammeSessionXML();

		// Slots rejected by SlotConversion.checkTedCompliance (null, or without a value) are left
		// out without recording any error.
		if (slots != null) {
			Iterator it = slots.iterator();
			while (it.hasNext()) {
				Slot slot = (Slot) it.next();
				// ajout du slot si il est conforme, mais sans garder le message
				// d'erreur
				if (slotConvert.checkTedCompliance(slot)) {
					programmeSession.addSlot(slotConvert.tomaToTed(slot));
				}
			}
		}

		BeginValidityDateXML validityDateXML;
		if (beginValidityDate != null) {
			dateTemp = dateConvert.tomaToTed(beginValidityDate);
			validityDateXML = new BeginValidityDateXML(dateTemp.getDay(),
					dateTemp.getMonth(), dateTemp.getYear());
		} else {
			// Without its own begin validity date the session takes the programme's. Storing that
			// date on p is what lets the interval fallback below read a non-null value through
			// p.getBeginValidityDate().
			dateTemp = dateConvert.tomaToTed(t.getBeginValidityDate());
			validityDateXML = new BeginValidityDateXML(dateTemp.getDay(),
					dateTemp.getMonth(), dateTemp.getYear());
			p.setBeginValidityDate(t.getBeginValidityDate());
		}
		programmeSession.setBeginValidityDate(validityDateXML);

		EndValidityDateXML endValidityDateXML;
		if (endValidityDate != null) {
			dateTemp = dateConvert.tomaToTed(endValidityDate);
			endValidityDateXML = new EndValidityDateXML(dateTemp.getDay(),
					dateTemp.getMonth(), dateTemp.getYear());
		} else {
			// Same fallback as the begin validity date: the programme's end date is used and saved
			// on p for the interval fallback.
			dateTemp = dateConvert.tomaToTed(t.getEndValidityDate());
			endValidityDateXML = new EndValidityDateXML(dateTemp.getDay(),
					dateTemp.getMonth(), dateTemp.getYear());
			p.setEndValidityDate(t.getEndValidityDate());
		}
		programmeSession.setEndValidityDate(endValidityDateXML);

		// Intervalle de dates : à défaut, on prend les dates de validité

		BeginDateXML beginDateXML = new BeginDateXML();
		EndDateXML endDateXML = new EndDateXML();

		// When both interval dates exist they are used as they are. Otherwise each missing end is
		// taken from the session's validity dates, which are set by this point. For example, with
		// no begin date and no begin validity date of its own, the interval starts on the
		// programme's begin validity date.
		if (beginDate != null && endDate != null) {
			// alors pas besoin de bricoler
			dateTemp = dateConvert.tomaToTed(beginDate);
			beginDateXML = new BeginDateXML(dateTemp.getDay(),
					dateTemp.getMonth(), dateTemp.getYear());

			dateTemp = dateConvert.tomaToTed(endDate);
			endDateXML = new EndDateXML(dateTemp.getDay(), dateTemp.getMonth(),
					dateTemp.getYear());
		} else {

			if (beginDate == null) {
				dateTemp = dateConvert.tomaToTed(p.getBeginValidityDate());
				beginDateXML = new BeginDateXML(dateTemp.getDay(), dateTemp
						.getMonth(), dateTemp.getYear());
			} else {
				dateTemp = dateConvert.tomaToTed(beginDate);
				beginDateXML = new BeginDateXML(dateTemp.getDay(), dateTemp
						.getMonth(), dateTemp.getYear());
			}

			if (endDate == null) {
				dateTemp = dateConvert.tomaToTed(p.getEndValidityDate());
				endDateXML = new EndDateXML(dateTemp.getDay(), dateTemp
						.getMonth(), dateTemp.getYear());
			} else {
				dateTemp = dateConvert.tomaToTed(endDate);
				endDateXML = new EndDateXML(dateTemp.getDay(), dateTemp
						.getMonth(), dateTemp.getYear());
			}
		}

		// The interval is always set, even when the session had neither interval date.
		DateIntervalXML intervalXML = new DateIntervalXML(beginDateXML,
				endDateXML);
		programmeSession.setDateInterval(intervalXML);

		if (locations != null) {
			Iterator it = locations.iterator();
			while (it.hasNext()) {
				Location location = (Location) it.next();

				// récupération des informations sur la location à partir des
				// IDs

				LocationDB lDB = new LocationDB(location);
				lDB.loadById(lang, true);

				programmeSession.addLocation(locConvert.tomaToTed(location,
						lang));
			}
		}

		// The language is added only when LanguageConversion accepts it; otherwise it is omitted
		// without an error.
		if (langueConvert.checkTedCompliance(language)) {
			programmeSession.setLanguage(langueConvert.tomaToTed(language));
		}

		// The optional text fields are copied only when non-null.
		if (comment != null) {
			programmeSession.setComment(comment);
		}
		if (price != null) {
			programmeSession.setPrice(price);
		}
		if (priceComment != null) {
			programmeSession.setPriceComment(priceComment);
		}
		if (sessionName != null) {
			programmeSession.setSessionName(sessionName);
		}
		return programmeSession;
	}

	/**
	 * p.getDateInterval() must be non-null, since its dates are read directly. Every other date
	 * and field is copied only when present, each date through a new DateConversion, and locations
	 * and slots are converted one by one into new vectors.
	 */
	public ProgrammeSession tedToToma(ProgrammeSessionXML p) {
		String comment = p.getComment();
		String price = p.getPrice();
		String priceComment = p.getPriceComment();
		String sessionName = p.getSessionName();
		LanguageXML languageXML = p.getLanguage();
		Vector locations = p.getLocations();
		Vector slots = p.getSlots();
		BeginValidityDateXML validityDate = p.getBeginValidityDate();
		EndValidityDateXML endValidityDate = p.getEndValidityDate();
		DateIntervalXML interval = p.getDateInterval();
		BeginDateXML beginDate = interval.getBeginDate();
		EndDateXML endDate = interval.getEndDate();

		ProgrammeSession programmeSession = new ProgrammeSession();

		if (beginDate != null)
			programmeSession.setBeginDate(new DateConversion()
					.tedToToma(beginDate));

		if (endDate != null)
			programmeSession.setEndDate(new DateConversion().tedToToma(endDate));

		if (validityDate != null)
			programmeSession.setBeginValidityDate(new DateConversion()
					.tedToToma(validityDate));

		if (endValidityDate != null)
			programmeSession.setEndValidityDate(new DateConversion()
					.tedToToma(endValidityDate));

		if (comment != null)
			programmeSession.setComment(comment);

		if (price != null)
			programmeSession.setPrice(price);

		if (priceComment != null)
			programmeSession.setPriceComment(priceComment);

		if (sessionName != null)
			programmeSession.setSessionName(sessionName);

		if (languageXML != null)
			programmeSession.setLanguage(langueConvert.tedToToma(languageXML));

		if (locations != null) {
			Iterator it = locations.iterator();
			Vector locationsToma = new Vector();
			while (it.hasNext()) {
				LocationXML locationXML = (LocationXML) it.next();
				locationsToma.add(locConvert.tedToToma(locationXML));
			}
			programmeSession.setLocations(locationsToma);
		}

		if (slots != null) {
			Iterator it = slots.iterator();
			Vector slotsToma = new Vector();
			while (it.hasNext()) {
				SlotXML slotXML = (SlotXML) it.next();
				// SlotConversion.tedToToma returns null for a SlotXML without a value, so this
				// vector can hold null entries.
				slotsToma.add(slotConvert.tedToToma(slotXML));
			}
			programmeSession.setSlots(slotsToma);
		}

		return programmeSession;
	}
}

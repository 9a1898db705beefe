/*
 * Static helpers copy the catalogues, audiences, inscription contacts and domains of a standalone
 * training into a TrainingXML and back. Going out, each catalogue, contact and domain is first
 * checked for compliance and those that fail are left out, so the XML holds only accepted data.
 * Coming in, each XML item is converted and the resulting vector replaces the training's list. The
 * catalogue and domain converters are static and shared by every caller.
 */
package ixredex.toma.external.tedtoma;

import ixredex.ted.CatalogueXML;
import ixredex.ted.ContactXML;
import ixredex.ted.DomainXML;
import ixredex.ted.InscriptionContactXML;
import ixredex.ted.TrainingXML;
import ixredex.toma.data.Catalogue;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Domain;
import ixredex.toma.data.Language;
import ixredex.toma.data.StandaloneTraining;
import ixredex.toma.database.DomainDB;

import java.util.Iterator;
import java.util.Vector;

public abstract class StandAloneTrainingConversion extends TrainingConversion {

	static CatalogueConversion catConvert = new CatalogueConversion();
	static DomainConversion domConvert = new DomainConversion();

	// Contrôle de "StandaloneTraining" (très général)
	public boolean checkTedCompliance(StandaloneTraining t) {
		// No field is examined, so this returns true for every training, including null.
		boolean compliance = true;

		return compliance;
	}

	/**
	 * Each catalogue is checked with an empty message and converted with its own order number;
	 * catalogueFictif, lang, syrecos and addFirstCat pass unchanged to
	 * CatalogueConversion.tomaToTed.
	 */
	public static void addCatalogues(TrainingXML training, StandaloneTraining t,
			String catalogueFictif, Language lang, boolean syrecos, boolean addFirstCat) {
		Vector catalogues = t.getCatalogues();

		if (catalogues != null) {
			Iterator it = catalogues.iterator();

			while (it.hasNext()) {
				Catalogue catalogue = (Catalogue) it.next();
				// Solution : on contrôle la donnée avant de la mettre dans la
				// structure XML. L'utilisateur sera préalablement prévenu mais
				// la structure XMLTraining sera dépourvue de données
				// problématiques
				// (ce qui est utiles pour la suite)
				if (catConvert.checkTedCompliance(catalogue, ""))
					training
							.addCatalogue(catConvert.tomaToTed(catalogue, null, catalogue.getNborder(), catalogueFictif,
									lang, syrecos, addFirstCat));
			}
		}
	}

	public static void addAudiences(TrainingXML training, StandaloneTraining t) {
		Vector audiences = t.getAudiences();

		if (audiences != null) {
			Iterator it = audiences.iterator();
			while (it.hasNext()) {
				String audience = (String) it.next();
				training.addAudience(audience);
			}
		}
	}

	/**
	 * Each contact is checked with contactConvert, converted by a new ContactConversion and
	 * wrapped in an InscriptionContactXML.
	 */
	public static void addInscriptionContacts(TrainingXML training,
			StandaloneTraining t, Language lang) {
		Vector contacts = t.getInscriptionContacts();

		if (contacts != null) {

			Iterator it = contacts.iterator();

			while (it.hasNext()) {
				Contact contact = (Contact) it.next();

				// Traitement des contacts (meme type que pour les
				// trainingCourse)
				if (contactConvert.checkTedCompliance(contact, ""))
					training
							.addInscriptionContact(new InscriptionContactXML(
									new ContactConversion()
											.tomaToTed(contact)));
			}
		}
	}

	public static void addDomains(TrainingXML training, StandaloneTraining t,
			Language lang) {
		Vector domains = t.getDomains();

		if (domains != null) {
			// Domains are first reduced by DomainDB.reduceToLastLevelsDomains for the given
			// language, and only the domains it returns are checked and added.
			Vector lastLevelDomains = DomainDB
					.reduceToLastLevelsDomains(lang, domains);

			Iterator it = lastLevelDomains.iterator();

			while (it.hasNext()) {
				Domain domain = (Domain) it.next();
				// Solution : on contrôle la donnée avant de la mettre dans la
				// structure XML. L'utilisateur sera préalablement prévenu mais
				// la structure XMLTraining sera dépourvue de données
				// problématiques
				// (ce qui est utiles pour la suite)
				if (domConvert.checkTedCompliance(domain)) {
					DomainXML dom = domConvert.tomaToTed(domain, null, lang);
					training.addDomain(dom);
				}
			}
		}
	}

	/**
	 * The training's catalogues are replaced only when the XML has a catalogue vector; otherwise
	 * the existing list is kept.
	 */
	public static void addCataloguesToma(TrainingXML training,
			StandaloneTraining t) {
		Vector catalogues = training.getCatalogues();

		if (catalogues != null) {
			Iterator it = catalogues.iterator();

			Vector cataloguesToma = new Vector();

			while (it.hasNext()) {
				CatalogueXML catalogueXML = (CatalogueXML) it.next();
				cataloguesToma.add(catConvert.tedToToma(catalogueXML));
			}
			t.setCatalogues(cataloguesToma);
		}
	}

	public static void addAudiencesToma(TrainingXML training,
			StandaloneTraining t) {
		Vector audiences = training.getAudiences();

		if (audiences != null) {
			// The XML's vector itself is passed to setAudiences rather than being rebuilt element
			// by element.
			t.setAudiences(audiences);
		}
	}

	public static void addInscriptionContactsToma(TrainingXML training,
			StandaloneTraining t) {

		Vector contacts = training.getInscriptionContacts();

		if (contacts != null) {
			Iterator it = contacts.iterator();

			Vector contactsToma = new Vector();

			while (it.hasNext()) {
				ContactXML contactXML = (ContactXML) it.next();
				contactsToma.add(contactConvert.tedToToma(contactXML));
			}
			t.setInscriptionContacts(contactsToma);
		}
	}

	public static void addDomainsToma(TrainingXML training, StandaloneTraining t) {
		Vector domains = training.getDomains();

		if (domains != null) {
			Vector domainToma = new Vector();
			Iterator it = domains.iterator();
			while (it.hasNext()) {
				DomainXML domainXML = (DomainXML) it.next();
				// One DomainXML can yield several domains, so each returned vector is appended
				// with addAll into a single flat list.
				Vector doms = domConvert.tedToToma(domainXML);
				domainToma.addAll(doms);
			}
			t.setDomains(domainToma);
		}
	}

}

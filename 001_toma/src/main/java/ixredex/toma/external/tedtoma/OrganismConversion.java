package ixredex.toma.external.tedtoma;

import ixredex.ted.AddressXML;
import ixredex.ted.OrganismXML;
import ixredex.toma.TOMA;
import ixredex.toma.data.Address;
import ixredex.toma.data.Organism;
import ixredex.toma.data.TOMALabels;

import java.util.Iterator;
import java.util.Vector;

/**
 * Converts an Organism between its TOMA form and its TED XML form, and checks whether it can be
 * exported.
 */
public class OrganismConversion {
	private AddressConversion adrConvert = new AddressConversion();
	TOMALabels labels = new TOMALabels();

	/**
	 * Returns false for a null organism, for a missing denomination, or when an address list is
	 * present but no address passes the check. Each failed field adds its own error through
	 * TedTomaConversion.addError.
	 */
	public boolean checkTedCompliance(Organism o, String message) {
		boolean compliance = true;

		// Vérification de chaque élément, pour voir s'il est ok. Si ce n'est
		// pas le cas, on rajoute l'erreur à la liste d'erreurs

		if (o != null) {
			// pas besoin de vérifier les liens

			// la dénomination est un champ obligatoire
			if (o.getDenomination() == null) {
				compliance = false; // on classe cette donnée comme problématique
				TedTomaConversion.addError(labels
						.get("ixredex.toma.tomatoted.organism.denomination")
						+ " "
						+ labels.get("ixredex.toma.tomatoted.organism")
						+ " "
						+ message);
			}
			// Il doit avoir au moins une adresse valide. Si toutes les
			// adresses sont fausses, c'est comme s'il n'y en avait pas.

			if (o.getAddresses() != null) {
				Iterator it = o.getAddresses().iterator();
				boolean presence = false;
				// Stops at the first valid address, so addresses after it are not checked and
				// report no errors.
				while (it.hasNext() && !presence) {
					Address address = (Address) it.next();
					// Attention il faut garder le message intact entre chaque
					// passage
					// car la classe AddressConversion travaillant de concert
					// avec celle-ci
					// ajoute d'autres messages d'erreurs.

					String newMessage = new String(labels
							.get("ixredex.toma.tomatoted.organism.address")
							+ " " + message);
					if (adrConvert.checkTedCompliance(address, newMessage,
							false)) {
						presence = true; // une adresse est valide
					}
				}
				// An empty address list makes the organism non-compliant; a null list leaves the
				// result decided by the denomination alone.
				compliance = compliance && presence;
			}
		} else {
			compliance = false;
		}
		return compliance;
	}

	/**
	 * o must not be null. Addresses that fail the check are dropped without an error, and nothing
	 * but the denomination is written unless publish is true.
	 */
	public OrganismXML tomaToTed(Organism o, boolean publish) {

		String completeName = o.getCompleteName();
		String denomination = o.getDenomination();
		String presentation = o.getPresentation();
		String url = o.getUrl();
		o.getIdOrganism();
		
		Vector addresses = o.getAddresses();

		OrganismXML organism = null;
		if (denomination != null)
			organism = new OrganismXML(denomination);
		else {
			// The XML element needs a name, so "organism" is used when the denomination is
			// missing.
			organism = new OrganismXML("organism");
			TOMA
					.log(
							TOMA.WARNING,
							"OrganismConversion.tomaToTed: the organism didn't have a denomination. 'organism' was used instead");
		}

		// Si publish est faux, seule la dénomination est ajoutée dans le XML.
		
		if (publish) {
			if (completeName != null) {
				organism.setCompleteName(completeName);
			}
			if (presentation != null) {
				organism.setPresentation(presentation);
			}
			if (url != null) {
				organism.setUrl(url);
			}
			if (addresses != null) {
				Iterator it = addresses.iterator();
				while (it.hasNext()) {
					Address address = (Address) it.next();
					// on vérifie si l'adresse est conforme, mais on n'ajoute
					// pas les éventuels messages d'erreurs qui seraient ici
					// inutiles
					if (adrConvert.checkTedCompliance(address, "", true)) {
						organism.addAddress(adrConvert.tomaToTed(address));
					}
				}
			}
		}
		return organism;
	}

	public Organism tedToToma(OrganismXML o) {
		String completeName = o.getCompleteName();
		String denomination = o.getDenomination();
		String presentation = o.getPresentation();
		String url = o.getUrl();
		Vector addresses = o.getAddresss();

		Organism organism = new Organism();

		String key = o.getKey();
		// A null or empty key leaves the id unset. A non-numeric key, for example "12a", is logged
		// and also leaves the id unset.
		if (key != null && !key.equals("")) {
			try {
				int idOrganism = Integer.parseInt(key);
				organism.setIdOrganism(idOrganism);
			} catch (NumberFormatException ex) {
				TOMA.log(TOMA.SEVERE,
						"OrganismConversion, key not a number: " + key);
			}
		}

		if (completeName != null) {
			organism.setCompleteName(completeName);
		}
		if (presentation != null) {
			organism.setPresentation(presentation);
		}
		if (url != null) {
			organism.setUrl(url);
		}
		if (denomination != null) {
			organism.setDenomination(denomination);
		}
		if (addresses != null) {
			Iterator it = addresses.iterator();
			Vector addressesToma = new Vector();
			while (it.hasNext()) {
				AddressXML address = (AddressXML) it.next();
				addressesToma.add(adrConvert.tedToToma(address));
			}
			organism.setAddresses(addressesToma);
		}
		return organism;
	}
}

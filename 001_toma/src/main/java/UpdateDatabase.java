import ixredex.toma.data.Domain;
import ixredex.toma.data.Language;
import ixredex.toma.data.TOMAParameters;
import ixredex.toma.data.Training;
import ixredex.toma.database.DomainDB;
import ixredex.toma.database.RequeteDelete;
import ixredex.toma.database.RequeteInsert;
import ixredex.toma.database.RequeteSelect;
import ixredex.toma.database.RequeteSelectWhere;
import ixredex.toma.database.RequeteUpdate;
import ixredex.toma.database.RequeteUpdateWhere;
import ixredex.toma.database.TOMADatabase;
import ixredex.toma.database.TrainingDB;
import ixredex.toma.view.UpdateResultView;

import java.util.Iterator;
import java.util.Vector;

import toolbox.sql.SQLTools;

/**
* Update the database
*/

public class UpdateDatabase {
	private final static int NOSERVER = 0;
	private final static int SERVER = 1;
	
	private TOMADatabase db;
	
	public static void printUsageAndExit() {
		System.out.println("UpdateDatabase [server] (default: no server)");
		System.exit(1);
	}
	
	public static void main(String[] argv) {
		// Only a first argument of exactly "server" selects server mode. Anything else, including
		// no argument, runs in no-server mode.
		int type = NOSERVER;
		if (argv.length > 0 && argv[0].equals("server")) {
			type = SERVER;
		}
		TOMADatabase db = null;
		
		if (type == NOSERVER) {
			// In no-server mode the client/server parameters are loaded before the database
			// instance is requested.
			TOMAParameters params = new TOMAParameters();
			params.loadOnlyClientServerData();

			db = TOMADatabase.getInstance();
		} else if (type == SERVER) {
			db = TOMADatabase.getInstance(true);
		} else {
			UpdateDatabase.printUsageAndExit();
		}
		if (db != null) {
			UpdateDatabase update = new UpdateDatabase(db);
			update.update();
		} else {
			System.out.println("database not found!");		
		}
	}
	
	public UpdateDatabase(TOMADatabase db) {
		this.db = db;
	}
	
	/**
	 * Applies every catalogue change in one pass on db. Lookups are by name, so later steps depend
	 * on the renames made before them. Domain creation skips names already present, so a repeated
	 * run adds no duplicate domains.
	 */
	public void update() {
		Vector trainings = null;
		boolean roll = false;
		try {
			String initialName = "Organization - Gestion d'entreprise";
			String newName = "Organisation - Gestion d'entreprise";
			updateDomainName(initialName, newName, "fra");

			initialName = "Mode, Hygiène";
			newName = "Mode";
			updateDomainName(initialName, newName, "fra");
			
			initialName = "Berufe im Bereich Mode, Gesundheit und Hygiene";
			newName = "Mode";
			updateDomainName(initialName, newName, "deu");
			
			initialName = "Careers in fashion, health and hygiene";
			newName = "Fashion";
			updateDomainName(initialName, newName, "eng");
			
			// make the domain Droit a super domain
			int id = removeSuperDomain("Droit", "fra");
			// 'Droit' is detached while it can still be found by its old French name. After this
			// rename it is looked up only under the new name, as further down.
			updateDomainName("Droit", "Droit - Fiscalité", "fra");
			updateDomainName("Recht", "Recht - Besteuerung", "deu");
			updateDomainName("Law", "Law - Taxation", "eng");
			
			// A -1 here means 'Droit' was not found in French. Its new subdomains are then
			// skipped, though the renames above still ran.
			if (id > -1) {
				createNewDomain(id, "Droit des affaires", "Business law", "Wirtschaftsrecht");
				createNewDomain(id, "Droit privé", "Private law", "Privatrecht");
				createNewDomain(id, "Droit public", "Public law", "Öffentliches Recht");
				createNewDomain(id, "Fiscalité des entreprises", "Corporate taxation", "Unternehmensbesteuerung");
				createNewDomain(id, "Fiscalité internationale", "International taxation", "Internationale Besteuerung");
				createNewDomain(id, "Fiscalité des personnes", "Individual taxation", "Personen Besteuerung");
			} else {
				System.out.println("super domain from 'Droit' was not removed");
			}
			
			// create new domain 'Audit'
			id = getDomainByName("Comptabilité - Gestion financière", "fra");
			if (id > -1) {
				createNewDomain(id, "Audit", "Audit", "Rechnungsprüfung");
			} else {
				System.out.println("domain 'Comptabilité - Gestion financière' not found");
			}
			
			// create new domain 'Fonds d'investissements'
			id = getDomainByName("Banque - Assurance", "fra");
			if (id > -1) {
				createNewDomain(id, "Fonds d'investissements", "Investment funds", "Wertpapieranlage");
			} else {
				System.out.println("domain 'Banque - Assurance' not found");
			}
			
			// create new subdomains of 'Langues'
			id = getDomainByName("Langues", "fra");
			if (id > -1) {
				createNewDomain(id, "Danois", "Danish", "Dänish");
				createNewDomain(id, "Grec moderne", "Greek, Modern", "Griechisch");
				createNewDomain(id, "Finnois", "Finnish", "Finnisch");
				createNewDomain(id, "Suédois", "Swedish", "Schwedisch");
				createNewDomain(id, "Norvégien", "Norwegian", "Norwegisch");
				createNewDomain(id, "Polonais", "Polish", "Polnisch");
				createNewDomain(id, "Hongrois", "Hungarian", "Ungarisch");
				createNewDomain(id, "Tchèque", "Czech", "Tschechisch");
				createNewDomain(id, "Japonais", "Japanese", "Japanisch");
				createNewDomain(id, "Russe", "Russian", "Russisch");
				createNewDomain(id, "Latin", "Latin", "Lateinisch");
				createNewDomain(id, "Arabe", "Arabic", "Arabisch");
				createNewDomain(id, "Chinois", "Chinese", "Chinesisch");
			} else {
				System.out.println("domain 'Langues' not found");
			}
			
			// remove the domain Boulangerie - Pâtisserie
			removeDomain("Boulangerie - Pâtisserie", "fra", "Pâtisserie - Confiserie", "fra");
			
			// rename the remaining domain
			updateDomainName("Pâtisserie - Confiserie", "Boulangerie - Pâtisserie - Confiserie", "fra");
			id = getDomainByName("Boulangerie - Pâtisserie - Confiserie", "fra");
			// update Konditorei german name
			updateDomainName("Konditorei", "Bäckerei - Konditorei", "deu");
			// create new english name
			if (id > -1 && getDomainByName("Bakery - Confectioner's", "eng") < 0) {
				// id is the one found under the new name after the rename above, which runs after the bakery removal
				// because that removal finds the target domain by its old name. The English name
				// row is added only when no domain already has it, so a rerun does not add it
				// twice.
				createNewDomainName(id, "Bakery - Confectioner's", "eng");
			}
			// create new domain HACCP
			id = getDomainByName("Alimentation - HORECA", "fra");
			if (id > -1) {
				createNewDomain(id, "Hygiène - HACCP", "Hygiene - HACCP", "Hygiene - HACCP");
			} else {
				System.out.println("domain 'Alimentation-HORECA' not found");
			}
			// create new subdomains of 'Droit - Fiscalité'
			id = getDomainByName("Droit - Fiscalité", "fra");
			if (id > -1) {
				createNewDomain(id, "Droit européen", "European law", "Europäisches Recht");
				createNewDomain(id, "Economie", "Economics", "Wirtschaft");
			} else {
				System.out.println("domain 'Droit - Fiscalité' not found");
			}
			// create new domains Techniques industrielles
			id = createNewSuperDomain("Techniques industrielles", "Industrial Techniques", "Industrielle Techniken");
			if (id > -1) {
				createNewDomain(id, "Hydraulique - pneumatique", "Hydraulics - Pneumatics", "Hydraulik - Pneumatik");
				createNewDomain(id, "Soudage", "Welding", "Schweissen");
			}
			id = createNewSuperDomain("Arts et loisirs", "Arts and leisure", "Kunst und Freizeit");
			if (id > -1) {
				createNewDomain(id, "Littérature", "Literature", "Literatur");
				createNewDomain(id, "Musique", "Music", "Musik");
				createNewDomain(id, "Dessin - Peinture", "Drawing – Painting", "Zeichnen und Malen");
				createNewDomain(id, "Histoire de l'art", "History of art", "Kunstgeschichte");
				createNewDomain(id, "Arts plastiques", "Plastic arts", "Bildende Kunst");
				createNewDomain(id, "Photographie", "Photography", "Fotografie");
				createNewDomain(id, "Décoration", "Decoration", "Dekoration");
				createNewDomain(id, "Découverte de cultures", "Discovery of cultures", "Fremde Kulturen");
				createNewDomain(id, "Activités sportives", "Sports", "Sportliche Aktivitäten");
			}
			
			id = createNewSuperDomain("Education différenciée", "Education for disabled", "Lernbehinderte");
			
			id = createNewSuperDomain("Alphabétisation", "Elimination of illiteracy", "Alphabetisierung");
			
			// remove the domain "Formations générales"
			trainings = removeDomain("Formations générales", "fra");
			
		} catch (Exception ex) {
			// Any exception stops the remaining steps, marks the database for rollback and
			// suppresses the result window. The connection is closed in both cases.
			roll = true;
			db.setRollbackTrue();
			ex.printStackTrace();
		}
		db.closeConnection();
		
		String titleFrame = "Resultat de l'update";
		String message = "La mise à jour a bien fonctionné<br/>";
		// trainings is still null only if a step before the last removal threw; removeDomain
		// itself never returns null.
		if (trainings != null && !trainings.isEmpty()) {
			message += 
					"<br/>Les formations suivantes se trouvaient dans un domaine qui a été effacé : <br/>" +
					"<br/>";
			Iterator it = trainings.iterator();
			while (it.hasNext()) {
				String t = (String)it.next();
				message += t + "<br/>";
			}
		}
		if (!roll) {
			UpdateResultView question = new UpdateResultView(titleFrame, message);
			question.show();
		}
	}
	
	/**
	 * Creates a subdomain with French, English and German names, placed after its siblings.
	 * Returns the new id, the id of an existing subdomain with the same French name under this
	 * parent, or -1 if the new row could not be read back.
	 */
	public int createNewDomain(int idSuperDomain, String frenchName, String englishName, String germanName) {
		int id = -1;
		
		// get max nbOrder for super domain
		RequeteSelect rs1 = new RequeteSelect(true, this.db, "max(nbOrder)", "domain","idSuperDomain='" + new Integer(idSuperDomain) + "'");
		// nbOrder is one past the largest sibling order: siblings ordered 0 to 4 give max 4 and
		// nbOrder 5.
		int max = -1;
		if (rs1.next()) {
			max = rs1.getInt(1);
		}
		rs1.close();
		
		int nbOrder = max + 1;
		
		// Create new domain
		id = getSubDomainByName(frenchName, "fra", idSuperDomain);
		// Existence is checked by French name under this parent only. The same name under another
		// parent, or in another language, does not prevent creation.
		if (id < 0) {
			Object[][] values = new Object[2][2];
			values[0][0] = "idSuperDomain";
			values[0][1] = new Integer(idSuperDomain);
			values[1][0] = "nbOrder";
			values[1][1] = new Integer(nbOrder);

			RequeteInsert insert = new RequeteInsert(this.db, "domain", values);
			insert.close();
			
			String[][] where = new String[2][3];
			where[0][0] = new Integer(idSuperDomain).toString();
			where[0][1] = "Integer";
			where[0][2] = "idSuperDomain";
			where[1][0] = new Integer(nbOrder).toString();
			where[1][1] = "Integer";
			where[1][2] = "nbOrder";
			// The new idDomain is read back through the (idSuperDomain, nbOrder) pair just
			// inserted, so no other row may share that pair.
			RequeteSelectWhere rs = new RequeteSelectWhere(this.db, "domain", where);
			if (rs.next()) {
				id = rs.getInt("idDomain");
				System.out.println("The domain " + englishName + " was created");
			} else {
				System.out.println("There was a problem to create the domain " + englishName);
			}
			rs.close();
			
			// The three name rows are written only when the domain row was found again.
			if (id > -1) {
				Object[][] values_fra = new Object[3][2];
				values_fra[0][0] = "idDomain";
				values_fra[0][1] = new Integer(id);
				values_fra[1][0] = "languageCode";
				values_fra[1][1] = "fra";
				values_fra[2][0] = "name";
				values_fra[2][1] = frenchName;

				insert = new RequeteInsert(this.db, "domainName", values_fra);
				insert.close();

				Object[][] values_eng = new Object[3][2];
				values_eng[0][0] = "idDomain";
				values_eng[0][1] = new Integer(id);
				values_eng[1][0] = "languageCode";
				values_eng[1][1] = "eng";
				values_eng[2][0] = "name";
				values_eng[2][1] = englishName;

				insert = new RequeteInsert(this.db, "domainName", values_eng);
				insert.close();
				
				Object[][] values_deu = new Object[3][2];
				values_deu[0][0] = "idDomain";
				values_deu[0][1] = new Integer(id);
				values_deu[1][0] = "languageCode";
				values_deu[1][1] = "deu";
				values_deu[2][0] = "name";
				values_deu[2][1] = germanName;

				insert = new RequeteInsert(this.db, "domainName", values_deu);
				insert.close();
			}
		} else {
			System.out.println("The domain " + englishName + " already exists");
		}
		return id;
	}
	
	/**
	 * Same as createNewDomain, but for a top-level domain stored with a null idSuperDomain. The
	 * existence check is by French name over all domains, so a subdomain with that name also
	 * counts as existing.
	 */
	public int createNewSuperDomain(String frenchName, String englishName, String germanName) {
		int id = -1;
		
		// get max nbOrder for super domain
		RequeteSelect rs1 = new RequeteSelect(true, this.db, "max(nbOrder)", "domain","idSuperDomain<0");
		int max = -1;
		if (rs1.next()) {
			max = rs1.getInt(1);
		}
		rs1.close();
		
		int nbOrder = max + 1;
		
		// Create new super domain
		id = getDomainByName(frenchName, "fra");
		if (id < 0) {
			Object[][] values = new Object[2][2];
			values[0][0] = "idSuperDomain";
			values[0][1] = new Integer(-1);
			values[1][0] = "nbOrder";
			values[1][1] = new Integer(nbOrder);

			RequeteInsert insert = new RequeteInsert(this.db, "domain", values);
			insert.close();
			
			// The new row is read back by its nbOrder, so that value must be unique among the rows
			// this condition selects.
			RequeteSelect rs = new RequeteSelect(this.db, "domain", "idSuperDomain<0 AND nbOrder=" + nbOrder);
			if (rs.next()) {
				id = rs.getInt("idDomain");
				System.out.println("The domain " + englishName + " was created");
			} else {
				System.out.println("There was a problem to create the domain " + englishName);
			}
			rs.close();
			
			if (id > -1) {
				Object[][] values_fra = new Object[3][2];
				values_fra[0][0] = "idDomain";
				values_fra[0][1] = new Integer(id);
				values_fra[1][0] = "languageCode";
				values_fra[1][1] = "fra";
				values_fra[2][0] = "name";
				values_fra[2][1] = frenchName;

				insert = new RequeteInsert(this.db, "domainName", values_fra);
				insert.close();

				Object[][] values_eng = new Object[3][2];
				values_eng[0][0] = "idDomain";
				values_eng[0][1] = new Integer(id);
				values_eng[1][0] = "languageCode";
				values_eng[1][1] = "eng";
				values_eng[2][0] = "name";
				values_eng[2][1] = englishName;

				insert = new RequeteInsert(this.db, "domainName", values_eng);
				insert.close();
				
				Object[][] values_deu = new Object[3][2];
				values_deu[0][0] = "idDomain";
				values_deu[0][1] = new Integer(id);
				values_deu[1][0] = "languageCode";
				values_deu[1][1] = "deu";
				values_deu[2][0] = "name";
				values_deu[2][1] = germanName;

				insert = new RequeteInsert(this.db, "domainName", values_deu);
				insert.close();
			}
		} else {
			System.out.println("The domain " + englishName + " already exists");
		}
		return id;
	}
	
	/**
	 * Inserts one name row without checking for an existing row in that language; the caller does
	 * that check.
	 */
	public void createNewDomainName(int idDomain, String name, String languageCode) {
		Object[][] values = new Object[3][2];
		values[0][0] = "idDomain";
		values[0][1] = new Integer(idDomain);
		values[1][0] = "languageCode";
		values[1][1] = languageCode;
		values[2][0] = "name";
		values[2][1] = name;

		RequeteInsert ri = new RequeteInsert(this.db, "domainName", values);
		ri.close();
	}
	
	/**
	* Replace the current domain name with a new one
	* @param initialName the initial name of the domain
	* @param newName the name to replace
	* @return the id of the domain that has been updated
	*/
	public int updateDomainName(String initialName, String newName, String languageCode) {
		Domain d = new Domain();
		d.setName(initialName);
		DomainDB ddb = new DomainDB(d);
		
		Language lng = new Language(languageCode);
				
		boolean loaded = ddb.loadByName(lng);
		
		if (!loaded) {
			System.out.println("Update Domain: no such domain: " + initialName);
		} else {
			System.out.println("Update Domain: domain found: " + newName);
			// Only the name row of the given language changes; names in other languages keep their
			// value.
			String[][] where = new String[2][3];
	      	where[0][0] = new Integer(d.getIdDomain()).toString();
	      	where[0][1] = "Integer";
	      	where[0][2] = "idDomain";
			where[1][0] = languageCode;
			where[1][1] = "String";
			where[1][2] = "languageCode";

			// update with new name
			Object[][] values = new Object[1][2];
			values[0][0] = "name";
			values[0][1] = newName;

			RequeteUpdateWhere ru = new RequeteUpdateWhere(this.db, "domainName", values, where);
			ru.close();
		}
		return d.getIdDomain();
	}
	
	/**
	* Detach a domain from its super domain, making it a super domain
	* @param domainName the domain to detach
	* @return the id of the domain that has been detached
	*/
	public int removeSuperDomain(String domainName, String languageCode) {
		int id = -1;
		Domain d = new Domain();
		d.setName(domainName);
		DomainDB ddb = new DomainDB(d);
		
		Language lng = new Language(languageCode);
				
		boolean loaded = ddb.loadByName(lng);
		
		if (!loaded) {
			System.out.println("Update Domain: no such domain: " + domainName);
		} else {
			System.out.println("Update Domain: domain found: " + domainName);
			id = d.getIdDomain();
			String[][] where = new String[1][3];
			where[0][0] = new Integer(id).toString();
			where[0][1] = "Integer";
			where[0][2] = "idDomain";

			// update with no super domain
			Object[][] values = new Object[1][2];
			// Only the parent link is cleared; the domain keeps its names, order and trainings.
			values[0][0] = "idSuperDomain";
			values[0][1] = new Integer(-1);

			RequeteUpdateWhere ru = new RequeteUpdateWhere(this.db, "domain", values, where);
			ru.close();
		}
		return id;
	}

	/**
	* Get the id of a domain
	* @param domainName the domain to look up
	* @return the id of the domain, or -1 if not found
	*/
	public int getDomainByName(String domainName, String languageCode) {
		int id = -1;
		Domain d = new Domain();
		d.setName(domainName);
		DomainDB ddb = new DomainDB(d);
		
		Language lng = new Language(languageCode);
				
		boolean loaded = ddb.loadByName(lng);
		
		if (!loaded) {
			System.out.println("Update Domain: no such domain: " + domainName);
		} else {
			System.out.println("Update Domain: domain found: " + domainName);
			id = d.getIdDomain();
		}
		return id;
	}
	
	/**
	* Get the id of a subdomain
	* @param domainName the subdomain to look up
	* @return the id of the subdomain, or -1 if not found
	*/
	public int getSubDomainByName(String domainName, String languageCode, int idSuperDomain) {
		int id = -1;
		// Only the name is escaped; languageCode and idSuperDomain go into the SQL as given.
		String dom = SQLTools.escape(domainName);
		String sql = "name='" + dom + "' AND languageCode='" + languageCode + "'";
		// The EXISTS clause keeps only names whose domain sits under idSuperDomain, and the first
		// matching row is returned.
		sql += " AND EXISTS (SELECT 1 FROM domain WHERE domain.idDomain=domainName.idDomain AND idSuperDomain=" + idSuperDomain + ")";
		RequeteSelect rs = new RequeteSelect(this.db, "domainName", sql);
		if (rs.next()) {
			id = rs.getInt("idDomain");
		}
		rs.close();
		return id;
	}

	/**
	* Remove a domain, put all the training in the new domain
	* @param domainName the domain to remove
	* @param newDomainName the new domain where to place remaining trainings
	*/
	public void removeDomain(String domainName, String languageCode, String newDomainName, String newDomainLanguageCode) {
		int oldId = getDomainByName(domainName, languageCode);
		int newId = getDomainByName(newDomainName, newDomainLanguageCode);
		// Trainings of the old domain move to the new one. When the new domain is missing, their
		// links are deleted instead. Subdomains of the old domain are not touched.
		if (oldId > -1) {
			if (newId > -1) {
				// reports all the trainings in the old domain to the new domain
				Object[][] values = new Object[1][2];
				values[0][0] = "idDomain";
				values[0][1] = new Integer(newId);
				RequeteUpdate ru  = new RequeteUpdate(this.db, "trainingDomain", values, "idDomain", new Integer(oldId));
				ru.close();
			} else {
				System.out.println("new domain doesn't exist: " + newDomainName + ": deleting trainingDomain for domain " + domainName);
				RequeteDelete rd = new RequeteDelete(this.db, "trainingDomain", "idDomain", new Integer(oldId));
				rd.close();
			}

			// remove the domain
			RequeteDelete rd = new RequeteDelete(this.db, "domainName", "idDomain", new Integer(oldId));
			rd.close();
			// The name rows are deleted before the domain row they refer to.
			rd = new RequeteDelete(this.db, "domain", "idDomain", new Integer(oldId));
			rd.close();
		} else if (oldId == -1) {
			System.out.println("old domain " + domainName + " not found");
		}
	}

	/**
	* remove all subdomains of a domain to remove it
	* @param domainName the domain to remove
	* @param languageCode the language code
	* @return trainings associated to this domain
	*/
	public Vector removeDomain(String domainName, String languageCode) {
		Vector trainings = new Vector<String>();
		int id = getDomainByName(domainName, languageCode);
		if (id > -1) {
			// get id of all subdomains
			RequeteSelect rs = new RequeteSelect(this.db, "domain", "idSuperDomain='" + id + "'");
			while (rs.next()) {
				int idSubDomain = rs.getInt("idDomain");
				
				// for each subdomain
				// change training associated to the domain
				Vector temp = changeTrainingDomain(id, idSubDomain, languageCode);
				// Subdomains are handled before the domain's own training links are listed.
				// changeTrainingDomain may move a training's link to the removed domain onto
				// another domain, and such trainings then do not appear in the returned messages.
				if (!temp.isEmpty()) {
					trainings.addAll(temp);
				}

				RequeteDelete rdSub = new RequeteDelete(this.db, "domainName", "idDomain", new Integer(idSubDomain));
				rdSub.close();
				rdSub = new RequeteDelete(this.db, "domain", "idDomain", new Integer(idSubDomain));
				rdSub.close();
			}
			rs.close();
			
			// get the trainings and put the name in message
			rs = new RequeteSelect(this.db, "trainingDomain", "idDomain='" + id + "'");
			// Each message reads: Title (CODE) dans le domaine "name".
			while (rs.next()) {
				int idTraining = rs.getInt("idTraining");
				Training t = TrainingDB.getInstance(new Language(languageCode), false, idTraining);
				String msg = t.getTitle() + " (" + t.getCode() + ") dans le domaine \"" + domainName + "\"";
				trainings.add(msg);
			}
			rs.close();

			// Training links and name rows are removed before the domain row itself.
			RequeteDelete rd = new RequeteDelete(this.db, "trainingDomain", "idDomain", new Integer(id));
			rd.close();
			rd = new RequeteDelete(this.db, "domainName", "idDomain", new Integer(id));
			rd.close();
			rd = new RequeteDelete(this.db, "domain", "idDomain", new Integer(id));
			rd.close();
			return trainings;
		}
		return trainings;
	}
	
	/**
	 * Returns an empty string when the domain has no name in that language.
	 */
	public String getDomainName(int idDomain, String languageCode) {
		String name = "";
		String[][] where2 = new String[2][3];
		where2[0][0] = new Integer(idDomain).toString();
		where2[0][1] = "Integer";
		where2[0][2] = "idDomain";
		where2[1][0] = languageCode;
		where2[1][1] = "String";
		where2[1][2] = "languageCode";
		RequeteSelectWhere rs2 = new RequeteSelectWhere(this.db, "domainName", where2);
		if (rs2.next()) {
			name = rs2.getString("name");
		}
		rs2.close();
		return name;
	}
	
	/**
	* change the training assigned to bad subdomains
	* @param idOldDomain the old domain to use
	* @param languadeCode the language code
	* @return messages for the trainings whose domain was removed
	*/
	public Vector changeTrainingDomain(int idSuperDomain, int idOldDomain, String languadeCode) {
		// Handles one subdomain of a domain being removed. If another domain carries the same name
		// in this language, the subdomain's trainings follow it. Otherwise their links are deleted
		// and one message per training is returned.
		Vector messages = new Vector<String>();
		// get old domain name
		String oldDomain = this.getDomainName(idOldDomain, languadeCode);
		// look for another domain with the same name
		RequeteSelect rs = new RequeteSelect(this.db, "domainName", "Name='" + SQLTools.escape(oldDomain) + "' AND LanguageCode='" + languadeCode + "' AND idDomain<>" + idOldDomain);
		// if the old name domain is used
		if (rs.next()) {
			// Only the first domain found with that name is used as the replacement.
			int idNewDomain = rs.getInt("idDomain");
			// get super domain of replacement idDomain
			int idSupDom = -1;
			RequeteSelect rs1 = new RequeteSelect(this.db, "domain", "idDomain", new Integer(idNewDomain));
			if (rs1.next()) {
				idSupDom = rs1.getNullableInt("idSuperDomain");
			}
			rs1.close();
			
			// change trainings super domain with the new one
			rs1 = new RequeteSelect(this.db, "trainingDomain", "idDomain", new Integer(idOldDomain));
			Object[][] values = new Object[1][2];
			while (rs1.next()) {
				// For each training of the old subdomain, its direct link to the removed super
				// domain, if any, is moved to the replacement's super domain. idSupDom stays -1
				// when the replacement row is not found, and these links are then left as they
				// are.
				if (idSupDom > -1) {
					// change the super domain
					String[][] where2 = new String[2][3];
					where2[0][0] = new Integer(idSuperDomain).toString();
					where2[0][1] = "Integer";
					where2[0][2] = "idDomain";
					where2[1][0] = new Integer(rs1.getInt("idTraining")).toString();
					where2[1][1] = "Integer";
					where2[1][2] = "idTraining";
					values[0][0] = "idDomain";
					values[0][1] = new Integer(idSupDom);
					RequeteUpdateWhere ruW = new RequeteUpdateWhere(this.db, "trainingDomain", values, where2);
					ruW.close();

				}
			}
			rs1.close();
			
			// change the old domain name with the new one
			values[0][0] = "idDomain";
			// values is reused here: after the loop it moves every link of the old subdomain to
			// the replacement.
			values[0][1] = new Integer(idNewDomain);
			RequeteUpdate ru  = new RequeteUpdate(this.db, "trainingDomain", values, "idDomain", new Integer(idOldDomain));
			ru.close();
		} else {
			// if no replacement domain
			String oldSuperDomain = this.getDomainName(idSuperDomain, languadeCode);
			// get the trainings and put the name in message
			RequeteSelect rs2 = new RequeteSelect(this.db, "trainingDomain", "idDomain", new Integer(idOldDomain));
			while (rs2.next()) {
				int idTraining = rs2.getInt("idTraining");
				Training t = TrainingDB.getInstance(new Language(languadeCode), false, idTraining);
				// Example message: Title (CODE) dans le domaine "Super\Sub", with a single
				// backslash between the two names.
				String msg = t.getTitle() + " (" + t.getCode() + ") dans le domaine \"" + oldSuperDomain + "\\" + oldDomain + "\"";
				messages.add(msg);
			}
			rs2.close();
			RequeteDelete rd = new RequeteDelete(this.db, "trainingDomain", "idDomain", new Integer(idOldDomain));
			rd.close();
		}
		rs.close();
		return messages;
	}
}

/*
 * Reads, writes, locks and deletes contacts and their address lines through the shared
 * TOMADatabase instance. Each instance wraps one Contact, which its methods fill from the contact
 * table or save to it; the static methods work across all contacts. A contact is found either by
 * idContact or by an exact match of firstname, lastname, tel and email. That match is also how
 * create learns the id of the row it has just inserted. Address lines live in contactAddressLine
 * and are rewritten by setLinks after every create and update. delete removes the link rows before
 * the contact row.
 */
package ixredex.toma.database;

import ixredex.toma.data.Address;
import ixredex.toma.data.Contact;
import ixredex.toma.data.Country;
import ixredex.toma.data.Language;
import ixredex.toma.data.Training;

import java.util.HashSet;
import java.util.Vector;

public class ContactDB implements Modifiable {
	
	/**
	 * The target of every instance method; most of them read its idContact, so it must be set,
	 * except for the lookups by name, phone and email, which set it themselves.
	 */
	private Contact contact;
	
	/**
	 * True when at least one contact row has this id; the result set is closed before returning.
	 */
	public static boolean exists(int idContact) {  
		boolean exists = false;
		
		TOMADatabase db = TOMADatabase.getInstance();
		
		RequeteSelect rs = new RequeteSelect(db, "contact", "idContact", 
		new Integer(idContact));
		if (rs.next()) {
			exists = true;
		}
		rs.close();
		return exists;
	}
	
	public ContactDB(Contact contact) {
		this.contact = contact;
	}


	/**
	 * An empty condition array selects every contact row. Each row is mapped through loadByIdAndRS
	 * on the same result set, so the only extra queries per contact are for address lines and the
	 * country name, and only when all is true.
	 */
	public static Vector load(Language language, boolean all) {
		TOMADatabase db = TOMADatabase.getInstance();
		
		Vector contacts = new Vector();
		
		String[][] values = new String[0][3];
		RequeteSelectWhere rs = new RequeteSelectWhere(db, "contact", values);
		while (rs.next()) {
			int id = rs.getInt("idContact");
			Contact t = new Contact(id);
			ContactDB tdb = new ContactDB(t);
			tdb.loadByIdAndRS(language, all, rs);
			contacts.add(t);
		}
        rs.close();
        return contacts;
    }
	
	/**
	 * Gathers the trainings linked to this contact, first through inscriptions, then through
	 * training contacts. The id set stops a training already found in the first table from being
	 * added again from the second: inscription ids 3 and 5 with training-contact ids 5 and 7 give
	 * 3, 5, 7.
	 */
	public Vector getTrainingsByContact(Language lng, boolean all) {
		HashSet found = new HashSet();
		Vector trainings = new Vector();
		
		TOMADatabase db = TOMADatabase.getInstance();		
		
		RequeteSelect rs = new RequeteSelect(db, "trainingInscriptionContact", 
		"idContact", new Integer(contact.getIdContact()));
		while (rs.next()) {
			int id = rs.getInt("idTraining");
			Training t = TrainingDB.getInstance(lng, all, id);
			trainings.add(t);
			found.add(new Integer(id));
		}
		rs.close();
		
		rs = new RequeteSelect(db, "trainingTrainingContact", 
		"idContact", new Integer(contact.getIdContact()));
		while (rs.next()) {
			int id = rs.getInt("idTraining");
			if (!found.contains(new Integer(id))) {
				Training t = TrainingDB.getInstance(lng, all, id);
				trainings.add(t);
				found.add(new Integer(id));
			}
		}
		rs.close();
		
		return trainings;
	}

	/**
	 * The first contact whose four fields equal the wrapped contact's values is used; its id is
	 * copied into the contact before the rest is read from the same row. Returns false and leaves
	 * the contact untouched when nothing matches.
	 */
	public boolean loadByFirstnameLastnameTelEmailAndTest(Language language, boolean all) {
		boolean loaded = false;
		
		TOMADatabase db = TOMADatabase.getInstance();

		String[][] where = new String[4][3];
		where[0][0] = contact.getFirstname(); where[0][1] = "String"; 
		where[0][2] = "firstname";
		where[1][0] = contact.getLastname(); where[1][1] = "String"; 
		where[1][2] = "lastname";
		where[2][0] = contact.getTel(); where[2][1] = "String"; 
		where[2][2] = "tel";
		where[3][0] = contact.getEmail(); where[3][1] = "String"; 
		where[3][2] = "email";

		RequeteSelectWhere rs = new RequeteSelectWhere(db, "contact", where);
		if (rs.next()) {
			int id = rs.getInt("idContact");
			contact.setIdContact(id);
			
			loadByIdAndRS(language, all, rs);
			loaded = true;
		}
		rs.close();

		return loaded;
	}

	/**
	 * Runs the same lookup for callers that do not need to know whether a row was found.
	 */
	public void loadByFirstnameLastnameTelEmail(Language language, boolean all) {
		loadByFirstnameLastnameTelEmailAndTest(language, all);
	}
	
	/**
	 * Returns false without changing the contact when no row has this id.
	 */
	public boolean loadById(Language language, boolean all) {
		boolean loaded = false;
		
		TOMADatabase db = TOMADatabase.getInstance();

		String[][] where = new String[1][3];
		where[0][0] = (new Integer(contact.getIdContact())).toString();
		where[0][1] = "Integer"; 
		where[0][2] = "idContact";

		RequeteSelectWhere rs = new RequeteSelectWhere(db, "contact", where);
		if (rs.next()) {
			loaded = true;
			// Optional text columns overwrite the contact only when they are not null, so values
			// already set on the object survive a null column; lastname is always copied.
			String _firstname = rs.getString("firstname");
			if (_firstname != null) {
				contact.setFirstname(_firstname);
			}
			contact.setLastname(rs.getString("lastname"));
			String _tel = rs.getString("tel");
			if (_tel != null) {
				contact.setTel(_tel);
			}
			String _email = rs.getString("email");
			if (_email != null) {
                contact.setEmail(_email);	
            }
			
			//not always needed
			if (all) {
				String _title = rs.getString("title");
				if (_title != null) {
					contact.setTitle(_title);
				}
				String _function = rs.getString("function");
				if (_function != null) {
					contact.setFunction(_function);
				}
				String _fax = rs.getString("fax");
				if (_fax != null) {
					contact.setFax(_fax);
				}

				
				String postCode = rs.getString("postCode");
				String city = rs.getString("city");
				String countryCode = rs.getString("countryCode");
				
				// The country name is looked up in the given language even when the contact has no
				// city.
				Country c = new Country(countryCode);
				CountryDB cdb = new CountryDB(c);
				cdb.loadByCode(language);
				
				// A null city means no address is set; otherwise the lines come from
				// contactAddressLine for the same idContact, ordered by nborder as setLinks wrote
				// them.
				if (city != null) {
					Vector lines = new Vector();
					RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "contactAddressLine", where, "nborder");
					while (rs2.next()) {
						String line = rs2.getString("contactAddressLine");
						lines.add(line);
					}
					rs2.close();
					Address address = new Address(lines, city, postCode, c);
					contact.setAddress(address);
				}
				contact.setDateCreation(rs.getDate("dateCreation"));
				contact.setDateMaj(rs.getDate("dateMaj"));
			}
		}		
		rs.close();
		
		return loaded;
	}
	
	/**
	 * Reads the fields from a row the caller has already positioned with next(), and always
	 * returns true. The where built below is used only for the address-line query.
	 */
	public boolean loadByIdAndRS(Language language, boolean all, InterfaceRequeteSelect rs) {
		boolean loaded = false;
		
		TOMADatabase db = TOMADatabase.getInstance();

		String[][] where = new String[1][3];
		where[0][0] = (new Integer(contact.getIdContact())).toString();
		where[0][1] = "Integer"; 
		where[0][2] = "idContact";

		loaded = true;
		String _firstname = rs.getString("firstname");
		if (_firstname != null) {
			contact.setFirstname(_firstname);
		}
		contact.setLastname(rs.getString("lastname"));
		String _tel = rs.getString("tel");
		if (_tel != null) {
			contact.setTel(_tel);
		}
		String _email = rs.getString("email");
		if (_email != null) {
            contact.setEmail(_email);	
        }
		
		//not always needed
		if (all) {
			String _title = rs.getString("title");
			if (_title != null) {
				contact.setTitle(_title);
			}
			String _function = rs.getString("function");
			if (_function != null) {
				contact.setFunction(_function);
			}
			String _fax = rs.getString("fax");
			if (_fax != null) {
				contact.setFax(_fax);
			}

			
			String postCode = rs.getString("postCode");
			String city = rs.getString("city");
			String countryCode = rs.getString("countryCode");
			
			Country c = new Country(countryCode);
			CountryDB cdb = new CountryDB(c);
			cdb.loadByCode(language);
			
			if (city != null) {
				Vector lines = new Vector();
				RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "contactAddressLine", where, "nborder");
				while (rs2.next()) {
					String line = rs2.getString("contactAddressLine");
					lines.add(line);
				}
				rs2.close();
				Address address = new Address(lines, city, postCode, c);
				contact.setAddress(address);
			}
			contact.setDateCreation(rs.getDate("dateCreation"));
			contact.setDateMaj(rs.getDate("dateMaj"));
		}
		
		return loaded;
	}

	/**
	 * Lock state is handled by DatabaseFacilities on the contact row with this idContact; lock and
	 * isLocked below use the same key.
	 */
	public boolean unlock() {
		boolean unlock = DatabaseFacilities.unlock("idContact", 
		contact.getIdContact(), "contact");
		return unlock;
	}

	public boolean lock() {
		boolean lock = DatabaseFacilities.lock("idContact", 
				contact.getIdContact(), "contact");
		return lock;
	}
	public boolean isLocked() {
		boolean locked = DatabaseFacilities.isLocked("idContact", 
		contact.getIdContact(), "contact");
		return locked;
	}	
	
	/**
	 * getSaveData(true) adds creation dates and sets lock to true, so the new row starts locked
	 * until the unlock at the end. The new id is found by selecting on firstname, lastname, tel
	 * and email; only the first row returned is read.
	 */
	public void create() {
		TOMADatabase db = TOMADatabase.getInstance();
		
		Object[][] insert = getSaveData(true);
		
		RequeteInsert ri = new RequeteInsert(db, "contact", insert);
		ri.close();

		String[][] where = new String[4][3];
		where[0][0] = contact.getFirstname(); where[0][1] = "String"; 
		where[0][2] = "firstname";
		where[1][0] = contact.getLastname(); where[1][1] = "String"; 
		where[1][2] = "lastname";
		where[2][0] = contact.getTel(); where[2][1] = "String"; 
		where[2][2] = "tel";
		where[3][0] = contact.getEmail(); where[3][1] = "String"; 
		where[3][2] = "email";

		RequeteSelectWhere rs = new RequeteSelectWhere(db, "contact", where);
		if (rs.next()) {
			contact.setIdContact(rs.getInt("idContact"));
			contact.setDateCreation(rs.getDate("dateCreation"));
			contact.setDateMaj(rs.getDate("dateMaj"));
		}
		rs.close();

        db.commit();		
		// setLinks runs after the id has been read above, since it writes the address lines under
		// contact.getIdContact().
		setLinks();
		
		//unlock record
		unlock();
	}
	
	/**
	 * Writes every column from getSaveData(false), including the update dates and lock set to
	 * true, to the row with this idContact. The in-memory dateMaj is then taken from
	 * DatabaseFacilities.getDate() rather than read back, and setLinks rewrites the address lines;
	 * unlock is not called here.
	 */
	public void update() {
		TOMADatabase db = TOMADatabase.getInstance();
		
		Object[][] update = getSaveData(false);
		
		String[][] where = new String[1][3];
		where[0][0] = (new Integer(contact.getIdContact())).toString(); where[0][1] = "Integer"; 
		where[0][2] = "idContact";		
		RequeteUpdateWhere ru = new RequeteUpdateWhere(db, "contact", update, where);
		ru.close();
        db.commit();
        contact.setDateMaj(DatabaseFacilities.getDate());

		setLinks();
	}	

	/**
	 * Deletes all address lines of this contact, then, if there is an address, inserts each line
	 * with nborder equal to its index: lines "A" and "B" become rows with nborder 0 and 1. A null
	 * address leaves no lines. Commits once at the end.
	 */
	public void setLinks() {
		
		TOMADatabase db = TOMADatabase.getInstance();
		
		RequeteDelete rd = new RequeteDelete(db, "contactAddressLine", "idContact", 
		(new Integer(contact.getIdContact())).toString());
		rd.close();
		
        Address address = contact.getAddress();
        if (address != null) {
			Object[] lines = address.getAddressLines().toArray();
			int length = lines.length;
	        for (int i = 0; i < length; i++) {
	            String line = (String)lines[i];
				Object[][] value = new Object[3][2];
				value[0][0] = "idContact";
				value[0][1] = new Integer(contact.getIdContact());
				value[1][0] = "contactAddressLine";
				value[1][1] = line;
				value[2][0] = "nborder";
				value[2][1] = new Integer(i);
	
				RequeteInsert ri = new RequeteInsert(db, "contactAddressLine", value);
				ri.close();
			}	
        }
		db.commit();
	}
	
	/**
	 * Get data to be saved.
	 */

	public Object[][] getSaveData(boolean creation) {
	 	Vector values = new Vector();
	 	Vector names = new Vector();
		
		values.add(contact.getTitle()); names.add("title");
		values.add(contact.getFirstname()); names.add("firstname");
		values.add(contact.getLastname()); names.add("lastname");
		values.add(contact.getFunction()); names.add("function");
		values.add(contact.getTel()); names.add("tel");
		values.add(contact.getFax()); names.add("fax");
		values.add(contact.getEmail()); names.add("email");
        Address address = contact.getAddress();

        if (address != null) {
			String postCode = address.getPostCode();
			String city = address.getCity();
			Country country = address.getCountry();

			values.add(postCode); names.add("postCode");
			values.add(city); names.add("city");
			// The column name is added before its value is chosen, so the two vectors stay aligned
			// only because each branch adds exactly one value.
			names.add("countryCode");
			if (country != null) {
				values.add(country.getCode());
			} else {
				values.add(null);
			}
        } else {
        	names.add("postCode");
        	values.add(null);
        	values.add(null); names.add("city");
        	values.add(null); names.add("countryCode");
        }

	
		if (creation) {
			DatabaseFacilities.addCreationDates(values, names);
		} else {
			DatabaseFacilities.addUpdateDates(values, names);
		}
		values.add(Boolean.TRUE); names.add("lock");
	
		Object[][] data = new Object[values.size()][2];
		for (int i = 0; i < values.size(); i++) {
			data[i][0] = names.elementAt(i);
			data[i][1] = values.elementAt(i);
		}
		return data;
	}
	
	/**
	 * A contact is valid when lastname is neither null nor empty; no other field is required.
	 */
	public boolean testConstraints() {
		if ((contact.getLastname())!=null && !(contact.getLastname()).equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false without querying when the constraints fail; otherwise
	 * DatabaseFacilities.testUpdate gets the four identifying fields together with this idContact.
	 */
	public boolean testUpdate() {
		if (testConstraints()) {
			String[][] where = new String[4][3];
			where[0][0] = contact.getFirstname(); where[0][1] = "String";
			where[0][2] = "firstname";
			where[1][0] = contact.getLastname(); where[1][1] = "String";
			where[1][2] = "lastname";
			where[2][0] = contact.getTel(); where[2][1] = "String";
			where[2][2] = "tel";
			where[3][0] = contact.getEmail(); where[3][1] = "String";
			where[3][2] = "email";
			
			boolean test = DatabaseFacilities.testUpdate("contact", 
			where, "idContact", contact.getIdContact());
			return test;
		}
		return false;
    }
	
	/**
	 * Makes the same checks as testUpdate, but passes no id.
	 */
	public boolean testCreate() {
		if (testConstraints()) {
			String[][] where = new String[4][3];
			where[0][0] = contact.getFirstname(); where[0][1] = "String"; 
			where[0][2] = "firstname";
			where[1][0] = contact.getLastname(); where[1][1] = "String"; 
			where[1][2] = "lastname";
			where[2][0] = contact.getTel(); where[2][1] = "String"; 
			where[2][2] = "tel";
			where[3][0] = contact.getEmail(); where[3][1] = "String"; 
			where[3][2] = "email";
			
			boolean test = DatabaseFacilities.testCreate("contact", where);
			return test;
		}
		return false;
    }
	
	/**
	 * Removes the address lines and the rows in both training link tables before the contact row,
	 * then commits once.
	 */
	public void delete() {
		TOMADatabase db = TOMADatabase.getInstance();
		
		int idContact = contact.getIdContact();
		
		RequeteDelete rd1 = new RequeteDelete(db, "contactAddressLine", "idContact", 
		new Integer(idContact));
		rd1.close();

		RequeteDelete rd2 = new RequeteDelete(db, "trainingInscriptionContact", 
		"idContact", new Integer(idContact));
		rd2.close();

		RequeteDelete rd3 = new RequeteDelete(db, "trainingTrainingContact", 
		"idContact", new Integer(idContact));
		rd3.close();
		
		RequeteDelete rd = new RequeteDelete(db, "contact", "idContact", 
		new Integer(idContact));
		rd.close();
		
        db.commit();
    }
	
	/**
	 * Each row the select returns is deleted through delete(), which commits per contact; a final
	 * commit follows closing the select.
	 */
	public static void deleteAll() {
		TOMADatabase db = TOMADatabase.getInstance();
		RequeteSelect rs = new RequeteSelect(db, "contact", "0", "0");
		while (rs.next()) {
			Contact contact = new Contact(rs.getInt("idContact"));
			ContactDB contactdb = new ContactDB(contact);
			contactdb.delete();
		}
		rs.close();
		db.commit();
	}

	/**
	 * Checks inscriptions first and queries training contacts only when no inscription is found.
	 */
	public boolean isUsedInTraining() {
		boolean used = false;
		
		TOMADatabase db = TOMADatabase.getInstance();
		
		RequeteSelect rs = new RequeteSelect(db, "trainingInscriptionContact", 
		"idContact", new Integer(contact.getIdContact()));
		if (rs.next()) {
			used = true;
		}
		rs.close();
		
		if (!used) {
			rs = new RequeteSelect(db, "trainingTrainingContact", 
			"idContact", new Integer(contact.getIdContact()));
			if (rs.next()) {
				used = true;
			}
			rs.close();
		}
		
		return used;
	}
    
}

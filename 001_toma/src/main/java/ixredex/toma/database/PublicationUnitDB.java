/*
 * Maps PublicationUnit objects to and from the publicationUnit table and its two link tables,
 * trainingPublished and cataloguePublished. The load methods build RequeteSelectWhere queries,
 * decode each row into the wrapped unit and, when the all flag is set, also rebuild its language,
 * trainings and catalogues through LanguageDB, TrainingPublishedDB and CataloguePublishedDB.
 * create and update write the row from getSaveData, then call setLinks, which deletes every link
 * row for the unit and re-inserts them from the unit's vectors. Every save writes the lock column
 * as true; create clears it again through unlock once the links are written.
 */
package ixredex.toma.database;

import ixredex.toma.data.CataloguePublished;
import ixredex.toma.data.Language;
import ixredex.toma.data.PublicationUnit;
import ixredex.toma.data.TrainingPublished;

import java.sql.Date;
import java.util.Iterator;

public class PublicationUnitDB implements Modifiable {

    /**
     * Single-character codes kept in the type column; the load methods turn them into
     * PublicationUnit type constants and getSaveData turns the constants back into these
     * characters.
     */
    private static final char PUBLICATION_XML_CHAR = 'X';

    private static final char PUBLICATION_HTML_CHAR = 'H';

    private static final char PUBLICATION_PDF_CHAR = 'P';

    private static final char PUBLICATION_SOAP_CHAR = 'S';

    private static final char PUBLICATION_RTF_CHAR = 'R';

    private static final char PUBLICATION_XSL_CHAR = 'T';

    private static final char PUBLICATION_SOAP_DELETE_CHAR = 'D';

    /**
     * The unit every method reads from or writes into; the load methods fill it in place rather
     * than returning a new object.
     */
    private PublicationUnit publicationUnit;

    public PublicationUnitDB(PublicationUnit publicationUnit) {
	this.publicationUnit = publicationUnit;
    }

    /**
     * Returns a vector of PublicationUnit objects, one for each row the query returns, each filled
     * by loadByIdAndRS while the cursor sits on its row.
     */
    public static java.util.Vector load(Language language, boolean all) {
	TOMADatabase db = TOMADatabase.getInstance();
	java.util.Vector pubs = new java.util.Vector();
	// Zero condition rows, so the query is built with no column filters, unlike the one-row arrays
	// used elsewhere in this class.
	String[][] values = new String[0][3];

	RequeteSelectWhere rs = new RequeteSelectWhere(db, "publicationUnit",
	    values);
	while (rs.next()) {
	    int id = rs.getInt("idPublicationUnit");
	    PublicationUnit pub = new PublicationUnit(id);
	    PublicationUnitDB pdb = new PublicationUnitDB(pub);
	    // The row is read from the open cursor, so this must run before the next rs.next() moves
	    // it; with all set, each row also opens its own link queries.
	    pdb.loadByIdAndRS(language, all, rs);
	    pubs.add(pub);
	}
	rs.close();
	return pubs;
    }

    /**
     * Looks the unit up by its current name and returns false, leaving the unit untouched, when no
     * row matches; only the first matching row is used.
     */
    public boolean loadByName(Language language, boolean all) {
	boolean loaded = false;
	TOMADatabase db = TOMADatabase.getInstance();
	// Each condition row holds the value, a type label ("String" or "Integer") and the column
	// name, in that order.
	String[][] where = new String[1][3];
	where[0][0] = publicationUnit.getName();
	where[0][1] = "String";
	where[0][2] = "name";
	RequeteSelectWhere rs = new RequeteSelectWhere(db, "publicationUnit",
	    where);
	if (rs.next()) {
	    loaded = true;
	    int id = rs.getInt("idPublicationUnit");
	    // The id must be set before loadByIdAndRS, which builds its link-table conditions from
	    // getIdPublicationUnit().
	    this.publicationUnit.setIdPublicationUnit(id);
	    loadByIdAndRS(language, all, rs);
	}
	rs.close();
	return loaded;
    }

    /**
     * Loads the row whose idPublicationUnit equals the unit's current id; returns false and
     * changes nothing when no row matches. Its decoding steps are the same as in loadByIdAndRS.
     */
    public boolean loadById(Language language, boolean all) {
	boolean loaded = false;
	TOMADatabase db = TOMADatabase.getInstance();
	String[][] where = new String[1][3];
	where[0][0] = new Integer(publicationUnit.getIdPublicationUnit())
	  .toString();
	where[0][1] = "Integer";
	where[0][2] = "idPublicationUnit";
	RequeteSelectWhere rs = new RequeteSelectWhere(db, "publicationUnit",
	    where);
	if (rs.next()) {
	    loaded = true;
	    publicationUnit.setName(rs.getString("name"));
	    char type = rs.getChar("type");
	    // A character matching none of the seven codes leaves the unit's previous type in place.
	    if (type == PUBLICATION_XML_CHAR)
		publicationUnit.setType(PublicationUnit.PUBLICATION_XML);
	    else if (type == PUBLICATION_HTML_CHAR)
		publicationUnit.setType(PublicationUnit.PUBLICATION_HTML);
	    else if (type == PUBLICATION_PDF_CHAR)
		publicationUnit.setType(PublicationUnit.PUBLICATION_PDF);
	    else if (type == PUBLICATION_SOAP_CHAR)
		publicationUnit.setType(PublicationUnit.PUBLICATION_SOAP);
	    else if (type == PUBLICATION_RTF_CHAR)
		publicationUnit.setType(PublicationUnit.PUBLICATION_RTF);
	    else if (type == PUBLICATION_XSL_CHAR)
		publicationUnit.setType(PublicationUnit.PUBLICATION_XSL);
	    else if (type == PUBLICATION_SOAP_DELETE_CHAR)
		publicationUnit.setType(PublicationUnit.PUBLICATION_SOAP_DELETE);
	    publicationUnit.setDateLastPublished(rs
	      .getDate("dateLastPublished"));

	    // Without all, only the name, type and last-published date are read, and the trainings and
	    // catalogues are left as they were.
	    if (all) {

		// Null destination path, properties file and template file columns are skipped, so the
		// unit keeps whatever value it already held for them.
		String dest = rs.getString("destinationPath");
		if (dest != null)
		    publicationUnit.setDestinationPath(dest);

		publicationUnit.setPublishOrganismData(rs
		  .getBoolean("publishOrganismData"));

		publicationUnit.setConsiderValidityDates(rs
		  .getBoolean("considerValidityDates"));

		String props = rs.getString("propertiesFile");
		if (props != null)
		    publicationUnit.setPropertiesFile(props);

		// The stored language code is turned into a Language filled by LanguageDB.loadByCode,
		// which is given the caller's language argument.
		String languageCode = rs.getString("languageCode");
		Language lang = new Language(languageCode);
		LanguageDB ldb = new LanguageDB(lang);
		ldb.loadByCode(language);
		publicationUnit.setLanguage(lang);

		String template = rs.getString("templateFile");
		if (template != null)
		    publicationUnit.setTemplateFile(template);

		publicationUnit.setFirstCatalogueTitle(rs
		  .getString("firstCatalogueTitle"));

		publicationUnit.setDateCreation(rs.getDate("dateCreation"));

		publicationUnit.setDateMaj(rs.getDate("dateMaj"));

		// The same idPublicationUnit condition is reused to select this unit's rows from
		// trainingPublished.
		java.util.Vector trainings = new java.util.Vector();
		RequeteSelectWhere trainingRs = new RequeteSelectWhere(db,
		  "trainingPublished", where);
		while (trainingRs.next()) {
		    int idTraining = trainingRs.getInt("idTraining");

		    // Stays 0 when trainingCatalogue has no row for this catalogue and training pair;
		    // otherwise the nborder of the first matching row is used.
		    int nborder = 0;
		    String[][] trainingCatalogueWhere = new String[2][3];
		    trainingCatalogueWhere[0][0] = new Integer(trainingRs
		      .getInt("idCatalogue")).toString();
		    trainingCatalogueWhere[0][1] = "Integer";
		    trainingCatalogueWhere[0][2] = "idCatalogue";
		    trainingCatalogueWhere[1][0] = new Integer(idTraining)
			.toString();
		    trainingCatalogueWhere[1][1] = "Integer";
		    trainingCatalogueWhere[1][2] = "idTraining";
		    RequeteSelectWhere trainingCatalogueRs = new RequeteSelectWhere(
			db, "trainingCatalogue", trainingCatalogueWhere);
		    if (trainingCatalogueRs.next()) {
			nborder = trainingCatalogueRs.getInt("nborder");
		    }
		    trainingCatalogueRs.close();

		    TrainingPublished tr = new TrainingPublished(publicationUnit
		      .getIdPublicationUnit(), trainingRs.getInt("idCatalogue"),
			idTraining, nborder);

		    // Only the four ids and nborder come from here; TrainingPublishedDB.loadById fills in
		    // the rest of the TrainingPublished.
		    TrainingPublishedDB trdb = new TrainingPublishedDB(tr);
		    trdb.loadById();
		    trainings.add(tr);
		}
		trainingRs.close();
		publicationUnit.setTrainings(trainings);

		// Each cataloguePublished row for the unit becomes a CataloguePublished keyed by catalogue
		// id and unit id, completed by CataloguePublishedDB.loadById.
		java.util.Vector catalogues = new java.util.Vector();
		RequeteSelectWhere catalogueRs = new RequeteSelectWhere(db,
		  "cataloguePublished", where);
		while (catalogueRs.next()) {
		    int idCatalogue = catalogueRs.getInt("idCatalogue");

		    CataloguePublished cat = new CataloguePublished(
			idCatalogue, publicationUnit.getIdPublicationUnit());
		    CataloguePublishedDB cdb = new CataloguePublishedDB(cat);
		    cdb.loadById();
		    catalogues.add(cat);
		}
		catalogueRs.close();
		publicationUnit.setCatalogues(catalogues);
	    }
	}
	rs.close();
	return loaded;
    }

    /**
     * Decodes the row the caller's cursor is already on, without querying publicationUnit itself,
     * and returns true in every case. The caller keeps ownership of rs and must close it; the
     * nested link queries this opens are closed here.
     */
    public boolean loadByIdAndRS(Language language, boolean all,
	InterfaceRequeteSelect rs) {
	boolean loaded = false;
	TOMADatabase db = TOMADatabase.getInstance();
	// Only used for the trainingPublished and cataloguePublished queries when all is set.
	String[][] where = new String[1][3];
	where[0][0] = new Integer(publicationUnit.getIdPublicationUnit())
	  .toString();
	where[0][1] = "Integer";
	where[0][2] = "idPublicationUnit";
	loaded = true;
	publicationUnit.setName(rs.getString("name"));
	char type = rs.getChar("type");
	if (type == PUBLICATION_XML_CHAR)
	    publicationUnit.setType(PublicationUnit.PUBLICATION_XML);
	else if (type == PUBLICATION_HTML_CHAR)
	    publicationUnit.setType(PublicationUnit.PUBLICATION_HTML);
	else if (type == PUBLICATION_PDF_CHAR)
	    publicationUnit.setType(PublicationUnit.PUBLICATION_PDF);
	else if (type == PUBLICATION_SOAP_CHAR)
	    publicationUnit.setType(PublicationUnit.PUBLICATION_SOAP);
	else if (type == PUBLICATION_RTF_CHAR)
	    publicationUnit.setType(PublicationUnit.PUBLICATION_RTF);
	else if (type == PUBLICATION_XSL_CHAR)
	    publicationUnit.setType(PublicationUnit.PUBLICATION_XSL);
	else if (type == PUBLICATION_SOAP_DELETE_CHAR)
	    publicationUnit.setType(PublicationUnit.PUBLICATION_SOAP_DELETE);
	publicationUnit.setDateLastPublished(rs.getDate("dateLastPublished"));

	if (all) {

	    String dest = rs.getString("destinationPath");
	    if (dest != null)
		publicationUnit.setDestinationPath(dest);

	    publicationUnit.setPublishOrganismData(rs
	      .getBoolean("publishOrganismData"));

	    publicationUnit.setConsiderValidityDates(rs
	      .getBoolean("considerValidityDates"));

	    String props = rs.getString("propertiesFile");
	    if (props != null)
		publicationUnit.setPropertiesFile(props);

	    String languageCode = rs.getString("languageCode");
	    Language lang = new Language(languageCode);
	    LanguageDB ldb = new LanguageDB(lang);
	    ldb.loadByCode(language);
	    publicationUnit.setLanguage(lang);

	    String template = rs.getString("templateFile");
	    if (template != null)
		publicationUnit.setTemplateFile(template);

	    publicationUnit.setFirstCatalogueTitle(rs
	      .getString("firstCatalogueTitle"));

	    publicationUnit.setDateCreation(rs.getDate("dateCreation"));

	    publicationUnit.setDateMaj(rs.getDate("dateMaj"));

	    java.util.Vector trainings = new java.util.Vector();
	    RequeteSelectWhere trainingRs = new RequeteSelectWhere(db,
	      "trainingPublished", where);
	    while (trainingRs.next()) {
		int idTraining = trainingRs.getInt("idTraining");

		int nborder = 0;
		String[][] trainingCatalogueWhere = new String[2][3];
		trainingCatalogueWhere[0][0] = new Integer(trainingRs
		  .getInt("idCatalogue")).toString();
		trainingCatalogueWhere[0][1] = "Integer";
		trainingCatalogueWhere[0][2] = "idCatalogue";
		trainingCatalogueWhere[1][0] = new Integer(idTraining)
		    .toString();
		trainingCatalogueWhere[1][1] = "Integer";
		trainingCatalogueWhere[1][2] = "idTraining";
		RequeteSelectWhere trainingCatalogueRs = new RequeteSelectWhere(
		    db, "trainingCatalogue", trainingCatalogueWhere);
		if (trainingCatalogueRs.next()) {
		    nborder = trainingCatalogueRs.getInt("nborder");
		}
		trainingCatalogueRs.close();

		TrainingPublished tr = new TrainingPublished(publicationUnit
		  .getIdPublicationUnit(), trainingRs.getInt("idCatalogue"),
		    idTraining, nborder);

		TrainingPublishedDB trdb = new TrainingPublishedDB(tr);
		trdb.loadById();
		trainings.add(tr);
	    }
	    trainingRs.close();
	    publicationUnit.setTrainings(trainings);

	    java.util.Vector catalogues = new java.util.Vector();
	    RequeteSelectWhere catalogueRs = new RequeteSelectWhere(db,
	      "cataloguePublished", where);
	    while (catalogueRs.next()) {
		int idCatalogue = catalogueRs.getInt("idCatalogue");

		CataloguePublished cat = new CataloguePublished(idCatalogue,
		  publicationUnit.getIdPublicationUnit());
		CataloguePublishedDB cdb = new CataloguePublishedDB(cat);
		cdb.loadById();
		catalogues.add(cat);
	    }
	    catalogueRs.close();
	    publicationUnit.setCatalogues(catalogues);
	}

	return loaded;
    }

    public boolean unlock() {
	// Lock state is kept per row and handled by DatabaseFacilities, keyed by the idPublicationUnit
	// column and the unit's current id.
	boolean unlock = DatabaseFacilities
	  .unlock("idPublicationUnit", publicationUnit
	    .getIdPublicationUnit(), "publicationUnit");
	return unlock;
    }

    public boolean lock() {
	boolean lock = DatabaseFacilities.lock("idPublicationUnit",
	  publicationUnit.getIdPublicationUnit(), "publicationUnit");
	return lock;
    }

    public boolean isLocked() {
	boolean locked = DatabaseFacilities.isLocked("idPublicationUnit",
	  publicationUnit.getIdPublicationUnit(), "publicationUnit");
	return locked;
    }

    /**
     * Inserts the unit, reads back its generated id and dates, commits, then writes its links and
     * clears the lock column the insert set to true.
     */
    public void create() {
	TOMADatabase db = TOMADatabase.getInstance();
	// true selects the creation-date columns; the data also sets lock to true.
	Object[][] insert = getSaveData(true);
	RequeteInsert ri = new RequeteInsert(db, "publicationUnit", insert);
	ri.close();

	// The new row is found by name, so the id taken is that of the first row returned with this
	// name; if none is returned, the unit keeps its old id and dates.
	String[][] where = new String[1][3];
	where[0][0] = publicationUnit.getName();
	where[0][1] = "String";
	where[0][2] = "name";
	RequeteSelectWhere rs = new RequeteSelectWhere(db, "publicationUnit",
	  where);
	if (rs.next()) {
	    publicationUnit.setIdPublicationUnit(rs
	      .getInt("idPublicationUnit"));
	    publicationUnit.setDateCreation(rs.getDate("dateCreation"));
	    publicationUnit.setDateMaj(rs.getDate("dateMaj"));
	}
	rs.close();
	db.commit();

	// setLinks needs the id read back above, since it deletes and inserts link rows keyed by it.
	setLinks();
	unlock();
    }

    /**
     * Rewrites the row matching the unit's id, commits, then replaces its link rows; the lock
     * column is written as true here too.
     */
    public void update() {
	TOMADatabase db = TOMADatabase.getInstance();

	Object[][] update = getSaveData(false);
	String[][] where = new String[1][3];
	where[0][0] = new Integer(publicationUnit.getIdPublicationUnit())
	  .toString();
	where[0][1] = "Integer";
	where[0][2] = "idPublicationUnit";
	RequeteUpdateWhere ru = new RequeteUpdateWhere(db, "publicationUnit",
	  update, where);
	ru.close();
	db.commit();
	// dateMaj is set locally from DatabaseFacilities.getDate() rather than read back from the row.
	publicationUnit.setDateMaj(DatabaseFacilities.getDate());

	// Changements de références externes (trainingPublished,
	// cataloguePublished)
	setLinks();
    }

    /**
     * Deletes all trainingPublished and cataloguePublished rows for the unit, then inserts one for
     * each entry of its vectors. A null vector leaves that table with no rows for the unit.
     */
    public void setLinks() {
	TOMADatabase db = TOMADatabase.getInstance();
	RequeteDelete rd = new RequeteDelete(db, "trainingPublished",
	  "idPublicationUnit", new Integer(publicationUnit
	  .getIdPublicationUnit()));
	rd.close();
	java.util.Vector trainings = publicationUnit.getTrainings();
	if (trainings != null) {
	    Iterator it = trainings.iterator();
	    while (it.hasNext()) {
		TrainingPublished t = (TrainingPublished) it.next();
		TrainingPublishedDB tdb = new TrainingPublishedDB(t);
		// An entry whose testCreate returns false is dropped without notice, so it is missing from
		// the table after this call.
		if (tdb.testCreate())
		    tdb.create();
	    }
	}

	rd = new RequeteDelete(db, "cataloguePublished",
	  "idPublicationUnit", new Integer(publicationUnit
	    .getIdPublicationUnit()));
	rd.close();
	java.util.Vector catalogues = publicationUnit.getCatalogues();
	if (catalogues != null) {
	    Iterator it = catalogues.iterator();
	    while (it.hasNext()) {
		CataloguePublished c = (CataloguePublished) it.next();
		CataloguePublishedDB cdb = new CataloguePublishedDB(c);
		if (cdb.testCreate())
		    cdb.create();
	    }
	}
	// One commit covers both deletes and all inserts.
	db.commit();
    }

    /**
     * Builds the column/value pairs for publicationUnit: names and values grow in step, then are
     * zipped into rows of {column name, value}. Null values are kept; RequeteInsert leaves those
     * columns out.
     */
    public Object[][] getSaveData(boolean creation) {
	java.util.Vector values = new java.util.Vector();
	java.util.Vector names = new java.util.Vector();

	names.add("name");
	values.add(publicationUnit.getName());

	names.add("type");
	int type = publicationUnit.getType();
	// For example, a unit whose type is PUBLICATION_PDF is stored as "P"; a type constant not
	// listed below is stored as "X".
	if (type == PublicationUnit.PUBLICATION_HTML)
	    values.add("" + PUBLICATION_HTML_CHAR);
	else if (type == PublicationUnit.PUBLICATION_PDF)
	    values.add("" + PUBLICATION_PDF_CHAR);
	else if (type == PublicationUnit.PUBLICATION_XML)
	    values.add("" + PUBLICATION_XML_CHAR);
	else if (type == PublicationUnit.PUBLICATION_RTF)
	    values.add("" + PUBLICATION_RTF_CHAR);
	else if (type == PublicationUnit.PUBLICATION_SOAP)
	    values.add("" + PUBLICATION_SOAP_CHAR);
	else if (type == PublicationUnit.PUBLICATION_XSL)
	    values.add("" + PUBLICATION_XSL_CHAR);
	else if (type == PublicationUnit.PUBLICATION_SOAP_DELETE)
	    values.add("" + PUBLICATION_SOAP_DELETE_CHAR);
	else
	    values.add("" + PUBLICATION_XML_CHAR);

	names.add("destinationPath");
	values.add(publicationUnit.getDestinationPath());

	names.add("propertiesFile");
	values.add(publicationUnit.getPropertiesFile());

	names.add("templateFile");
	values.add(publicationUnit.getTemplateFile());

	names.add("publishOrganismData");
	values.add(new Boolean(publicationUnit
	  .getPublishOrganismData()));

	names.add("considerValidityDates");
	values.add(new Boolean(publicationUnit
	  .getConsiderValidityDates()));

	names.add("languageCode");
	Language lang = publicationUnit.getLanguage();
	// A unit with no language stores a null languageCode.
	if (lang != null)
	    values.add(lang.getCode());
	else
	    values.add(null);

	names.add("firstCatalogueTitle");
	values.add(publicationUnit.getFirstCatalogueTitle());

	names.add("dateLastPublished");
	Date date = publicationUnit.getDateLastPublished();
	values.add(date);

	// true adds the creation-date columns (used by create), false the update-date columns (used by
	// update).
	if (creation)
	    DatabaseFacilities.addCreationDates(values, names);
	else
	    DatabaseFacilities.addUpdateDates(values, names);

	// Every write through this method leaves the row locked; only create calls unlock afterwards.
	names.add("lock");
	values.add(Boolean.TRUE);

	// Row i holds names[i] and values[i]; the two vectors always have the same length, since each
	// name is added with exactly one value.
	Object[][] data = new Object[values.size()][2];
	for (int i = 0; i < values.size(); i++) {
	    data[i][0] = names.elementAt(i);
	    data[i][1] = values.elementAt(i);
	}
	return data;
    }

    /**
         * Tests if there will be no errors on database update.
         */
    public boolean testConstraints() {
	if ((publicationUnit.getName() == null || publicationUnit.getName()
	  .equals("") || publicationUnit.getLanguage() == null))
	    return false;
	else
	    return true;
    }

    /**
         * Tests if there will be no error with this publicatiobUnit definition
         * when modifying it.
         * 
         * @return true if no errors, false either
         */
    public boolean testUpdate() {
	// Fails at once when testConstraints fails; otherwise the name check goes to
	// DatabaseFacilities with this unit's id and id column as extra arguments.
	if (testConstraints()) {
	    String[][] where = new String[1][3];
	    where[0][0] = publicationUnit.getName();
	    where[0][1] = "String";
	    where[0][2] = "name";

	    boolean test = DatabaseFacilities
	      .testUpdate("publicationUnit", where, "idPublicationUnit",
		publicationUnit.getIdPublicationUnit());
	    return test;
	} else
	    return false;
    }

    /**
         * Tests if there will be no error with this publicatiobUnit definition
         * when creating it.
         * 
         * @return true if no errors, false either
         */
    public boolean testCreate() {
	// Same name condition as testUpdate, but without the unit's own id.
	if (testConstraints()) {
	    String[][] where = new String[1][3];
	    where[0][0] = publicationUnit.getName();
	    where[0][1] = "String";
	    where[0][2] = "name";

	    boolean test = DatabaseFacilities.testCreate("publicationUnit",
	      where);
	    return test;
	} else
	    return false;
    }

    /**
     * Link rows are removed before the unit row, and all three deletes are committed together.
     */
    public void delete() {
	TOMADatabase db = TOMADatabase.getInstance();
	Integer id = new Integer(publicationUnit.getIdPublicationUnit());
	RequeteDelete rd1 = new RequeteDelete(db, "trainingPublished",
	  "idPublicationUnit", id);
	rd1.close();
	RequeteDelete rd2 = new RequeteDelete(db, "cataloguePublished",
	  "idPublicationUnit", id);
	rd2.close();
	RequeteDelete rd = new RequeteDelete(db, "PublicationUnit",
	  "idPublicationUnit", id);
	rd.close();
	db.commit();
    }

    /**
     * Deletes each publication unit with its links, one unit at a time; each delete() commits on
     * its own before the final commit.
     */
    public static void deleteAll() {
	TOMADatabase db = TOMADatabase.getInstance();
	RequeteSelect rs = new RequeteSelect(db, "publicationUnit", "0",
	  "0");
	while (rs.next()) {
	    PublicationUnit publicationUnit = new PublicationUnit(rs
	      .getInt("idPublicationUnit"));
	    PublicationUnitDB publicationUnitdb = new PublicationUnitDB(
	      publicationUnit);
	    publicationUnitdb.delete();
	}
	rs.close();
	db.commit();
    }
}

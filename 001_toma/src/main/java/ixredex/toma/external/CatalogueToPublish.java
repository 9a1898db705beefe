package ixredex.toma.external;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Cet objet represente un cahier de catalogue. Afin d'etre utilise pour la
 * publication, il est prealablement rempli par le manager de la
 * publication. Il contitentu l'ensemble des donnees d'un tel cahier (titre,
 * descritpion, liste des formations, eventuelle liste des sous-cahier...).
 */
public class CatalogueToPublish {

    /**
     * Une hashtable contenant l'ensemble des donnes du catalogue
     */
    Hashtable valeurs;

    /**
     * Constructeur par defaut.
     */
    public CatalogueToPublish() {
        // All fields live in this table under fixed keys ("title", "code", "description",
        // "formations", "order", "catalogues"), and the getter of a key that was never set returns
        // null.
        valeurs = new Hashtable();
    }

    /**
     * Constructeur a partir d'un titre.
     *
     * @param title Le titre du catalogue.
     */
    public CatalogueToPublish(String title) {
        valeurs = new Hashtable();
        // Hashtable refuses null values, so a null title throws NullPointerException here.
        valeurs.put("title", title);
    }

    /**
     * Constructeur a partir d'un titre et d'une description.
     *
     * @param title Le titre du catalogue.
     * @param description La description du catalogue.
     */
    public CatalogueToPublish(String title, String description) {
        valeurs = new Hashtable();
        valeurs.put("title", title);
        valeurs.put("description", description);
    }

    /**
     * Donne au catalogue un titre donne.
     *
     * @param title Le titre du catalogue (une chaine de caractere).
     */
    public void setTitle(String title) {
        valeurs.put("title", title);
    }

    /**
     * Donne au catalogue un code donne.
     *
     * @param title Le code du catalogue (un entier).
     */
    public void setCode(int title) {
        // The int is boxed because Hashtable stores only objects, and getCode unboxes it again.
        valeurs.put("code", new Integer(title));
    }

    /**
     * Donne au catalogue une description donne.
     *
     * @param description La description du catalogue (une chaine de
     * caracteres).
     */
    public void setDescription(String description) {
        try {
            // Hashtable throws on a null value. A null description is then stored as the empty
            // string, so getDescription returns "" rather than null after this call.
            valeurs.put("description", description);
        } catch (NullPointerException np) {
            valeurs.put("description", "");
        }
    }

    /**
     * Donne au catalogue une liste de descriptions de formations.
     *
     * @param formations Un vecteur de formations.
     */
    public void setFormations(Vector formations) {
        valeurs.put("formations", formations);
    }

    /**
     * Donne au catalogue un ordre numerique.
     *
     * @param order Une chaine de cartere representant l'ordre numerique.
     */
    public void setOrder(String order) {
        // A null order is stored as "0" instead of being refused, so getOrder returns "0" after a
        // null has been set.
        if (order == null)
            order = "0";
        valeurs.put("order", order);
    }

    /**
     * Donne au catalogue une liste de sous-cahiers (un vecteur de
     * catalogues).
     *
     * @param catalogues Un vecteur de catalogues.
     */
    public void setCatalogues(Vector catalogues) {
        valeurs.put("catalogues", catalogues);
    }

    /**
     * Ajoute une description de formation a l'eventuelle liste deja donnee.
     *
     * @param f La description de la formaton a ajouter.
     */
    public void setFormation(Formation f) {
        Vector v = new Vector();
        try {
            v = (Vector) valeurs.get("formations");
        } catch (NullPointerException np) {
        }
        // With no list yet, a new Vector is started. Otherwise the element is appended in place to
        // the stored Vector, so a Vector given earlier to setFormations gains this element too.
        if (v == null)
            v = new Vector();
        v.addElement(f);
        valeurs.put("formations", v);
    }

    /**
     * Ajoute un sous-cahier a la liste de sous-cahiers.
     *
     * @param c Le sous-cahier a ajouter.
     */
    public void setCatalogue(CatalogueToPublish c) {
        Vector v = new Vector();
        try {
            v = (Vector) valeurs.get("catalogues");
        } catch (NullPointerException np) {
        }
        if (v == null)
            v = new Vector();
        v.addElement(c);
        valeurs.put("catalogues", v);
    }

    /**
     * Supprime la liste de sous-cahiers.
     */
    public void removeCatalogues() {
        // After removal, getCatalogues returns null, not an empty Vector.
        valeurs.remove("catalogues");
    }

    /**
     * Ajoute une formation a la liste de formations a partir de donnees
     * elementaires. La description de la formation est donc constituee d'un
     * nom de fichier, d'un titre, d'un code, d'une liste de dates de debut de
     * validite, d'une date de fin de validite et d'une duree.
     *
     * @param filename Le nom de fichier de la formation.
     * @param title Le titre de la formaton.
     * @param organisme L'organisme dont depend la formation.
     * @param code Le code de la formation.
     * @param beginDate Le vecteur de dates de debut de validite.
     * @param endDate La date de fin de validite.
     * @param duree La duree de la formation.
     */
    public void setFormation( String filename,
                              String title,
                              String organisme,
                              String code, Vector beginDate, String endDate, String duree) {
        Vector v = new Vector();
        // Formation upper-cases organisme, so a null organisme throws here before anything is
        // stored.
        Formation f = new Formation(filename, title, organisme);
        f.setCode(code);
        f.setBeginValidityDate(beginDate);
        f.setEndValidityDate(endDate);
        f.setDuration(duree);
        try {
            v = (Vector) valeurs.get("formations");
        } catch (NullPointerException np) {
        }
        if (v == null)
            v = new Vector();

        v.addElement(f);
        valeurs.put("formations", v);
    }

    /**
     * Ajoute un sous-cahier en donnant son titre et sa description.
     *
     * @param title Le titre du sous-catalogue.
     * @param description La description du sous-catalogue.
     */
    public void setCatalogue(String title, String description) {
        Vector v = new Vector();
        // The sub-catalogue gets only a title and a description. Its code stays unset, so getCode
        // on it throws.
        CatalogueToPublish c = new CatalogueToPublish(title, description);
        try {
            v = (Vector) valeurs.get("catalogues");
        } catch (NullPointerException np) {
        }
        if (v == null)
            v = new Vector();

        v.addElement(c);
        valeurs.put("catalogues", v);
    }

    /**
     * Donne le titre du catalogue.
     *
     * @return Le titre du catalogue.
     */
    public String getTitle() {
        return (String) valeurs.get("title");
    }

    /**
     * Donne l'ordre du catalogue.
     *
     * @return L'ordre du catalogue (en chaine de caracteres).
     */
    public String getOrder() {
        return (String) valeurs.get("order");
    }

    /**
     * Donne le code du catalogue.
     *
     * @return Le code du catalogue (en entier).
     */
    public int getCode() {
        Integer code = (Integer) valeurs.get("code");
        // setCode must have been called first. With no "code" entry, intValue is called on null
        // and throws NullPointerException.
        return code.intValue();
    }

    /**
     * Donne la description du catalogue.
     *
     * @return La description du catalogue.
     */
    public String getDescription() {
        return (String) valeurs.get("description");
    }

    /**
     * Donne la liste de formations du catalogue.
     *
     * @return Le vecteur de formations du catalogue.
     */
    public Vector getFormations() {
        Vector formations = new Vector();
        // Returns the stored Vector itself, or null if none was set. Changing the returned Vector
        // changes this catalogue.
        formations = (Vector) valeurs.get("formations");
        return formations;
    }

    /**
     * Donne la liste de sous-cahiers associes au catalogue.
     *
     * @return Le vecteur de sous-cahiers du catalogue.
     */
    public Vector getCatalogues() {
        Vector catalogues = new Vector();
        catalogues = (Vector) valeurs.get("catalogues");
        return catalogues;
    }
}

package ixredex.toma.external;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Cet objet represente une description de formation. Afin d'etre utilise pour
 * la publication, il est prealablement rempli par le manager de la
 * publication. Il contitentu l'ensemble des donnees d'une telle formation
 * (titre, nom de fichier, liste de dates de formation, date de fin de
 * validite, code, organisme...).
 */
public class Formation {

    /**
     * Une hashtable contenant l'ensemble des donnes de la description de
     * formation.
     */
    Hashtable valeurs = new Hashtable();

    /**
     * Constructeur par defaut.
     */
    public Formation() {
    }

    /**
     * Constructeur a partir d'un nom de fichier, d'un titre et d'un organisme.
     *
     * @param filename Le nom du fichier de la formation.
     * @param title Le titre de la formation.
     * @param organisme L'organisme dont depend la description.
     */
    public Formation(String filename, String title, String organisme) {
        // Hashtable refuses null values, so filename, title and organisme must all be non-null.
        valeurs.put("filename", filename);
        valeurs.put("title", title);
        // The organisme is always stored upper-cased with the default locale, e.g. "univ" becomes
        // "UNIV". setOrganisme keeps the same rule.
        organisme = organisme.toUpperCase();
        valeurs.put("organisme", organisme);
    }

    /**
     * Donne a la formation un titre donne.
     *
     * @param title Le titre de la formation (une chaine de caractere).
     */
    public void setTitle(String title) {
        valeurs.put("title", title);
    }

    /**
     * Donne a la formation un code donne.
     *
     * @param code Le code de la formation (une chaine de caractere).
     */
    public void setCode(String code) {
        valeurs.put("code", code);
    }

    /**
     * Donne a la formation une duree donnee.
     *
     * @param duration La duree de la formation (une chaine de caractere).
     */
    public void setDuration(String duration) {
        valeurs.put("duration", duration);
    }

    /**
     * Donne a la formation une liste de dates de debut de validite. La liste
     * de dates est stockee sous forme d'un vecteur.
     *
     * @param beginDate Le vecteur de dates de debut de validite.
     */
    public void setBeginValidityDate(Vector beginDate) {
        // The Vector is stored by reference, and a null Vector throws NullPointerException.
        valeurs.put("beginDate", beginDate);
    }

    /**
     * Donne a la formation une date de fin de validite.
     *
     * @param endDate La date de fin de validite sous forme d'une chaine de
     * caractere.
     */
    public void setEndValidityDate(String endDate) {
        valeurs.put("endDate", endDate);
    }

    /**
     * Donne a la formation un organisme dont depend la description.
     *
     * @param organisme L'organisme dont depend la formation.
     */
    public void setOrganisme(String organisme) {
        // Same upper-casing as the constructor, so getOrganisme never returns a mixed-case value.
        organisme = organisme.toUpperCase();
        valeurs.put("organisme", organisme);
    }

    /**
     * Donne a la formation un nom de fichier.
     *
     * @param filename Le nom du fichier de la formation.
     */
    public void setFilename(String filename) {
        valeurs.put("filename", filename);
    }

    /**
     * Retourne le titre de la formation.
     *
     * @return Le titre de la formation.
     */
    public String getTitle() {
        return (String) valeurs.get("title");
    }

    /**
     * Retourne l'organisme dont depend la formation.
     *
     * @return L'organisme dont depend la formation.
     */
    public String getOrganisme() {
        return (String) valeurs.get("organisme");
    }

    /**
     * Retourne le nom du fichier de la formation.
     *
     * @return Le nom du fichier de la formation.
     */
    public String getFilename() {
        return (String) valeurs.get("filename");
    }

    /**
     * Retourne le code de la formation.
     *
     * @return Le code de la formation.
     */
    public String getCode() {
        return (String) valeurs.get("code");
    }

    /**
     * Retourne la duree de la formation.
     *
     * @return La duree de la formation.
     */
    public String getDuration() {
        return (String) valeurs.get("duration");
    }

    /**
     * Retourne la liste de dates de debut de validite. Cette liste de dates
     * est stockee dans un vecteur.
     *
     * @return Le vecteur de dates de debut de validite.
     */
    public Vector getBeginValidityDate() {
        // This is null until setBeginValidityDate is called. Every getter returns null for a field
        // that was never set, as after the default constructor.
        return (Vector) valeurs.get("beginDate");
    }

    /**
     * Retourne la date de fin de validite.
     *
     * @return La date de fin de validite.
     */
    public String getEndValidityDate() {
        return (String) valeurs.get("endDate");
    }
}

/*
 * Holds one catalogue node: its id, title, description, parent catalogue id, an int nborder,
 * vectors of sub-catalogues and trainings, and creation and update dates. Its id starts at -1 when
 * no id is given, and its parent id is always set to -1 by both constructors. toString shows the
 * title.
 */
package ixredex.toma.data;

import java.sql.Date;
import java.util.Vector;

public class Catalogue extends TOMAData {

    /**
     * This -1 is kept only by the no-argument constructor; the other constructor replaces it with
     * the id it is given.
     */
    private int idCatalogue = -1;
    private String title;
    private String description;
    private int idSuperCatalogue;
    /**
     * nborder starts at 0 and is only changed through setNborder.
     */
    private int nborder;
    private java.util.Vector catalogues;
    private java.util.Vector trainings;
    /**
     * These SQL dates stay null until their setters are called; no constructor fills them in.
     */
    private java.sql.Date dateCreation;
    private java.sql.Date dateMaj;

    public Catalogue(int idCatalogue) {
        super();
        this.idCatalogue = idCatalogue;
        this.idSuperCatalogue = -1;
    }
    public Catalogue() {
        super();
        this.idSuperCatalogue = -1;
    }

    /**
     * Returns the stored vector itself, so changes made by callers also show up here.
     */
    public java.util.Vector getCatalogues() {
        return catalogues;
    }
    public String getDescription() {
        return description;
    }
    public int getIdCatalogue() {
        return idCatalogue;
    }
    public int getIdSuperCatalogue() {
        return idSuperCatalogue;
    }
    public String getTitle() {
        return title;
    }
    public java.util.Vector getTrainings() {
        return trainings;
    }
    public int getNborder() {
        return nborder;
    }
    public java.sql.Date getDateCreation() {
        return dateCreation;
    }
    public java.sql.Date getDateMaj() {
        return dateMaj;
    }
    public void setCatalogues(java.util.Vector catalogues) {
        this.catalogues = catalogues;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setIdCatalogue(int idcatalogue) {
        idCatalogue = idcatalogue;
    }
    public void setIdSuperCatalogue(int idSuperCatalogue) {
        this.idSuperCatalogue = idSuperCatalogue;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTrainings(java.util.Vector trainings) {
        this.trainings = trainings;
    }
    public void setNborder(int nborder) {
        this.nborder = nborder;
    }
    public void setDateCreation(java.sql.Date datecreation) {
        dateCreation = datecreation;
    }
    public void setDateMaj(java.sql.Date datemaj) {
        dateMaj = datemaj;
    }

    /**
     * Returns null until setTitle has been called.
     */
    public String toString() {
        return title;
    }
}

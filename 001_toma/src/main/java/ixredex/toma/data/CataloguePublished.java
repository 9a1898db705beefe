/*
 * Holds a catalogue as it appears in one publication unit: the catalogue id, the unit id, a title,
 * and vectors of trainings and sub-catalogues. Only the two-argument constructor sets the ids.
 */
package ixredex.toma.data;

import java.util.Vector;

public class CataloguePublished extends TOMAData {

    /**
     * Both ids are 0 after the no-argument constructor, whereas Catalogue uses -1 when it has no
     * id.
     */
    private int idPublicationUnit;
    private int idCatalogue;
    private String title;
    /**
     * Both vectors stay null until their setters are called, so callers must check for null before
     * iterating.
     */
    private java.util.Vector trainings;
    private java.util.Vector catalogues;

    public CataloguePublished() {
        super();
    }
    public CataloguePublished(int idCatalogue, int idPublicationUnit) {
        super();
        this.idCatalogue = idCatalogue;
        this.idPublicationUnit = idPublicationUnit;
    }
    public java.util.Vector getCatalogues() {
        return catalogues;
    }
    public int getIdCatalogue() {
        return idCatalogue;
    }
    public int getIdPublicationUnit() {
        return idPublicationUnit;
    }
    public String getTitle() {
        return title;
    }
    public java.util.Vector getTrainings() {
        return trainings;
    }
    public void setCatalogues(java.util.Vector catalogues) {
        this.catalogues = catalogues;
    }
    public void setIdCatalogue(int idcatalogue) {
        idCatalogue = idcatalogue;
    }
    public void setIdPublicationUnit(int idpublicationUnit) {
        idPublicationUnit = idpublicationUnit;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTrainings(Vector trainings) {
        this.trainings = trainings;
    }
}

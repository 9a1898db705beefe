/*
 * Holds one organism: its names, a presentation text, a url string, and a vector of addresses. The
 * id defaults to -1, and toString shows the denomination.
 */
package ixredex.toma.data;

import java.util.Vector;

public class Organism extends TOMAData {

    /**
     * Starts as an empty vector, so getAddresses returns a usable vector unless setAddresses has
     * replaced it, possibly with null.
     */
    private Vector addresses = new Vector();
    private String completeName;
    private String denomination;
    /**
     * -1 stays in place after the no-argument constructor.
     */
    private int idOrganism = -1;
    private String presentation;
    private String url;

    public Organism() {
        super();
    }
    public Organism(int idOrganism) {
        super();
        this.idOrganism = idOrganism;
    }
    public Vector getAddresses() {
        return addresses;
    }
    public String getCompleteName() {
        return completeName;
    }
    public String getDenomination() {
        return denomination;
    }
    public int getIdOrganism() {
        return idOrganism;
    }
    public String getPresentation() {
        return presentation;
    }
    public String getUrl() {
        return url;
    }
    /**
     * Stores the caller's vector itself, so changes made through either reference show in both.
     */
    public void setAddresses(java.util.Vector addresses) {
        this.addresses = addresses;
    }
    public void setCompleteName(String completename) {
        completeName = completename;
    }
    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }
    public void setIdOrganism(int idorganism) {
        idOrganism = idorganism;
    }
    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * Returns null until setDenomination has been called.
     */
    public String toString() {
        return denomination;
    }
}

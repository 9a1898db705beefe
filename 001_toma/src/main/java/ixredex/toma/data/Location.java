/*
 * Holds one venue: its names, contact details, access texts, an Area, an Address, a vector of
 * images, and creation and update dates. The id starts at -1 and is set by the int constructor or
 * setIdLocation. toString returns the denomination, so a location appears in lists under that
 * name.
 */
package ixredex.toma.data;

import java.sql.Date;
import java.util.Vector;

public class Location extends TOMAData {

    /**
     * The three access texts are stored as given and are independent of the address.
     */
    private String accessDescription;
    private String accessComment;
    private String accessFacilities;
    /**
     * The Area is stored by reference; an area set here is the same object the caller holds.
     */
    private ixredex.toma.data.Area area;
    /**
     * Two names are kept: completeName and denomination, and only denomination is used by
     * toString.
     */
    private String completeName;
    private java.sql.Date dateCreation;
    private java.sql.Date dateMaj;
    private String denomination;
    private String email;
    private String fax;
    /**
     * -1 stays in place after the no-argument constructor.
     */
    private int idLocation = -1;

    /* vector des images du lieu */
    private Vector images;
    /**
     * tel, fax and email are free strings that the setters do not check or format.
     */
    private String tel;
    private ixredex.toma.data.Address address;

    /**
     * Leaves every reference null, including images and address, so callers must check them before
     * use.
     */
    public Location() {
        super();
    }

    public Location(int idLocation) {
        super();
        this.idLocation = idLocation;
    }
    public String getAccessDescription() {
        return accessDescription;
    }
    public String getAccessComment() {
        return accessComment;
    }
    public String getAccessFacilities() {
        return accessFacilities;
    }
    public ixredex.toma.data.Address getAddress() {
        return address;
    }
    public ixredex.toma.data.Area getArea() {
        return area;
    }
    public String getCompleteName() {
        return completeName;
    }
    public java.sql.Date getDateCreation() {
        return dateCreation;
    }
    public java.sql.Date getDateMaj() {
        return dateMaj;
    }
    public String getDenomination() {
        return denomination;
    }
    public String getEmail() {
        return email;
    }
    public String getFax() {
        return fax;
    }
    public int getIdLocation() {
        return idLocation;
    }
    /**
     * Returns the stored vector itself, or null if setImages was never called.
     */
    public java.util.Vector getImages() {
        return images;
    }
    public String getTel() {
        return tel;
    }
    public void setAccessDescription(String accessdescription) {
        accessDescription = accessdescription;
    }
    public void setAccessComment(String accesscomment) {
        accessComment = accesscomment;
    }
    public void setAccessFacilities(String accessfacilities) {
        accessFacilities = accessfacilities;
    }
    public void setAddress(ixredex.toma.data.Address address) {
        this.address = address;
    }
    public void setArea(ixredex.toma.data.Area area) {
        this.area = area;
    }
    public void setCompleteName(String completename) {
        completeName = completename;
    }
    public void setDateCreation(java.sql.Date datecreation) {
        dateCreation = datecreation;
    }
    public void setDateMaj(java.sql.Date datemaj) {
        dateMaj = datemaj;
    }
    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setFax(String fax) {
        this.fax = fax;
    }
    public void setIdLocation(int idlocation) {
        idLocation = idlocation;
    }
    /**
     * Replaces the images vector reference; passing null clears it.
     */
    public void setImages(java.util.Vector images) {
        this.images = images;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    /**
     * Returns null until setDenomination has been called.
     */
    public String toString() {
        return denomination;
    }
}

/*
 * Holds one contact person: names, title, function, phone, fax, email, an Address, and creation
 * and update dates. The id defaults to -1 unless a constructor or setter gives one. toString joins
 * the names with the phone and email into one line.
 */
package ixredex.toma.data;

import java.sql.Date;

public class Contact extends TOMAData {

    private java.sql.Date dateCreation;
    private java.sql.Date dateMaj;
    private String email;
    private String fax;
    private String firstname;
    private String function;
    /**
     * The value -1 stays in place after the no-argument constructor and changes only through the
     * int constructor or setIdContact.
     */
    private int idContact = -1;
    private String lastname;
    private String tel;
    private String title;
    private ixredex.toma.data.Address address;

    /**
     * This constructor sets no field, so every reference field is null and the id is -1.
     */
    public Contact() {}

    public Contact(int idContact) {
        super();
        this.idContact = idContact;
    }
    public ixredex.toma.data.Address getAddress() {
        return address;
    }
    public java.sql.Date getDateCreation() {
        return dateCreation;
    }
    public java.sql.Date getDateMaj() {
        return dateMaj;
    }
    public String getEmail() {
        return email;
    }
    public String getFax() {
        return fax;
    }
    public String getFirstname() {
        return firstname;
    }
    public String getFunction() {
        return function;
    }
    public int getIdContact() {
        return idContact;
    }
    public String getLastname() {
        return lastname;
    }
    public String getTel() {
        return tel;
    }
    public String getTitle() {
        return title;
    }
    /**
     * Stores the Address reference as given; a null address is accepted.
     */
    public void setAddress(ixredex.toma.data.Address address) {
        this.address = address;
    }
    public void setDateCreation(java.sql.Date datecreation) {
        dateCreation = datecreation;
    }
    public void setDateMaj(java.sql.Date datemaj) {
        dateMaj = datemaj;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setFax(String fax) {
        this.fax = fax;
    }
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }
    public void setFunction(String function) {
        this.function = function;
    }
    public void setIdContact(int idContact) {
        this.idContact = idContact;
    }
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Gives "lastname firstname (tel, email) " with a trailing space; null fields appear as the
     * text "null". For example, lastname "X", firstname "Y", tel "123" and email null give "X Y
     * (123, null) ".
     */
    public String toString() {
        return lastname + " " + firstname + " (" + tel + ", " + email + ") ";
    }
}

/*
 * Holds a postal address as a vector of free-form lines, a city, a post code and a Country, and
 * renders it as HTML paragraphs. The constructor and setters store the vector reference they are
 * given, so a caller who changes that vector later also changes this address.
 */
package ixredex.toma.data;

import java.util.Iterator;
import java.util.Vector;

public class Address extends TOMAData {

    private java.util.Vector addressLines;
    private String city;
    private ixredex.toma.data.Country country;
    private String postCode;

    public Address(
        java.util.Vector addressLines,
        String city,
        String postCode,
        ixredex.toma.data.Country country) {
        super();
        this.addressLines = addressLines;
        this.city = city;
        this.postCode = postCode;
        this.country = country;
    }

    public java.util.Vector getAddressLines() {
        return addressLines;
    }

    public String getCity() {
        return city;
    }

    public ixredex.toma.data.Country getCountry() {
        return country;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setAddressLines(Vector addresslines) {
        addressLines = addresslines;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setPostCode(String postcode) {
        postCode = postcode;
    }

    /**
     * Builds one paragraph per address line, then one for post code and city, then one for the
     * country name if a country is set. For example, lines ["1 Main St"], post code "75001", city
     * "Paris" and country name "France" give "<P>1 Main St</P><P>75001 Paris</P><P>France</P>".
     */
    public String toHTMLString() {
        String s = "";
        if (addressLines != null) {
            Iterator it = addressLines.iterator();
            while (it.hasNext()) {
                // Every element of addressLines must be a String, or this cast throws
                // ClassCastException.
                String line = (String)it.next();
                s = s + "<P>" + line + "</P>";
            }
        }
        // This paragraph is written even when postCode or city is null, because string
        // concatenation turns null into the text "null".
        s = s + "<P>" + postCode + " " + city + "</P>";
        if (country != null) {
            s = s + "<P>" + country.getName() + "</P>";
        }
        return s;
    }
}

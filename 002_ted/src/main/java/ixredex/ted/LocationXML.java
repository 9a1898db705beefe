package ixredex.ted;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Vector;

/**LocationXML
* Class describing a training course location (you Know where and how !)
 */

public class LocationXML extends MappingXML {

    public static boolean isObligatoire(String nom) { return obligatoires.contains(nom); }
    protected static void setObligatoire(String nom) { obligatoires.add(nom); }

    public static boolean isMultiple(String nom) { return multiples.contains(nom); }
    protected static void setMultiple(String nom) { multiples.add(nom); }

    protected static void setAttributObligatoire(String nom) {attributs_obligatoires.add(nom); }
    public static boolean isAttributObligatoire(String nom) { return attributs_obligatoires.contains(nom); }

    public static Vector positions = new Vector();

    protected static HashSet obligatoires = new HashSet();
    protected static HashSet multiples = new HashSet();

    public static Vector attributs = new Vector();
    protected static HashSet attributs_obligatoires = new HashSet();


    static {

        //ATTRIBUTS

        //Code
        attributs.add("key");


        //COMPOSITION

        //Denomination
        positions.add("denomination");
        setObligatoire("denomination");
        
        //Complete Name of Training Centre
        positions.add("completeName");

        //Telephone
        positions.add("tel");

        //Fax
        positions.add("fax");

        //Email
        positions.add("email");

        //Address
        positions.add("address");
        setObligatoire("address");

        //Area
        positions.add("area");

        //Access Description
        positions.add("accessDescription");

        //Access Comment
        positions.add("accessComment");

        //Access Facilities
        positions.add("accessFacilities");

        //Map or Image List
        positions.add("images");
        setMultiple("images");

    }


    public LocationXML() {
        setValeur("images", new Vector());
    }

    /** Constructor taking a String denomination parameter and an Address parameter */
    public LocationXML(String denomination, AddressXML address) {
        setValeur("denomination", denomination);
        setValeur("address", address);
        setValeur("images", new Vector());
    }
    /** Set a String key parameter */
    public void setKey(String key) {
        setValeurAttribut("key", key);
    }

    /** Set a String tel parameter */
    public void setTel(String tel) {
        setValeur("tel", tel);
    }
    
    /** Set a String fax parameter */
    public void setFax(String fax) {
        setValeur("fax", fax);
    }

    /** Set a String email parameter */
    public void setEmail(String email) {
        setValeur("email", email);
    }

    /** Set an AreaXML object parameter */
    public void setArea(AreaXML area) {
        setValeur("area", area);
    }

    /** Set a String accessDescription parameter */
    public void setAccessDescription(String accessDescription) {
        setValeur("accessDescription", accessDescription);
    }

    /** Set a String accessComment parameter */
    public void setAccessComment(String accessComment) {
        setValeur("accessComment", accessComment);
    }

    /** Set a String accessFacilities parameter */
    public void setAccessFacilities(String accessFacilities) {
        setValeur("accessFacilities", accessFacilities);
    }

    /** Add a String image parameter as a possible URL! */
    public void addImage(String image) {
        if(image!=null) {
            try {
                new URL(image);
                Vector v = (Vector)getValeur("images");
                v.add(image);
            }
            catch(MalformedURLException ex) {
                if(!image.startsWith("http://")) {
                    image = "http://"+image;
                    try {
                        new URL(image);
                        Vector v = (Vector)getValeur("images");
                        v.add(image);
                    }
                    catch(MalformedURLException muex) { }
                }
            }
        }
    }
    /** Set the images Vector without checking its entries */
    public void setImagesWithoutCheck(Vector images) {
        setValeur("images", images);
    }

    /** reinitialize images vector*/
    public void emptyImages() {
        setValeur("images", new Vector());//empty it
    }

    /** Get the key parameter */
    public String getKey() {
        return getValeurAttribut("key");
    }

    /** Get the denomination parameter */
    public String getDenomination() {
        return (String)getValeur("denomination");
    }

    /** Get the completeName parameter */
    public String getCompleteName() {
        return (String)getValeur("completeName");
    }

    /** Get the String tel parameter */
    public String getTel() {
        return (String)getValeur("tel");
    }

    /** Get the String fax parameter */
    public String getFax() {
        return (String)getValeur("fax");
    }

    /** Get the String email parameter */
    public String getEmail() {
        return (String)getValeur("email");
    }

    /** Get the Address parameter */
    public AddressXML getAddress() {
        return (AddressXML)getValeur("address");
    }

    /** Get the Area parameter */
    public AreaXML getArea() {
        return (AreaXML)getValeur("area");
    }

    /** Get the String accessDescription parameter */
    public String getAccessDescription() {
        return (String)getValeur("accessDescription");
    }

    /** Get the String accessComment parameter */
    public String getAccessComment() {
        return (String)getValeur("accessComment");
    }

    /** Get the String accessFacilities parameter */
    public String getAccessFacilities() {
        return (String)getValeur("accessFacilities");
    }

    /** Get the Vectors of images parameter */
    public Vector getImages() {
        return (Vector)getValeur("images");
    }

    /** Set the denomination parameter */
    public void setDenomination(String denomination) {
        setValeur("denomination", denomination);
    }

    /** Set the completeName parameter */
    public void setCompleteName(String completeName) {
        setValeur("completeName", completeName);
    }

    /** Set the Address parameter */
    public void setAddress(AddressXML address) {
        setValeur("address", address);
    }

    public String toString() {
        return (String)getValeur("denomination");
    }

    public boolean equals(Object o) {
        LocationXML t=null;
        try { t=(LocationXML)o; }
        catch(ClassCastException ex) {}
        boolean equals=false;
        if((t!=null && t.getDenomination()!=null && t.getDenomination().equals(getDenomination()))
                || (t!=null && t.getDenomination()==null && getDenomination()==null))
            equals=true;
        return equals;
    }

    public int hashCode() {
        return getDenomination()==null ? 0 : getDenomination().hashCode();
    }

    public Object clone() {
        LocationXML l = new LocationXML();
        if(getKey()!=null)
            l.setKey(getKey());
        if(getDenomination()!=null)
            l.setDenomination(getDenomination());
        if(getCompleteName()!=null)
            l.setCompleteName(getCompleteName());
        if(getTel()!=null)
            l.setTel(getTel());
        if(getFax()!=null)
            l.setFax(getFax());
        if(getEmail()!=null)
            l.setEmail(getEmail());
        if(getAddress()!=null)
            l.setAddress(getAddress());
        if(getArea()!=null)
            l.setArea(getArea());
        if(getAccessDescription()!=null)
            l.setAccessDescription(getAccessDescription());
        if(getAccessComment()!=null)
            l.setAccessComment(getAccessComment());
        if(getAccessFacilities()!=null)
            l.setAccessFacilities(getAccessFacilities());
        if(getImages()!=null)
            l.setImagesWithoutCheck(new Vector(getImages()));
        return l;
    }

}

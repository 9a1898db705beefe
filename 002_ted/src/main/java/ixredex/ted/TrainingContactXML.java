/*
 * Contact subtype for training contacts. Besides the usual constructors, it can be built from any
 * ContactXML by copying that contact's values one by one through the inherited setters.
 */
package ixredex.ted;

/** TrainingContact deriving from Contact.
 */

public class TrainingContactXML extends ContactXML {

/** Constructeur par defaut.
 */
public TrainingContactXML(){
super();
}

/** Constructeur sur les derniers elements obligatoires sans valeur par defaut.
 */
public TrainingContactXML(String lastname_v){
super(lastname_v);
}

public TrainingContactXML(ContactXML contact){

    // Lastname goes through the superclass constructor, and each other value is set only when
    // non-null, so absent values stay unset. A null contact throws NullPointerException here.
    super(contact.getLastname());
    String   key = contact.getKey();
    if(key != null) {setKey(key);}
    String   title = contact.getTitle();
    if(title != null){setTitle(title);}
    String   firstname = contact.getFirstname();
    if(firstname != null){ setFirstname(firstname);}
    String   function = contact.getFunction();
    if(function != null){setFunction(function);}
    String   tel = contact.getTel();
    if(tel != null){setTel(tel);}
    String   fax = contact.getFax();
    if(fax != null){setFax(fax);}
    String   email = contact.getEmail();
    if(email != null){setEmail(email);}
    AddressXML address = contact.getAddress();
    if(address != null){setAddress(address);}
}

}

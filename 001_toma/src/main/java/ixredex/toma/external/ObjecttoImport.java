package ixredex.toma.external;

import ixredex.ted.ContactXML;
import ixredex.ted.LocationXML;
import ixredex.ted.TeacherXML;
import ixredex.toma.TOMA;

/**
 * <code>ObjectToImport</code> is a container to know if
 * an object is to exist, and if it has to be import this objet or a
 * creator to import first.
 */
public class ObjecttoImport {
  
  /**
   * The name of the object
   */
  private String name;
  
  /**
   * Do we have to import this object ?
   */
  private boolean importer;
  
  /**
   * The creator object. If the object is to be import -1 if we have to
   * import this object itself, and the number of the containing ted else.
   */
  private int creator;
  
  /**
   * The object.
   */
  private Object obj;

  /**
   * The fixed value of the object, used instead of the object when set.
   */
  private Object fobj = null;


  /**
   * Sets the value of the Object name.
   *
   * @param name the value of the Object name.
   */
  public void setName(String name) {
    this.name = name;
  }


  /**
   * Sets the value of the Object importer.
   *
   * @param importer the value of the Object importer.
   */
  public void setImporter(boolean importer) {
    this.importer = importer;
  }

  /**
   * Set the value of the creator.
   *
   * @param creator the value of the creator.
   */
  public void setCreator(int creator) {
    this.creator = creator;
  }

  /**
   * Set the value of an Object.
   *
   * @param obj the value of an Object.
   */
  public void setObject(Object obj) {
    this.obj = obj;
  }


  /**
   * Sets the value of an Fixed Object.
   *
   * @param fobj the value of an Fixed Object.
   */
  public void setFixedObject(Object fobj) {
    this.fobj = fobj;
  }


  /**
   * Gets the value of the Fixed Object.
   *
   * @return the value of the Fixed Object.
   */
  public Object getFixedObject() {
    // Once a fixed object is set, it takes precedence over the plain object.
    if (this.fobj == null) {
      return this.obj;
    } else {
      return this.fobj;
    }
  }


  /**
   * Gets the value of the Object importer.
   *
   * @return the value of the Object importer.
   */
  public boolean getImporter() {
    return this.importer;
  }


  /**
   * Gets the value of the Object creator.
   *
   * @return the value of the Object creator.
   */
  public int getCreator() {
    return creator;
  }


  /**
   * Gets the value of an Object.
   *
   * @return the value of an Object.
   */
  public Object getObject() {
    return obj;
  }


  /**
   * Gets the String representing the <code>ObjectToImport</code>.
   *
   * @return the String representing the <code>ObjectToImport</code>.
   */
  public String toString() {
    return "ObjectToImport: " + obj + " Importer :" + importer + " Creer: " +
      creator + "";
  }
  

  /**
   * Compare the TeacherXML to the teacher of the object We check if this
   * teacher exists, if we don't get it, we return -1 to create a new teacher,
   * and if we do to which ted does it belongs.
   *
   * @param t the TeacherXML to compare to the teacher of the object.
   * @return the TeacherXML to compare to the teacher of the object.
   */
  public TeacherXML compareTeachers(TeacherXML t, boolean alreadyWritten) {
    TeacherXML result = t;
    
    // A null argument, or one that does not match this entry, is returned unchanged.
    if (t != null && t.equals(this.getObject())) {
      
      // If the teacher hasn't to be imported, return null value.
      if (!this.getImporter()) {
        // Null tells the caller that this teacher is not to be imported.
        result = null;
      } else {
        
        // If the teacher has to be imported, return the right value of the
        // key (the number of the ted containing the teacher to be imported).
        int creator = this.getCreator();
        TeacherXML fixedTeacher = (TeacherXML) this.getFixedObject();

        if (fixedTeacher != null) {
          // The key is set on a clone of the fixed object, or of the plain object when none is
          // fixed, and not on the argument.
          result = (TeacherXML) fixedTeacher.clone();
        }

        // Key rules: creator -1 not yet written gives "", creator -1 already written gives "-1",
        // and any other creator gives its number as text, e.g. 4 gives "4".
        if (creator == -1) {
          if (!alreadyWritten) {
            result.setKey("");
          } else {
            result.setKey("-1");
          }
        } else {
          result.setKey(String.valueOf(creator));
        }
      }
    }
    return result;
  }


  /**
   * Compare the LocationXML to the location of the object We check if this
   * location exists, if we don't get it, we return -1 to create a new
   * location, and if we do to which ted does it belongs.
   *
   * @param t the LocationXML to compare to the location of the object.
   * @return the LocationXML to compare to the location of the object.
   */
  public LocationXML compareLocations(LocationXML t, boolean alreadyWritten) {
    LocationXML result = t;

    // Same matching, null and key rules as compareTeachers, applied to locations.
    if (t != null && t.equals(this.getObject())) {
      
      // If the location hasn't to be imported, return null value.
      if (!this.getImporter()) {
        result = null;
      } else {

        // If the location has to be imported, return the right value of the
        // key (the number of the ted containing the location to be imported).
        int creator = this.getCreator();
        LocationXML fixedLocation = (LocationXML) this.getFixedObject();

        if (fixedLocation != null) {
          result = (LocationXML) fixedLocation.clone();
        }  

        if (creator == -1) {
          if (!alreadyWritten) {
            result.setKey("");
          } else {
            result.setKey("-1");
          }
        } else {
          result.setKey(String.valueOf(creator));
        }
      }
    }
    return result;
  }


  /**
   * Compare the ContactXML to the contact of the object We check if this
   * contact exists, if we don't get it, we return -1 to create a new contact,
   * and if we do to which ted does it belongs.
   *
   * @param t the ContactXML to compare to the contact of the object.
   * @return the ContactXML to compare to the contact of the object.
   */
  public ContactXML compareContacts(ContactXML t, boolean alreadyWritten) {
    ContactXML result = t;
    // Same rules as compareTeachers, applied to contacts. A match is also logged as a warning.
    if (t != null && t.equals(this.getObject())) {
      TOMA.log(TOMA.WARNING, " --- equals --- ");
      // If the contact hasn't to be imported, return null value.
      if (!this.getImporter()) {
        result = null;
      } else {

        // If the contact has to be imported, return the right value of the
        // key (the number of the ted containing the contact to be imported).
        int creator = this.getCreator();
        ContactXML fixedContact = (ContactXML) this.getFixedObject();
        if (fixedContact != null) {
          result = (ContactXML) fixedContact.clone();
        }
        if (creator == -1) {
          if (!alreadyWritten) {
            result.setKey("");
          } else {
            result.setKey("-1");
          }
        } else {
          result.setKey(String.valueOf(creator));
        }
      }
    }
    return result;
  }
}

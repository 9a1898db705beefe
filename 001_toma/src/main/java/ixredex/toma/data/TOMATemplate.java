package ixredex.toma.data;

import ixredex.toma.TOMA;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.parsers.SAXParser;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the field rules read from the XML template, one table per record kind. Each table is keyed
 * by the element name of a field. load fills the tables and the get...Result methods read them.
 */
public class TOMATemplate {

  /**
   * Read once when the instance is created. openTemplateDocument later replaces it with the path
   * of the copy it writes.
   */
  private String filename = TOMA.getInstance().getTomaParameters().getTemplateFile();
  private Document doc;

  private Vector validationMessages;

  private Hashtable trainingProgrammeResults;
  private Hashtable unitResults;
  private Hashtable trainingCourseResults = new Hashtable();
  private Hashtable courseSessionResults;
  private Hashtable programmeSessionResults;
  private Hashtable unitSessionResults;
  private Hashtable locationResults;
  private Hashtable contactResults;
  private Hashtable teacherResults;
  private Hashtable organismResults;

  
  /** Constructor
   */
  public TOMATemplate() {
    trainingProgrammeResults = new Hashtable();
    unitResults = new Hashtable();
    courseSessionResults = new Hashtable();
    programmeSessionResults = new Hashtable();
    unitSessionResults = new Hashtable();
    locationResults = new Hashtable();
    contactResults = new Hashtable();
    teacherResults = new Hashtable();
    organismResults = new Hashtable();
    validationMessages = new Vector();
  }

  // ---------------------------------------------------------------------------------

  /** Returns the template result for the given value for a trainingProgramme
   *  @param val = value for which the template result must be given
   *  @return TOMATemplateResult = result for the template using the given value
   */
  public TOMATemplateResult getTrainingProgrammeResult(String val) {
    // Names the template does not list get a fresh default result: not forbidden, not mandatory,
    // maximum -1, no values. Lookups therefore never return null, and the default is not stored in
    // the table.
    TOMATemplateResult result = (TOMATemplateResult)trainingProgrammeResults.get(val);
    if (result == null) result = new TOMATemplateResult(false,false,-1,new Vector());
    return result;
  }

  /** Returns the template result for the given value for a trainingCourse
   *  @param val = value for which the template result must be given
   *  @return TOMATemplateResult = result for the template using the given value
   */
  public TOMATemplateResult getTrainingCourseResult(String val) {
    // Same default as the other lookups when the name is not listed.
    TOMATemplateResult result = (TOMATemplateResult)trainingCourseResults.get(val);
    if (result == null) result = new TOMATemplateResult(false,false,-1,new Vector());
    return result;
  }

  /** Returns the template result for the given value for a unit
   *  @param val = value for which the template result must be given
   *  @return TOMATemplateResult = result for the template using the given value
   */
  public TOMATemplateResult getUnitResult(String val) {
    TOMATemplateResult result = (TOMATemplateResult)unitResults.get(val);
    if (result == null) result = new TOMATemplateResult(false,false,-1,new Vector());
    return result;
  }

  /** Returns the template result for the given value for a courseSession
   *  @param val = value for which the template result must be given
   *  @return TOMATemplateResult = result for the template using the given value
   */
  public TOMATemplateResult getCourseSessionResult(String val) {
    TOMATemplateResult result = (TOMATemplateResult)courseSessionResults.get(val);
    if (result == null) result = new TOMATemplateResult(false,false,-1,new Vector());
    return result;
  }

  /** Returns the template result for the given value for a programmeSession
   *  @param val = value for which the template result must be given
   *  @return TOMATemplateResult = result for the template using the given value
   */
  public TOMATemplateResult getProgrammeSessionResult(String val) {
    TOMATemplateResult result = (TOMATemplateResult)programmeSessionResults.get(val);
    if (result == null) result = new TOMATemplateResult(false,false,-1,new Vector());
    return result;
  }

  /** Returns the template result for the given value for a unitSession
   *  @param val = value for which the template result must be given
   *  @return TOMATemplateResult = result for the template using the given value
   */
  public TOMATemplateResult getUnitSessionResult(String val) {
    TOMATemplateResult result = (TOMATemplateResult)unitSessionResults.get(val);
    if (result == null) result = new TOMATemplateResult(false,false,-1,new Vector());
    return result;
  }

  /** Returns the template result for the given value, a location
   *  @param val = value for which the template result must be given
   *  @return TOMATemplateResult = result for the template using the given value
   */
  public TOMATemplateResult getLocationResult(String val) {
    TOMATemplateResult result = (TOMATemplateResult)locationResults.get(val);
    if (result == null) result = new TOMATemplateResult(false,false,-1,new Vector());
    return result;
  }

  /** Returns the template result for the given value, a contact
   *  @param val = value for which the template result must be given
   *  @return TOMATemplateResult = result for the template using the given value
   */
  public TOMATemplateResult getContactResult(String val) {
    TOMATemplateResult result = (TOMATemplateResult)contactResults.get(val);
    if (result == null) result = new TOMATemplateResult(false,false,-1,new Vector());
    return result;
  }

  /** Returns the template result for the given value, a teacher
   *  @param val = value for which the template result must be given
   *  @return TOMATemplateResult = result for the template using the given value
   */
  public TOMATemplateResult getTeacherResult(String val) {
    TOMATemplateResult result = (TOMATemplateResult)teacherResults.get(val);
    if (result == null) result = new TOMATemplateResult(false,false,-1,new Vector());
    return result;
  }

  /** Returns the template result for the given value, a organism
   *  @param val = value for which the template result must be given
   *  @return TOMATemplateResult = result for the template using the given value
   */
  public TOMATemplateResult getOrganismResult(String val) {
    TOMATemplateResult result = (TOMATemplateResult)organismResults.get(val);
    if (result == null) result = new TOMATemplateResult(false,false,-1,new Vector());
    return result;
  }

  /** Tests if a template file is given
   * @return true if a template file is given, false otherwise
   */
  public boolean aTemplateFileIsGiven() {
    boolean ok = true;
    // An empty path counts as no template, the same as null.
    if (filename == null || filename.equals("")) ok = false;
    return ok;
  }

  /** Opens the template document
   * @return true if no error happen during openning the document, false otherwise
   */

  public boolean openTemplateDocument() {
    boolean ok = true;

    // Without a path nothing is parsed and doc stays null, so load leaves every table empty.
    if (filename != null && !filename.equals("")) {
      DocumentBuilder docBuilder = null;
      try {
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        docBuilderFactory.setNamespaceAware(true);
        // External general and parameter entities are turned off, so parsing reads only the
        // template file itself.
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities",false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
        docBuilder = docBuilderFactory.newDocumentBuilder();
        File f = new File(filename);
        doc = docBuilder.parse(f);
        Element root = doc.getDocumentElement();
        // Merges adjacent text nodes, so getResult can take a value's whole text from its first
        // text child.
        root.normalize();
        // attach the schema and save a copy that is used for validation
        root.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance","xsi:noNamespaceSchemaLocation",TOMAConstants.tedTemplateSchemaFilename);
        
        // The copy carries the schema location set above, and validation later parses this copy.
        // The relative schema name is resolved against template.xml, which is written to the
        // working directory.
        TransformerFactory factory = TransformerFactory.newInstance();          
        Transformer transformer = factory.newTransformer();
        DOMSource source = new DOMSource(doc);
        StreamResult result = new StreamResult(new File(TOMAConstants.templateTemporaryFile));
        transformer.transform(source, result);
        // From here on filename points to the copy, so isTemplateValid, aTemplateFileIsGiven and a
        // second call all use template.xml. The configured file is never written.
        filename = TOMAConstants.templateTemporaryFile;        
        
      } catch(IOException ioe) {
        doc = docBuilder.newDocument();
        ok = false;
      } catch(Exception ex) {
        // If writing the copy fails, doc is already parsed but filename still points to the
        // configured file.
        TOMA.log(TOMA.SEVERE,ex.toString()+"\n"+ex.getMessage());
        ok = false;
      }
    } else ok = false;
    return ok;
  }

  /** Tests if a given template is valid or not
   * @return true if the xml template is valid, false otherwise
   */
  public boolean isTemplateValid() {
    boolean ok = true;

    TemplateValidationHandler handler = new TemplateValidationHandler();
    SAXParser parser = new SAXParser();
    parser.setErrorHandler(handler);

    try {
      // Features must be set before parse. They turn on validation plus XML Schema validation with
      // full checking, against the schema named in the parsed document.
      parser.setFeature("http://xml.org/sax/features/validation",true);
      parser.setFeature("http://apache.org/xml/features/validation/schema",true);
      parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking",true);
    } catch (Exception e) {
      TOMA.log(TOMA.SEVERE,"error in setting up parser feature");
      ok = false;
    }

    try {
      parser.parse(filename);
    } catch (Exception ex) {
      TOMA.log(TOMA.SEVERE,"problem while parsing the file");
      ok = false;
    }

    // The outcome is the handler's verdict; the false values set by the two catch blocks are
    // replaced here.
    ok = handler.getValide();
    // Messages are replaced only on failure. After a valid run getValidationMessages returns the
    // earlier Vector, which is empty if validation never failed.
    if (!ok) validationMessages = handler.getMessages();
    
    return ok;
  }

  /** Returns the validation messages
   * @return Vector = validation messages
   */
  public Vector getValidationMessages() {
    return validationMessages;
  }

  /** Loads the template document
   * @return true if the document has been loaded without problem, false otherwise
   */
  public boolean load() {
    boolean ok = true;

    // Returns true in every path. With no document the tables stay empty and lookups give
    // defaults.
    if (doc == null) return ok;

    Element ted = doc.getDocumentElement();

    // getElementsByTagName searches the whole tree, so the first trainingCourse in document order
    // is used and any others are ignored. The same holds for each section below.
    NodeList tcs = ted.getElementsByTagName("trainingCourse");
    if (tcs.getLength() > 0) {
      Node tc = tcs.item(0);
      // Each direct child becomes one entry keyed by its element name, and a repeated name keeps
      // the last one's rule. Whitespace text between elements is included too and lands under the
      // "#text" key with default flags, since text nodes carry no attributes.
      NodeList children = tc.getChildNodes();
      int nbChildren = children.getLength();
      String name;
      for (int i=0;i<nbChildren;i++) {
        Node child = children.item(i);
        name = child.getNodeName();
        // courseSession children go to their own table instead of trainingCourseResults.
        if (name == null || name.equals("courseSession")) {
          if (name != null) {
            NodeList sessionChildren = child.getChildNodes();
            int nbSessionChildren = sessionChildren.getLength();
            for (int j=0;j<nbSessionChildren;j++) {
              Node sessionChild = sessionChildren.item(j);
              String sessionName = sessionChild.getNodeName();
              TOMATemplateResult result = getResult(sessionChild);
              courseSessionResults.put(sessionName,result);
            }
          }
        } else {
          TOMATemplateResult result = getResult(child);
          trainingCourseResults.put(name,result);
          addParticularCasesResults(child,trainingCourseResults);
        }
      }
    }

    NodeList tps = ted.getElementsByTagName("trainingProgramme");
    if (tps.getLength() > 0) {
      Node tp = tps.item(0);
      NodeList children = tp.getChildNodes();
      int nbChildren = children.getLength();
      String name;
      for (int i=0;i<nbChildren;i++) {
        Node child = children.item(i);
        name = child.getNodeName();
        // unit and programmeSession have nested tables; every other child is a training-programme
        // field.
        if (name == null || name.equals("unit") || name.equals("programmeSession")) {
          if (name != null && name.equals("unit")) {
            NodeList unitChildren = child.getChildNodes();
            int nbUnitChildren = unitChildren.getLength();
            // All units share unitResults and unitSessionResults. When several units are present,
            // a later unit's rule for a name replaces the earlier one's.
            for (int j=0;j<nbUnitChildren;j++) {
              Node unitChild = unitChildren.item(j);
              String unitName = unitChild.getNodeName();
              if (unitName == null || unitName.equals("unitSession")) {
                if (unitName != null) {
                  NodeList sessionChildren = unitChild.getChildNodes();
                  int nbSessionChildren = sessionChildren.getLength();
                  for (int k=0;k<nbSessionChildren;k++) {
                    Node sessionChild = sessionChildren.item(k);
                    String sessionName = sessionChild.getNodeName();
                    TOMATemplateResult result = getResult(sessionChild);
                    unitSessionResults.put(sessionName,result);
                  }
                }
              } else {
                TOMATemplateResult result = getResult(unitChild);
                unitResults.put(unitName,result);
                addParticularCasesResults(unitChild,unitResults);
              }
            }
          } else if (name != null && name.equals("programmeSession")) {
            NodeList sessionChildren = child.getChildNodes();
            int nbSessionChildren = sessionChildren.getLength();
            for (int j=0;j<nbSessionChildren;j++) {
              Node sessionChild = sessionChildren.item(j);
              String sessionName = sessionChild.getNodeName();
              TOMATemplateResult result = getResult(sessionChild);
              programmeSessionResults.put(sessionName,result);
            }
          }
        } else {
          TOMATemplateResult result = getResult(child);
          trainingProgrammeResults.put(name,result);
          addParticularCasesResults(child,trainingProgrammeResults);
        }
      }
    }


    // The aux_ sections are flat: each child is a field, plus any expanded parts.
    NodeList orgs = ted.getElementsByTagName("aux_organism");
    if (orgs.getLength() > 0) {
      Node org = orgs.item(0);
      NodeList children = org.getChildNodes();
      int nbChildren = children.getLength();
      String name;
      for (int i=0;i<nbChildren;i++) {
        Node child = children.item(i);
        name = child.getNodeName();
        if (name != null) {
          TOMATemplateResult result = getResult(child);
          organismResults.put(name,result);
          addParticularCasesResults(child,organismResults);
        }
      }
    }

    NodeList locs = ted.getElementsByTagName("aux_location");
    if (locs.getLength() > 0) {
      Node loc = locs.item(0);
      NodeList children = loc.getChildNodes();
      int nbChildren = children.getLength();
      String name;
      for (int i=0;i<nbChildren;i++) {
        Node child = children.item(i);
        name = child.getNodeName();
        if (name != null) {
          TOMATemplateResult result = getResult(child);
          locationResults.put(name,result);
          addParticularCasesResults(child,locationResults);
        }
      }
    }

    NodeList contacts = ted.getElementsByTagName("aux_contact");
    if (contacts.getLength() > 0) {
      Node c = contacts.item(0);
      NodeList children = c.getChildNodes();
      int nbChildren = children.getLength();
      String name;
      for (int i=0;i<nbChildren;i++) {
        Node child = children.item(i);
        name = child.getNodeName();
        if (name != null) {
          TOMATemplateResult result = getResult(child);
          contactResults.put(name,result);
          addParticularCasesResults(child,contactResults);
        }
      }
    }

    NodeList tes = ted.getElementsByTagName("aux_teacher");
    if (tes.getLength() > 0) {
      Node te = tes.item(0);
      NodeList children = te.getChildNodes();
      int nbChildren = children.getLength();
      String name;
      for (int i=0;i<nbChildren;i++) {
        Node child = children.item(i);
        name = child.getNodeName();
        if (name != null) {
          TOMATemplateResult result = getResult(child);
          teacherResults.put(name,result);
          addParticularCasesResults(child,teacherResults);
        }
      }
    }

    return ok;
  }

  /**
   * Flattens the parts of objectives, contentDescription and pointsDealtWith into the parent's
   * table under fixed composite keys. For example, an introduction inside objectives is stored as
   * "objectivesIntroduction". Other names add nothing. Repeated parts, such as several objective
   * elements, keep the last one's rule.
   */
  private void addParticularCasesResults(Node child,Hashtable table) {
    String name = child.getNodeName();
    if (name.equals("objectives")) {
      NodeList obj_children = child.getChildNodes();
      int nb2 = obj_children.getLength();
      Node child2;
      TOMATemplateResult result2;
      for (int j=0;j<nb2;j++) {
        child2 = obj_children.item(j);
        result2 = getResult(child2);
        if (child2.getNodeName().equals("introduction")) table.put("objectivesIntroduction",result2);
        else if (child2.getNodeName().equals("objective")) table.put("objectivesPoint",result2);
        else if (child2.getNodeName().equals("conclusion")) table.put("objectivesConclusion",result2);
      }
    } else if (name.equals("contentDescription")) {
      NodeList obj_children = child.getChildNodes();
      int nb2 = obj_children.getLength();
      Node child2;
      TOMATemplateResult result2;
      for (int j=0;j<nb2;j++) {
        child2 = obj_children.item(j);
        result2 = getResult(child2);
        if (child2.getNodeName().equals("introduction")) table.put("contentIntroduction",result2);
        else if (child2.getNodeName().equals("subDescription")) table.put("contentPoint",result2);
        else if (child2.getNodeName().equals("conclusion")) table.put("contentConclusion",result2);
      }
    } else if (name.equals("pointsDealtWith")) {
      TOMA.log(TOMA.WARNING,"TOMATemplate, loading for pointsDealtWith");
      NodeList obj_children = child.getChildNodes();
      int nb2 = obj_children.getLength();
      Node child2;
      TOMATemplateResult result2;
      for (int j=0;j<nb2;j++) {
        child2 = obj_children.item(j);
        result2 = getResult(child2);
        if (child2.getNodeName().equals("introduction")) table.put("pdwIntroduction",result2);
        else if (child2.getNodeName().equals("pointDealtWith")) {
          TOMA.log(TOMA.WARNING,"TOMATemplate, loading for pointsDealtWith.pointDealtWith");
          table.put("pointDealtWith",result2);
          NodeList obj_children2 = child2.getChildNodes();
          int nb3 = obj_children2.getLength();
          Node child3;
          TOMATemplateResult result3;
          for (int k=0;k<nb3;k++) {
            child3 = obj_children2.item(k);
            result3 = getResult(child3);
            if (child3.getNodeName().equals("introduction")) {
              table.put("subPwdIntroduction",result3);
              TOMA.log(TOMA.WARNING,"TOMATemplate, loading for pointsDealtWith.pointDealtWith.introduction");
            }
            else if (child3.getNodeName().equals("subPointDealtWith")) {
              table.put("subPwdPoint",result3);
              TOMA.log(TOMA.WARNING,"TOMATemplate, loading for pointsDealtWith.pointDealtWith.subPointDealtWith");
            }
            else if (child3.getNodeName().equals("conclusion")) {
              table.put("subPwdConclusion",result3);
              TOMA.log(TOMA.WARNING,"TOMATemplate, loading for pointsDealtWith.pointDealtWith.conclusion");
            }
          }
        }
        else if (child2.getNodeName().equals("conclusion")) table.put("pdwConclusion",result2);
      }
    }
  }

  /** Returns the template result associated to the given field
   *  @param child = field for which the template result must be returned
   *  @return TOMATemplateResult = template result of the given field
   */
  public TOMATemplateResult getResult(Node child) {
    // Builds the rule for one node. Only the exact value "1" sets forbidden or mandatory, so
    // "true" leaves them false. A missing or non-numeric maximum leaves -1: maximum="40" gives 40,
    // while maximum="forty" gives -1.
    boolean forbidden = false;
    boolean mandatory = false;
    int maximum = -1;

    Vector v_values = new Vector();

    // getAttributes is null for non-element nodes such as text, which then keep the defaults.
    NamedNodeMap attributes = child.getAttributes();
    if (attributes != null) {
      // recherche de l'attribut forbidden
      Attr attr_forbidden = (Attr)attributes.getNamedItem("forbidden");
      if (attr_forbidden != null) {
        String forbidden_value = attr_forbidden.getValue();
        if (forbidden_value != null && forbidden_value.equals("1")) forbidden = true;
      }
      // recherche de l'attribut mandatory
      Attr attr_mandatory = (Attr)attributes.getNamedItem("mandatory");
      if (attr_mandatory != null) {
        String mandatory_value = attr_mandatory.getValue();
        if (mandatory_value != null && mandatory_value.equals("1")) mandatory = true;
      }
      // recherche de l'attribut maximum
      Attr attr_maximum = (Attr)attributes.getNamedItem("maximum");
      if (attr_maximum != null) {
        String maximum_value = attr_maximum.getValue();
        if (maximum_value != null && !maximum_value.equals("")) {
          try {
            maximum = Integer.parseInt(maximum_value);
          } catch (NumberFormatException ex) {}
        }
      }
    }

    Element el = null;
    try {
      // The cast fails for text or comment nodes, and those get no values.
      el = (Element)child;
    } catch (ClassCastException ex) {
      el = null;
    }

    if (el != null) {
      // recherche du noeud values
      NodeList list = el.getElementsByTagName("values");
      if (list != null && list.getLength()>0) {
        Node node_values = list.item(0);
        if (node_values != null) {
          Element values = null;
          try {
            values = (Element)node_values;
          } catch (ClassCastException ex) {
            values = null;
          }
          if (values != null) {
            // recherche de chaque noeud value
            NodeList value_values = values.getElementsByTagName("value");
            if (value_values != null) {
              int nbValues = value_values.getLength();
              for (int i=0;i<nbValues;i++) {
                Node value = value_values.item(i);
                if (value != null) {
                  NodeList contenu = value.getChildNodes();
                  int nbContenu = contenu.getLength();
                  boolean found = false;
                  // Only the first text child of each value is kept. A value that is empty or
                  // holds only CDATA adds nothing, because CDATA is a different node type.
                  for (int l=0;l<nbContenu && !found;l++) {
                    Node node = contenu.item(l);
                    if (node.getNodeType() == Node.TEXT_NODE) {
                      found = true;
                      v_values.add(node.getNodeValue());
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    TOMATemplateResult result = new TOMATemplateResult(forbidden,mandatory,maximum,v_values);

    return result;
  }

}

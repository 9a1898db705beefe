package ixredex.ted;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import toolbox.text.StringEncoder;

/**
 * Writes an in-memory TedXML instance into an XML file
 */

public class SaveXML {

  private PrintWriter out;

  /**
   * TED properties, used here for the log configuration
   */
  public Properties props;

  public static void main(String[] argv) {
  }

  /**
   * Initializes SaveXML and creates required attributes
   * 
   * @param filename The file name
   */
  public SaveXML(String filename) {
    System.setProperty("file.encoding", "ISO-8859-1");
    try {
      File f = new File(filename);
      // FileOutputStream truncates an existing file of that name.
      out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), "ISO-8859-1"));
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Logging is configured only if TedXML.tedProperties is already loaded.
    props = TedXML.tedProperties;
    if (props != null) {
      AccesXMLLog.setLog("SaveXML", props.getProperty("ixredex.ted.log.owner"),
                         props.getProperty("ixredex.ted.log.file.filename"),
                         props.getProperty("ixredex.ted.log.mail.host"),
                         props.getProperty("ixredex.ted.log.mail.from"),
                         props.getProperty("ixredex.ted.log.mail.to"));
    }

  }

  /**
   * Saves an in-memory TedXML instance into an XML file
   */
  public void save(TedXML ted) {
    if (out == null) {
      throw new IllegalStateException("Output file could not be opened");
    }
    // calling its "save" member method
    String result = save(ted, 0);

    // The euro sign (U+20AC) cannot be encoded in ISO-8859-1, so it is written as the numeric
    // reference &#8364;.
    result = result.replaceAll("\u20AC","&#8364;");

    // and output the result to a file
    out.println("<?xml version='1.0' encoding='ISO-8859-1'?>");
    out.print(result);
    // The writer is closed here, so each SaveXML instance writes only one document; a second save
    // goes to a closed writer.
    out.close();
  }

  /**
   * Method used to build string to print
   */
  private String save(MappingXML to_save, int level) {
    StringBuffer result = new StringBuffer();

    // cl initialisee a la classe de l'objet courant
    Class cl = to_save.getClass();
    // nom_elt equal to the coorresponding XML element
    String nom_elt = to_save.getClass().getName();
    // For example, ixredex.ted.OrganismXML becomes "organism".
    nom_elt = classNameToXML(nom_elt);

    // printing of <element attribute='value'(s)>
    printSpace(result, level);
    result.append("<" + nom_elt);

    // printing of attributs
    Field attributs;
    Iterator it_att = null;
    try {
      // getField finds the subclass's own public static attributs first, and get(null) works
      // because the field is static.
      attributs = cl.getField("attributs");
      Vector v_attributs = (Vector) attributs.get(null);
      it_att = v_attributs.iterator();
    } catch (NoSuchFieldException ex) {
      AccesXMLLog.log(AccesXMLLog.ERROR,
          "NoSuchFieldException : " + ex.getMessage());
    } catch (IllegalAccessException ex) {
      AccesXMLLog.log(AccesXMLLog.ERROR,
          "IllegalAccessException : " + ex.getMessage());
    }
    // parcours element par element
    while (it_att.hasNext()) {
      String nom_att = (String) it_att.next();
      String valeur = to_save.getValeurAttribut(nom_att);
      if (valeur != null) {
        result.append(" " + nom_att + "='");
        valeur = StringEncoder.convertWinLatin1ToISOLatin1(valeur);
        printValue(result, StringEncoder.escapeHTMLTags(valeur));
        result.append("'");
      }
    }

    boolean vide = true;
    Field positions;
    Iterator it = null;
    try {
      // positions decides both which keys are written and their order.
      positions = cl.getField("positions");
      Vector v_positions = (Vector) positions.get(null);
      it = v_positions.iterator();
    } catch (NoSuchFieldException ex) {
      AccesXMLLog.log(AccesXMLLog.ERROR,
          "NoSuchFieldException : " + ex.getMessage());
    } catch (IllegalAccessException ex) {
      AccesXMLLog.log(AccesXMLLog.ERROR,
          "IllegalAccessException : " + ex.getMessage());
    }
    // parcours element par element : un appel "save" recursif si maxoccurs=1,
    // une serie d'appels "save" si maxoccurs='unbounded'
    while (it.hasNext()) {
      String nom = (String) it.next();
      Object value = to_save.getValeur(nom);
      if (value != null) {
        // The start tag is closed only when the first child is found, so an element with
        // attributes but no children ends with "/>".
        if (vide) {
          result.append(">\n");
        }
        vide = false;
        // premier cas : value est une String
        if (value.getClass().getName().equals("java.lang.String")) {
          printSpace(result, level + 1);
          result.append("<" + nom + ">");
		  value = StringEncoder.convertWinLatin1ToISOLatin1((String)value);
          printValue(result, StringEncoder.escapeHTMLTags((String) value));
          result.append("</" + nom + ">\n");
        }
        // deuxieme cas : sous-element vectoriel
        else if (value.getClass().getName().equals("java.util.Vector")) {
          Iterator it2 = ( (Vector) value).iterator();
          // String items are named after the key minus its last character, so "objectives" gives
          // "objective".
          String nom_vec = nom.substring(0, nom.length() - 1);
          while (it2.hasNext()) {
            Object subvalue = it2.next();

            if (subvalue != null &&
                subvalue.getClass().getName().equals("java.lang.String")) {
              printSpace(result, level + 1);
              result.append("<" + nom_vec + ">");
			  subvalue = StringEncoder.convertWinLatin1ToISOLatin1((String)subvalue);
			  printValue(result, StringEncoder.escapeHTMLTags((String) subvalue));
              result.append("</" + nom_vec + ">\n");
            } else {
              if (subvalue != null) {
                // MappingXML items take their name from their own class and ignore nom_vec.
                result.append(save( (MappingXML) subvalue, level + 1));
              }
            }
          }
        }
        // dernier cas : sous-element unique
        else {
          result.append(save( (MappingXML) value, level + 1));
        }
      }
    }

    // element clos si aucun element ou attribut trouve, sinon retour de base
    if (vide) {
      result.append("/>\n");
    } else {
      printSpace(result, level);
      result.append("</" + nom_elt + ">\n");
    }
    return result.toString();
  }

  /**
   * transforms class name into XML element name
   */
  private static String classNameToXML(String nom) {
    // suppression du package
    int index_point = nom.lastIndexOf('.');
    // lastIndexOf returns -1 when there is no package, so the whole name is kept.
    nom = nom.substring(index_point + 1);
    // premiere lettere en minuscule
    String debut = nom.substring(0, 1);
    debut = debut.toLowerCase();
    nom = debut + nom.substring(1);
    // suppression de la fin du nom
    int index = nom.indexOf("XML");
    // The class name must contain "XML", and everything from its first occurrence is cut:
    // "ProgrammeSessionXML" gives "programmeSession". Without "XML", substring(0, -1) throws.
    return nom.substring(0, index);
  }

  /**
   * prints relevant number of spaces for indentation
   */
  private void printSpace(StringBuffer result, int level) {
    for (int i = 0; i < level; i++) {
      // Indentation is two spaces per level, so level 3 gives six spaces.
      result = result.append("  ");
    }
  }

  /**
   * appends input value onto StringBuffer, dropping any '<' character
   */
  private void printValue(StringBuffer result, String value) {
    String result_v = "";
    // Delimiters come back as tokens so that each '<' can be dropped while '>' is kept: "a<b>c"
    // becomes "ab>c". An empty value appends nothing.
    StringTokenizer st = new StringTokenizer(value, "<>",
        true);
    while (st.hasMoreTokens()) {
      String value_token = st.nextToken();
      if (value_token.equals("<")) {
        value_token = "";
      }
      result_v += value_token;
    }
    result = result.append(result_v);
  }
}

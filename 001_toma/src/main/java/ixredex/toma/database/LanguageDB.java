package ixredex.toma.database;

import ixredex.toma.data.Language;

import java.util.Vector;

/**
 * Chargement des langues depuis la base de donnée
 */
public class LanguageDB
{
  private Language language;
  public LanguageDB(Language language)
  {
    this.language = language;
  }
  /**
   * charge les données d'une langue dans un objet "Language" dans la méthode interface(cette classe)
   * @param languageInterface si pas null, le nom dans la langue d'interface est recherché
   */
  public void loadByCode( Language languageInterface)
  {
    // A null interface language leaves the object unchanged, with no flags and no name loaded.
    if (languageInterface != null)
    {
      loadByCode(languageInterface.getCode());
    }
  }
  /**
   * charge les données d'une langue dans un objet "Language"
   * l'objet doit avoir le code de la langue renseigné
   * @param languageCode le code de la langue d'interface dans laquelle le nom est recherché
   */
  public void loadByCode(String languageCode)
  {
    TOMADatabase db = TOMADatabase.getInstance();
    // Both codes are needed: the language's own code selects the flag row, and the pair of codes
    // selects the displayed name.
    if ( (languageCode != null) && (language.getCode() != null))
    {
      String[][] where = new String[1][3];
      where[0][0] = language.getCode();
      where[0][1] = "String";
      where[0][2] = "languageCode";
      RequeteSelectWhere rs = new RequeteSelectWhere(db, "language", where);
      if (rs.next())
      {
        // The flags are stored as the character '1'. Any other character, or no row at all, sets
        // nothing here or sets false.
        char forInterface = rs.getChar("interface");
        if (forInterface == '1')
          language.setForInterface(true);
        else
          language.setForInterface(false);
        char forPublication = rs.getChar("publication");
        if (forPublication == '1')
          language.setForPublication(true);
        else
          language.setForPublication(false);
        char forTraining = rs.getChar("training");
        if (forTraining == '1')
          language.setForTraining(true);
        else
          language.setForTraining(false);
      }
      rs.close();
      // The name is looked up even when the language row was missing. If no name exists, the name
      // already set is kept.
      String[][] where2 = new String[2][3];
      where2[0][0] = language.getCode();
      where2[0][1] = "String";
      where2[0][2] = "languageCode";
      where2[1][0] = languageCode;
      where2[1][1] = "String";
      where2[1][2] = "interfaceLanguageCode";
      RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "languageName",
          where2);
      if (rs2.next())
      {
        language.setName(rs2.getString("name"));
      }
      rs2.close();
    }
  }

  /**
   * charge les langues qui ont son attribut à true selon ce que l'on veut
   * @param language la langue d'interface
   * @param training si true les langues "training" sont recherchés
   * @param inter idem
   * @param publication idem
   * @return un vecteur d'objet language (languageCode et name sont remplis
   */
  public static Vector loadSomeLanguages(Language language, boolean training,
                                         boolean inter, boolean publication)
  {
    TOMADatabase db = TOMADatabase.getInstance();
    Vector v = new Vector();
    if (language != null)
    {
      // One condition row is added for each requested flag, each one requiring the value "1". With
      // no flag set, the array is empty, the same shape that load passes to read every language.
      int size = 0;
      if (training)
        size++;
      if (inter)
        size++;
      if (publication)
        size++;
      String[][] where_lng = new String[size][3];
      int cpt = 0;
      if (training)
      {
        where_lng[cpt][0] = "1";
        where_lng[cpt][1] = "String";
        where_lng[cpt][2] = "training";
        cpt++;
      }
      if (inter)
      {
        where_lng[cpt][0] = "1";
        where_lng[cpt][1] = "String";
        where_lng[cpt][2] = "interface";
        cpt++;
      }
      if (publication)
      {
        where_lng[cpt][0] = "1";
        where_lng[cpt][1] = "String";
        // cpt is not advanced here because publication is always the last row.
        where_lng[cpt][2] = "publication";
      }
      RequeteSelectWhere rs_lng = new RequeteSelectWhere(db, "language",
          where_lng);
      while (rs_lng.next())
      {
        String code = rs_lng.getString("languageCode");
        boolean forInterface = rs_lng.getChar("interface") == '1';
        boolean forPublication = rs_lng.getChar("publication") == '1';
        boolean forTraining = rs_lng.getChar("training") == '1';
        // The name stays null when there is no translation into the interface language.
        String name = null;
        String[][] where2 = new String[2][3];
        where2[0][0] = code;
        where2[0][1] = "String";
        where2[0][2] = "languageCode";
        where2[1][0] = language.getCode();
        where2[1][1] = "String";
        where2[1][2] = "interfaceLanguageCode";
        RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "languageName",
            where2);
        if (rs2.next())
        {
          name = rs2.getString("name");
        }
        rs2.close();
        Language l = new Language(code, name, forInterface, forPublication,
                                  forTraining);
        v.add(l);
      }
      rs_lng.close();
      return v;
    }
    // A null interface language gives an empty vector, unlike load, which still lists the
    // languages with null names.
    return v;
  }
  /**
   * charge toutes les langues
   * @param language la langue d'interface
   * @return un vecteur d'objet language (languageCode et name sont remplis
   */
  public static Vector load(Language language)
  {
    TOMADatabase db = TOMADatabase.getInstance();
    Vector v = new Vector();
    // A zero-row condition array reads every language.
    String[][] where = new String[0][3];
    RequeteSelectWhere rs = new RequeteSelectWhere(db, "language", where);
    while (rs.next())
    {
      String code = rs.getString("languageCode");
      boolean forInterface = rs.getChar("interface") == '1';
      boolean forPublication = rs.getChar("publication") == '1';
      boolean forTraining = rs.getChar("training") == '1';
      String name = null;
      if (language != null)
      {
        String[][] where2 = new String[2][3];
        where2[0][0] = code;
        where2[0][1] = "String";
        where2[0][2] = "languageCode";
        where2[1][0] = language.getCode();
        where2[1][1] = "String";
        where2[1][2] = "interfaceLanguageCode";
        RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "languageName",
            where2);
        if (rs2.next())
        {
          name = rs2.getString("name");
        }
        rs2.close();
      }
      Language l = new Language(code, name, forInterface, forPublication,
                                forTraining);
      v.add(l);
    }
    rs.close();
    return v;
  }
}

package ixredex.toma.database;

import ixredex.toma.data.Language;
import ixredex.toma.data.Level;

import java.util.Vector;

/**
 * Chargement des niveaux depuis la base de donnée
 */
public class LevelDB
{
  private Level level;
  public LevelDB(Level level)
  {
    this.level = level;
  }
  /**
   * charge les données d'un niveau dans un objet "Level"
   * @param language la langue d'interface
   */
  public void loadByValue(Language language)
  {
    if (language != null)
    {
      TOMADatabase db = TOMADatabase.getInstance();
      String[][] where = new String[2][3];
      where[0][0] = level.getValue();
      where[0][1] = "String";
      where[0][2] = "levelValue";
      where[1][0] = language.getCode();
      where[1][1] = "String";
      where[1][2] = "languageCode";
      RequeteSelectWhere rs = new RequeteSelectWhere(db, "levelName", where);
      if (rs.next())
      {
        level.setName(rs.getString("name"));
      }
      rs.close();
    }
  }
  /**
   * charge tous les niveaux
   * @param language la langue d'interface
   * @return un vecteur d'objets Level (la valeur et le nom sont remplis)
   */
  public static Vector load(Language language)
  {
    TOMADatabase db = TOMADatabase.getInstance();
    Vector v = new Vector();
    // A zero-row condition array reads every level. The names stay null when no language is given
    // or when no translation exists.
    String[][] where = new String[0][3];
    RequeteSelectWhere rs = new RequeteSelectWhere(db, "level", where);
    while (rs.next())
    {
      String value = rs.getString("levelValue");
      String name = null;
      if (language != null)
      {
        String[][] where2 = new String[2][3];
        where2[0][0] = value;
        where2[0][1] = "String";
        where2[0][2] = "levelValue";
        where2[1][0] = language.getCode();
        where2[1][1] = "String";
        where2[1][2] = "languageCode";
        RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "levelName", where2);
        if (rs2.next())
        {
          name = rs2.getString("name");
        }
        rs2.close();
      }
      Level l = new Level(value);
      l.setName(name);
      v.add(l);
    }
    rs.close();
    return v;
  }
}

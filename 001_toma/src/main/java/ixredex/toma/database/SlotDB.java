/*
 * Reads slot values and their names in one language: loadByValue fills the name of the wrapped
 * Slot from the slotName table, keyed on its value and the language code, while load walks every
 * slot row and runs that same name lookup for each, building one Slot per row.
 */
package ixredex.toma.database;

import ixredex.toma.data.Language;
import ixredex.toma.data.Slot;

import java.util.Vector;

public class SlotDB {

  private Slot slot;

  public SlotDB(Slot slot) {
    this.slot = slot;
  }

  /**
   * Loads the name of this Slot from the database by its value.
   *
   * @param language the language of the translation
   */
  public void loadByValue(Language language) {
    // With a null language no query runs and the name is left as it was.
    if (language != null) {
      TOMADatabase db = TOMADatabase.getInstance();
      String where[][] = new String[2][3];
      where[0][0] = slot.getValue();
      where[0][1] = "String";
      where[0][2] = "slotValue";

      where[1][0] = language.getCode();
      where[1][1] = "String";
      where[1][2] = "languageCode";
      RequeteSelectWhere rs = new RequeteSelectWhere(db, "slotName", where );
      // Only the first matching row is read; with no match the name stays unchanged.
      if (rs.next() == true) {
        slot.setName(rs.getString("name"));
      }
      rs.close();
    }
  }

  public static Vector load(Language language) {
    TOMADatabase db = TOMADatabase.getInstance();
    Vector v = new Vector();
    // A zero-length criteria array applies no filter, so every slot row is read.
    String where[][] = new String[0][3];
    RequeteSelectWhere rs = new RequeteSelectWhere(db, "slot", where );
    while (rs.next()) {
      String value = rs.getString("slotValue");
      // Stays null when language is null or no translation matches, giving a Slot with a null
      // name.
      String name = null;
      if (language != null) {
        String where2[][] = new String[2][3];
        where2[0][0] = value;
        where2[0][1] = "String";
        where2[0][2] = "slotValue";

        where2[1][0] = language.getCode();
        where2[1][1] = "String";
        where2[1][2] = "languageCode";
        RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "SlotName", where2 );
        if (rs2.next() == true) {
          name = rs2.getString("name");
        }
        rs2.close();
      }
      Slot s = new Slot(value, name);
      v.add(s);
    }
    rs.close();
    return v;
  }
}

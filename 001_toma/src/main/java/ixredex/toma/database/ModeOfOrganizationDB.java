package ixredex.toma.database;

import ixredex.toma.data.Language;
import ixredex.toma.data.ModeOfOrganization;

import java.util.Vector;

/**
 *  ModeOfOrganizationDB class: access to database for the ModeOfOrganization
 *  class
 */

public class ModeOfOrganizationDB {

	/**   ModeOfOrganization associated with the database   */
	private ModeOfOrganization moo;


	/**
	 *  Constructor with a ModeOfOrganization
	 *
	 *@param  moo  given ModeOfOrganization
	 */
	public ModeOfOrganizationDB(ModeOfOrganization moo) {
		this.moo = moo;
	}


	/**
	 *  Loads a moo according the value
	 */
	public void loadByValue(Language language){
		//Retrieves the values
		if(language!=null){
			TOMADatabase db= TOMADatabase.getInstance();

			String[][] where=new String[2][3];
			where[0][0]=moo.getValue();
			where[0][1]="String";
			where[0][2]="modeOfOrganizationValue";
			where[1][0]=language.getCode();
			where[1][1]="String";
			where[1][2]="languageCode";

			RequeteSelectWhere rs = new RequeteSelectWhere(db, "modeOfOrganizationName", where);
			if(rs.next()){
				moo.setName(rs.getString("name"));
			}
			rs.close();
		}
	}


	/**
	 *  Loads all the moos from the database
	 */
	public static Vector load(Language language){
		TOMADatabase db= TOMADatabase.getInstance();
		Vector v=new Vector();

		String[][] where=new String[0][3];
		RequeteSelectWhere rs = new RequeteSelectWhere(db, "modeOfOrganization", where);
		while(rs.next()){
			String value=rs.getString("modeOfOrganizationValue");
			// name stays null when language is null or when no name exists for that value in that
			// language. This makes one extra query for each mode of organization.
			String name=null;
			if(language!=null){
				String[][] where2=new String[2][3];
				where2[0][0]=value;
				where2[0][1]="String";
				where2[0][2]="modeOfOrganizationValue";
				where2[1][0]=language.getCode();
				where2[1][1]="String";
				where2[1][2]="languageCode";
				RequeteSelectWhere rs2 = new RequeteSelectWhere(db, "modeOfOrganizationName", where2);
				if(rs2.next()){
					name=rs2.getString("name");
				}
				rs2.close();
			}
			ModeOfOrganization m=new ModeOfOrganization(value);
			m.setName(name);
			v.add(m);
		}
		rs.close();

		return v;
	}
}

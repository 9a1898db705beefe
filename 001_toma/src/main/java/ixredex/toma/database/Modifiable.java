package ixredex.toma.database;

import ixredex.toma.data.Language;

/**
 *  Defines a class corresponding to a database class
 */
public interface Modifiable{

	/**
	 *  Loads an entity according the id
	 *
	 * @param language language chosen (for internationalized fields)
	 * @param all boolean specifying if there are computed
     * all the data of the entity
     * @return a boolean specifying if the entity exists
	 */
	public boolean loadById(Language language, boolean all);


	/**
	 *  Indicates whether the entity is locked
	 *
	 *@return    a boolean specifying if the entity is locked
	 */
	public boolean isLocked();


	/**
	 *  Locks the entity in the database
	 *
	 *@return    a boolean specifying if the entity was locked
	 */
	public boolean lock();


	/**
	 *  Unlocks the entity in the database
	 *
	 *@return    a boolean specifying if the entity was unlocked
	 */
	public boolean unlock();


	/**
	 *  Test if the entity can be saved in the database.
	 *
	 *@return    a boolean specifying if the entity can be saved
     *  in the database
	 */
	public boolean testUpdate();


	/**
	 *  Test if the entity can be created in the database
	 *
	 *@return    a boolean specifying if the entity can be created
     *  in the database
	 */
	public boolean testCreate();


	/**
	 *  Creates the entity in the database
	 */
	public void create();


	/**
	 *  Saves the entity in the database
	 */
	public void update();


	/**
	 *  Set the links of the entity after a database update of creation
	 */
	public void setLinks();


	/**
	 *  Returns the data to save in the database
     *
     * @param creation specifies if it is a creation or an update
	 *
	 *@return    the data to save in the database
	 */
	public Object[][] getSaveData(boolean creation);


	/**
	 *  Deletes the entity
	 */
	public void delete();
}

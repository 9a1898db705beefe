/*
 * Abstract base whose one static method loads a training by id in the current parameters'
 * language.
 */
package ixredex.toma.datacontrol;

import ixredex.toma.TOMA;
import ixredex.toma.data.Training;
import ixredex.toma.database.TrainingDB;

/**
 * This class controls the training.
 * 
 */
public abstract class TrainingControl {

  public static Training getInstance(boolean all, int idTraining) {
	// The all flag is passed to TrainingDB.getInstance unchanged.
	Training t = TrainingDB.getInstance(TOMA.getInstance().getTomaParameters().getLanguage(), all, idTraining);
	 return t;
  }

}

/*
 * Holds only an empty loadTraining method, which does nothing.
 */
package ixredex.toma.datacontrol;

public class TrainingViewControl {

	public void loadTraining ()
	{		
	}

}

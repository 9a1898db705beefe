package ixredex.toma.external.tedtoma;

import ixredex.ted.SlotXML;
import ixredex.toma.data.Slot;

public class SlotConversion {

	/**
	 * A slot is compliant only when it and its value are non-null.
	 */
	public boolean checkTedCompliance(Slot s) {
		boolean compliance = true;

		if (s != null) {
			if (s.getValue() == null) {
				compliance = false;
			}
		} else {
			compliance = false;
		}
		return compliance;
	}
	

	/**
	 * Never returns null: a null slot or a null value becomes "day".
	 */
	public SlotXML tomaToTed(Slot s) {
		SlotXML slot = null;
		
		// Même si le "Slot" est absent ou sans valeur, on retourne une
		// structure "Slot", avec la valeur par défaut "day".
		
		if(s == null) {
			slot = new SlotXML("day");
		}else{
			String value = s.getValue();
			if(value == null){
				slot = new SlotXML("day");
			}else{
			slot = new SlotXML(s.getValue());
		}
		}
		
		return slot;
	}
	/**
	 * Returns null when the XML value is null. ProgrammeSessionConversion.tedToToma adds the
	 * result unchecked, so its slot list can hold null entries.
	 */
	public Slot tedToToma (SlotXML s) {
			String value = s.getValue();
			Slot slot = null;
			
			if(value != null) {
				slot = new Slot(value);
			}
			return slot;
	}
}

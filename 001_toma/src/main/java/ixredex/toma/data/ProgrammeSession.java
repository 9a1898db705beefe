package ixredex.toma.data;

import java.util.Vector;

public class ProgrammeSession extends ixredex.toma.data.Session {

    /* vector des slots du programme de session */
    private Vector slots;
    /* vector des locations possibles du programme de session */
    private Vector locations;

    public ProgrammeSession() {
        super();
    }
    /**
     * The id is passed to Session. slots and locations stay null until set.
     */
    public ProgrammeSession(int idSession) {
        super(idSession);
    }
    public java.util.Vector getSlots() {
        return slots;
    }
    public Vector getLocations() {
        return locations;
    }
    public void setSlots(java.util.Vector slots) {
        this.slots = slots;
    }
    public void setLocations(Vector locations) {
        this.locations = locations;
    }
}

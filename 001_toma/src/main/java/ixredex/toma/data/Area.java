/*
 * Holds one area in a hierarchy: its id, its name, its parent's id, a vector of sub-areas and a
 * Country. Both constructors set the parent id to -1, and toString returns the name, so an area
 * appears by its name in lists.
 */
package ixredex.toma.data;

import java.util.Vector;

public class Area extends TOMAData {

    private int idArea;
    private String name;
    private int idSuperArea;
    private java.util.Vector areas;
    private ixredex.toma.data.Country country;

    public Area(int idArea) {
        super();
        this.idArea = idArea;
        this.idSuperArea = -1;
    }
    /**
     * idArea stays 0 here until setIdArea is called.
     */
    public Area() {
        super();
        this.idSuperArea = -1;
    }
    public java.util.Vector getAreas() {
        return areas;
    }
    public ixredex.toma.data.Country getCountry() {
        return country;
    }
    public int getIdArea() {
        return idArea;
    }
    public int getIdSuperArea() {
        return idSuperArea;
    }
    public String getName() {
        return name;
    }
    public void setIdArea(int idArea) {
        this.idArea = idArea;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setCountry(ixredex.toma.data.Country country) {
        this.country = country;
    }
    /**
     * The parent id is kept exactly as given; nothing checks that it matches an entry in the areas
     * vector.
     */
    public void setIdSuperArea(int idSuperArea) {
        this.idSuperArea = idSuperArea;
    }
    public void setAreas(java.util.Vector areas) {
        this.areas = areas;
    }
    public String toString() {
        return name;
    }
}

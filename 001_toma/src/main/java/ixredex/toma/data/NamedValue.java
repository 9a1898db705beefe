package ixredex.toma.data;

/**
 * A value of a TED list with its name in a language: the base of Slot, Level and ModeOfOrganization.
 */
public abstract class NamedValue {

    private String value;
    private String name;

    protected NamedValue(String value, String name) {
        this.value = value;
        this.name = name;
    }
    public String getValue() {
        return value;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * The name, or the value when no name is known.
     */
    public String toString() {
        return name != null ? name : value;
    }
}

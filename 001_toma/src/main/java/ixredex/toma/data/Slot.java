package ixredex.toma.data;

/**
 * A slot of the TED list (day, evening, ...) with its name in a language.
 */
public class Slot {

    private String value;
    private String name;

    public Slot(String value) {
        this.value = value;
    }
    public Slot(String value, String name) {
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

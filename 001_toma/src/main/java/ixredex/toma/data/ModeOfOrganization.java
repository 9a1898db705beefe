package ixredex.toma.data;

/**
 * A mode of organization of the TED list (standardTraining, ...) with its name in a language.
 */
public class ModeOfOrganization {

    private String value;
    private String name;

    public ModeOfOrganization(String value) {
        this.value = value;
    }
    public ModeOfOrganization(String value, String name) {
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

package ixredex.toma.data;

/**
 * A level of the TED list (beginner, ...) with its name in a language.
 */
public class Level {

    private String value;
    private String name;

    public Level(String value) {
        this.value = value;
    }
    public Level(String value, String name) {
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

package ixredex.toma.data;

/**
 * A country: its code and its name in a language.
 */
public class Country {

    private String code;
    private String name;

    public Country(String code) {
        this.code = code;
    }
    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }
    public String getCode() {
        return code;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * The name, or the code when no name is known: the views compare combo items by it.
     */
    public String toString() {
        return name != null ? name : code;
    }
}

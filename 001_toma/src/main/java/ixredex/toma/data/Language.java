/*
 * Holds a language code and name with three flags that mark it as usable for the interface, for
 * publication or for training. Unlike the other data classes in this package, it does not extend
 * TOMAData.
 */
package ixredex.toma.data;

public class Language {

    /**
     * This is the code used as the default language; it is shared as a public constant.
     */
    public static final String defaultLanguageCode = "eng";

    private String code;
    private boolean forInterface;
    private String name;
    private boolean forPublication;
    private boolean forTraining;

    /**
     * Leaves the name null and all three flags false, so toString returns null until setName is
     * called.
     */
    public Language(String code) {
        this.code = code;
    }
    /**
     * Sets every field at once; the three flags are independent, so any combination is allowed.
     */
    public Language(String code, String name, boolean forInterface, boolean forPublication, boolean forTraining) {
        this.code = code;
        this.name = name;
        this.forInterface = forInterface;
        this.forPublication = forPublication;
        this.forTraining = forTraining;
    }
    public String getCode() {
        return code;
    }
    public boolean isForInterface() {
        return forInterface;
    }
    public String getName() {
        return name;
    }
    public boolean isForPublication() {
        return forPublication;
    }
    public boolean isForTraining() {
        return forTraining;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setForInterface(boolean forInterface) {
        this.forInterface = forInterface;
    }
    public void setForPublication(boolean forPublication) {
        this.forPublication = forPublication;
    }
    public void setForTraining(boolean forTraining) {
        this.forTraining = forTraining;
    }
    public String toString() {
        return name;
    }
}

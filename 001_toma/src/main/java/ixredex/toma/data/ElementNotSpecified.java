/*
 * Provides one shared instance, created on first use, whose toString returns the localized label
 * for the key "ixredex.toma.trainingview.nodata" from a TOMALabels object created along with the
 * instance.
 */
package ixredex.toma.data;

public class ElementNotSpecified {

    private TOMALabels labels = new TOMALabels();
    private static ElementNotSpecified instance;

    private ElementNotSpecified() {
    }
    public static ElementNotSpecified getInstance() {
        if (instance == null) {
            instance = new ElementNotSpecified();
        }
        return instance;
    }
    public String toString() {
        return labels.get("ixredex.toma.trainingview.nodata");
    }
}

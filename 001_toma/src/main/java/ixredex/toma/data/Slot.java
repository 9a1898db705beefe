package ixredex.toma.data;

/**
 * A slot of the TED list (day, evening, ...) with its name in a language.
 */
public class Slot extends NamedValue {

    public Slot(String value) {
        super(value, null);
    }
    public Slot(String value, String name) {
        super(value, name);
    }
}

package ixredex.toma.data;

/**
 * A level of the TED list (beginner, ...) with its name in a language.
 */
public class Level extends NamedValue {

    public Level(String value) {
        super(value, null);
    }
    public Level(String value, String name) {
        super(value, name);
    }
}

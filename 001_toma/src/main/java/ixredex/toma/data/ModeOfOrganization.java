package ixredex.toma.data;

/**
 * A mode of organization of the TED list (standardTraining, ...) with its name in a language.
 */
public class ModeOfOrganization extends NamedValue {

    public ModeOfOrganization(String value) {
        super(value, null);
    }
    public ModeOfOrganization(String value, String name) {
        super(value, name);
    }
}

/*
 * Declares an empty class with no fields or methods.
 */
package ixredex.toma.external.tedtoma;

public class SessionConversion {
}

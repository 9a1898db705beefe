/*
 * An empty subclass of TOMAFrame that adds no fields or behaviour.
 */
package ixredex.toma.view;

public class AuxiliarElementsView extends TOMAFrame{
 
}

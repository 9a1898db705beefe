package ixredex.toma.data;

/**
 * This is the parent class of all the classes that encapsulate TOMA data.
 */

public class TOMAData
{

}

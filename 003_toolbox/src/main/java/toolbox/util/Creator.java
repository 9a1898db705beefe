package toolbox.util;

/**
 * Interface that allows creation of objects on the fly to be used in the
 * Cache.
 */
public interface Creator {
  /**
   * Creates the object belonging to the given key.
   */
  public Object create(String key);
} // Creator

package toolbox.util;

import java.util.Comparator;

/**
 * Compares two objects by using the <code>toString</code> methods
 * of the objects.
 */
public class ToStringComparator implements Comparator {
  /**
   * Compares its two objects by their <code>toString</code> methods.
   * If the first object is <code>null</code>, -1 is returned (also
   * if both objects are <code>null</code>).
   *
   * @param   o1  First object.
   * @param   o2  Second object.
   *
   * @return This interface does not fix the returned values but the
   * 	<code>Comparator</code> implementation will return a negative
   *	integer, zero, or a positive integer as the first argument is
   *	less than, equal to, or greater than the second.
   */
  public int compare(Object o1, Object o2) {
    String s1 = null;
    String s2 = null;

    // toString is called once per object; a null object leaves its string null.
    if (o1 != null)
      s1 = o1.toString();
    if (o2 != null)
      s2 = o2.toString();

    // Non-null strings compare lexicographically by char, e.g. "10" sorts before "9".
    if (s1 != null) {
      if (s2 == null)
        return 1;
      return s1.compareTo(s2);
    } else
      return -1;
  } // compare
} // ToStringComparator

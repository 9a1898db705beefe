package toolbox.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Helper method for array manipulation.
 */
public class Array {
  /**
   * Fill up the array with the objects from the iterator. The resulting
   * array will be exactly as big as the amount of objects in the iterator.
   *
   * @param   iterator  The Iterator with the Objects to put in the array.
   * @param   array     Empty array used as type definition.
   *
   * @return An array containing all the objects of the iterator.
   */
  public static Object[] toArray(Iterator iterator, Object[] array) {
    // Drains the iterator. The result has the runtime type of array, and an element of another
    // type raises ArrayStoreException.
    ArrayList list = new ArrayList();

    while (iterator.hasNext())
      list.add(iterator.next());

    // If array is already large enough, it is filled and returned itself, so pass an empty one to
    // get an exactly sized result.
    return list.toArray(array);
  }

  /**
   * Create an iterator out of the object array.
   *
   * @param   objects   Objects array.
   *
   * @return Iterator with the objects.
   */
  public static Iterator toIterator(final Object[] objects) {
    // Walks objects in index order; remove is unsupported.
    return new Iterator() {
      int curr = 0;
      int size = objects.length;

      public boolean hasNext() {
        return (curr < size);
      }

      public Object next() {
        return objects[curr++];
      }

      public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }
} // Array

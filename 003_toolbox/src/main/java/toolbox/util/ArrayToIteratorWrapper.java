/*
 * Walks an object array front to back as a read-only Iterator, with its length captured once at
 * construction.
 */
package toolbox.util;

import java.util.Iterator;

public class ArrayToIteratorWrapper implements Iterator {
  Object[] objects;
  int curr;
  int size;

  public ArrayToIteratorWrapper(Object[] objects) {
    this.objects = objects;
    curr = 0;
    size = objects.length;
  }

  public boolean hasNext() {
    return (curr < size);
  }

  public Object next() {
    // Past the end this throws ArrayIndexOutOfBoundsException, not NoSuchElementException.
    return objects[curr++];
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
} // ArrayToIteratorWrapper

package toolbox.util;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A cache used for object caching, ordered by the most recent access. New
 * objects can be added by the <code>add</code> method. If the key is not yet
 * cached, the given object is stored and returned; otherwise the cached object
 * is returned and marked as most recently accessed. Objects are fetched by the
 * <code>fetch</code> method. The least recently accessed object is removed from
 * the cache by the <code>remove</code> method. The <code>toString</code> method
 * can be used to print the cache as a list (in access order) followed by the
 * key/value pairs.
 */
public class Cache {
    public final boolean DEBUG = false;

    /**
     * Doubly linked node: previous points toward lra and next toward mra. The chain from lra to
     * mra holds exactly the nodes stored in the cache map.
     */
    private class LinkedList {
        String key; // could be more complex to distinguish elements
        Object value;
        LinkedList previous;
        LinkedList next;
    }

    protected HashMap cache = new HashMap();

    /**
     * Both ends are null exactly when the cache is empty; lra.previous and mra.next are always
     * null.
     */
    LinkedList mra = null; // most recent accessed
    LinkedList lra = null; // least recent accessed

    /**
     * add never evicts; entries leave the cache only through remove.
     */
    protected final int MAX_CACHE_SIZE;    // max number of elements
  
    // public interface ----------------------------------------------------------------------------

    public Cache(int maxElements) {
      MAX_CACHE_SIZE = maxElements;
    }

    public synchronized Object fetch(String key) {
        LinkedList actItem = (LinkedList) cache.get(key);
        if (actItem == null) {
            return null;
        } else if (actItem != mra) {
            // put item in the list at first position
            actItem.next.previous = actItem.previous;
            // actItem is not mra, so actItem.next is non-null. The lra node has no previous, so
            // lra advances instead of relinking.
            if (actItem != lra)
                actItem.previous.next = actItem.next;
            else
                lra = actItem.next;

            // Relink at the mra end; the map entry itself stays unchanged.
            actItem.next = null;
            actItem.previous = mra;
            mra.next = actItem;
            mra = actItem;
        }

        return actItem.value;
    }

    /**
     * A key already cached keeps its old value: the new object is dropped, and the cached one is
     * returned and made most recent. For example, add("8", "Other Eight") after "8" -> "Eight"
     * returns "Eight".
     */
    protected synchronized Object add(String key, Object object) {
        LinkedList actItem = (LinkedList) cache.get(key);
        if (actItem == null) {
            // create the linked list item
            actItem = new LinkedList();

            // In an empty cache the new node becomes both ends.
            if (lra == null) {
                lra = actItem;
                mra = actItem;
            } else {
                // put item in front of list
                actItem.previous = mra;
                mra.next = actItem;
                mra = actItem;
            }

            mra.key = key;
            mra.value = object;
            cache.put(key, mra);
        } else
            return fetch(key);

        return object;
    }

    /**
     * Evicts the least recently accessed entry and returns its value, or null when the cache is
     * empty.
     */
    protected synchronized Object remove() {
        if (lra != null) {
            String key = lra.key;
            Object value = lra.value;

            if (lra == mra) {
                // this is the last item!
                lra = null;
                mra = null;
            } else {
                lra = lra.next;
                lra.previous = null;
            }

            cache.remove(key);

            return value;
        } else
            return null;
    }

    /**
     * Prints values from lra to mra joined by " < ", then the map pairs in HashMap iteration
     * order.
     */
    public synchronized String toString() {
        StringBuffer list = new StringBuffer();
        list.append("[ ");

        LinkedList actItem = lra;
        while (actItem != null)  {
            if (actItem != lra) list.append(" < ");
            list.append(actItem.value);
            actItem = actItem.next;
        }

        list.append(" ]");
        list.append(";");
        list.append("{ ");

        for (Iterator it = cache.values().iterator(); it.hasNext();) {
            LinkedList item = (LinkedList) it.next();
            list.append("(" + item.key + "->" + item.value + ")");
        }

        list.append(" }");

        return list.toString();
    }

    private static Creator creator = new Creator() {
        public Object create(String key) {
            return new String("\"" + key + "\"");
        }
    };

    public static void main(String[] args) {
        Cache cache = new Cache(5);

        cache.add("0", "Zero");
        System.out.println("adding   0: " + cache);
        cache.add("1", "One");
        System.out.println("adding   1: " + cache);
        cache.fetch("0");
        System.out.println("fetching 0: " + cache);
        cache.add("2", "Two");
        System.out.println("adding   2: " + cache);
        cache.add("3", "Three");
        System.out.println("adding   3: " + cache);
        cache.add("4", "Four");
        System.out.println("adding   4: " + cache);
        cache.add("5", "Five");
        System.out.println("adding   5: " + cache);
        cache.fetch("2");
        System.out.println("fetching 2: " + cache);
        cache.add("6", "Six");
        System.out.println("adding   6: " + cache);
        cache.add("7", "Seven");
        System.out.println("adding   7: " + cache);
        cache.add("8", "Eight");
        System.out.println("adding   8: " + cache);
        cache.fetch("5");
        System.out.println("fetching 5: " + cache);
        cache.add("9", "Nine");
        System.out.println("adding   9: " + cache);
        cache.add("1", "Other One");
        System.out.println("adding   1: " + cache);
        cache.add("5", "Other Five");
        System.out.println("adding   5: " + cache);
        cache.add("8", "Other Eight");
        System.out.println("adding   8: " + cache);
        cache.add("8", "Other Other Eight");
        System.out.println("adding   8: " + cache);
    }
} // Cache

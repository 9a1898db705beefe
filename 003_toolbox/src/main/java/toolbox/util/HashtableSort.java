package toolbox.util;

import java.util.Hashtable;
import java.util.Vector;

/**
 *  Sort any Hashtable (not Hashmap) on value and get a Vector of keys sorted
 *  by value. The values have to be Integers.
 *
 *  Whereas normal sorting for Hashtables yields all keys and all values in a
 *  random order, sometimes they need to be sorted.
 *
 *  Let's imagine we have Hashtable with String keys and Integer values, like
 *  this:
 *  ("Bibow" -> 6345)
 *  ("Jiffy" -> 455) 
 *  ("Tick" -> 65345)
 *  ("Gideon" -> 445) 
 *  ("ChordU" -> 124) 
 *  ("Aramis" -> 99244)
 *  ("Moose" -> 54)
 *
 *  A sort on keys would give this order: Aramis, Bibow, ChordU, Gideon,
 *  Jiffy, Moose, Tick.
 *
 *  A sort on values via the Hashtable value set would give this one,
 *  naturally: 54, 124, 445, 455, 6345, 65345, 99244 - but only the values alone,
 *  which does not make sense in a sort on a Hashtable.
 *
 *  What we want is a sort of the keys by their value: Moose, ChordU, Gideon,
 *  Jiffy, Bibow, Tick, Aramis.
 *
 *
 *  The algo is this:
 *
 *  1. We'll need a custom Comparator class, HashtableSortComparator, which knows
 *     the actual values and with which we can find the corresponding value for
 *     each key.
 *  2. We'll need a sort routine which works with an extra Comparator.  For this
 *     we'll use the QuickSort class.
 *  3. We get the keys for the Hashtable in an array.
 *  4. We sort the array with QuickSort and the Comparator.  The array will be
 *     sorted by value on index basis, with the complicated calculation hidden
 *     behind the scenes of the comparator.
 *  The Vector will afterwards contain the keys in value order.
 */
public class HashtableSort {   
    private QuickSort hashQuickSort;
    private Object[] keys;

   /**
    *  Constructor requiring a hashtable to sort.
    *
    *  @param hash  the hashtable whose keys get sorted by value.
    */
    public HashtableSort(Hashtable hash) {   
        // Values must be Integer, or comparing throws ClassCastException.
        HashtableSortComparator comparator = new HashtableSortComparator(hash);
        hashQuickSort = new QuickSort(comparator);
        // Keys are captured once here, while values are looked up in hash at sort time by the
        // comparator. Keys added to hash later are never sorted.
        keys = hash.keySet().toArray();
    }
           
   /**
    *  Sort the keys by value and return a vector with them.
    *  The key array is sorted and then copied into the vector, so the keys
    *  end up in the vector in "keys-by-value" order.
    */
    public Vector sort() {
        // Sorts the keys array in place, so it stays in value order between calls. Keys with equal
        // values come out in no guaranteed order.
        hashQuickSort.qsort(keys);
        Vector sortedKeys = new Vector();

        for (int i = 0; i < keys.length; i++) {
            sortedKeys.add(keys[i]);
        }

        return sortedKeys;
    }

} // HashtableSort

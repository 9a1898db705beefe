package toolbox.util;

import java.util.Comparator;
import java.util.Hashtable;

/*
 == HashtableSortComparator =============================================
 This class maintains a reference to a hashtable with names mapped to Integer values
 and allows the mapping of a given name to an integer value which can be used
 for comparing. The actual hashtable is given as a constructor argument.

 */
public class HashtableSortComparator implements Comparator {
   /**
    * Held by reference, so later changes to the table affect comparisons.
    */
   Hashtable  table;

   /*
    * Constructor 
    */
   public HashtableSortComparator(Hashtable a_Table) {
      table = a_Table;
   }

   /*
    * The compare method is taken from Comparator and to illustrate
    * look at QuickSort. All I do here is dereference the object names
    * thru the hash table.
    */
   public int compare(Object a_ObjectA, Object a_ObjectB) {
      int t_Result = 0;

      // If either key is missing from the table, the pair compares as equal (0). Present keys need
      // Integer values, or the cast throws ClassCastException.
      if (table.containsKey(a_ObjectA) && table.containsKey(a_ObjectB))
         t_Result = ((Integer) table.get(a_ObjectA)).compareTo(((Integer) table.get(a_ObjectB)));

      return t_Result;
   }
} // HashtableSortComparator

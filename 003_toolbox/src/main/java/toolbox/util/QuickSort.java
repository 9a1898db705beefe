package toolbox.util;

import java.util.Comparator;
import java.util.Vector;

/**
*        QuickSort is a standard recursive sort that uses a comparator
*        to figure out the relative item order in the array.
*/

public class QuickSort {

    private Comparator comparator;

   /*
    * Constructor 
    * Takes the Comparator as a constructor argument
    */
   public QuickSort(Comparator comparator) {
      this.comparator = comparator;
   }

   /*
    * swap
    * A generic purpose routine to swap elements of an Object array
    */
   private void swap(Object[] a, int i, int j) {
      Object saveit = a[i];
      a[i] = a[j];
      a[j] = saveit;
   }

   /*
    * qsort
    * Initial entry to the quick sort. Allows simple external usage for
    * the typical case.
    */
   public void qsort(Object[] a) {
      // An empty array gives hi0 = -1, so the range check returns at once.
      qsort(a, 0, a.length - 1);
   }

   /**
    * qsort::Vector
    * Convenience function. Allows a vector to be passed into this routine
    * as an argument. It converts it into an Object array, sorts it and
    * returns a new Vector with the sorted elements. A null vector yields
    * an empty Vector.
    */
   public Vector qsort(Vector a) {
       // Sorts a copy; the Vector passed in is left unchanged.
       Vector v = new Vector();

       if (a != null) {
           Object[] o = a.toArray();
           qsort(o);

           for (int i = 0; i < o.length; i++)
               v.add(o[i]);

           return v;
       } else
           return v;
   }

   /**
    * private qsort
    * Two index positions were passed into the original qsort. Since this is
    * a recursive routine we need to be able to sort between two positions
    * on the list.
    *
    * Each callout to this routine uses the Comparator to figure out which
    * order the list is to be sorted in.
    */
   private void qsort(Object[] a, int lo0, int hi0) {
     int lo = lo0;
     int hi = hi0;

     // A range of zero or one element is already sorted.
     if (lo >= hi) {
       return;
     }

     // Arbitrarily establishing partition element as the midpoint of
     // the array.
     swap(a, lo0, (lo0 + hi0) / 2);

     // here we will store the point of partition
     int partitionPoint = lo0;

     // and now we traverse the elements
     for (int i = lo0 + 1; i <= hi0; i++) {
       /* Here is the comparison using the Comparator that was past to this class. */
       if (comparator.compare(a[i], a[lo0]) < 0) {
         // Invariant: a[lo0+1..partitionPoint] hold items less than the pivot. Items equal to it
         // stay on the right, so equal items do not keep their input order.
         partitionPoint++;
         swap(a, partitionPoint, i);
       }
     }

     // restore partition element
     swap(a, lo0, partitionPoint);

     // Now sort the left partition
     qsort(a, lo0, partitionPoint - 1);
     // Now sort the right partition
     qsort(a, partitionPoint + 1, hi0);
   } // qsort

} // QuickSort

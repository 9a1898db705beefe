package toolbox.util;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class to print an object at a given level of depths
 */
public class ObjectPrinter {
  /**
   * Exact class names printed with toString instead of being recursed into; subclasses are not
   * matched.
   */
  public static HashSet classesToString = new HashSet();
  
  static {
  	classesToString.add("java.lang.String");
  	classesToString.add("java.lang.Integer");
  	classesToString.add("java.lang.Boolean");
    classesToString.add("java.util.Date");
    classesToString.add("java.sql.Date");
  };
  
  /**
   * printGetMethods invokes all the get methods for the object which is passed as an argument
   *  
   * @param obj is the object which should be printed
   * @param counter is the depth from which we start printing the object
   * @param max is the the deepest level of printing 
   * @return The String containing the getter results;
   */
  public static String printGetMethods(Object obj, int counter, int max) {
    String result = "";
    String tabs = "";

    // Three spaces of indentation per depth level.
    for (int i = 0; i < counter; i++) {
      tabs += "   ";
    }

    Class cl = obj.getClass();
    result += tabs + "objet de classe: " + cl.getName() + "\n";

    // Declared methods only: inherited getters are skipped, and the order is not specified.
    Method[] methods = cl.getDeclaredMethods();

    for (int i = 0; i < methods.length; i++) {
      Method m = methods[i];

      if (m.getName().startsWith("get") && m.getParameterTypes().length == 0) {
        String methodName = m.getName().substring(3);
        Object[] params = new Object[0];

        try {
          // Any failure here, including a null result reaching getClass, is swallowed, so that
          // getter is left out of the output.
          Object res = m.invoke(obj, params);
          String className = res.getClass().getName();

          if (classesToString.contains(className)) {
            result += tabs + methodName + " :" + res.toString() + "\n";
          } else if (className.equals("java.util.Vector") && counter < max) {
            Vector v = (Vector) res;
            Iterator iter = v.iterator();

            while (iter.hasNext()) {
              result += tabs + methodName + " :\n";
              result += printGetMethods(iter.next(), counter + 1, max);
            }
          } else {
            // At depth max, values that are not in classesToString are left out entirely.
            if (counter < max) {
              result += tabs + methodName + " :\n";
              result += printGetMethods(res, counter + 1, max);
            }
          }
        } catch (Exception e) {
        }
      }
    }

    return result;
  }
} // ObjectPrinter

/*
 * Holds the rules one template field carries (forbidden, mandatory, maximum length, listed values)
 * and checks a field's text against the mandatory and length rules.
 */
package ixredex.toma.data;

import java.util.Vector;

public class TOMATemplateResult {

  public static final int MANDATORY_PROBLEM = 0;
  public static final int MAXIMUM_PROBLEM = 1;

  private Vector values;
  private int maximum = -1;
  private boolean forbidden;
  private boolean mandatory;

  public TOMATemplateResult(boolean forbidden,boolean mandatory,int maximum,Vector values) {
    this.forbidden = forbidden;
    this.mandatory = mandatory;
    this.values = values;
    this.maximum = maximum;
  }

  public boolean isForbidden() {
    return forbidden;
  }

  public boolean isMandatory() {
    return mandatory;
  }

  public int getMaximum() {
    return maximum;
  }

  public Vector getValues() {
    // Returns a copy, so callers that change the list leave this result's values untouched.
    return new Vector(values);
  }

  /**
   * Returns -1 when the text passes; the mandatory check wins over length, and a maximum of zero
   * or less means no limit, e.g. maximum 5 with "abcdef" gives MAXIMUM_PROBLEM.
   */
  public int testCorrectness(String field) {
    int result = -1;
    if (mandatory && (field == null || field.equals(""))) result = MANDATORY_PROBLEM;
    else if (maximum>0 && field!=null && field.length()>maximum) result = MAXIMUM_PROBLEM;
    return result;
  }


}

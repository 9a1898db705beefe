/*
 * Describes one parameter of an external SOAP call through three values: a kind taken from six int
 * constants, a name, and a fixed value used only by constant parameters. An instance is built
 * either from a configuration XML element, whose tag name picks the kind, or directly from values,
 * and toString renders it in readable form.
 */
package ixredex.toma.external;

import org.w3c.dom.Element;

/**
 * This class represents parameters of an external SOAP call.
 */
public class SOAPCallParameter {
  public static final int USER_PARAM = 0;
  public static final int PASSWORD_PARAM = 1;
  public static final int STRINGDOCUMENT_PARAM = 2;
  public static final int DATAHANDLERDOCUMENT_PARAM = 3;
  public static final int TRAININGCODE_PARAM = 4;
  public static final int CONSTANT_PARAM = 5;

  private int parameterType;
  private String parameterName;
  private String constantValue;

  /**
   * The tag names must match exactly, including "TrainignCodeParameter"; an unknown tag leaves the
   * type at its default 0, which equals USER_PARAM.
   */
  public SOAPCallParameter(Element el) {
    if (el.getNodeName().equals("UserParameter")) {
      parameterType = USER_PARAM;
    }
    else if (el.getNodeName().equals("PasswordParameter")) {
      parameterType = PASSWORD_PARAM;
    }
    else if (el.getNodeName().equals("StringDocumentParameter")) {
      parameterType = STRINGDOCUMENT_PARAM;
    }
    else if (el.getNodeName().equals("DataHandlerDocumentParameter")) {
      parameterType = DATAHANDLERDOCUMENT_PARAM;
    }
    else if (el.getNodeName().equals("TrainignCodeParameter")) {
      parameterType = TRAININGCODE_PARAM;
    }
    else if (el.getNodeName().equals("ConstantParameter")) {
      parameterType = CONSTANT_PARAM;
      // Only ConstantParameter elements read the value attribute; every other kind keeps
      // constantValue null.
      constantValue = el.getAttribute("value");
    }
    // Under DOM rules a missing name attribute yields an empty string, not null.
    parameterName = el.getAttribute("name");
  }

  /**
   * Leaves constantValue null, so use this form for non-constant kinds.
   */
  public SOAPCallParameter(int parameterType, String parameterName) {
    this.parameterType = parameterType;
    this.parameterName = parameterName;
  }

  public SOAPCallParameter(int parameterType, String parameterName, String constantValue) {
    this.parameterType = parameterType;
    this.parameterName = parameterName;
    this.constantValue = constantValue;
  }

  public int getParameterType() {
    return parameterType;
  }

  public String getParameterName() {
    return parameterName;
  }

  public String getConstantValue() {
    return constantValue;
  }

  /**
   * For example, a constant with value x and name n gives "Constant Parameter, value=x , parameter
   * name=n"; an unknown type gives only the name part.
   */
  public String toString() {
    String s = "";
    if (parameterType == USER_PARAM) {
      s = "User Parameter";
    }
    else if (parameterType == PASSWORD_PARAM) {
      s = "Password Parameter";
    }
    else if (parameterType == STRINGDOCUMENT_PARAM) {
      s = "String Document Parameter";
    }
    else if (parameterType == DATAHANDLERDOCUMENT_PARAM) {
      s = "DataHandler Document Parameter";
    }
    else if (parameterType == TRAININGCODE_PARAM) {
      s = "Training Code Parameter";
    }
    else if (parameterType == CONSTANT_PARAM){
      s = "Constant Parameter, value=" + getConstantValue();
    }
    s += " , parameter name=" + getParameterName();
    return s;
  }
}

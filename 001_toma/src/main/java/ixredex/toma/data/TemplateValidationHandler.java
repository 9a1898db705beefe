package ixredex.toma.data;

import ixredex.toma.TOMA;

import java.util.Vector;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX error handler that keeps the validation messages of a parsed document.
 */
public class TemplateValidationHandler extends DefaultHandler {

  /** is the handled XML flawless? */
  private boolean valide = true;
  /** one message per warning or error */
  private Vector messages = new Vector();

  public void error(SAXParseException exception) {
    allErrors(exception);
  }

  public void fatalError(SAXParseException exception) {
    allErrors(exception);
  }

  public void warning(SAXParseException exception) {
    allErrors(exception);
  }

  private void allErrors(SAXParseException exception) {
    valide = false;
    messages.add(exception.getMessage());
    TOMA.log(TOMA.INFO, "validation error: " + exception.getMessage());
  }

  public boolean getValide() {
    return valide;
  }

  public Vector getMessages() {
    return messages;
  }
}

package ixredex.ted;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * class that extends DefaultHandler to override error management
 */
class MyValidationHandler extends DefaultHandler {

  /** is the handled XML flawless? */
  private boolean valide;
  /** if a validation error occurs, this message is set to the whole list of errors */

  private String message;

  /**
   * constructor; initializes rights field
   */
  public MyValidationHandler() {
    this.message = null;
    this.valide = true;
  }

  /**
   * @see org.xml.sax.helpers.DefaultHandler#error(org.xml.sax.SAXParseException)
   */
  public void error(SAXParseException exception)
      throws SAXException {
    allErrors(exception);
  }

  /**
   * @see org.xml.sax.helpers.DefaultHandler#fatalError(org.xml.sax.SAXParseException)
   */
  public void fatalError(SAXParseException exception)
      throws SAXException {
    allErrors(exception);
  }

  /**
   * @see org.xml.sax.helpers.DefaultHandler#warning(org.xml.sax.SAXParseException)
   */
  public void warning(SAXParseException exception)
      throws SAXException {
    allErrors(exception);
  }

  /**
   * Actual report of all errors; this could be refined to specialize the reports
   * Method called by all *Errors methods
   * @param exception exception passed to any *Errors method
   * @exception SAXException cannot occur
   */
  public void allErrors(SAXParseException exception)
      throws SAXException {
    // Warnings also reach this method, so a single warning is enough to make getValide return
    // false.
    this.valide = false;
    // adds the error to the global list of errors
    if (message != null && !message.equals("")) {
      this.message += "\n" + exception.getMessage();
    } else {
      this.message = exception.getMessage();
    }
    AccesXMLLog.log(AccesXMLLog.INFO,
        "validation error: " + exception.getMessage());
  }

  /**
   * method to access field valide
   * @return THe XML file is valid
   */
  public boolean getValide() {
    return this.valide;
  }

  /**
   * method to access field message
   * @return The list of errors
   */
  public String getMessage() {
    return this.message;
  }
}

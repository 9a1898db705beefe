package toolbox.util;

import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import sun.net.smtp.SmtpClient;

/**
 * Sends the trace messages to the specified e-mail address. Keep in mind
 * that the user following the VRS system log using the email address might
 * not be very happy with the number of trace messages it gets (only add
 * real important stuff for him...).
 */
public class MailTracer implements Tracer {
  protected String host;
  protected String from;
  protected String to;

  /**
   * Creates a new <code>MailTracer</code> trace messages to the given
   * e-mail server. The from e-mail address is used to define the address
   * where the error mails *appear* to be send form. The to e-mail address
   * defines where putative reply mails will be send to.
   *
   * @param   smtpHost  Name of the SMTP server to send the message to.
   * @param   from      E-mail of the sender.
   * @param   to        E-mail of person to receive the mails.
   *
   * @exception IOException  Thrown if something went wrong.
   */
  public MailTracer(String smtpHost, String from, String to) throws IOException {
    this.host = smtpHost;
    this.from = from;
    this.to = to;
  }

  protected static SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

  /**
   * Opens a new SMTP connection for every trace message. An IOException is printed to System.err
   * and not rethrown.
   */
  public void trace(String owner, Date date, int loglevel, String message) {
    String severity = SystemLog.getSeverityString(loglevel);

    SmtpClient client = null;
    try {
      client = new SmtpClient(host);
      // The same from and to values are used for the envelope and for the header lines below.
      client.from(from);
      client.to(to);

      PrintStream stream = client.startMessage();
      stream.println("From: " + from);
      stream.println("To: " + to);

      String time = formatter.format(date);

      // For example: [srv,<dd.MM.yyyy HH:mm:ss>]: ERROR for loglevel 1, and UNKNOWN for an
      // unmapped level.
      stream.println("Subject: [" + owner + "," + time + "]: " + severity );
      stream.println();
      stream.println("Ups,\n");
      stream.println(message);
      stream.println(":-Q Logmailer\n");
      
      client.closeServer();
    } catch (IOException e) {
      System.err.println("HEEELLLLLPPPPP, can't send mail to trace errors");
      e.printStackTrace(System.err);
      if (client != null) {
        try {
          client.closeServer();
        } catch (IOException ignored) {
        }
      }
    }
  }
} // MailTracer

package toolbox.util;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Traces messages to the given print writer. Messages are written to this stream
 * using the following format: [owner,date]: severity: <message>
 */
public class PrintWriterTracer implements Tracer {
  PrintWriter printWriter;

  /**
   * Creates a new <code>PrintWriterTracer</code> to trace the messages onto.
   * Traces will be written onto the given stream using the following
   * format: [owner,date]: severity: <message>
   *
   * @param   out   Output stream to write traces onto.
   */
  public PrintWriterTracer(PrintWriter out) {
    printWriter = out;
  }

  protected static SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

  /**
   * Traces the message to the given stream. The messages are formated as
   * follows: [owner,date]: severity: <message>
   *
   * @param   owner     Name of the trace message owner.
   * @param   date      Date of logging of message.
   * @param   loglevel  Loglevel/serverity of the trace message.
   * @param   message   Trace message itself.
   */
  public void trace(String owner, Date date, int loglevel, String message) {
    String time = formatter.format(date);

    // For example, owner srv and loglevel 1 give "[srv,<dd.MM.yyyy HH:mm:ss>]: ERROR: message".
    printWriter.println("[" + owner + "," + time + "]: " +
      SystemLog.getSeverityString(loglevel) + ": " + message);
    // Flushes each message, so a writer without autoflush still shows it at once.
    printWriter.flush();
  }
} // PrintWriterTracer

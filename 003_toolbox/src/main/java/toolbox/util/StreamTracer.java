package toolbox.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Traces messages to the given print stream. Messages are written to this
 * stream using the following format: [owner,date]: severity: <message>
 */
public class StreamTracer extends PrintWriterTracer {
  /**
   * Creates a new <code>StreamTracer</code> to trace the messages onto.
   * Traces will be written onto the given stream using the following format:
   * [owner,date]: severity: <message>
   *
   * @param   stream  Stream to write traces onto.
   */
  public StreamTracer(PrintStream stream) {
    // Autoflush pushes each println to the stream. The PrintStream is wrapped, not closed here.
    super(new PrintWriter(stream, true));
  }
} // StreamTracer

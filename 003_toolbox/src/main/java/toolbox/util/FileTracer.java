package toolbox.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes trace messages to an (new opened) file.
 */
public class FileTracer extends PrintWriterTracer {
  /**
   * Creates a new <code>FileTracer</code> with the given name.
   * Note that the given file will be overridden if already existing.
   *
   * @param   file  Name of the trace file.
   *
   * @exception IOException  If file could not be opened.
   */
  public FileTracer(String file) throws IOException {
    // Delegates, so both the name and the File forms truncate an existing file.
    this(new File(file));
  }

  /**
   * Creates a new <code>FileTracer</code> with the given file.
   * Note that the given file will be overridden if already existing.
   *
   * @param   file  Trace file.
   *
   * @exception IOException  If file could not be opened.
   */
  public FileTracer(File file) throws IOException {
    // FileWriter uses the platform default encoding; autoflush makes each println reach the file.
    super(new PrintWriter(new FileWriter(file), true));
  }

  /**
   * Creates a new <code>FileTracer</code> with the given name.
   * The append flag determines whether to create a new trace file or to append
   * to the existing one if already existing.
   *
   * @param   file    Name of the trace file.
   * @param   append  Flag to control if trace messages are appended.
   *
   * @exception IOException  If file could not be opened.
   */
  public FileTracer(String file, boolean append) throws IOException {
    // With append true, existing content is kept and writes go to its end; false truncates as the
    // other constructors do.
    super(new PrintWriter(new FileOutputStream(file, append), true));
  }
} // FileTracer

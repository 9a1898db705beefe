package toolbox.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;

/**
 * A SystemLog is central interface for the VRS common usage logging.  logging
 * is made by writing the string representation of a log message and some
 * common attributes like severity, timestamp, etc. (ERROR, INFO, DEBUG might
 * be the most common) to a set of <code>Tracer</code>'s.
 * <code>Tracer</code>'s can be
 * configured to receive certain messages depending on the severity.
 * ERROR message are most commonly sent to some sort of output stream or to
 * a file while messages of some other severity might be send as an
 * asynchronous message to a mailbox or to a notification service.  Thats why
 * the logging had to get unified (e.g. formating of a message) and moved away
 * from the actual output representation.
 *
 * <p><code>Tracer</code>'s are identified by a logging severity,
 * for instance INFO or ERROR. A tracer receives all log messages with the same
 * or a lower log level than its own. If a tracer is sensitive
 * to  ERRORS only (and not INFO or DEBUG alike), the log level of the tracer
 * 'ERROR' is used and only ERROR  messages are forwarded to it. Especially the
 * DEBUG level is always the highest possible level. It means that you can send
 * messages to these tracers that you do not wish to get send to normal logging.
 *
 * <p>In addition, an <code>owner</code> should identify the owner
 * of the tracer that requested the logging (e.g. server name, component
 * identification, etc.). This allows that the logging destinations do not need
 * to be unique during one runtimes (e.g. a log file, ...).
 */
public class SystemLog {

    /**
     * Log level that is so small that no messages get logged.
     */
    public static final int NONE  = 0;

    /**
     * Log level for error messages.
     */
    public static final int ERROR = 1;

    /**
     * Log level for informative messages. The idea of this log level is to
     * provide a log level for normal algorithm logging imortant for non
     * developers (over ERROR but lower than DEBUG). Though, currently this
     * does not seem to be very usefull, but it is provided anyway.
     */
    public static final int INFO  = 2;

    /**
     * Log level for debug messages. It is for high usefull logging contexts
     * normally turned off. Only change the setting to DEBUG if you really
     * know what you are doing.
     */
    public static final int DEBUG = 3;
    
    /**
     * Text for error level log messages.
     */
    protected static final String ERROR_TEXT = "ERROR";
  
    /**
     * Text for info level log messages.
     */
    protected static final String INFO_TEXT = "INFO";
  
    /**
     * Text for debug level log messages.
     */
    protected static final String DEBUG_TEXT = "DEBUG";

    /**
     * Owner of the log messages.
     */
    protected String owner;

    /**
     * Array of all <code>TracerEntry</code> instances.  Each
     * <code>TracerEntry</code> as a tracer, responsible for the real message
     * logging, with an associated log level.
     */
    protected ArrayList  tracerEntries;

    /**
     * Pairs a tracer with the highest level it accepts.
     */
    protected class TracerEntry {
        protected Tracer  tracer;
        protected int     logLevel;

        public TracerEntry(int logLevel, Tracer tracer) {
            this.logLevel = logLevel;
            this.tracer = tracer;
        }

        public int getLogLevel() {
            return logLevel;
        }
      
        public Tracer getTracer() {
            return tracer;
        }
    }

    /**
     * Creates a new <code>SystemLog</code> without any tracers.
     *
     * @param   owner  <code>SystemLog</code> owner identification.
     */
    public SystemLog(String owner) {
        this.owner = owner;
        // Starts with no tracers, so log calls produce no output until addTracer is called.
        tracerEntries = new ArrayList();
    }

    /**
     * Returns the owner string of the log instance. This is the string
     * that identifies the owner of the log messages used in each log message
     * entry.
     *
     * @return The owner name.
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Sets the new owner of all future messages. All messages logged in
     * the past still keep the old owner name.
     *
     * @param   owner  SystemLog's new tracer identification.
     */
    public void setOwner(String owner) {
        // owner is read at each trace, so the change applies from the next message on.
        this.owner = owner;
    }

    /**
     * Adds a new tracer entry to the list of tracers.
     *
     * @param   level   Maximum log level of the messages forwarded to the tracer.
     * @param   tracer  The tracer to be added.
     */
    public void addTracer(int level, Tracer tracer) {
        // No duplicate check: a tracer added twice receives each message once per entry.
        TracerEntry newTracer = new TracerEntry(level, tracer);
        tracerEntries.add(newTracer);
    }
  
    /**
     * Removes a tracer entry from the array of tracer entries (if previously
     * added).
     *
     * @param   tracer  The tracer to be removed.
     */
    public void removeTracer(Tracer tracer) {
        for (int i = 0; i < tracerEntries.size(); i++) {
            // Matches by identity, not equals, and removes only the first matching entry.
            if (((TracerEntry) tracerEntries.get(i)).getTracer() == tracer) {
                tracerEntries.remove(i);
                break;
            }
        }
    }

    /*
     * Writes the message to the tracers with appropriate logging level.
     */
    protected void trace(int level, Date timestamp, String message) {
        for (int i = 0; i < tracerEntries.size(); i++) {
            TracerEntry tracer = (TracerEntry) tracerEntries.get(i);
            // A tracer gets messages at its level or lower. An INFO (2) tracer gets ERROR (1) and
            // INFO (2) but not DEBUG (3), and a NONE (0) message reaches every tracer with level 0
            // or more. Tracers are called in the order added, and an exception from one skips the
            // rest.
            if (level <= tracer.getLogLevel())
                tracer.getTracer().trace(owner, timestamp, level, message);
        }
    }

    /**
     * Formats the message that it looks and a log entry (owner, timestamp,
     * level, message). Then TracerEntries, that require a message at this log
     * level, are notified.  The timestamp is needed to do the formating of the
     * message including owner and severity.
     *
     * @param   level    Severity level of the log message.
     * @param   message  Message to be logged.
     */
    public void log(int level, String message) {
        // One timestamp per call, shared by all tracers, so they all record the same time.
        Date timestamp = new Date();
        trace(level, timestamp, message);
    }
  
    /**
     * Formats the message that it looks and a log entry (owner, timestamp,
     * level, message). Then TracerEntries, that require a message at this log
     * level, are notified.  The timestamp is needed to do the formating of the
     * message including owner and severity.
     *
     * @param   level    Severity level of the log message.
     * @param   message  Message to be logged.
     * @param   e        Exception that occured.
     */
    public void log(int level, String message, Throwable e) {
        // Use quick and easy trace-to-string shortcut
        log(level, message + " : " + toTrace(e));
    }

    /**
     * Returns the severity string for the given logging serverity levels (e.g.
     * INFO, DEBUG).
     *
     * @param   level  Severity level to get string for.
     *
     * @return The severity string matching the given level.
     */
    public static String getSeverityString(int level) {
        // NONE (0) and any other unmapped level yield UNKNOWN.
        switch (level)  {
        case ERROR: return ERROR_TEXT;
        case INFO:  return INFO_TEXT;
        case DEBUG: return DEBUG_TEXT;
        default:    return "UNKNOWN";
        }
    }
  
    /*
     * Converts an exception to a string containing the entire stack trace of
     * the exception to be used for logging purposes.
     */
    private String toTrace(Throwable e)  {
        StringWriter swriter  = new StringWriter();
        PrintWriter  printer  = new PrintWriter(swriter);
        e.printStackTrace(printer);
        // Flush so everything printed has reached swriter before it is read.
        printer.flush();
        return swriter.toString();
    }
} // SystemLog

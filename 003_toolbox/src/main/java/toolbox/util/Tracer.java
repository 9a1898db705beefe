package toolbox.util;

import java.util.Date;

/**
 * Tracers are called by a logger whenever a new tracer message is required.
 * It is the responsibility of the tracer to send/save the message in an
 * appropriate way. Writers should make sure that the write method is thread
 * safe. Besides, the writers should not contain special relations to the
 * running object, etc. (and for the speed) but should be rather small. The
 * implementation is recommended to use a formated like documented under
 * <code>trace</code>.
 */
public interface Tracer {
  /**
   * Writes the given tracer message to the underlying destination. It is
   * recommended to use the following format for the traces: <br><br> 
   *
   * <code>[owner, timestamp]: severity: <message></code><br> 
   * <br>Remember that an average <code>Logger</code> might write
   * really many messages that can easily block the hard disk usage.
   * It is better to setup a central log (if this is possible and wanted).
   * 
   * @param   owner     Identification of the sender (system/component/...).
   * @param   date      Timestamp of the message (e.g. time of logging).
   * @param   loglevel  serverity level of the message (e.g. warning).
   * @param   message   Message to be written.
   */
  public void trace(String owner, Date date, int loglevel, String message);
} // Tracer

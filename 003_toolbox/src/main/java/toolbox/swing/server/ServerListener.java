/*
 * Callbacks the server window fires when its server starts or stops.
 */
package toolbox.swing.server;

public interface ServerListener {
    public abstract void serverStarted();
    public abstract void serverStopped();
}

package app.network;

/**
 * Receives connectivity changes from NetworkMonitor: true when a network becomes available, false
 * when it is lost.
 */
public interface ConnectionListener {

    /**
     * Called when connection state changed
     * @param isConnected true for connected, false for disconnected
     */
    void onConnectionChanged(boolean isConnected);
}

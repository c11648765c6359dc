/*
 * Forwards each Cast channel message to one of three static handlers on the stored connection,
 * chosen by the kind code fixed at construction: 0 goes to heartbeat, 1 to stream position, and
 * any other value to error.
 */
package cast;

import ag.obraria.avvplayer.player.chromecast.connection.AVVCastConnection;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

public final class CastMessageListener implements Cast.MessageReceivedCallback {
    /**
     * Set once in the constructor, so an instance sends every message to the same handler.
     */
    public final int kind;

    public final AVVCastConnection connection;

    public CastMessageListener(AVVCastConnection connection, int i) {
        kind = i;
        this.connection = connection;
    }

    @Override
    public final void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        switch (kind) {
            case 0: AVVCastConnection.onHeartbeatMessage(connection, castDevice, namespace, message); break;
            case 1: AVVCastConnection.onStreamPositionMessage(connection, castDevice, namespace, message); break;
            default: AVVCastConnection.onErrorMessage(connection, castDevice, namespace, message); break;
        }
    }
}

/*
 * Counterpart of the add event: holds one non-null RemoteCommand and passes it to
 * RemoveRemoteCommandListener.onRemoveRemoteCommand.
 */
package com.tealium.internal.events;

import com.tealium.internal.listeners.RemoveRemoteCommandListener;
import com.tealium.remotecommands.RemoteCommand;

import java.util.EventListener;

public final class RemoveRemoteCommandEvent extends ListenerEvent<RemoveRemoteCommandListener> {

    private final RemoteCommand remoteCommand;

    public RemoveRemoteCommandEvent(RemoteCommand remoteCommand) {
        super(RemoveRemoteCommandListener.class);

        this.remoteCommand = remoteCommand;

        // Null is rejected with IllegalArgumentException before the event can be delivered.
        if (remoteCommand == null) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * A listener of any other type makes the cast throw ClassCastException.
     */
    @Override
    public final void invoke(EventListener listener) {
        ((RemoveRemoteCommandListener) listener).onRemoveRemoteCommand(remoteCommand);
    }

}

/*
 * Holds one non-null RemoteCommand and hands it to each AddRemoteCommandListener passed to invoke.
 * The class is final, so no subclass can change how delivery happens.
 */
package com.tealium.internal.events;

import com.tealium.internal.listeners.AddRemoteCommandListener;
import com.tealium.remotecommands.RemoteCommand;

import java.util.EventListener;

public final class AddRemoteCommandEvent extends ListenerEvent<AddRemoteCommandListener> {

    private final RemoteCommand remoteCommand;

    public AddRemoteCommandEvent(RemoteCommand remoteCommand) {
        super(AddRemoteCommandListener.class);

        this.remoteCommand = remoteCommand;

        // A null command fails at construction with IllegalArgumentException rather than later
        // inside a listener.
        if (remoteCommand == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final void invoke(EventListener listener) {
        ((AddRemoteCommandListener) listener).onAddRemoteCommand(remoteCommand);
    }

}

/*
 * Callback that receives a success flag and a non-null message when watching is cancelled.
 */
package de.meldalio.sport.backend.auth.listeners;

import org.jetbrains.annotations.NotNull;

public interface OnCancelWatchListener {
    void onCancelled(boolean success, @NotNull String message);
}

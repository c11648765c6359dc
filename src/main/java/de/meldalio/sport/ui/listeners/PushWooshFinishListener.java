/*
 * Declares a completion callback taking a success flag and an error message.
 */
package de.meldalio.sport.ui.listeners;

public interface PushWooshFinishListener {

    public void onFinished(boolean isSuccessful, String errorMessage);
}

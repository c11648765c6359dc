/*
 * Callback that receives the success flag of a logout attempt.
 */
package de.meldalio.sport.backend.auth.listeners;

public interface OnLogoutListener {
    void onLogout(boolean success);
}

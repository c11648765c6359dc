/*
 * Receives either an error with its refresh token, or the token result with its status and error
 * fields.
 */
package de.meldalio.sport.backend.tealium.listeners;

public interface TBSTokenListener {

    void onError(String error, String refreshToken);

    void onTBSTokenResult(String tbsToken, String login, int statusCode, String error, String errorDescription, String errorDate);

}

// Stand-in for the Adition-like ad SDK's ProfileValidationException: a rejected profile targeting
// key or value.
package com.velrolia.android.sdk.exception;

public class ProfileValidationException extends Exception {

    public ProfileValidationException(String message) {
        super(message);
    }
}

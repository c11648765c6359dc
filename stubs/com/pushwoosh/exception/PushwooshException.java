// Stand-in for the Pushwoosh SDK's PushwooshException: the error type a failed Pushwoosh call
// hands to its callback inside a Result.
package com.pushwoosh.exception;

public class PushwooshException extends Exception {
    public PushwooshException(String message) {
        super(message);
    }

    public PushwooshException(String message, Throwable cause) {
        super(message, cause);
    }
}

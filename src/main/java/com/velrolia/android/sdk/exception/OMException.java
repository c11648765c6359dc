/*
 * Exception that carries an OMExceptionCode so callers can branch on the kind of failure. The
 * constructor is private, so instances come only from the two factories, and each factory pairs
 * one code with a fixed message.
 */
package com.velrolia.android.sdk.exception;

public class OMException extends Exception {

    public enum OMExceptionCode {
        INITIALIZATION_FAILED,
        NOT_INITIALIZED
    }

    public final OMExceptionCode exceptionCode;

    private OMException(OMExceptionCode exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public static OMException forInitializationFailed() {
        return new OMException(OMExceptionCode.INITIALIZATION_FAILED, "Initialization of the OMSDK failed!");
    }

    public static OMException forNotInitialized() {
        return new OMException(OMExceptionCode.NOT_INITIALIZED, "OMSDK is not initialized yet!");
    }
}

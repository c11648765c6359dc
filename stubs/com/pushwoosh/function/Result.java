// Stand-in for the Pushwoosh SDK's Result: the answer of an asynchronous Pushwoosh call, either
// data (success) or an exception (failure).
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

public class Result<T, E extends PushwooshException> {
    private final T data;
    private final E exception;

    public Result(T data, E exception) {
        this.data = data;
        this.exception = exception;
    }

    /**
     * Lacks the SDK's getException(); a failure shows only through isSuccess().
     */
    public boolean isSuccess() {
        return exception == null;
    }

    public T getData() {
        return data;
    }
}

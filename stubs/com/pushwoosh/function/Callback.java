// Stand-in for the Pushwoosh SDK's Callback: receives the Result of an asynchronous Pushwoosh call
// (a single-method interface, so Kotlin callers pass a lambda).
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

public interface Callback<T, E extends PushwooshException> {
    void process(Result<T, E> result);
}

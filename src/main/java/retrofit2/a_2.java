/*
 * Passes the outcome of an ExecutorCallbackCall to a Retrofit Callback as a Runnable, so delivery
 * happens on whatever executor runs it. Selector 0 carries a Response and any other selector
 * carries a Throwable, and the stored value is cast to match.
 */
package retrofit2;

import java.io.IOException;

/* Delivers a response (selector 0) or a failure to the callback. */
public final class a_2 implements Runnable {
    public final int b;
    public final Callback d;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 c;
    /**
     * Holds a Response for selector 0 and a Throwable otherwise.
     */
    public final Object e;

    @Override
    public final void run() {
        Callback callback;
        switch (this.b) {
            case 0:
                callback = this.d;
                DefaultCallAdapterFactory$ExecutorCallbackCall$1 executorCallback = this.c;
                Response response = (Response) this.e;
                // When the delegate's C() returns true at run time, the response is dropped and
                // onFailure receives an IOException with the message Canceled instead.
                if (executorCallback.this$0.delegate.C()) {
                    callback.onFailure(executorCallback.this$0, new IOException("Canceled"));
                    return;
                } else {
                    callback.onResponse(executorCallback.this$0, response);
                    return;
                }
            default:
                // The outer call this$0 is reported as the call in failures, just as on the
                // success path.
                callback = this.d;
                callback.onFailure(this.c.this$0, (Throwable) this.e);
                return;
        }
    }

    public a_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 executorCallback, Callback callback, Object value, int selector) {
        this.b = selector;
        this.c = executorCallback;
        this.d = callback;
        this.e = value;
    }
}

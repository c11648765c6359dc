/*
 * Wraps one of four key-reset calls as a no-argument function object. A context, a coroutine
 * scope, a list state and an integer selector are stored at construction. invoke() passes the
 * three captured values to the reset function the selector names and returns that function's
 * result unchanged.
 */
package de.meldalio.sport.presentation.ui.accessibility;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * {@code Function0} that forwards the captured context, scope and list state to the
 * keyboard navigation function chosen by {@code selector}.
 */
public final class KeyboardNavigationInvoker implements Function0 {
    /**
     * 0 and 1 reset the first and second tab keys and 2 the up key. Any other value, including
     * negatives, falls through to the down-key reset.
     */
    public final int selector;
    public final Context context;
    public final CoroutineScope scope;
    public final LazyListState listState;

    public KeyboardNavigationInvoker(Context context, CoroutineScope scope, LazyListState listState, int selector) {
        this.selector = selector;
        this.context = context;
        this.scope = scope;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return KeyboardNavigationExtensionKt.resetFirstTabKey(context, scope, listState);
            case 1:
                return KeyboardNavigationExtensionKt.resetSecondTabKey(context, scope, listState);
            case 2:
                return KeyboardNavigationExtensionKt.resetDirectionUpKey(context, scope, listState);
            default:
                return KeyboardNavigationExtensionKt.resetDirectionDownKey(context, scope, listState);
        }
    }
}

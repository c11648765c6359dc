/*
 * Packs a scroll-and-focus call into a no-argument function object. The constructor captures a
 * coroutine scope, a lazy list state, a focus manager, an item list and an integer selector. Each
 * invoke() call passes those same four captured values to one of four static scroll functions,
 * picked by the selector.
 */
package de.meldalio.sport.presentation.ui.accessibility;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.focus.FocusManager;

import de.meldalio.sport.presentation.ui.compose.page.epg.EpgScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * {@code Function0} that forwards the captured scope, list state, focus manager and items
 * to the scroll function chosen by {@code selector}.
 */
public final class KeyboardFocusInvoker implements Function0 {
    /**
     * Fixed at construction: 0 and 1 pick the left and right lane scroll keys and 2 the backward
     * scroll. Every other value, negatives included, picks the forward scroll.
     */
    public final int selector;
    public final CoroutineScope scope;
    public final LazyListState listState;
    public final FocusManager focusManager;
    public final List items;

    public KeyboardFocusInvoker(CoroutineScope scope, LazyListState listState, FocusManager focusManager,
                                List items, int selector) {
        this.selector = selector;
        this.scope = scope;
        this.listState = listState;
        this.focusManager = focusManager;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // The chosen function's return value is passed straight back as the invoke() result, with
        // no conversion.
        switch (selector) {
            case 0:
                return KeyboardNavigationExtensionKt.onLeftLaneScrollKey(scope, listState, focusManager, items);
            case 1:
                return KeyboardNavigationExtensionKt.onRightLaneScrollKey(scope, listState, focusManager, items);
            case 2:
                return EpgScreenKt.onScrollBackward(scope, listState, focusManager, items);
            default:
                return EpgScreenKt.onScrollForward(scope, listState, focusManager, items);
        }
    }
}

/*
 * Provides a Kotlin Function0 that runs one of two EventLanePanelComponentKt helpers on a captured
 * callback and MutableState. Both helpers receive the same pair, the selector set at construction
 * decides which one runs, and invoke returns that helper's result.
 */
package app.ui.lane;

import androidx.compose.runtime.MutableState;

import de.meldalio.sport.presentation.ui.compose.page.panel.EventLanePanelComponentKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/* Runs one of two lane panel actions on a callback and a state, chosen by selector. */
public final class LanePanelLambda implements Function0 {
    public final int selector;
    public final MutableState state;
    public final Function1 callback;

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return EventLanePanelComponentKt.onRelatedVideoStateClicked(this.callback, this.state);
            // Every selector other than 0 reaches invokeWithStateValue.
            default:
                return EventLanePanelComponentKt.invokeWithStateValue(this.callback, this.state);
        }
    }

    public LanePanelLambda(Function1 callback, MutableState state, int selector) {
        this.selector = selector;
        this.callback = callback;
        this.state = state;
    }
}

/*
 * Drives three composables that each take two objects and two captured flag ints, choosing among
 * them by a selector fixed at construction. The captured objects are typed only by the branch that
 * reads them. Each invoke unboxes the incoming int and casts the Composer, then passes the
 * objects, both flags, the composer and the int in that order.
 */
package app.ui.panel;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.PushNotificationItem;
import de.meldalio.sport.data.entities.extension.nested.TeaserGridPanelViewTyp;
import de.meldalio.sport.data.entities.nested.NestedEvent;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelIconComponentKt;
import de.meldalio.sport.presentation.ui.compose.pushsettings.PushNotificationScreenKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

/* Composable invoker; the two captured objects are cast according to the selected target. */
public final class PanelIconComposeLambda implements Function2 {
    public final int selector;
    /**
     * Passed before defaultFlags in every branch.
     */
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * Cast to TeaserGridPanelViewTyp for selector 0 and to MutableStateFlow for every other
     * selector.
     */
    public final Object second;
    /**
     * Cast to NestedEvent for selector 0, to PushNotificationItem for selector 1 and to
     * MutableStateFlow otherwise. A wrong type throws ClassCastException only when invoke runs.
     */
    public final Object first;

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        int intValue = ((Integer) flagsObject).intValue();
        Composer composer = (Composer) composerObject;
        switch (this.selector) {
            case 0:
                return PanelIconComponentKt.invokePanelLeagueIcon((NestedEvent) this.first, (TeaserGridPanelViewTyp) this.second, this.changedFlags, this.defaultFlags, composer, intValue);
            case 1:
                return PushNotificationScreenKt.updateChannelComponent((PushNotificationItem) this.first, (MutableStateFlow) this.second, this.changedFlags, this.defaultFlags, composer, intValue);
            default:
                // Selector 2 and every other unmatched value reach the content screen, with both
                // objects treated as state flows.
                return PushNotificationScreenKt.updatePushNotificationContentScreen((MutableStateFlow) this.first, (MutableStateFlow) this.second, this.changedFlags, this.defaultFlags, composer, intValue);
        }
    }

    public PanelIconComposeLambda(int changedFlags, Object first, Object second, int defaultFlags, int selector) {
        this.selector = selector;
        this.changedFlags = changedFlags;
        this.first = first;
        this.second = second;
        this.defaultFlags = defaultFlags;
    }
}

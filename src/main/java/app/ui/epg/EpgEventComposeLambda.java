/*
 * Bundles five composable calls that take an event into one Kotlin Function2, with the selector
 * fixed at construction choosing the target. On each invoke the boxed int is unboxed and the
 * Composer is cast. The event, flags, composer and unboxed int are then forwarded in that order.
 */
package app.ui.epg;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.nested.NestedEvent;
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgIconComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgTextComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.NoVideoPreScreenKt;

import kotlin.jvm.functions.Function2;

/* Composable invoker taking an event and a flag value, chosen by selector. */
public final class EpgEventComposeLambda implements Function2 {
    public final int selector;
    public final NestedEvent event;
    /**
     * Captured once and passed ahead of the composer, separate from the int supplied on each
     * invoke.
     */
    public final int flags;

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        // Unboxing throws if the second argument is null or not an Integer.
        int intValue = ((Integer) flagsObject).intValue();
        Composer composer = (Composer) composerObject;
        switch (this.selector) {
            case 0:
                return EpgIconComponentKt.invokeEpgIconComponent(this.event, this.flags, composer, intValue);
            case 1:
                return EpgTextComponentKt.invokeEpgTextComponent(this.event, this.flags, composer, intValue);
            case 2:
                return NoVideoPreScreenKt.recomposeTextComponent(this.event, this.flags, composer, intValue);
            case 3:
                return NoVideoPreScreenKt.recomposeButtonComponent(this.event, this.flags, composer, intValue);
            // Selector 4 and any other unmatched value render the countdown component.
            default:
                return NoVideoPreScreenKt.recomposeCountdownComponent(this.event, this.flags, composer, intValue);
        }
    }

    public EpgEventComposeLambda(NestedEvent event, int flags, int selector) {
        this.selector = selector;
        this.event = event;
        this.flags = flags;
    }
}

/*
 * Packs several composable calls that take two strings into one Kotlin Function2, which Compose
 * calls with a Composer and a boxed int. Each invoke unboxes the int, casts the Composer, and
 * forwards the captured texts and flags with both values to the composable chosen by the selector.
 * The captured flags and the per-call int are separate values and always go in that order.
 */
package app.ui.epg;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgHeaderComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgIconComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgTextComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.BoxScoreScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.eventpage.NoVideoPreScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.PlayOffTreeHeadlineComponentsKt;
import de.meldalio.sport.ui.compose.player.MagentaDebugOverlayScreenKt;

import kotlin.jvm.functions.Function2;

/* Composable invoker taking two texts and a flag value, chosen by selector. */
public final class EpgComposeLambda implements Function2 {
    public final int selector;
    /**
     * Fixed at construction and passed before the Composer, unlike the int that arrives with each
     * invoke.
     */
    public final int flags;
    public final String firstText;
    public final String secondText;

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        // The second argument must be a boxed Integer, because a null or any other type throws
        // here before any composable runs.
        int intValue = ((Integer) flagsObject).intValue();
        Composer composer = (Composer) composerObject;
        // Example: selector 3 passes both texts, the stored flags, the composer and the unboxed
        // value to recomposeTeamComponentItem.
        switch (this.selector) {
            case 0:
                return EpgHeaderComponentKt.updateCancelBadge(this.firstText, this.secondText, this.flags, composer, intValue);
            case 1:
                return EpgIconComponentKt.invokeTeamIconComponent(this.firstText, this.secondText, this.flags, composer, intValue);
            case 2:
                return EpgTextComponentKt.invokeMetadataComponent(this.firstText, this.secondText, this.flags, composer, intValue);
            case 3:
                return BoxScoreScreenKt.recomposeTeamComponentItem(this.firstText, this.secondText, this.flags, composer, intValue);
            case 4:
                return NoVideoPreScreenKt.recomposeCountdownItem(this.firstText, this.secondText, this.flags, composer, intValue);
            case 5:
                return PlayOffTreeHeadlineComponentsKt.recomposeColumnHeadlineComponent(this.firstText, this.secondText, this.flags, composer, intValue);
            // Selector 6 and every other unmatched value reach the debug overlay entry.
            default:
                return MagentaDebugOverlayScreenKt.recomposeDebugOverlayInfoEntry(this.firstText, this.secondText, this.flags, composer, intValue);
        }
    }

    /**
     * The texts come first both here and in every call, so firstText is always the first argument
     * of the chosen composable.
     */
    public EpgComposeLambda(String firstText, String secondText, int flags, int selector) {
        this.selector = selector;
        this.firstText = firstText;
        this.secondText = secondText;
        this.flags = flags;
    }
}

/*
 * Binds a string and an int so that one of eight composables sharing the shape (String, int,
 * Composer, int) can run when invoked. The targets come from the standings, epg, panel and
 * playofftree packages, and any value outside 0 to 6 reaches PlayOffTreeTileHeaderComponentsKt.d.
 * Although the class name mentions standings, only variant 0 calls into StandingsPageScreenKt.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgHeaderComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgIconComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.component.EpgTextComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.EventLanePanelComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelBadgeComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.PlayOffScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.playofftree.components.PlayOffTreeTileHeaderComponentsKt;

import kotlin.jvm.functions.Function2;

public final class StandingsTextComposable implements Function2 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    /**
     * Passed unchanged as the first argument of whichever target is selected, and read nowhere
     * else.
     */
    public final String label;
    /**
     * Taken from the constructor's first int and passed to the target as its second argument,
     * ahead of the Composer.
     */
    public final int changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return StandingsPageScreenKt.d(this.label, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return EpgHeaderComponentKt.e(this.label, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return EpgIconComponentKt.a(this.label, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return EpgTextComponentKt.b(this.label, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return EventLanePanelComponentKt.c(this.label, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return PanelBadgeComponentKt.c(this.label, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return PlayOffScreenKt.e(this.label, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            // Variant 7 and any other unlisted value, including negatives, land here.
            default:
                return PlayOffTreeTileHeaderComponentsKt.d(this.label, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * The middle parameter is the changed value and the last is the variant, so new
     * StandingsTextComposable("x", 0, 4) calls EventLanePanelComponentKt.c with "x" and 0.
     */
    public StandingsTextComposable(String str, int i, int i2) {
        this.variant = i2;
        this.label = str;
        this.changed = i;
    }
}

/*
 * Packages a stream info item, the caller's change flags and an id as a Kotlin Function2 that
 * Compose can call again to redraw either the stream info or the stream track info composable. The
 * two arguments arrive untyped and are cast to a Composer and an Integer before being forwarded
 * together with the stored item and flags.
 */
package de.meldalio.sport.ui.compose.player;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayInfoItem;

import kotlin.jvm.functions.Function2;

// Recomposition lambda for the stream info composables, selected by lambdaId.
public final class MagentaDebugOverlayContent implements Function2 {
    public final int lambdaId;
    public final DebugOverlayInfoItem.StreamInfo streamInfo;
    public final int changed;

    /**
     * The constructor takes the change flags before the id, which is the reverse of the field
     * order.
     */
    public MagentaDebugOverlayContent(DebugOverlayInfoItem.StreamInfo streamInfo, int i, int i2) {
        this.lambdaId = i2;
        this.streamInfo = streamInfo;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.lambdaId;
        int i2 = this.changed;
        DebugOverlayInfoItem.StreamInfo streamInfo = this.streamInfo;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return MagentaDebugOverlayScreenKt.recomposeDebugOverlayStreamInfo(streamInfo, i2, composer, intValue);
            default:
                return MagentaDebugOverlayScreenKt.recomposeDebugOverlayStreamTrackInfo(streamInfo, i2, composer, intValue);
        }
    }
}

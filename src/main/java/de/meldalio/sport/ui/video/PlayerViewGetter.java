/*
 * Adapts one of two static PlayerView helpers to a Kotlin Function0, so a PlayerView can be handed
 * on as a no-argument callback; invoke passes the stored view to the helper that lambdaId selects.
 */
package de.meldalio.sport.ui.video;

import kotlin.jvm.functions.Function0;

public final class PlayerViewGetter implements Function0 {
    /**
     * Id 0 selects toggleDebugOverlayLambda; every other value, negatives included, falls through
     * to videoPrefsLambda.
     */
    public final int lambdaId;
    public final PlayerView playerView;

    public PlayerViewGetter(PlayerView playerView, int lambdaId) {
        this.lambdaId = lambdaId;
        this.playerView = playerView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int lambdaId = this.lambdaId;
        PlayerView playerView = this.playerView;
        // The id selects which PlayerView lambda this instance stands for.
        switch (lambdaId) {
            case 0:
                return PlayerView.toggleDebugOverlayLambda(playerView);
            default:
                return PlayerView.videoPrefsLambda(playerView);
        }
    }
}

/*
 * Captures a PageFocusHelper, a PagerState, a FocusManager and an enabled flag and, on a
 * no-argument call, passes all four in that order to the phone-landscape hero or video-hero focus
 * handler, chosen by kind.
 */
package de.meldalio.sport.presentation.ui.compose.page.teasergrid;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.ui.focus.FocusManager;

import de.meldalio.sport.presentation.ui.accessibility.focushelper.PageFocusHelper;

import kotlin.jvm.functions.Function0;

public final class TeaserGridFocusLambda implements Function0 {
    /**
     * 0 selects the hero teaser handler; any other value selects the video hero handler.
     */
    public final int kind;
    public final PageFocusHelper focusHelper;
    public final PagerState pagerState;
    public final FocusManager focusManager;
    /**
     * Final like the other fields, so a different flag needs a new instance.
     */
    public final boolean enabled;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TeaserGridScreenKt.HeroTeaserLandPhone$lambda$114$lambda$114(
                        focusHelper, pagerState, focusManager, enabled);
            default:
                return TeaserGridScreenKt.VideoHeroTeaserLandPhone$lambda$143$lambda$143(
                        focusHelper, pagerState, focusManager, enabled);
        }
    }

    public TeaserGridFocusLambda(PageFocusHelper focusHelper, PagerState pagerState,
                                 FocusManager focusManager, boolean enabled, int kind) {
        this.kind = kind;
        this.focusHelper = focusHelper;
        this.pagerState = pagerState;
        this.focusManager = focusManager;
        this.enabled = enabled;
    }
}

/*
 * Holds a TeaserGridNavigationItem and a PagerState and, on a no-argument call, passes both, item
 * first, to one of three teaser-grid functions chosen by kind. The PagerState is the instance the
 * creator passed in, so the target reads its state at call time, not at construction.
 */
package de.meldalio.sport.presentation.ui.compose.page.teasergrid;

import androidx.compose.foundation.pager.PagerState;

import de.meldalio.sport.data.entities.keyboardnavigation.TeaserGridNavigationItem;

import kotlin.jvm.functions.Function0;

public final class TeaserGridPagerLambda implements Function0 {
    /**
     * 0 and 1 pick their own function; any other value, such as 2, goes to the phone-landscape
     * scroller function.
     */
    public final int kind;
    public final TeaserGridNavigationItem navigationItem;
    public final PagerState pagerState;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TeaserGridScreenKt.TeaserGridHeroTeaserPhonePort$lambda$112$lambda$109(navigationItem, pagerState);
            case 1:
                return TeaserGridScreenKt.NewsTeaserOneCompSpecial$lambda$16$lambda$12(navigationItem, pagerState);
            default:
                return TeaserGridScreenKt.ScrollerTeaserGridPhoneLand$lambda$138$lambda$135(navigationItem, pagerState);
        }
    }

    public TeaserGridPagerLambda(TeaserGridNavigationItem navigationItem, PagerState pagerState,
                                 int kind) {
        this.kind = kind;
        this.navigationItem = navigationItem;
        this.pagerState = pagerState;
    }
}

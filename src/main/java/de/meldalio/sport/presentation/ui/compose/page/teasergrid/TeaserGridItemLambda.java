/*
 * Captures one TeaserGridNavigationItem and a kind code; invoke passes the item to one of six
 * teaser-grid functions for the clip, scoreboard, light and default pager teasers and returns that
 * function's result.
 */
package de.meldalio.sport.presentation.ui.compose.page.teasergrid;

import de.meldalio.sport.data.entities.keyboardnavigation.TeaserGridNavigationItem;

import kotlin.jvm.functions.Function0;

public final class TeaserGridItemLambda implements Function0 {
    /**
     * 0 to 4 pick their own function, and 5 or any other value reaches the default pager function;
     * kinds 2 and 3 target the phone and pad scoreboard variants.
     */
    public final int kind;
    /**
     * Passed as is to whichever function kind selects; it is not inspected here.
     */
    public final TeaserGridNavigationItem navigationItem;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TeaserGridScreenKt.VideoClipGridBottomTeaserLandPhone$lambda$118$lambda$115(navigationItem);
            case 1:
                return TeaserGridScreenKt.VideoClip2GridBottomTeaserLandPhone$lambda$97$lambda$94(navigationItem);
            case 2:
                return TeaserGridScreenKt.ScoreboardTeaserOneLandPhone$lambda$92$lambda$91(navigationItem);
            case 3:
                return TeaserGridScreenKt.ScoreboardTeaserOneLandPad$lambda$72$lambda$71(navigationItem);
            case 4:
                return TeaserGridScreenKt.TeaserGridOnLightPhoneLand$lambda$107$lambda$106(navigationItem);
            default:
                return TeaserGridScreenKt.TeaserDefaultPagerNotFocusedTeaserComposable$lambda$18$lambda$14(navigationItem);
        }
    }

    public TeaserGridItemLambda(TeaserGridNavigationItem navigationItem, int kind) {
        this.kind = kind;
        this.navigationItem = navigationItem;
    }
}

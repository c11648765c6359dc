/*
 * Pairs a TeaserGridNavigationItem with a PageFocusHelper and a kind code so that one Function0
 * can run any of seven teaser-grid actions. invoke passes both values, item first, to the function
 * chosen by kind and returns its result.
 */
package de.meldalio.sport.presentation.ui.compose.page.teasergrid;

import de.meldalio.sport.data.entities.keyboardnavigation.TeaserGridNavigationItem;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.PageFocusHelper;

import kotlin.jvm.functions.Function0;

public final class TeaserGridActionLambda implements Function0 {
    /**
     * 0 to 5 pick their own function, and 6 or any other value falls to the default pager handler;
     * kinds 0 and 5 call two different functions of NewsLightGridCompSpecial.
     */
    public final int kind;
    public final TeaserGridNavigationItem navigationItem;
    public final PageFocusHelper focusHelper;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TeaserGridScreenKt.NewsLightGridCompSpecial$lambda$25$lambda$21(navigationItem, focusHelper);
            case 1:
                return TeaserGridScreenKt.TeaserGridHeroTeaserPhoneLand$lambda$83$lambda$82(navigationItem, focusHelper);
            case 2:
                return TeaserGridScreenKt.ScoreboardTeaserOneLandPhone$lambda$88$lambda$87(navigationItem, focusHelper);
            case 3:
                return TeaserGridScreenKt.ScoreboardTeaserOneLandPad$lambda$68$lambda$67(navigationItem, focusHelper);
            case 4:
                return TeaserGridScreenKt.TeaserGridOnLightPhoneLand$lambda$103$lambda$102(navigationItem, focusHelper);
            case 5:
                return TeaserGridScreenKt.NewsLightGridCompSpecial$lambda$29$lambda$27(navigationItem, focusHelper);
            default:
                return TeaserGridScreenKt.TeaserDefaultPagerNotFocusedTeaserComposable$lambda$14$lambda$10(navigationItem, focusHelper);
        }
    }

    /**
     * Takes the same values as the constructor below but in the other order; both fill the same
     * fields, so the object behaves the same either way.
     */
    public TeaserGridActionLambda(TeaserGridNavigationItem navigationItem,
                                  PageFocusHelper focusHelper, int kind) {
        this.kind = kind;
        this.navigationItem = navigationItem;
        this.focusHelper = focusHelper;
    }

    /**
     * Calling with two untyped null literals would match both constructors and fail to compile as
     * ambiguous, so a null argument needs a cast.
     */
    public TeaserGridActionLambda(PageFocusHelper focusHelper,
                                  TeaserGridNavigationItem navigationItem, int kind) {
        this.kind = kind;
        this.focusHelper = focusHelper;
        this.navigationItem = navigationItem;
    }
}

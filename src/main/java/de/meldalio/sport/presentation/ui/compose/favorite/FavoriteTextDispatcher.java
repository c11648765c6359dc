/*
 * Forwards two objects and a boolean, with the changed bitmask, Composer and Integer, to either
 * the favorite info text or the standings rows. No constructor takes a variant: the String and
 * Function0 constructor fixes 0, and the List and MutableStateFlow constructor fixes 1. Each
 * instance's slots therefore always hold the types its case casts to.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.presentation.ui.compose.page.StandingsPageScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Composable callback that forwards its captured arguments and flag to the function selected by {@code variant}.
 */
public final class FavoriteTextDispatcher implements Function2 {
    public final Object $$articleContent;
    public final int $$changed;
    /**
     * Holds the Function0 for variant 0 and the MutableStateFlow for variant 1.
     */
    public final Object $topPadding;
    public final boolean $withAdobe;
    public final int variant;

    public FavoriteTextDispatcher(String articleContent, boolean withAdobe, Function0 topPadding, int changed) {
        this.variant = 0;
        this.$$articleContent = articleContent;
        this.$withAdobe = withAdobe;
        this.$topPadding = topPadding;
        this.$$changed = changed;
    }

    /**
     * Variant 1 passes the boolean third, after the List and MutableStateFlow, while variant 0
     * passes it second.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return FavoriteInfoScreenKt.recomposeFavoriteInfoText((String) this.$$articleContent, this.$withAdobe, (Function0) this.$topPadding, this.$$changed, (Composer) obj, (Integer) obj2);
            default:
                return StandingsPageScreenKt.recomposeStandingsRows((List) this.$$articleContent, (MutableStateFlow) this.$topPadding, this.$withAdobe, this.$$changed, (Composer) obj, (Integer) obj2);
        }
    }

    public FavoriteTextDispatcher(List articleContent, MutableStateFlow topPadding, boolean withAdobe, int changed) {
        this.variant = 1;
        this.$$articleContent = articleContent;
        this.$topPadding = topPadding;
        this.$withAdobe = withAdobe;
        this.$$changed = changed;
    }
}

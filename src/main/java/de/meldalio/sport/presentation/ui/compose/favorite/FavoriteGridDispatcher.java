/*
 * Adds favorite grid content to a LazyGridScope by handing the captured list and FavoriteViewModel
 * to one of four builder functions picked by variant. Any value above 2 or below 0 uses
 * addGridEntries.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import androidx.compose.foundation.lazy.grid.LazyGridScope;

import de.meldalio.sport.presentation.viewmodels.FavoriteViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Lazy grid content callback that passes the captured items and view model to the function selected by {@code variant}.
 */
public final class FavoriteGridDispatcher implements Function1 {
    /**
     * Passed to the builder as is; this class neither reads nor copies it.
     */
    public final List $items;
    public final FavoriteViewModel $viewModel;
    public final int variant;

    public FavoriteGridDispatcher(List list, FavoriteViewModel favoriteViewModel, int variant) {
        this.variant = variant;
        this.$items = list;
        this.$viewModel = favoriteViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cast once before the switch, so an argument that is not a LazyGridScope fails for every
        // variant before any builder runs.
        LazyGridScope lazyGridScope = (LazyGridScope) obj;
        switch (this.variant) {
            case 0:
                return FavoriteScreenKt.addGridSection(this.$items, this.$viewModel, lazyGridScope);
            case 1:
                return FavoriteScreenKt.addGridItems(this.$items, this.$viewModel, lazyGridScope);
            case 2:
                return FavoriteScreenKt.addGridRows(this.$items, this.$viewModel, lazyGridScope);
            default:
                return FavoriteScreenKt.addGridEntries(this.$items, this.$viewModel, lazyGridScope);
        }
    }
}

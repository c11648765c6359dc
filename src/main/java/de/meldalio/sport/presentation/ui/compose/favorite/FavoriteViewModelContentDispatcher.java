/*
 * Forwards the captured FavoriteViewModel, with the changed bitmask, Composer and Integer, to the
 * favorite screen, its content or its list, chosen by variant. Variants 0 and 1 have cases, and
 * every other value renders the list.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.presentation.viewmodels.FavoriteViewModel;

import kotlin.jvm.functions.Function2;

/**
 * Composable callback that forwards the captured view model to the function selected by {@code variant}.
 */
public final class FavoriteViewModelContentDispatcher implements Function2 {
    public final FavoriteViewModel $viewModel;
    public final int $$changed;
    public final int variant;

    public FavoriteViewModelContentDispatcher(FavoriteViewModel favoriteViewModel, int changed, int variant) {
        this.variant = variant;
        this.$viewModel = favoriteViewModel;
        this.$$changed = changed;
    }

    /**
     * Only the Composer and Integer are cast here, since the view model field is already typed;
     * the target's return value is passed straight back.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return FavoriteScreenKt.recomposeFavoriteScreen(this.$viewModel, this.$$changed, (Composer) obj, (Integer) obj2);
            case 1:
                return FavoriteScreenKt.recomposeFavoriteContent(this.$viewModel, this.$$changed, (Composer) obj, (Integer) obj2);
            default:
                return FavoriteScreenKt.recomposeFavoriteList(this.$viewModel, this.$$changed, (Composer) obj, (Integer) obj2);
        }
    }
}

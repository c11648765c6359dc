/*
 * Dispatches a no-argument Kotlin function on a FavoriteFragment. Kind 0 calls onFavoritesRetry,
 * kind 1 calls onFavoritesEdit, and any other kind calls onFavoritesBack, with the handler's
 * result returned as is.
 */
package de.meldalio.sport.presentation.ui.fragments;

import kotlin.jvm.functions.Function0;

public final class FavoriteFragmentAction implements Function0 {
    public final int kind;
    public final FavoriteFragment fragment;

    public FavoriteFragmentAction(FavoriteFragment favoriteFragment, int kind) {
        this.kind = kind;
        this.fragment = favoriteFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        FavoriteFragment favoriteFragment = this.fragment;
        switch (kind) {
            case 0:
                return FavoriteFragment.onFavoritesRetry(favoriteFragment);
            case 1:
                return FavoriteFragment.onFavoritesEdit(favoriteFragment);
            default:
                return FavoriteFragment.onFavoritesBack(favoriteFragment);
        }
    }
}

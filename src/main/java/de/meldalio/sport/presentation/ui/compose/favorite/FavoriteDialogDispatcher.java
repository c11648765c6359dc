/*
 * Sends one captured MutableStateFlow, with the changed bitmask, Composer and Integer, to one of
 * three favorite screen functions chosen by variant. Variant 0 renders the changed dialog, 1 a
 * state flow section, and any other value the state flow content.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Composable callback that forwards the captured state flow to the function selected by {@code variant}.
 */
public final class FavoriteDialogDispatcher implements Function2 {
    /**
     * Already typed as MutableStateFlow, so it needs no cast; only the Composer and Integer are
     * cast in invoke.
     */
    public final MutableStateFlow $$articleContent;
    public final int $$changed;
    public final int variant;

    public FavoriteDialogDispatcher(MutableStateFlow mutableStateFlow, int changed, int variant) {
        this.variant = variant;
        this.$$articleContent = mutableStateFlow;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return FavoriteChangedDialogKt.recomposeFavoriteChangedDialog(this.$$articleContent, this.$$changed, (Composer) obj, (Integer) obj2);
            case 1:
                return FavoriteScreenKt.recomposeStateFlowSection(this.$$articleContent, this.$$changed, (Composer) obj, (Integer) obj2);
            default:
                return FavoriteScreenKt.recomposeStateFlowContent(this.$$articleContent, this.$$changed, (Composer) obj, (Integer) obj2);
        }
    }
}

/*
 * Runs one of two favorite edit dialog handlers with the captured MainActivityViewModel when
 * invoked with no arguments. Variant 0 picks the primary handler and every other value the
 * secondary one.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Callback that passes the captured view model to the handler selected by {@code variant}.
 */
public final class MainActivityActionDispatcher implements Function0 {
    public final MainActivityViewModel $mainViewModel;
    public final int variant;

    /**
     * Variant is not range-checked, so values such as 5 or -1 both reach the secondary handler.
     */
    public MainActivityActionDispatcher(MainActivityViewModel mainActivityViewModel, int variant) {
        this.variant = variant;
        this.$mainViewModel = mainActivityViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return FavoriteEditDialogKt.handleEditDialogPrimaryViewModelAction(this.$mainViewModel);
            default:
                return FavoriteEditDialogKt.handleEditDialogSecondaryViewModelAction(this.$mainViewModel);
        }
    }
}

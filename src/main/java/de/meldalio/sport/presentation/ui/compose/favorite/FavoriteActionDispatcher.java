/*
 * Runs one of four dialog and info screen handlers with the captured function, choosing by variant
 * when invoke is called with no arguments. Cases 0 to 2 are explicit, and every other value takes
 * the info screen secondary handler.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import kotlin.jvm.functions.Function0;

/**
 * Callback that passes the captured function to the handler selected by {@code variant}.
 */
public final class FavoriteActionDispatcher implements Function0 {
    public final int variant;
    /**
     * Passed, not called, to the handler; whether it runs is up to that handler.
     */
    public final Function0 $onDismiss;

    public FavoriteActionDispatcher(Function0 function0, int variant) {
        this.variant = variant;
        this.$onDismiss = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return FavoriteEditDialogKt.handleEditDialogPrimaryAction(this.$onDismiss);
            case 1:
                return FavoriteEditDialogKt.handleEditDialogSecondaryAction(this.$onDismiss);
            case 2:
                return FavoriteInfoScreenKt.handleInfoScreenPrimaryAction(this.$onDismiss);
            default:
                return FavoriteInfoScreenKt.handleInfoScreenSecondaryAction(this.$onDismiss);
        }
    }
}

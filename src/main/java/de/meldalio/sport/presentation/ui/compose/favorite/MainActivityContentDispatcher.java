/*
 * Renders one of three screens from the captured MainActivityViewModel: the favorite edit dialog
 * for variant 0, the bottom menu for 1, and the menu for any other value. Each call passes the
 * view model and the changed bitmask, then the Composer and Integer that invoke receives.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.presentation.ui.compose.menu.BottomMenuScreenKt;
import de.meldalio.sport.presentation.ui.compose.menu.MenuScreenKt;
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel;

import kotlin.jvm.functions.Function2;

/**
 * Composable callback that forwards the captured view model to the function selected by {@code variant}.
 */
public final class MainActivityContentDispatcher implements Function2 {
    public final MainActivityViewModel $mainViewModel;
    /**
     * Stored from the constructor's second parameter and forwarded without change; the
     * constructor's argument order is view model, bitmask, variant.
     */
    public final int $$changed;
    public final int variant;

    public MainActivityContentDispatcher(MainActivityViewModel mainActivityViewModel, int changed, int variant) {
        this.variant = variant;
        this.$mainViewModel = mainActivityViewModel;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return FavoriteEditDialogKt.recomposeFavoriteEditDialog(this.$mainViewModel, this.$$changed, (Composer) obj, (Integer) obj2);
            case 1:
                return BottomMenuScreenKt.recomposeBottomMenu(this.$mainViewModel, this.$$changed, (Composer) obj, (Integer) obj2);
            default:
                return MenuScreenKt.recomposeMenu(this.$mainViewModel, this.$$changed, (Composer) obj, (Integer) obj2);
        }
    }
}

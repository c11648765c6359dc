/*
 * Implements three one-argument lambdas over a captured object and a view model. One passes a
 * Boolean to a menu item switch handler, and the other two fill a LazyListScope with bottom-menu
 * or sub-menu items.
 */
package de.meldalio.sport.presentation.ui.compose.menu;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import de.meldalio.sport.data.entities.IMenuItem;
import de.meldalio.sport.presentation.viewmodels.SubMenuViewModel;
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel;
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MenuLazyListLambda implements Function1 {
    // Selects which lambda body this shared class forwards to.
    public final int lambdaIndex;
    public final Object first;
    /**
     * Typed as the shared base view model so that both MainActivityViewModel and SubMenuViewModel
     * fit; invoke downcasts it per index, so a mismatch shows up as ClassCastException at call
     * time, not at construction.
     */
    public final TKSBaseViewModel second;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.lambdaIndex) {
            case 0:
                // The Boolean is cast but not unboxed, so a null argument reaches
                // toggleMenuItemSwitch unchanged.
                return MenuScreenKt$MenuScreen$1$1$2.toggleMenuItemSwitch((IMenuItem) this.first, (MainActivityViewModel) this.second, (Boolean) obj);
            case 1:
                return BottomMenuScreenKt.addMenuItemsToRow((State) this.first, (MainActivityViewModel) this.second, (LazyListScope) obj);
            default:
                return SubMenuScreenKt.addMenuItems((List) this.first, (SubMenuViewModel) this.second, (LazyListScope) obj);
        }
    }

    public MenuLazyListLambda(Object obj, TKSBaseViewModel tKSBaseViewModel, int i) {
        this.lambdaIndex = i;
        this.first = obj;
        this.second = tKSBaseViewModel;
    }
}

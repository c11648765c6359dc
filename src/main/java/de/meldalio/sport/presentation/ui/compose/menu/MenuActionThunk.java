/*
 * Bundles three zero-argument menu actions. Each is built with two captured values and an index
 * that decides how those values are cast and which handler receives them.
 */
package de.meldalio.sport.presentation.ui.compose.menu;

import androidx.compose.runtime.MutableState;

import de.meldalio.sport.data.entities.BottomMenuItem;
import de.meldalio.sport.data.entities.IMenuItem;
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MenuActionThunk implements Function0 {
    // Selects which lambda body this shared class forwards to.
    public final int lambdaIndex;
    /**
     * Cast in invoke to MainActivityViewModel for indices 0 and 1 and to Function1 for any other
     * index; second is the matching BottomMenuItem, IMenuItem or MutableState.
     */
    public final Object first;
    public final Object second;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaIndex) {
            case 0:
                return BottomMenuScreenKt$BottomMenuScreen$1$1$1.toggleBottomItem((MainActivityViewModel) this.first, (BottomMenuItem) this.second);
            case 1:
                return MenuScreenKt$MenuScreen$1$1$2.invokeMenuItemAction((MainActivityViewModel) this.first, (IMenuItem) this.second);
            default:
                return MenuScreenKt.toggleSwitch((Function1) this.first, (MutableState) this.second);
        }
    }

    /**
     * Takes the index first, unlike MenuContextThunk and MenuLazyListLambda, which take it last,
     * so callers must match this class's own argument order.
     */
    public MenuActionThunk(int i, Object obj, Object obj2) {
        this.lambdaIndex = i;
        this.first = obj;
        this.second = obj2;
    }
}

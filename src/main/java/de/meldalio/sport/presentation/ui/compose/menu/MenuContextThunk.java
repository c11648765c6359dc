package de.meldalio.sport.presentation.ui.compose.menu;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class MenuContextThunk implements Function0 {
    // Selects which lambda body this shared class forwards to.
    public final int lambdaIndex;
    /**
     * This must be a Function0 for indices 0 to 2 and a Context for any other index, or the cast
     * in invoke throws.
     */
    public final Object captured;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaIndex) {
            case 0:
                return BottomMenuScreenKt.invokeItemClickAction((Function0) this.captured);
            case 1:
                return MenuScreenKt.invokeMainAction((Function0) this.captured);
            case 2:
                return MenuScreenKt.invokeLoginAction((Function0) this.captured);
            // Every index above 2 shows the login dialog.
            default:
                return MenuScreenKt$MenuScreen$1$1$1.showLoginDialog((Context) this.captured);
        }
    }

    public MenuContextThunk(Object obj, int i) {
        this.lambdaIndex = i;
        this.captured = obj;
    }
}

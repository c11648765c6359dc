/*
 * Turns a MainActivity lookup into a no-argument function object. The activity and an integer
 * selector are captured at construction, and invoke() passes the activity to one of nine static
 * accessors and returns that accessor's result as an Object.
 */
package de.meldalio.sport.presentation.ui.activities;

import de.meldalio.sport.presentation.ui.compose.page.epg.EpgScreenKt;

import kotlin.jvm.functions.Function0;

/**
 * {@code Function0} that passes the captured {@link MainActivity} to the provider
 * method chosen by {@code selector}.
 */
public final class MainActivityInvoker implements Function0 {
    /** Selector encodes which static method this instance dispatches to. */
    public final int selector;
    public final MainActivity activity;

    public MainActivityInvoker(MainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 7 go to MainActivity accessors. 8 and any other value reach the black status
        // bar color accessor, which is declared in EpgScreenKt rather than in MainActivity.
        switch (selector) {
            case 0:
                return MainActivity.bindingFor(activity);
            case 1:
                return MainActivity.mainActivityViewModelFor(activity);
            case 2:
                return MainActivity.oneTrustViewModelFor(activity);
            case 3:
                return MainActivity.loginViewModelFor(activity);
            case 4:
                return MainActivity.isLoggedInFor(activity);
            case 5:
                return MainActivity.bottomSheetHelperFor(activity);
            case 6:
                return MainActivity.magentaStatusBarColorFor(activity);
            case 7:
                return MainActivity.darkStatusBarColorFor(activity);
            default:
                return EpgScreenKt.blackStatusBarColorFor(activity);
        }
    }
}

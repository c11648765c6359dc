/*
 * Wraps a TKSBaseToolbarFragment and an id as a Kotlin Function0 whose invoke passes the fragment
 * to one of two static accessors, giving the toolbar fragment its navigator and tracker
 * initializers from one class.
 */
package de.meldalio.sport.presentation.ui.fragments.base;

import kotlin.jvm.functions.Function0;

// Runs the TKSBaseToolbarFragment lambda body selected by lambdaId.
public final class TKSBaseToolbarFragmentInvoker implements Function0 {
    public final int lambdaId;
    public final TKSBaseToolbarFragment fragment;

    public TKSBaseToolbarFragmentInvoker(TKSBaseToolbarFragment tKSBaseToolbarFragment, int i) {
        this.lambdaId = i;
        this.fragment = tKSBaseToolbarFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        TKSBaseToolbarFragment tKSBaseToolbarFragment = this.fragment;
        switch (i) {
            case 0:
                return TKSBaseToolbarFragment.lazyToolbarNavigator(tKSBaseToolbarFragment);
            // Every id except 0 selects the tracker accessor.
            default:
                return TKSBaseToolbarFragment.lazyToolbarTracker(tKSBaseToolbarFragment);
        }
    }
}

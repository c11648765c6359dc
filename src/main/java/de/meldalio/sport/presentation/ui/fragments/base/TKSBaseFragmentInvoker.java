/*
 * Wraps a TKSBaseFragment and an id as a Kotlin Function0, so one class supplies the initializers
 * for the fragment's navigator, tracker, view model and focus helper accessors. Each invoke call
 * forwards the fragment to the accessor chosen by the id.
 */
package de.meldalio.sport.presentation.ui.fragments.base;

import kotlin.jvm.functions.Function0;

// Runs the TKSBaseFragment lambda body selected by lambdaId.
public final class TKSBaseFragmentInvoker implements Function0 {
    public final int lambdaId;
    public final TKSBaseFragment fragment;

    public TKSBaseFragmentInvoker(TKSBaseFragment tKSBaseFragment, int i) {
        this.lambdaId = i;
        this.fragment = tKSBaseFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        TKSBaseFragment tKSBaseFragment = this.fragment;
        switch (i) {
            case 0:
                return TKSBaseFragment.lazyNavigator(tKSBaseFragment);
            case 1:
                return TKSBaseFragment.lazyTracker(tKSBaseFragment);
            case 2:
                return TKSBaseFragment.lazyViewModel(tKSBaseFragment);
            // Ids of 3 and above, and negative ids, reach the focus-helper accessor.
            default:
                return TKSBaseFragment.lazyFocusHelper(tKSBaseFragment);
        }
    }
}

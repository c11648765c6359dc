/*
 * Adapts a TKSBaseFragmentCompose instance into a no-argument Kotlin function, so one class can
 * serve as the initializer for several of the fragment's lazy values. The stored id picks which
 * static accessor receives the fragment when invoke runs.
 */
package de.meldalio.sport.presentation.ui.fragments.base;

import kotlin.jvm.functions.Function0;

// Runs the TKSBaseFragmentCompose lambda body selected by lambdaId.
public final class TKSBaseFragmentComposeInvoker implements Function0 {
    public final int lambdaId;
    public final TKSBaseFragmentCompose fragment;

    public TKSBaseFragmentComposeInvoker(TKSBaseFragmentCompose tKSBaseFragmentCompose, int i) {
        this.lambdaId = i;
        this.fragment = tKSBaseFragmentCompose;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        TKSBaseFragmentCompose tKSBaseFragmentCompose = this.fragment;
        switch (i) {
            case 0:
                return TKSBaseFragmentCompose.lazyNavigator(tKSBaseFragmentCompose);
            case 1:
                return TKSBaseFragmentCompose.lazyTracker(tKSBaseFragmentCompose);
            // Any id other than 0 or 1 falls through to the view-model accessor.
            default:
                return TKSBaseFragmentCompose.lazyViewModel(tKSBaseFragmentCompose);
        }
    }
}

/*
 * Wraps a RemoteLoginFragment as a no-argument Kotlin function. Kind 0 calls onLoginSuccess and
 * any other kind calls onLoginTimeout, so either outcome handler can be passed where a Function0
 * is expected.
 */
package de.meldalio.sport.presentation.ui.fragments;

import kotlin.jvm.functions.Function0;

public final class RemoteLoginAction implements Function0 {
    public final int kind;
    public final RemoteLoginFragment fragment;

    public RemoteLoginAction(RemoteLoginFragment remoteLoginFragment, int kind) {
        this.kind = kind;
        this.fragment = remoteLoginFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RemoteLoginFragment.onLoginSuccess(this.fragment);
            default:
                return RemoteLoginFragment.onLoginTimeout(this.fragment);
        }
    }
}

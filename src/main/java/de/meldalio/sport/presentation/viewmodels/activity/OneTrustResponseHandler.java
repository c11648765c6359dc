/*
 * Binds a stored no-argument callback and an id into a one-argument Kotlin function used as a
 * response handler. On invoke the argument is cast to the type the chosen target expects and is
 * handed on together with the callback. Ids 0 to 3 route an OTResponse to the setup or reload
 * success and failure handlers of OneTrustViewModel, while any other id routes a Boolean to the
 * debug overlay switch handler.
 */
package de.meldalio.sport.presentation.viewmodels.activity;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

import de.meldalio.sport.ui.compose.player.MagentaDebugOverlayScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Runs the callback lambda body selected by lambdaId; the argument type depends on the lambda.
public final class OneTrustResponseHandler implements Function1 {
    public final int lambdaId;
    public final Function0 callback;

    public OneTrustResponseHandler(Function0 function0, int i) {
        this.lambdaId = i;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.lambdaId;
        Function0 function0 = this.callback;
        switch (i) {
            // An argument of the wrong type for the chosen id throws ClassCastException at the
            // cast.
            case 0:
                return OneTrustViewModel.onSetupSuccess(function0, (OTResponse) obj);
            case 1:
                return OneTrustViewModel.onSetupFailure(function0, (OTResponse) obj);
            case 2:
                return OneTrustViewModel.onReloadSuccess(function0, (OTResponse) obj);
            case 3:
                return OneTrustViewModel.onReloadFailure(function0, (OTResponse) obj);
            default:
                return MagentaDebugOverlayScreenKt.onDebugSwitchChanged(function0, (Boolean) obj);
        }
    }
}

/*
 * Binds an IPerformActionUseCase to a no-argument Kotlin function so that one class can serve as
 * several handlers. The integer kind picks which of three static handlers gets the use case.
 */
package de.meldalio.sport.presentation.ui.compose.pushsettings;

import de.meldalio.sport.domain.usecase.IPerformActionUseCase;
import de.meldalio.sport.presentation.ui.compose.toolbar.ToolbarScreenKt;

import kotlin.jvm.functions.Function0;

public final class PushNotificationAction implements Function0 {
    public final int kind;
    public final IPerformActionUseCase useCase;

    public PushNotificationAction(IPerformActionUseCase performActionUseCase, int kind) {
        this.kind = kind;
        this.useCase = performActionUseCase;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 goes to the push-settings back handler and 1 to the toolbar back handler. Any
        // other value, for example 2 or -1, goes to the toolbar menu handler.
        switch (this.kind) {
            case 0:
                return PushNotificationScreenKt.onPushSettingsBack(this.useCase);
            case 1:
                return ToolbarScreenKt.onToolbarBackClick(this.useCase);
            default:
                return ToolbarScreenKt.onToolbarMenuClick(this.useCase);
        }
    }
}

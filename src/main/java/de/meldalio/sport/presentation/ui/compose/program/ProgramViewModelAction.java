/*
 * Wraps a ProgramViewModel as a no-argument Kotlin function whose behaviour is set by an integer
 * kind fixed at construction. invoke passes the stored view model to one of two static handlers
 * and returns that handler's result.
 */
package de.meldalio.sport.presentation.ui.compose.program;

import de.meldalio.sport.presentation.viewmodels.ProgramViewModel;

import kotlin.jvm.functions.Function0;

public final class ProgramViewModelAction implements Function0 {
    public final int kind;
    public final ProgramViewModel target;

    public ProgramViewModelAction(ProgramViewModel programViewModel, int kind) {
        this.kind = kind;
        this.target = programViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ProgramScreenKt$ProgramScreen$1$3$1.handleEvent(this.target);
            // Any kind other than 0, negative values included, falls through to
            // programScreenAction.
            default:
                return ProgramScreenKt.programScreenAction(this.target);
        }
    }
}

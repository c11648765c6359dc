/*
 * Turns a stored target into a one-argument Kotlin function, and the kind chosen at construction
 * decides which static handler receives the target and the call argument. The target's expected
 * type depends on kind: kinds 0 to 2 need a ProgramViewModel, and every other kind needs a
 * Function1.
 */
package de.meldalio.sport.presentation.ui.compose.program;

import de.meldalio.sport.domain.action.IAction;
import de.meldalio.sport.presentation.viewmodels.ProgramViewModel;

import kotlin.jvm.functions.Function1;

public final class ProgramViewModelCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ProgramViewModelCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // The casts happen inside invoke, so a target or argument of the wrong type for the chosen
        // kind fails with ClassCastException only when the function is called, not at
        // construction.
        switch (this.kind) {
            case 0:
                return ProgramScreenKt$ProgramScreen$1$3$1.handleValue((ProgramViewModel) this.target, (Long) argument);
            case 1:
                return ProgramScreenKt$ProgramScreen$1$3$2.handleAction((ProgramViewModel) this.target, (IAction) argument);
            case 2:
                return ProgramScreenKt$ProgramScreen$1$3$3.handleAction((ProgramViewModel) this.target, (IAction) argument);
            // Every kind above 2 or below 0 lands here and treats the target as a Function1.
            default:
                return CalendarScreenKt$CalendarScreen$2$3$1$1.handleValue((Function1) this.target, (Long) argument);
        }
    }
}

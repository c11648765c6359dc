/*
 * Calls one of four info screen actions with the captured IPerformActionUseCase when invoked with
 * no arguments, picked by variant: 0 primary, 1 secondary, 2 tertiary, and any other value the
 * default action.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import de.meldalio.sport.domain.usecase.IPerformActionUseCase;

import kotlin.jvm.functions.Function0;

/**
 * Callback that passes the captured use case to the handler selected by {@code variant}.
 */
public final class UseCaseActionDispatcher implements Function0 {
    public final IPerformActionUseCase $useCase;
    public final int variant;

    public UseCaseActionDispatcher(IPerformActionUseCase iPerformActionUseCase, int variant) {
        this.variant = variant;
        this.$useCase = iPerformActionUseCase;
    }

    @Override
    public final Object invoke() {
        // The handler's result is returned unchanged; a variant of 3 and one of 100 both take the
        // default branch.
        switch (this.variant) {
            case 0:
                return FavoriteInfoScreenKt.performInfoPrimaryAction(this.$useCase);
            case 1:
                return FavoriteInfoScreenKt.performInfoSecondaryAction(this.$useCase);
            case 2:
                return FavoriteInfoScreenKt.performInfoTertiaryAction(this.$useCase);
            default:
                return FavoriteInfoScreenKt.performInfoDefaultAction(this.$useCase);
        }
    }
}

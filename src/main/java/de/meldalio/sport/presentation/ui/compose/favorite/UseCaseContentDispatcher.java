/*
 * Renders either the favorite info screen or the push notification screen from the captured
 * IPerformActionUseCase, passing it with the changed bitmask, Composer and Integer. Variant 0
 * picks the info screen and every other value the push notification screen.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.domain.usecase.IPerformActionUseCase;
import de.meldalio.sport.presentation.ui.compose.pushsettings.PushNotificationScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * Composable callback that forwards the captured use case to the function selected by {@code variant}.
 */
public final class UseCaseContentDispatcher implements Function2 {
    public final IPerformActionUseCase $useCase;
    public final int $$changed;
    public final int variant;

    public UseCaseContentDispatcher(IPerformActionUseCase iPerformActionUseCase, int changed, int variant) {
        this.variant = variant;
        this.$useCase = iPerformActionUseCase;
        this.$$changed = changed;
    }

    /**
     * In both branches obj must be a Composer and obj2 an Integer; a value of another type throws
     * ClassCastException before the target is reached.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return FavoriteInfoScreenKt.recomposeFavoriteInfoScreen(this.$useCase, this.$$changed, (Composer) obj, (Integer) obj2);
            default:
                return PushNotificationScreenKt.recomposePushNotificationScreen(this.$useCase, this.$$changed, (Composer) obj, (Integer) obj2);
        }
    }
}

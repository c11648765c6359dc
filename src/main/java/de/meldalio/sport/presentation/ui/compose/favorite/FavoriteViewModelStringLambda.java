/*
 * Forwards a (String, Integer) callback and a captured FavoriteViewModel to the phone or the
 * tablet competition-selection handler.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import de.meldalio.sport.presentation.viewmodels.FavoriteViewModel;

import kotlin.jvm.functions.Function2;

public final class FavoriteViewModelStringLambda implements Function2 {
    // Selects which lambda body this shared class forwards to.
    public final int lambdaIndex;
    public final FavoriteViewModel viewModel;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.lambdaIndex;
        FavoriteViewModel favoriteViewModel = this.viewModel;
        // The casting and unboxing happen before the switch, so a non-String first argument or a
        // null second argument throws whichever index is set.
        String str = (String) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return FavoriteScreenKt$FavoriteScreenPhoneComponent$1$1$1$1$1.selectCompetition(favoriteViewModel, str, intValue);
            // Only 0 selects the phone handler; 1 and every other value select the tablet one.
            default:
                return FavoriteScreenKt$FavoriteScreenTabletComponent$1$1$1$1$1.selectCompetition(favoriteViewModel, str, intValue);
        }
    }

    public FavoriteViewModelStringLambda(FavoriteViewModel favoriteViewModel, int i) {
        this.lambdaIndex = i;
        this.viewModel = favoriteViewModel;
    }
}

/*
 * Wraps three one-argument callbacks in one class. Two of them pass an Integer and a captured
 * FavoriteViewModel to the favourite-team click handler of the phone or the tablet screen, and the
 * third passes a semantics receiver and a captured Context.
 */
package de.meldalio.sport.presentation.ui.compose.favorite;

import android.content.Context;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import de.meldalio.sport.presentation.viewmodels.FavoriteViewModel;

import kotlin.jvm.functions.Function1;

public final class FavoriteActionLambda implements Function1 {
    // Selects which lambda body this shared class forwards to.
    public final int lambdaIndex;
    /**
     * Holds a FavoriteViewModel for indices 0 and 1 and a Context for any other index; it is cast
     * only inside invoke, so a mismatch throws ClassCastException at call time.
     */
    public final Object captured;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.lambdaIndex) {
            case 0:
                return FavoriteScreenKt$FavoriteScreenPhoneComponent$1$1$3$1$1$1.favoriteTeamClicked((FavoriteViewModel) this.captured, ((Integer) obj).intValue());
            case 1:
                return FavoriteScreenKt$FavoriteScreenTabletComponent$1$2$1$1.favoriteTeamClicked((FavoriteViewModel) this.captured, ((Integer) obj).intValue());
            default:
                // Here the argument is a SemanticsPropertyReceiver rather than an Integer, so what
                // invoke expects depends on lambdaIndex.
                return FavoriteEditDialogKt.setCloseContentDescription((Context) this.captured, (SemanticsPropertyReceiver) obj);
        }
    }

    public FavoriteActionLambda(Object obj, int i) {
        this.lambdaIndex = i;
        this.captured = obj;
    }
}

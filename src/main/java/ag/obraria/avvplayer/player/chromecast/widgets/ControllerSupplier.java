/*
 * Defers a one-off computation behind a Kotlin Function0. The kind chosen at construction selects
 * a factory or click handler, and invoke casts the stored target to that method's type and returns
 * its result. Callers include cast controller, activity, bottom sheet, toolbar, fragment,
 * orientation, login, preference and time-source code, so the type of the returned object depends
 * on the kind. invoke keeps no result between calls, so each call runs the selected method again.
 */
package ag.obraria.avvplayer.player.chromecast.widgets;

import android.content.Context;

import de.meldalio.sport.data.entities.MainPageToolbarItem;
import de.meldalio.sport.data.entities.SubPageToolbarItem;
import de.meldalio.sport.presentation.ui.activities.BaseActivity;
import de.meldalio.sport.presentation.ui.bottomSheet.BottomSheetHelper;
import de.meldalio.sport.presentation.ui.compose.toolbar.ToolbarScreenKt;
import de.meldalio.sport.presentation.ui.fragments.ConnectionLostDialogFragment;
import de.meldalio.sport.presentation.ui.fragments.FavoriteFragment;
import de.meldalio.sport.presentation.ui.fragments.helper.OrientationHelper;
import de.meldalio.sport.presentation.viewmodels.FavoriteViewModel;
import de.meldalio.sport.presentation.viewmodels.activity.LoginViewModel;
import de.meldalio.sport.ui.util.pref.EncryptionSharedPref;

import kotlin.jvm.functions.Function0;
import kotlin.time.AbstractLongTimeSource;

/**
 * Supplies a value computed from the target; the kind picks which computation.
 */
public final class ControllerSupplier implements Function0 {

    public ControllerSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 3, 4 and 6 call toolbar or favourites click handlers and return their results
        // rather than building helpers. Kind 8 needs a Context as target. Any value above 9, or
        // below 0, treats the target as an AbstractLongTimeSource and returns whatever c() yields.
        switch (i) {
            case 0:
                return AVVAbsCastExpandedController.createProgressPresentation((AVVAbsCastExpandedController) obj);
            case 1:
                return BaseActivity.createNetworkCheckerHelper((BaseActivity) obj);
            case 2:
                return BottomSheetHelper.createFragmentManager((BottomSheetHelper) obj);
            case 3:
                return ToolbarScreenKt.favoritePageFinishClicked((SubPageToolbarItem) obj);
            case 4:
                return ToolbarScreenKt.mainPageLogoClicked((MainPageToolbarItem) obj);
            case 5:
                return ConnectionLostDialogFragment.createBinding((ConnectionLostDialogFragment) obj);
            case 6:
                return FavoriteFragment.onResetToolbarCloseClicked((FavoriteViewModel) obj);
            case 7:
                return OrientationHelper.createOrientationListener((OrientationHelper) obj);
            case 8:
                return LoginViewModel.showOneTrustPreferenceCenter2((Context) obj);
            case 9:
                return EncryptionSharedPref.createEncryptedPreferences((EncryptionSharedPref) obj);
            default:
                return ((AbstractLongTimeSource) obj).c();
        }
    }

    public final int kind;
    public final Object target;
}

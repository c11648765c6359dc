/*
 * Function0 that dispatches, by an index fixed at construction, to one of many static no-argument
 * methods and returns whatever that method returns. The targets sit in the application, the
 * domain, the keyboard-navigation items, the compose screens, the consent view model and the
 * player controls overlay. It captures no object, so every target is static and invoke needs no
 * instance.
 */
package de.meldalio.sport;

import de.meldalio.sport.data.entities.keyboardnavigation.AudioPlayerNavigationChildItem;
import de.meldalio.sport.data.entities.keyboardnavigation.CommonComposePlayerNavigationChildItem;
import de.meldalio.sport.data.entities.keyboardnavigation.CommonXMLPlayerNavigationChildItem;
import de.meldalio.sport.data.entities.keyboardnavigation.MultiTouchPlayerNavigationChildItem;
import de.meldalio.sport.domain.TKSDomain;
import de.meldalio.sport.presentation.ui.activities.BaseActivity;
import de.meldalio.sport.presentation.ui.compose.menu.MenuScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.epg.EpgScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.teasergrid.TeaserGridScreenKt;
import de.meldalio.sport.presentation.ui.compose.toolbar.ToolbarScreenKt;
import de.meldalio.sport.presentation.viewmodels.activity.OneTrustViewModel;
import de.meldalio.sport.ui.video.marvin.controls.MagentaControlsOverlay;

import kotlin.jvm.functions.Function0;

public final class ProviderFunction implements Function0 {
    /**
     * Final, so one instance always calls the same target.
     */
    public final int index;

    public ProviderFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 21 select a listed method; 22 and any other value, negative ones included,
        // reach the default.
        switch (index) {
            case 0:
                // lambda9 and lambda5 are the only onCreate lambdas that ApplicationFunction does
                // not call, and here they are invoked without an application argument.
                return TKSApplication.onCreate$lambda9();
            case 1:
                return TKSApplication.onCreate$lambda5();
            case 2:
                return AudioPlayerNavigationChildItem._init_$lambda0();
            case 3:
                return AudioPlayerNavigationChildItem._init_$lambda1();
            case 4:
                // This item's entries are its lambda2 and lambda3, not lambda0 and lambda1 as for
                // the other navigation items.
                return CommonComposePlayerNavigationChildItem._init_$lambda2();
            case 5:
                return CommonComposePlayerNavigationChildItem._init_$lambda3();
            case 6:
                return CommonXMLPlayerNavigationChildItem._init_$lambda0();
            case 7:
                return CommonXMLPlayerNavigationChildItem._init_$lambda1();
            case 8:
                return MultiTouchPlayerNavigationChildItem._init_$lambda0();
            case 9:
                return MultiTouchPlayerNavigationChildItem._init_$lambda1();
            case 10:
                return TKSDomain._init_$lambda0();
            case 11:
                return TKSDomain._init_$lambda1();
            case 12:
                return TKSDomain._init_$lambda2();
            case 13:
                return BaseActivity._init_$lambda0();
            case 14:
                return MenuScreenKt.MenuScreen$lambda0();
            case 15:
                return EpgScreenKt.EpgScreen$lambda0();
            case 16:
                return TeaserGridScreenKt.TeaserGridScreen$lambda0();
            case 17:
                return ToolbarScreenKt.ToolbarScreen$lambda0();
            case 18:
                return ToolbarScreenKt.ToolbarScreen$lambda1();
            case 19:
                return ToolbarScreenKt.ToolbarScreen$lambda2();
            case 20:
                // This calls a named method rather than a lambda; its result is returned as
                // Object, so a primitive result would be boxed.
                return OneTrustViewModel.hasGivenConsent();
            case 21:
                return OneTrustViewModel._init_$lambda0();
            default:
                return MagentaControlsOverlay._init_$lambda0();
        }
    }
}

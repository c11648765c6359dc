/*
 * Turns a single color into a draw callback for one of seven drawing routines across the package
 * selection, menu, sub-menu, panel badge and push notification screens. The selector fixed at
 * construction picks the routine. invoke then passes the color together with the DrawScope it
 * receives.
 */
package de.meldalio.sport.presentation.ui.compose;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import de.meldalio.sport.presentation.ui.compose.menu.MenuScreenKt;
import de.meldalio.sport.presentation.ui.compose.menu.SubMenuScreenKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelBadgeComponentKt;
import de.meldalio.sport.presentation.ui.compose.pushsettings.PushNotificationScreenKt;

import kotlin.jvm.functions.Function1;

public final class DrawScopeDispatcher implements Function1 {
    /**
     * Color as a packed long, handed unchanged to whichever routine the selector picks.
     */
    public final long color;
    public final int selector;

    public DrawScopeDispatcher(long color, int selector) {
        this.selector = selector;
        this.color = color;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scopeObject) {
        long color = this.color;
        DrawScope drawScope = (DrawScope) scopeObject;
        // Values 0 to 5 each map to one routine. 6, or any other number including negatives, draws
        // the toggle divider.
        switch (this.selector) {
            case 0:
                return PackageSelectionScreenKt.drawDivider(color, drawScope);
            case 1:
                return MenuScreenKt.drawMainDivider(color, drawScope);
            case 2:
                return MenuScreenKt.drawSwitchDivider(color, drawScope);
            case 3:
                return SubMenuScreenKt.drawDivider(color, drawScope);
            case 4:
                return PanelBadgeComponentKt.drawLiveBadgeCircle(color, drawScope);
            case 5:
                return PushNotificationScreenKt.drawChannelDivider(color, drawScope);
            default:
                return PushNotificationScreenKt.drawToggleDivider(color, drawScope);
        }
    }
}

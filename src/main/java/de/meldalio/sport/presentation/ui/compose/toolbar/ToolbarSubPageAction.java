/*
 * Captures the sub-page buttons, a SubPageToolbarItem and the focus helper, and offers them as a
 * no-argument Kotlin function. Kind 0 routes to the sub-page click handler and any other kind
 * routes to the focus handler. Both handlers receive the same three values in the same order.
 */
package de.meldalio.sport.presentation.ui.compose.toolbar;

import de.meldalio.sport.data.entities.SubPageToolbarItem;
import de.meldalio.sport.data.entities.ToolbarSubPageButtons;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.ToolbarFocusHelper;

import kotlin.jvm.functions.Function0;

public final class ToolbarSubPageAction implements Function0 {
    public final ToolbarSubPageButtons buttons;
    public final SubPageToolbarItem item;
    public final ToolbarFocusHelper focusHelper;
    public final int kind;

    public ToolbarSubPageAction(ToolbarSubPageButtons toolbarSubPageButtons, SubPageToolbarItem subPageToolbarItem, ToolbarFocusHelper toolbarFocusHelper, int kind) {
        this.kind = kind;
        this.buttons = toolbarSubPageButtons;
        this.item = subPageToolbarItem;
        this.focusHelper = toolbarFocusHelper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The fields are copied into locals before the switch, so both branches pass identical
        // values, and the handler's return value is passed back unchanged.
        int kind = this.kind;
        ToolbarSubPageButtons toolbarSubPageButtons = this.buttons;
        ToolbarFocusHelper toolbarFocusHelper = this.focusHelper;
        SubPageToolbarItem subPageToolbarItem = this.item;
        switch (kind) {
            case 0:
                return ToolbarScreenKt.onSubPageButtonClick(toolbarSubPageButtons, subPageToolbarItem, toolbarFocusHelper);
            default:
                return ToolbarScreenKt.onSubPageButtonFocus(toolbarSubPageButtons, subPageToolbarItem, toolbarFocusHelper);
        }
    }
}

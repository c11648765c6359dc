/*
 * Wraps a focus helper, a SubPageToolbarItem and a changed mask as a two-argument Kotlin function
 * of a Composer and an Integer. Each call casts and unboxes those arguments first. Kind 0 then
 * recomposes the sub-page item, and any other kind recomposes the sub-page button.
 */
package de.meldalio.sport.presentation.ui.compose.toolbar;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.SubPageToolbarItem;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.ToolbarFocusHelper;

import kotlin.jvm.functions.Function2;

public final class ToolbarSubPageComposable implements Function2 {
    public final ToolbarFocusHelper focusHelper;
    public final SubPageToolbarItem item;
    public final int changed;
    public final int kind;

    public ToolbarSubPageComposable(ToolbarFocusHelper toolbarFocusHelper, SubPageToolbarItem subPageToolbarItem, int changed, int kind) {
        this.kind = kind;
        this.focusHelper = toolbarFocusHelper;
        this.item = subPageToolbarItem;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArgument, Object flags) {
        int kind = this.kind;
        int changed = this.changed;
        SubPageToolbarItem subPageToolbarItem = this.item;
        ToolbarFocusHelper toolbarFocusHelper = this.focusHelper;
        // Both conversions run before the switch, so a wrongly typed composer, or a flags value
        // that is null or not an Integer, fails whatever the kind is.
        Composer composer = (Composer) composerArgument;
        int intValue = ((Integer) flags).intValue();
        switch (kind) {
            case 0:
                return ToolbarScreenKt.recomposeSubPageItem(toolbarFocusHelper, subPageToolbarItem, changed, composer, intValue);
            default:
                return ToolbarScreenKt.recomposeSubPageButton(toolbarFocusHelper, subPageToolbarItem, changed, composer, intValue);
        }
    }
}

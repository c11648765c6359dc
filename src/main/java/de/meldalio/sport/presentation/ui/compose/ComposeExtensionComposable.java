/*
 * Defers a spacer composable call until a Composer and a change-flag Integer are supplied. The
 * stored size and index are then replayed into ComposeExtensionKt's horizontal or vertical space
 * function.
 */
package de.meldalio.sport.presentation.ui.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposeExtensionComposable implements Function2 {
    public final float size;
    public final int selector;
    public final int index;

    public ComposeExtensionComposable(float size, int index, int selector) {
        this.selector = selector;
        this.size = size;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Object invokeHorizontalSpace;
        int selector = this.selector;
        int index = this.index;
        float size = this.size;
        int intValue = ((Integer) changedObject).intValue();
        // Selector 0 gives horizontal space and any other value gives vertical space. The Integer
        // is unboxed before the switch, so a null second argument throws before either branch
        // runs.
        switch (selector) {
            case 0:
                invokeHorizontalSpace = ComposeExtensionKt.invokeHorizontalSpace(size, index, (Composer) composerObject, intValue);
                break;
            default:
                invokeHorizontalSpace = ComposeExtensionKt.invokeVerticalSpace(size, index, (Composer) composerObject, intValue);
                break;
        }
        return invokeHorizontalSpace;
    }
}

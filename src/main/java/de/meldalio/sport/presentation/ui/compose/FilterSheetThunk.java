/*
 * Holds a callback and, when invoked, passes it to one of two helpers. Selector 0 hands it to
 * PackageSelectionScreenKt.invokeClick, and any other value hands it to
 * BottomSheetFilterComponentKt.invokeCallback. The helper's result is returned unchanged.
 */
package de.meldalio.sport.presentation.ui.compose;

import de.meldalio.sport.presentation.ui.compose.component.BottomSheetFilterComponentKt;

import kotlin.jvm.functions.Function0;

public final class FilterSheetThunk implements Function0 {
    /**
     * invoke never calls this callback directly; whether it runs is left to the chosen helper.
     */
    public final Function0 callback;
    public final int selector;

    public FilterSheetThunk(Function0 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object invokeHorizontalSpace;
        int selector = this.selector;
        Function0 callback = this.callback;
        switch (selector) {
            case 0:
                invokeHorizontalSpace = PackageSelectionScreenKt.invokeClick(callback);
                break;
            default:
                invokeHorizontalSpace = BottomSheetFilterComponentKt.invokeCallback(callback);
                break;
        }
        return invokeHorizontalSpace;
    }
}

/*
 * Adapts a two-argument callback, a String plus a second value, to a function on
 * PageScreenKt$PageScreen$1$2$1$1$1$1$1, with the stored page view model passed first. Variant 0
 * expects a Boolean as the second argument, and every other variant expects an Integer, so the
 * wrong kind throws ClassCastException.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import de.meldalio.sport.presentation.viewmodels.page.PageViewModel;

import kotlin.jvm.functions.Function2;

public final class PageStringHandler implements Function2 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final PageViewModel viewModel;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.e(this.viewModel, (String) obj, (Boolean) obj2);
            default:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.d(this.viewModel, (String) obj, (Integer) obj2);
        }
    }

    public PageStringHandler(PageViewModel pageViewModel, int i) {
        this.variant = i;
        this.viewModel = pageViewModel;
    }
}

/*
 * Defers a call that needs only the page view model: invoke passes the stored model to one of four
 * functions chosen by variant. Variants 0 to 2 target PageScreenKt$PageScreen$1$2$1$1$1$1$1, while
 * any other value, such as 3, targets PageScreenKt.d.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import de.meldalio.sport.presentation.viewmodels.page.PageViewModel;

import kotlin.jvm.functions.Function0;

public final class PageViewModelSupplier implements Function0 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final PageViewModel viewModel;

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.g(this.viewModel);
            case 1:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.h(this.viewModel);
            case 2:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.k(this.viewModel);
            default:
                return PageScreenKt.d(this.viewModel);
        }
    }

    public PageViewModelSupplier(PageViewModel pageViewModel, int i) {
        this.variant = i;
        this.viewModel = pageViewModel;
    }
}

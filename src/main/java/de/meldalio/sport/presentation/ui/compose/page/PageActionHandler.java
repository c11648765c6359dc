/*
 * Routes a single callback argument to one of six functions on
 * PageScreenKt$PageScreen$1$2$1$1$1$1$1, passing the stored page view model first in every branch.
 * The argument type depends on the variant: variant 2 and the default branch cast it to String,
 * and the others cast it to IAction. Callers must therefore pair each variant with the matching
 * payload.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import de.meldalio.sport.domain.action.IAction;
import de.meldalio.sport.presentation.viewmodels.page.PageViewModel;

import kotlin.jvm.functions.Function1;

public final class PageActionHandler implements Function1 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final PageViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.f(this.viewModel, (IAction) obj);
            case 1:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.i(this.viewModel, (IAction) obj);
            case 2:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.b(this.viewModel, (String) obj);
            case 3:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.a(this.viewModel, (IAction) obj);
            case 4:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.c(this.viewModel, (IAction) obj);
            // Variant 5 and every unlisted value arrive here, so a variant of 9 would also cast
            // its argument to String.
            default:
                return PageScreenKt$PageScreen$1$2$1$1$1$1$1.j(this.viewModel, (String) obj);
        }
    }

    public PageActionHandler(PageViewModel pageViewModel, int i) {
        this.variant = i;
        this.viewModel = pageViewModel;
    }
}

/*
 * Wraps a PageViewModel and an id as a Kotlin Function0 so one class can carry both periodic
 * refresh actions. Invoke passes the view model to the EPG teaser grid refresh when the id is 0,
 * and to the teaser grid data refresh for any other id.
 */
package de.meldalio.sport.presentation.viewmodels.page;

import kotlin.jvm.functions.Function0;

// Runs the refresh interval lambda body selected by lambdaId.
public final class PageViewModelRefreshInvoker implements Function0 {
    public final int lambdaId;
    public final PageViewModel viewModel;

    public PageViewModelRefreshInvoker(PageViewModel pageViewModel, int i) {
        this.lambdaId = i;
        this.viewModel = pageViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        PageViewModel pageViewModel = this.viewModel;
        switch (i) {
            case 0:
                return PageViewModel$startEpgRefreshInterval$2$1.refreshEpgTeaserGrid(pageViewModel);
            default:
                return PageViewModel$startTeaserGridRefreshInterval$3$1.refreshTeaserGridData(pageViewModel);
        }
    }
}

/*
 * Adapts a one-argument callback to one of two fixed targets. The constructor stores a source
 * object and a variant, and invoke casts both the stored source and the incoming argument to the
 * types the chosen target needs. Nothing is checked at construction, so a mismatched pairing fails
 * only when invoke runs.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.databinding.LayoutTempBannerBinding;
import de.meldalio.sport.domain.action.IAction;
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel;

import kotlin.jvm.functions.Function1;

public final class BannerActionHandler implements Function1 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final Object source;

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                return PageScreenKt.b((ContentGroup) this.source, (LayoutTempBannerBinding) obj);
            // Any variant other than 0 lands here, so 1, 5 or -1 all cast source to
            // EventPageViewModel and the argument to IAction.
            default:
                return RelatedLaneVideoScreenKt.b((EventPageViewModel) this.source, (IAction) obj);
        }
    }

    public BannerActionHandler(Object obj, int i) {
        this.variant = i;
        this.source = obj;
    }
}

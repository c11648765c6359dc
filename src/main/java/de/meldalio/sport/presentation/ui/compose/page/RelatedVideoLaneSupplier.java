/*
 * Captures an event page view model and a related-video lane state. On invoke it passes both, view
 * model first, to one of three RelatedLaneVideoScreenKt functions picked by variant, and values
 * other than 0 and 1 select RelatedLaneVideoScreenKt.c.
 */
package de.meldalio.sport.presentation.ui.compose.page;

import de.meldalio.sport.presentation.viewmodels.EventPageViewModel;
import de.meldalio.sport.ui.video.marvin.controls.RelatedVideoLaneState;

import kotlin.jvm.functions.Function0;

public final class RelatedVideoLaneSupplier implements Function0 {
    // Selects which target function invoke() forwards to.
    public final int variant;
    public final EventPageViewModel viewModel;
    public final RelatedVideoLaneState laneState;

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return RelatedLaneVideoScreenKt.a(this.viewModel, this.laneState);
            case 1:
                return RelatedLaneVideoScreenKt.e(this.viewModel, this.laneState);
            default:
                return RelatedLaneVideoScreenKt.c(this.viewModel, this.laneState);
        }
    }

    /**
     * This two-argument form always uses variant 2 and so routes to RelatedLaneVideoScreenKt.c.
     * The view model comes first here but second in the other constructor.
     */
    public RelatedVideoLaneSupplier(EventPageViewModel eventPageViewModel, RelatedVideoLaneState relatedVideoLaneState) {
        this.variant = 2;
        this.viewModel = eventPageViewModel;
        this.laneState = relatedVideoLaneState;
    }

    /**
     * Takes the lane state first plus an explicit variant. The stored fields are the same
     * whichever constructor ran, so only the variant differs.
     */
    public RelatedVideoLaneSupplier(RelatedVideoLaneState relatedVideoLaneState, EventPageViewModel eventPageViewModel, int i) {
        this.variant = i;
        this.laneState = relatedVideoLaneState;
        this.viewModel = eventPageViewModel;
    }
}

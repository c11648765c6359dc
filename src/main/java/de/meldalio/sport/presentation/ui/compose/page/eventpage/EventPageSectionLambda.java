/*
 * A Function0 whose kind code picks one of four parameterless functions from the box-score,
 * event-text, player-metadata and statistic screens and returns its result; it captures no other
 * state.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage;

import kotlin.jvm.functions.Function0;

public final class EventPageSectionLambda implements Function0 {
    /**
     * 0 to 2 pick their own function; any other value runs the statistic one.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BoxScoreScreenKt.BoxScoreScreen$lambda$22$lambda$16$lambda$15();
            case 1:
                return EventTextScreenKt.EventTextCarouselPager$lambda$11$lambda$5$lambda$4();
            case 2:
                return PlayerMetadataScreenKt.Body$lambda$21$lambda$19$lambda$18();
            default:
                return StatisticScreenKt.StatisticBody$lambda$30$lambda$23$lambda$22();
        }
    }

    public EventPageSectionLambda(int kind) {
        this.kind = kind;
    }
}

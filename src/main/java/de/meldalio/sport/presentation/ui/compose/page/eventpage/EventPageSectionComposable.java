/*
 * Captures the arguments of a box-score or statistic section, including three MutableStateFlow
 * holders, so that one Function2 can later run the section with a Composer and a changed value.
 * Both targets take the same parameters in the same order, so one set of fields serves either
 * kind.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class EventPageSectionComposable implements Function2 {
    /**
     * 0 runs the box-score section; any other value runs the statistic section.
     */
    public final int kind;
    public final ContentGroup contentGroup;
    public final FocusHelper focusHelper;
    /**
     * The three flows are passed as the same references, not copies, so any state in them is
     * shared with the code that built this object.
     */
    public final MutableStateFlow selectedTab;
    public final MutableStateFlow scrollState;
    public final MutableStateFlow visibility;
    public final int changedFlags;

    /**
     * The fields are already typed here, so only the composer and changed arguments need casts.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return BoxScoreScreenKt.BoxScoreSection$lambda$30(
                        contentGroup, focusHelper, selectedTab, scrollState, visibility,
                        changedFlags, (Composer) composer, (Integer) changed);
            default:
                return StatisticScreenKt.StatisticSection$lambda$44(
                        contentGroup, focusHelper, selectedTab, scrollState, visibility,
                        changedFlags, (Composer) composer, (Integer) changed);
        }
    }

    public EventPageSectionComposable(ContentGroup contentGroup,
                                      FocusHelper focusHelper,
                                      MutableStateFlow selectedTab,
                                      MutableStateFlow scrollState,
                                      MutableStateFlow visibility,
                                      int changedFlags, int kind) {
        this.kind = kind;
        this.contentGroup = contentGroup;
        this.focusHelper = focusHelper;
        this.selectedTab = selectedTab;
        this.scrollState = scrollState;
        this.visibility = visibility;
        this.changedFlags = changedFlags;
    }
}

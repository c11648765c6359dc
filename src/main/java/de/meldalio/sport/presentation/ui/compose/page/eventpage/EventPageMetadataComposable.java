/*
 * Holds a ContentGroup, a FocusHelper and changed flags so that either the event text container or
 * the player metadata panel can be rendered later, chosen by a kind code. invoke appends the
 * Composer and changed value it receives after the stored values.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.page.ContentGroup;
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper;

import kotlin.jvm.functions.Function2;

public final class EventPageMetadataComposable implements Function2 {
    /**
     * 0 selects the event text container; every other value selects the metadata panel.
     */
    public final int kind;
    public final ContentGroup contentGroup;
    public final FocusHelper focusHelper;
    public final int changedFlags;

    /**
     * Both branches pass the same three stored values in the same order, so only kind decides
     * which screen is drawn.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return EventTextScreenKt.EventTextContainer(
                        (ContentGroup) contentGroup,
                        (FocusHelper) focusHelper,
                        changedFlags,
                        (Composer) composer,
                        (Integer) changed);
            default:
                return PlayerMetadataScreenKt.MetadataPanel(
                        (ContentGroup) contentGroup,
                        (FocusHelper) focusHelper,
                        changedFlags,
                        (Composer) composer,
                        (Integer) changed);
        }
    }

    public EventPageMetadataComposable(ContentGroup contentGroup, FocusHelper focusHelper,
                                       int changedFlags, int kind) {
        this.kind = kind;
        this.contentGroup = contentGroup;
        this.focusHelper = focusHelper;
        this.changedFlags = changedFlags;
    }
}

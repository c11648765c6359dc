/*
 * Lets one Kotlin Function2 class drive either the panel content composable or the panel metadata
 * composable for a lane. Both targets take the same captured lane data and flags, followed by the
 * Composer and the int supplied on each invoke. Selector 0 picks content, and any other value
 * picks metadata.
 */
package app.ui.panel;

import androidx.compose.runtime.Composer;

import de.meldalio.sport.data.entities.nested.NestedEvent;
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel;
import de.meldalio.sport.data.entities.page.groupelements.Video;
import de.meldalio.sport.presentation.ui.compose.page.EventLaneType;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelContentComponentKt;
import de.meldalio.sport.presentation.ui.compose.page.panel.component.PanelTextComponentKt;

import kotlin.jvm.functions.Function2;

/* Composable invoker for panel content or panel text, chosen by selector. */
public final class PanelComposeLambda implements Function2 {
    public final int selector;
    /**
     * The first captured int, passed ahead of defaultFlags to either target.
     */
    public final int changedFlags;
    public final NestedEvent event;
    public final NestedTeaserPanel teaserPanel;
    /**
     * The second captured int, which follows changedFlags in both calls.
     */
    public final int defaultFlags;
    public final Video video;
    public final EventLaneType laneType;

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        // Unboxed on every invoke, and a second argument that is not an Integer throws here.
        int intValue = ((Integer) flagsObject).intValue();
        Composer composer = (Composer) composerObject;
        switch (this.selector) {
            case 0:
                return PanelContentComponentKt.recomposePanelContentComponent(this.laneType, this.video, this.event, this.teaserPanel, this.changedFlags, this.defaultFlags, composer, intValue);
            default:
                return PanelTextComponentKt.recomposePanelMetadataComponent(this.laneType, this.video, this.event, this.teaserPanel, this.changedFlags, this.defaultFlags, composer, intValue);
        }
    }

    /**
     * The constructor parameters appear in the same order as the call arguments in both branches,
     * with the selector last.
     */
    public PanelComposeLambda(EventLaneType laneType, Video video, NestedEvent event, NestedTeaserPanel teaserPanel, int changedFlags, int defaultFlags, int selector) {
        this.selector = selector;
        this.laneType = laneType;
        this.video = video;
        this.event = event;
        this.teaserPanel = teaserPanel;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}

/*
 * Fills in blank panel types on a list of teaser panels in place, and returns the same list. A
 * blank first panel with a non-stop event becomes VERTICAL. Blank magazine panels and blank live
 * team panels become "auto", and every panel still blank becomes "editorial". The passes run in
 * order, so later passes skip panels already set.
 */
package de.meldalio.sport.data.entities.extension.nested

import de.meldalio.sport.data.entities.extension.nested.event.isLive
import de.meldalio.sport.data.entities.nested.NestedMagazineEvent
import de.meldalio.sport.data.entities.nested.NestedNonStopEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel
import de.meldalio.sport.data.entities.page.groupelements.TeaserGridGroupElement

fun TeaserGridGroupElement.isEpgEnabled() = this.data.isEpgEnabled

fun List<NestedTeaserPanel>.adjustPanelTypes() = this.apply {
    this.firstOrNull()?.apply {
        if (this.event is NestedNonStopEvent && panelType.isBlank()) {
            panelType = TeaserGridPanelTyp.VERTICAL.type
        }
    }

    // flatMap is used only for its side effect, and its returned list is not kept.
    this.flatMap {
        if (it.event is NestedMagazineEvent && it.panelType.isBlank()) {
            it.panelType = "auto"
        }
        listOf(it)
    }

    this.flatMap {
        val nestedEvent = it.event
        if (it.panelType.isBlank() && nestedEvent != null && nestedEvent.isLive() && nestedEvent is NestedTeamEvent) {
            it.panelType = "auto"
        } else if (it.panelType.isBlank()) {
            it.panelType = "editorial"
        }
        listOf(it)
    }
}

/*
 * Holds a teaser grid's panels and guide events in state flows, so observers see each newly
 * emitted value.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel

import kotlinx.coroutines.flow.MutableStateFlow

data class TeaserGridElementData(
    val isEpgEnabled: Boolean = false,
    val panels: MutableStateFlow<List<NestedTeaserPanel>> = MutableStateFlow(emptyList()),
    var epg: TeaserGridEpg = TeaserGridEpg()
) {
    /**
     * Groups guide events with a lazy-loading flag; both are var, so whole flows can be replaced.
     */
    data class TeaserGridEpg(
        var epgs: MutableStateFlow<List<NestedEvent<*>>> = MutableStateFlow(emptyList()),
        var lazyLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    )
}

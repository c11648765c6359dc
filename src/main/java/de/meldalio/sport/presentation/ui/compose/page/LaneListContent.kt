/*
 * Acts as the content lambda of a lazy list, adding either favorite lane items or EPG items to the
 * scope it receives. Each secondary constructor fixes kind together with the type stored in extra.
 */
package de.meldalio.sport.presentation.ui.compose.page

import androidx.compose.foundation.lazy.LazyListScope
import de.meldalio.sport.presentation.ui.compose.page.epg.buildEpgItems
import kotlin.jvm.internal.Ref

class LaneListContent private constructor(
    // 0: favorite lane items, 1: EPG items
    val kind: Int,
    val items: List<*>,
    val extra: Any?,
    val onItemClick: Function1<*, *>,
    val spacing: Float
) : (LazyListScope) -> Unit {

    constructor(items: List<*>, extra: List<*>, onItemClick: Function1<*, *>, spacing: Float) :
        this(0, items, extra, onItemClick, spacing)

    constructor(epgState: Ref.ObjectRef<*>, onItemClick: Function1<*, *>, items: List<*>, spacing: Float) :
        this(1, items, epgState, onItemClick, spacing)

    override fun invoke(scope: LazyListScope) {
        when (kind) {
            // The cast holds because kind 0 comes only from the constructor that takes extra as a
            // List.
            0 -> scope.addLaneItems(items, extra as List<*>, onItemClick, spacing)
            else -> scope.buildEpgItems(extra as Ref.ObjectRef<*>, onItemClick, items, spacing)
        }
    }
}

/*
 * Represents a page as replaceable tracking data, optional navigation and its ordered content
 * groups.
 */
package de.meldalio.sport.data.entities.page

import de.meldalio.sport.data.entities.Tracking
import de.meldalio.sport.data.entities.nested.NestedNavigationData

data class Page(
    var tracking: Tracking,
    val navigation: NestedNavigationData?,
    val contentGroupItems: List<ContentGroup>
)

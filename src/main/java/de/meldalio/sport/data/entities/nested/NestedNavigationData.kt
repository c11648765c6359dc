/*
 * Groups a main navigation item with lists of header items, league filters and content-group
 * entries.
 */
package de.meldalio.sport.data.entities.nested

import com.google.gson.annotations.SerializedName

data class NestedNavigationData(
    val main: NestedNavigationItem?,
    val header: List<NestedNavigationItem>?,
    val leagueFilter: List<NestedLeague>?,
    @SerializedName("contentGroupNavigation")
    val contentGroupNavigation: List<NestedContentGroupNavigation>?
)

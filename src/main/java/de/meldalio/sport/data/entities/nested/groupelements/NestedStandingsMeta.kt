/*
 * Holds nullable standings metadata: titles, columns, string-keyed legend marks and tabs, and a
 * live-refresh flag.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStandingsMeta(
    val name: String?,
    val title: String?,
    val cols: List<NestedStandingsCols>?,
    val legend: Map<String, NestedStandingsMark>?,
    val tabs: Map<String, NestedStandingTab>?,
    val isLiveRefresh: Boolean?
)

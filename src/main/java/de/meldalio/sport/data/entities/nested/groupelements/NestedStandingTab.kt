/*
 * Holds a standings tab with its name, group names and marks keyed by string.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStandingTab(
    val name: String?,
    val groups: List<String>?,
    val legend: Map<String, NestedStandingsMark>?)

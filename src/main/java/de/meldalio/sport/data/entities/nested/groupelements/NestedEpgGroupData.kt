/*
 * Wraps a single nullable target string for EPG group data.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedEpgGroupData(val target: String?)

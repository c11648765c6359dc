/*
 * Holds one box score period entry as three nullable strings.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedBoxScorePeriod(val name: String?, val nameShort: String?, val value: String?)

/*
 * Holds one box score team's nullable name and logo strings.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedBoxScoreTeam(val name: String?, val logo: String?)

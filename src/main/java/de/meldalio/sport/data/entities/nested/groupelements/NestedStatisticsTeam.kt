/*
 * Describes one team in a statistics result by optional name and logo.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedStatisticsTeam(val name: String?, val logo: String?)

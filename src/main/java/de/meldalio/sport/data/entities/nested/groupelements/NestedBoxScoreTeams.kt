/*
 * Pairs the home and away teams, either of which may be null.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedBoxScoreTeams(val home: NestedBoxScoreTeam?, val away: NestedBoxScoreTeam?)

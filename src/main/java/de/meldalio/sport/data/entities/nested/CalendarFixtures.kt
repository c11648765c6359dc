/*
 * Holds a nullable map from string keys to lists of strings.
 */
package de.meldalio.sport.data.entities.nested

data class CalendarFixtures(val data: Map<String, List<String>>?)

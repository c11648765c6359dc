/*
 * Tracking payload; contentId can be reassigned, and both values are empty by default.
 */
package de.meldalio.sport.data.entities

data class Tracking(
	var contentId: String = "",
	val data: Map<String, String> = mapOf()
)

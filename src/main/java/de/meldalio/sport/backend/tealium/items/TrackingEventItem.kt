package de.meldalio.sport.backend.tealium.items

/**
 * Lowercases the string and replaces all " " (blank spaces)
 * and "-"s with dots
 */
fun String.trackingCompetitionManipulation() = lowercase().replace(" ", ".").replace("-", ".")

package de.meldalio.sport.data.entities.nested

/**
 * A date as received from the backend, kept in several representations.
 *
 * @param isoDate the date as an ISO string
 * @param utcTimestamp the date as a UTC timestamp
 * @param original the original date string
 */
class Date(val isoDate: String?, val utcTimestamp: String?, val original: String?)

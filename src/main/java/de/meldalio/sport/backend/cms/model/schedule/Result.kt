/*
 * Home and guest results, both stored as strings and empty by default.
 */
package de.meldalio.sport.backend.cms.model.schedule

class Result(var home: String = "", var guest: String = "")

/*
 * Wraps a page response as a status, an optional message and nullable page data.
 */
package de.meldalio.sport.data.entities.nested

data class NestedPage(
    val status: String,
    val message: String?,
    val data: NestedPageData?
)

/*
 * Detail values for a base side menu entry; url may be null.
 */
package de.meldalio.sport.data.entities

data class SideBaseMenuItemDetails(
    val icon: Int,
    val url: String?,
    val hasFlagNew: Boolean
) : IMenuItemDetails

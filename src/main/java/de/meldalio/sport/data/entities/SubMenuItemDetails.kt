/*
 * Details for a sub menu entry, holding a URL that may be null.
 */
package de.meldalio.sport.data.entities

data class SubMenuItemDetails(val url: String?) : IMenuItemDetails

/*
 * Holds the single identifier string that an ad board element carries.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class AdBaseBoardElementData(
    val identifier: String,
)

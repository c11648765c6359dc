/*
 * Describes one navigation link by its title, league, logo, target type, target and web view URL,
 * each nullable.
 */
package de.meldalio.sport.data.entities.nested

data class NestedNavigationItem(
    val title: String?,
    val league: String?,
    val targetType: String?,
    val target: String?,
    val logo: String?,
    val webviewUrl: String?
)

/*
 * Records a click on a package selection entry, identified by its name and a numeric pageId.
 */
package de.meldalio.sport.domain.action

data class PackageSelectionClick(
    override val performedAt: Long = 0L,
    val name: String,
    val pageId: Int,
    var fromKeyBoardNavigation: Boolean = false,
) : IPackageSelectionAction {
    override fun copyWithNewTime(performedAt: Long): PackageSelectionClick {
        return copy(performedAt = performedAt)
    }
}

/*
 * Asks for data to be loaded lazily from dataUrl for the item at layoutPosition on a page.
 */
package de.meldalio.sport.domain.action

data class PageLoadLazyData(
    override val performedAt: Long = 0L,
    val layoutPosition: Int,
    val dataUrl: String,
    val isEpgRequest: Boolean = false,
) : IPageAction {
    override fun copyWithNewTime(performedAt: Long): PageLoadLazyData {
        return copy(performedAt = performedAt)
    }
}

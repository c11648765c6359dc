/*
 * Web view action to show loading progress; copyWithNewTime replaces only performedAt.
 */
package de.meldalio.sport.domain.action

data class WebViewShowLoadingProgress(override val performedAt: Long = 0L) : IWebViewIAction {
    override fun copyWithNewTime(newTime: Long) = copy(performedAt = newTime)
}

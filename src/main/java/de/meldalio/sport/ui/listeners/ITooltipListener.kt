/*
 * Declares callbacks to show a tooltip and to hide its container.
 */
package de.meldalio.sport.ui.listeners

interface ITooltipListener {
    fun showTooltip()
    fun hideTooltipContainer()
}

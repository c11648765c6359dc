/*
 * Base contract for every action: it carries performedAt and can be re-stamped through
 * copyWithNewTime.
 */
package de.meldalio.sport.domain.action

interface IAction {
    val performedAt: Long
    fun copyWithNewTime(performedAt: Long): IAction
}

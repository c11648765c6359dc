/*
 * Contract for handing over an IAction to be performed; returns nothing.
 */
package de.meldalio.sport.domain.usecase

import de.meldalio.sport.domain.action.IAction

interface IPerformActionUseCase {
    operator fun invoke(action: IAction)
}

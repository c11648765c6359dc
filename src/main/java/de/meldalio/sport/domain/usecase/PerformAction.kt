/*
 * Publishes each action, re-stamped with the current time, to a shared MutableStateFlow and logs
 * it.
 */
package de.meldalio.sport.domain.usecase

import de.meldalio.sport.domain.action.IAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class PerformAction(
    private val actionPerformed: MutableStateFlow<IAction?>
) : IPerformActionUseCase {

    override fun invoke(action: IAction) {
        action.copyWithNewTime(System.currentTimeMillis()).apply {

            // Here this is the stamped copy from apply; the flow keeps only the latest value.
            actionPerformed.update { this }

            Timber.e("ActionFlow started at:" + this.performedAt)
        }
    }
}

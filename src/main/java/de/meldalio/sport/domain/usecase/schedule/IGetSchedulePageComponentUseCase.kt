/*
 * Declares the contract for loading one page of schedule sections for a date, a page number and an
 * event tree.
 */
package de.meldalio.sport.domain.usecase.schedule

import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.mvp.viewmodels.ScheduleSectionViewModel
import io.reactivex.rxjava3.core.Observable
import org.joda.time.DateTime

interface IGetSchedulePageComponentUseCase {
    /**
     * As an operator, an instance can be called directly like a function.
     */
    suspend operator fun invoke(actionUseCase: IPerformActionUseCase,
                        dataUrl: String,
                        date: DateTime,
                        lastFoundDate: DateTime?,
                        page: Int,
                        eventTreeId: Int,
                        ignoreBetPromotion: Boolean): Observable<List<ScheduleSectionViewModel>>

}

/*
 * Data holder for a competition entry; until they are set, the key is -1 and the action is null.
 */
package de.meldalio.sport.backend.cms.model.schedule

import de.meldalio.sport.domain.usecase.IPerformActionUseCase

data class ScheduleCompetitionItem(
        var action: IPerformActionUseCase? = null,
        var key: Int = -1,
        var title: String = "",
        var logoPath: String = "",
        var isActive: Boolean = false
)

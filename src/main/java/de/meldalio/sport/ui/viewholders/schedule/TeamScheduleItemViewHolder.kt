/*
 * Row holder for a team event, which builds a ScheduleTeamViewModel on each bind and lets that
 * model's isClickable flag decide whether a tap sends the target action.
 */
package de.meldalio.sport.ui.viewholders.schedule

import android.view.View
import de.meldalio.sport.backend.cms.model.schedule.TeamScheduleItem
import de.meldalio.sport.databinding.ItemScheduleTeameventBinding
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.mvp.viewmodels.schedule.ScheduleTeamViewModel

class TeamScheduleItemViewHolder(itemView: View, actionUseCase: IPerformActionUseCase) : AbsScheduleItemViewHolder<TeamScheduleItem>(itemView, actionUseCase) {

    private lateinit var scheduleTeamViewModel : ScheduleTeamViewModel

    override fun clickableCondition(): Boolean {
        // The lateinit view model must already exist, so a click can only be handled after onBind
        // has run.
        return scheduleTeamViewModel.isClickable.get()
    }

    override fun onBind(laneItem: TeamScheduleItem) {
        scheduleTeamViewModel = ScheduleTeamViewModel(itemView.context, laneItem)
        val teamEventBinding = binding as? ItemScheduleTeameventBinding
        // The vm is set before super.onBind so the flushed bindings and the click target match the
        // same item.
        teamEventBinding?.vm = scheduleTeamViewModel
        super.onBind(laneItem)
    }
}

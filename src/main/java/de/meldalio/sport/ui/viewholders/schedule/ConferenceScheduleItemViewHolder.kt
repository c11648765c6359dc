/*
 * Row holder for a conference event: each bind wraps the item in a new
 * ScheduleConferenceViewModel, and the base click handling reads its isClickable flag.
 */
package de.meldalio.sport.ui.viewholders.schedule

import android.view.View
import de.meldalio.sport.backend.cms.model.schedule.ConferenceScheduleItem
import de.meldalio.sport.databinding.ItemScheduleConferenceeventBinding
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.mvp.viewmodels.schedule.ScheduleConferenceViewModel

class ConferenceScheduleItemViewHolder(itemView: View, actionUseCase: IPerformActionUseCase) : AbsScheduleItemViewHolder<ConferenceScheduleItem>(itemView, actionUseCase) {
    private lateinit var conferenceScheduleItemViewHolder: ScheduleConferenceViewModel

    override fun clickableCondition(): Boolean {
        // This reads the lateinit view model, so it only works after onBind has run.
        return conferenceScheduleItemViewHolder.isClickable.get()
    }

    override fun onBind(laneItem: ConferenceScheduleItem) {
        // A new view model is built on every bind, so no state carries over when the holder is
        // recycled.
        conferenceScheduleItemViewHolder = ScheduleConferenceViewModel(laneItem)
        val conferenceItemBinding = binding as? ItemScheduleConferenceeventBinding
        conferenceItemBinding?.vm = conferenceScheduleItemViewHolder

        super.onBind(laneItem)
    }
}

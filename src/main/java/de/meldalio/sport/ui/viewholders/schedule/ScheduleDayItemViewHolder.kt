/*
 * Header holder for a schedule day, which shows the day through a ScheduleDayViewModel built with
 * the view's context.
 */
package de.meldalio.sport.ui.viewholders.schedule

import android.view.View
import de.meldalio.sport.backend.cms.model.schedule.ScheduleDay
import de.meldalio.sport.databinding.ItemScheduleDayBinding
import de.meldalio.sport.mvp.viewmodels.schedule.ScheduleDayViewModel

class ScheduleDayItemViewHolder(itemView: View) : AbsScheduleSectionViewHolder<ScheduleDay>(itemView) {
    private var scheduleDayViewModel: ScheduleDayViewModel? = null

    override fun onBind(laneItem: ScheduleDay) {
        // The binding's root context is passed in, because the view model needs a context that the
        // data item cannot supply.
        scheduleDayViewModel = ScheduleDayViewModel(binding.root.context, laneItem)

        // With a different layout the cast gives null, the vm is not set, and only the pending
        // bindings are flushed.
        val scheduleDayItemBinding = binding as? ItemScheduleDayBinding

        scheduleDayItemBinding?.vm = scheduleDayViewModel

        super.onBind(laneItem)
    }
}

/*
 * Section for one day whose rows are its schedule items, in list order.
 */
package de.meldalio.sport.backend.cms.model.schedule

import de.meldalio.sport.backend.cms.model.subobjects.ScheduledStart
import de.meldalio.sport.mvp.viewmodels.IScheduleRowModel
import de.meldalio.sport.mvp.viewmodels.IScheduleSectionModel

class ScheduleDay(
    var isLive: Boolean = false,
    var scheduledStart: ScheduledStart = ScheduledStart(),
    var scheduleItems: List<AbsScheduleItem> = mutableListOf()
) : IScheduleRowModel, IScheduleSectionModel {

    /**
     * Indexes the list directly, so a position outside 0 until getItemCount throws
     * IndexOutOfBoundsException.
     */
    override fun getScheduleRow(position: Int): IScheduleRowModel = scheduleItems[position]

    override fun getItemCount(): Int = scheduleItems.size
}

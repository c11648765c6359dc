/*
 * Abstract base for one schedule row, holding mutable fields that start with empty or neutral
 * defaults. It answers the row-model queries from those fields: the pre-event flag, the start
 * time, the target type and the target.
 */
package de.meldalio.sport.backend.cms.model.schedule

import de.meldalio.sport.backend.cms.model.subobjects.LayoutOptions
import de.meldalio.sport.backend.cms.model.subobjects.ScheduledStart
import de.meldalio.sport.backend.cms.model.types.EventState
import de.meldalio.sport.backend.cms.model.types.TargetType
import de.meldalio.sport.mvp.viewmodels.IScheduleRowModel
import de.meldalio.sport.ui.listeners.ISelectable

abstract class AbsScheduleItem : ISelectable, IScheduleRowModel {

    var id: Int = 0
    var title: String = ""
    var target: String = ""
    var gameday: String = ""
    var isAvailable = false
    var isTargetPlayable = false
    var targetUrl: String = ""
    var encounter: Encounter = Encounter()
    var eventState: EventState = EventState.NOSTATE
    var layoutOptions: LayoutOptions = LayoutOptions()
    var scheduledStart: ScheduledStart = ScheduledStart()
    var isSkyBranded: Boolean = false

    /**
     * Only the PRE state counts as pre-event, so NOSTATE and every other state return false.
     */
    override fun isPreEvent(): Boolean = eventState == EventState.PRE

    /**
     * Reads only the millisecond value of the scheduled start's UTC timestamp.
     */
    override fun returnScheduleStartWithOutKickoff(): Long = scheduledStart.utcTimestamp.millis

    /**
     * Always EVENT here; a subclass reports another type only if it overrides this.
     */
    override fun returnTargetType(): TargetType = TargetType.EVENT

    override fun returnTarget(): String = target
}

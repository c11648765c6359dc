/*
 * Holds the mutable data of one selectable event target, with every field starting from a default
 * so an instance is usable right after construction. The ISelectable overrides answer from these
 * fields: the target type, the target string, whether the state is PRE and the scheduled start in
 * milliseconds. copyBasicFieldsFromOtherEvent lets a subclass take over another event's shared
 * data, and subclasses supply eventTitle and their own fields.
 */
package de.meldalio.sport.backend.cms.model.events

import de.meldalio.sport.backend.cms.model.subobjects.Images
import de.meldalio.sport.backend.cms.model.subobjects.LayoutOptions
import de.meldalio.sport.backend.cms.model.subobjects.ScheduledStart
import de.meldalio.sport.backend.cms.model.types.EventState
import de.meldalio.sport.backend.cms.model.types.TargetType
import de.meldalio.sport.ui.listeners.ISelectable
import java.io.Serializable

abstract class AbsEventTarget : ISelectable,
    Serializable {

    var images : Images = Images()
    /**
     * Starts at PRE, so isPreEvent returns true for a new instance until the state is changed.
     */
    var state : EventState = EventState.PRE
    var targetType : TargetType = TargetType.UNKNOWN
    var scheduledEnd: ScheduledStart = ScheduledStart()
    var scheduledStart: ScheduledStart = ScheduledStart()
    var layoutOptions: LayoutOptions = LayoutOptions()
    var eventId: Int = 0
    var isPlayerLane : Boolean = false
    var title: String = ""
    var target: String = ""
    var videoType: String = ""
    var laneIndex: String = ""
    var targetUrl: String = ""
    var skyLogoUrl: String = ""
    var leagueLogoUrl: String = ""
    var descriptionBold: String = ""
    var descriptionRegular: String = ""
    var descriptionBoldShort: String = ""
    var descriptionRegularShort: String = ""
    var leagueId: Int = 0
    var conferenceId: Int = 0
    var activeVideoId: Int = 0
    var isPay: Boolean = false
    var isAvailable: Boolean = false
    var isTargetPlayable: Boolean = false
    var isSkyBranded: Boolean = false
    var hasTitleLogo: Boolean = false

    override fun returnTargetType(): TargetType{
        return targetType
    }

    override fun returnTarget(): String {
        return target
        }


    // Copies the shared event fields; laneIndex, eventId, isPlayerLane, isSkyBranded and hasTitleLogo are left as they are
    fun copyBasicFieldsFromOtherEvent(other: AbsEventTarget) {
        this.state = other.state
        // Object fields such as images, layoutOptions and both schedule values are assigned by
        // reference, so afterwards both events share those instances and a change made through one
        // shows in the other.
        this.images = other.images
        this.targetType = other.targetType
        this.scheduledEnd = other.scheduledEnd
        // Layout Options
        this.layoutOptions = other.layoutOptions
        this.scheduledStart = other.scheduledStart
        this.title = other.title
        this.target = other.target
        this.videoType = other.videoType
        this.targetUrl = other.targetUrl
        this.skyLogoUrl = other.skyLogoUrl
        this.leagueLogoUrl = other.leagueLogoUrl
        this.descriptionBold = other.descriptionBold
        this.descriptionRegular = other.descriptionRegular
        this.descriptionBoldShort = other.descriptionBoldShort
        this.descriptionRegularShort = other.descriptionRegularShort
        this.leagueId = other.leagueId
        this.conferenceId = other.conferenceId
        this.activeVideoId = other.activeVideoId
        this.isPay = other.isPay
        this.isAvailable = other.isAvailable
        this.isTargetPlayable = other.isTargetPlayable
    }

    /**
     * Any state other than PRE gives false.
     */
    override fun isPreEvent(): Boolean {
        return state == EventState.PRE
    }

    override fun returnScheduleStartWithOutKickoff(): Long {
        // Reads the start time in milliseconds straight from scheduledStart; scheduledEnd plays no
        // part.
        return scheduledStart.utcTimestamp.millis
    }

    /**
     * Each subclass decides which text serves as the title; ConferenceEvent simply returns title.
     */
    abstract val eventTitle: String
}

/*
 * Turns nested schedule data into an ordered list of schedule section view models. map drives the
 * flow: an optional bet promotion section comes first, then one section per day. Each day section
 * is built by mapScheduleDay, which passes the day's events through AbsEventMapper and then
 * mapScheduleItem to get team or conference rows. A content-free coming-soon section stands in
 * when there are no days, and may also close the list after the last day. Relative image paths are
 * prefixed with webBaseUrl throughout.
 */
package de.meldalio.sport.domain.mapper.temp

import de.meldalio.sport.backend.cms.model.events.AbsEventTarget
import de.meldalio.sport.backend.cms.model.events.ConferenceEvent
import de.meldalio.sport.backend.cms.model.events.TeamEvent
import de.meldalio.sport.backend.cms.model.schedule.AbsScheduleItem
import de.meldalio.sport.backend.cms.model.schedule.BetPromotion
import de.meldalio.sport.backend.cms.model.schedule.ConferenceScheduleItem
import de.meldalio.sport.backend.cms.model.schedule.ScheduleDay
import de.meldalio.sport.backend.cms.model.schedule.TeamScheduleItem
import de.meldalio.sport.backend.cms.model.subobjects.ScheduledStart
import de.meldalio.sport.data.entities.nested.groupelements.NestedScheduleElementData
import de.meldalio.sport.data.entities.nested.groupelements.NestedScheduleElementData.NestedBetPromotion
import de.meldalio.sport.data.entities.nested.groupelements.NestedScheduleElementData.NestedScheduleDay
import de.meldalio.sport.domain.mapper.Mapper
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.mvp.viewmodels.IScheduleRowModel
import de.meldalio.sport.mvp.viewmodels.IScheduleSectionModel
import de.meldalio.sport.mvp.viewmodels.ScheduleSectionViewModel

import org.joda.time.DateTime

/**
 * lastFoundDate, when set, names the day start after which a coming-soon section is appended, and
 * ignoreBetPromotion suppresses the promotion section; both have defaults, so callers may pass
 * only the first two arguments.
 */
class StickyScheduleItemMapper constructor(
        private val action: IPerformActionUseCase,
        private val webBaseUrl: String,
        private val lastFoundDate: DateTime? = null,
        private val ignoreBetPromotion: Boolean = false
) : Mapper<NestedScheduleElementData, List<ScheduleSectionViewModel>>() {

    override fun map(input: NestedScheduleElementData): List<ScheduleSectionViewModel> {
        val output = mutableListOf<ScheduleSectionViewModel>()
        // The promotion becomes the first section only when ignoreBetPromotion is false and
        // betPromotion is non-null; otherwise no promotion section is produced.
        if (ignoreBetPromotion.not()) {
            input.betPromotion?.let {
                val betPromObj = mapBetPromotion(it)
                output.add(betPromObj)
            }
        }

        // The elvis fallback runs only when days is null or empty, because the let block returns
        // Unit, which is never null; for example, an empty days list yields a single coming-soon
        // section, placed after any promotion.
        input.days.takeIf { it.isNullOrEmpty().not() }?.let { scheduleDays ->
            scheduleDays.forEach {
                val scheduleDay = mapScheduleDay(it)
                output.add(scheduleDay)
            }
        } ?: output.add(getFeatureScheduleComingSoonItem())


        lastFoundDate?.let {
            // output cannot be empty here, since the day branch or its coming-soon fallback always
            // adds an element, so last() does not throw.
            val model = output.last()
            // The cast is a safe cast: if the last section holds no ScheduleDay, as with the
            // fallback section, lastDay is null and the comparison is false, so a second
            // coming-soon section is never appended after the first.
            val lastDay = (model.model as? ScheduleDay)
            if (lastDay?.scheduledStart?.utcTimestamp == lastFoundDate) {
                output.add(getFeatureScheduleComingSoonItem())
            }
        }


        return output
    }

    /**
     * The placeholder's model reports zero rows and returns null for any row, so only its view
     * type tells the display what to show.
     */
    private fun getFeatureScheduleComingSoonItem(): ScheduleSectionViewModel {
        val sectionViewModel = ScheduleSectionViewModel()
        sectionViewModel.viewType = ScheduleSectionViewModel.ScheduleSectionItemViewType.FUTURE_SCHEDULE_COMING_SOON
        sectionViewModel.model = object : IScheduleSectionModel {
            override fun getItemCount(): Int {
                return 0
            }

            override fun getScheduleRow(row: Int): IScheduleRowModel? {
                return null
            }
        }
        return sectionViewModel
    }


    private fun mapBetPromotion(nestedBetPromotion: NestedBetPromotion): ScheduleSectionViewModel {
        val viewModel = ScheduleSectionViewModel()
        viewModel.viewType = ScheduleSectionViewModel.ScheduleSectionItemViewType.BET_PROMOTION
        viewModel.model = BetPromotion().apply {
            // A null or blank image path becomes the empty string rather than a bare base URL; a
            // non-blank path such as /promo.png is appended to webBaseUrl as is, with no separator
            // added.
            image = nestedBetPromotion.image?.let {
                if (it.isNotBlank())
                    return@let it
                null
            }?.let { fixImageUrl -> webBaseUrl + fixImageUrl } ?: ""
        }
        return viewModel
    }

    private fun mapScheduleDay(scheduleDay: NestedScheduleDay): ScheduleSectionViewModel {
        val viewModel = ScheduleSectionViewModel()
        viewModel.viewType = ScheduleSectionViewModel.ScheduleSectionItemViewType.SCHEDULE_DAY
        // A missing isLive counts as not live, and a missing date or timestamp falls back to the
        // current time in milliseconds; null events give a day with no rows.
        viewModel.model = ScheduleDay(
                scheduleDay.isLive ?: false,
                ScheduledStart(
                        scheduleDay.date?.utcTimestamp?.toLong()
                                ?: DateTime.now().millis

                ),
                mapScheduleItem(
                        AbsEventMapper(webBaseUrl)
                                .map(
                                        scheduleDay.events ?: emptyList()
                                )
                )
        )
        return viewModel
    }

    /**
     * Rows keep the order of the mapped events, and any event that is neither a TeamEvent nor a
     * ConferenceEvent is dropped without a row.
     */
    private fun mapScheduleItem(items: List<AbsEventTarget>): List<AbsScheduleItem> {
        val output = mutableListOf<AbsScheduleItem>()
        items.forEach {
            if (it is TeamEvent) {
                // The third argument is true only for a positive conferenceId, so 0 or -1 give
                // false.
                val scitem = TeamScheduleItem(
                        it.home,
                        it.away,
                        it.conferenceId > 0)
                scitem.id = it.eventId
                scitem.title = it.title
                scitem.target = it.target
                scitem.gameday = it.descriptionRegular
                scitem.targetUrl = it.targetUrl
                scitem.isAvailable = it.isAvailable
                scitem.isSkyBranded = it.isSkyBranded
                scitem.isTargetPlayable = it.isTargetPlayable
                scitem.encounter = it.encounter
                scitem.eventState = it.state
                scitem.layoutOptions = it.layoutOptions
                scitem.scheduledStart = it.scheduledStart
                output.add(scitem)
            } else if (it is ConferenceEvent) {
                val scitem = ConferenceScheduleItem()
                // Logo URLs follow the same rule as the promotion image: non-blank paths get
                // webBaseUrl prefixed, and blank ones become the empty string.
                scitem.logoUrl = it.logoUrl.takeIf { it.isNotBlank() }?.let {
                    it
                }?.let { fixImageUrl ->
                    webBaseUrl + fixImageUrl
                } ?: ""
                scitem.skyLogoUrl = it.skyLogoUrl
                        .takeIf { it.isNotBlank() }?.let {
                            it
                        }
                        ?.let { fixImageUrl ->
                            webBaseUrl + fixImageUrl
                        } ?: ""

                scitem.id = it.eventId
                scitem.title = it.title
                scitem.target = it.target
                scitem.gameday = it.descriptionRegular
                scitem.targetUrl = it.targetUrl
                scitem.isSkyBranded = it.isSkyBranded
                scitem.isTargetPlayable = it.isTargetPlayable
                scitem.eventState = it.state
                scitem.layoutOptions = it.layoutOptions
                scitem.scheduledStart = it.scheduledStart
                output.add(scitem)
            }

        }
        return output
    }


}

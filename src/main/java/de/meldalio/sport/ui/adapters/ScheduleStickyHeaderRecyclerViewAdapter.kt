/*
 * Feeds a sectioned, sticky-header list from a list of ScheduleSectionViewModel, one section per
 * entry, each with a header and no footer. The section's model supplies the item count and each
 * row; the header type comes from the section's viewTypeOrdinal and the item type from the row's
 * class. Create methods turn those numbers back into enum constants and inflate the matching
 * layout, and bind methods cast the holder back and hand it the section model or the row. setRows
 * replaces the data and refreshes every section.
 */
package de.meldalio.sport.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.meldalio.sport.R
import de.meldalio.sport.backend.cms.model.schedule.ConferenceScheduleItem
import de.meldalio.sport.backend.cms.model.schedule.TeamScheduleItem
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.mvp.viewmodels.IScheduleRowModel
import de.meldalio.sport.mvp.viewmodels.IScheduleSectionModel
import de.meldalio.sport.mvp.viewmodels.ScheduleRowViewModel
import de.meldalio.sport.mvp.viewmodels.ScheduleRowViewModel.ScheduleRowItemViewType.CONFERENCE_SCHEDULE_ITEM
import de.meldalio.sport.mvp.viewmodels.ScheduleRowViewModel.ScheduleRowItemViewType.TEAM_SCHEDULE_ITEM
import de.meldalio.sport.mvp.viewmodels.ScheduleSectionViewModel
import de.meldalio.sport.mvp.viewmodels.ScheduleSectionViewModel.ScheduleSectionItemViewType.BET_PROMOTION
import de.meldalio.sport.mvp.viewmodels.ScheduleSectionViewModel.ScheduleSectionItemViewType.FUTURE_SCHEDULE_COMING_SOON
import de.meldalio.sport.mvp.viewmodels.ScheduleSectionViewModel.ScheduleSectionItemViewType.SCHEDULE_DAY
import de.meldalio.sport.ui.viewholders.schedule.AbsScheduleItemViewHolder
import de.meldalio.sport.ui.viewholders.schedule.AbsScheduleSectionViewHolder
import de.meldalio.sport.ui.viewholders.schedule.BetPromotionItemViewHolder
import de.meldalio.sport.ui.viewholders.schedule.ComingSoonItemViewHolder
import de.meldalio.sport.ui.viewholders.schedule.ConferenceScheduleItemViewHolder
import de.meldalio.sport.ui.viewholders.schedule.ScheduleDayItemViewHolder
import de.meldalio.sport.ui.viewholders.schedule.TeamScheduleItemViewHolder
import org.zakariya.stickyheaders.SectioningAdapter

/**
 * Adapter for schedule, container of the data and headers
 */
class ScheduleStickyHeaderRecyclerViewAdapter(private var action: IPerformActionUseCase) :
    SectioningAdapter() {
    /**
     * Current sections, replaced as a whole by setRows; every index-based callback reads from it,
     * so a sectionIndex outside its range throws.
     */
    private var rows = listOf<ScheduleSectionViewModel>()
    private var adapterPosition: Int = 0

    override fun doesSectionHaveFooter(sectionIndex: Int) = false

    /**
     * Every section gets a header, so a section with zero items still shows one; sections with 3
     * and 0 items give two headers and three items.
     */
    override fun doesSectionHaveHeader(sectionIndex: Int) = true

    override fun getNumberOfItemsInSection(sectionIndex: Int) =
        rows[sectionIndex].model.itemCount

    override fun getNumberOfSections() = rows.size

    /**
     * The section's stored ordinal, which onCreateHeaderViewHolder uses as an index into
     * ScheduleSectionItemViewType.values().
     */
    override fun getSectionHeaderUserType(sectionIndex: Int) = rows[sectionIndex].viewTypeOrdinal

    /**
     * Chooses by the row's class: team and conference rows get their enum ordinal, anything else
     * gets 255, which onCreateItemViewHolder resolves with getOrNull and answers with null.
     */
    override fun getSectionItemUserType(sectionIndex: Int, itemIndex: Int): Int {
        val section = rows[sectionIndex].model.getScheduleRow(itemIndex)

        return when (section) {
            is TeamScheduleItem -> TEAM_SCHEDULE_ITEM.ordinal
            is ConferenceScheduleItem -> CONFERENCE_SCHEDULE_ITEM.ordinal
            else -> 255
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindHeaderViewHolder(
        viewHolder: SectioningAdapter.HeaderViewHolder,
        sectionIndex: Int,
        headerIndex: Int
    ) {
        // The cast relies on header holders coming from onCreateHeaderViewHolder; the whole
        // section model, not a single row, is bound to the header.
        val absScheduleSectionViewHolder = viewHolder as AbsScheduleSectionViewHolder<IScheduleSectionModel>
        val scheduleSectionRowViewModel = rows[sectionIndex].model

        absScheduleSectionViewHolder.onBind(scheduleSectionRowViewModel)
    }

    override fun onBindItemViewHolder(
        viewHolder: SectioningAdapter.ItemViewHolder,
        sectionIndex: Int,
        itemIndex: Int,
        itemPosition: Int
    ) {
        // The row is fetched by itemIndex within the section, not by itemPosition.
        val absScheduleItemViewHolder = viewHolder as AbsScheduleItemViewHolder<IScheduleRowModel>
        val scheduleRowViewModel = rows[sectionIndex].model.getScheduleRow(itemIndex)

        absScheduleItemViewHolder.onBind(scheduleRowViewModel)
        adapterPosition = absScheduleItemViewHolder.absoluteAdapterPosition
    }

    /**
     * Supplies the library's ghost header: an empty View as wide as the parent and wrapping its
     * height, built anew on each call.
     */
    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): SectioningAdapter.GhostHeaderViewHolder {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        return GhostHeaderViewHolder(View(parent.context).apply { this.layoutParams = layoutParams })
    }

    override fun onCreateHeaderViewHolder(
        parent: ViewGroup,
        headerUserType: Int
    ): SectioningAdapter.HeaderViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Indexes values() directly, so a header type that is not a valid ordinal throws instead
        // of yielding a holder.
        return when (ScheduleSectionViewModel.ScheduleSectionItemViewType.values()[headerUserType]) {
            SCHEDULE_DAY -> ScheduleDayItemViewHolder(
                inflater.inflate(
                    R.layout.item_schedule_day,
                    parent,
                    false
                )
            )
            BET_PROMOTION -> BetPromotionItemViewHolder(
                inflater.inflate(
                    R.layout.item_schedule_betpromotion,
                    parent,
                    false
                )
            )
            FUTURE_SCHEDULE_COMING_SOON -> ComingSoonItemViewHolder(
                inflater.inflate(
                    R.layout.item_schedule_comingsoon,
                    parent,
                    false
                )
            )
        }
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        itemUserType: Int
    ): SectioningAdapter.ItemViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        // getOrNull sends unknown types, such as the 255 fallback, to the else branch; only item
        // holders receive the action use case.
        return when (ScheduleRowViewModel.ScheduleRowItemViewType.values().getOrNull(itemUserType)) {
            TEAM_SCHEDULE_ITEM -> TeamScheduleItemViewHolder(
                inflater.inflate(R.layout.item_schedule_teamevent, parent, false),
                action
            )
            CONFERENCE_SCHEDULE_ITEM -> ConferenceScheduleItemViewHolder(
                inflater.inflate(R.layout.item_schedule_conferenceevent, parent, false),
                action
            )
            else -> null
        }
    }

    fun setRows(value: List<ScheduleSectionViewModel>) {
        // List equality compares entries, so a new but equal list leaves the adapter untouched;
        // any difference refreshes all sections at once rather than single items.
        if (value != rows) {
            rows = value
            notifyAllSectionsDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SectioningAdapter.ViewHolder, position: Int) {
        // The base class dispatches to the header or item bind methods first; coming-soon holders
        // then get their padding after binding.
        super.onBindViewHolder(holder, position)

        (holder as? ComingSoonItemViewHolder)?.setPadding()
    }

    fun getRows(): List<ScheduleSectionViewModel> {
        return rows
    }
}

/*
 * Header holder for a "coming soon" entry that only adds extra bottom padding when asked.
 */
package de.meldalio.sport.ui.viewholders.schedule

import android.view.View
import de.meldalio.sport.R
import de.meldalio.sport.mvp.viewmodels.IScheduleSectionModel

/**
 * The viewholder representing a coming soon event
 */
class ComingSoonItemViewHolder(inflate: View)
    : AbsScheduleSectionViewHolder<IScheduleSectionModel>(inflate) {

    fun setPadding() {
        // This replaces all padding, so any left, top or right padding the layout set is reset to
        // zero.
        itemView.setPadding(0, 0,
                0,
                itemView.context.resources.getDimension(R.dimen.bottom_padding_last_program_item).toInt())
    }
}

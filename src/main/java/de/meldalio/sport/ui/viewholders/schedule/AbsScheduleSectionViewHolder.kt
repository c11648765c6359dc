/*
 * Base for section headers in the sectioning list: it binds the header's data-binding layout once,
 * and subclasses fill it in onBind.
 */
package de.meldalio.sport.ui.viewholders.schedule

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import de.meldalio.sport.mvp.viewmodels.IScheduleSectionModel
import org.zakariya.stickyheaders.SectioningAdapter

abstract class AbsScheduleSectionViewHolder<out T : IScheduleSectionModel>(itemView: View) : SectioningAdapter.HeaderViewHolder(itemView) {
    @JvmField
    protected val binding: ViewDataBinding

    init {
        binding = DataBindingUtil.bind(itemView)!!
    }

    /**
     * Subclasses call this last, after setting their variables, so the new values reach the views
     * at once.
     */
    open fun onBind(laneItem: @UnsafeVariance T) {
        binding.executePendingBindings()
    }
}

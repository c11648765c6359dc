/*
 * Base for clickable schedule rows in a sticky-header sectioning list: it binds the row's layout,
 * listens for clicks itself and turns the bound model into a TargetClicked action for the injected
 * use case. Subclasses set their view model and then call super.onBind, which flushes the bindings
 * and refreshes the click target.
 */
package de.meldalio.sport.ui.viewholders.schedule

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.domain.action.TargetClicked
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.mvp.viewmodels.IScheduleRowModel
import de.meldalio.sport.ui.listeners.ISelectable
import org.zakariya.stickyheaders.SectioningAdapter

abstract class AbsScheduleItemViewHolder<out T : IScheduleRowModel>(itemView: View, private val actionUseCase : IPerformActionUseCase) : SectioningAdapter.ItemViewHolder(itemView), View.OnClickListener {
    var binding: ViewDataBinding
    private var targetable: ISelectable? = null

    init {
        itemView.setOnClickListener(this)
        // The !! makes construction throw when no binding comes back, so each subclass needs a
        // view inflated from a data-binding layout.
        binding = DataBindingUtil.bind(itemView)!!
    }

    abstract fun clickableCondition(): Boolean

    open fun onBind(laneItem: @UnsafeVariance T) {
        // This is reset on every bind so a recycled holder never reports the previous row; a model
        // that is not ISelectable leaves it null, and its clicks send nothing.
        targetable = laneItem as? ISelectable
        binding.executePendingBindings()
    }

    override fun onClick(view: View) {
        // Both subclasses read this from a lateinit view model created in onBind, so a click must
        // not arrive before the first bind.
        if (!clickableCondition()) {
            return
        }
        targetable?.let {
            actionUseCase(TargetClicked(
                target = it.returnTarget(),
                targetType = TargetType.getTargetTypeFromString(it.returnTargetType().name),
                isPreEvent = it.isPreEvent(),
                scheduledStartWithOutKickOff = it.returnScheduleStartWithOutKickoff()
            ))
        }
    }

    fun onRecycle() {
        return
    }

    fun onCreateGhostHeaderViewHolder(parent: ViewGroup): SectioningAdapter.GhostHeaderViewHolder {
        val view = View(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        return SectioningAdapter.GhostHeaderViewHolder(view)
    }
}

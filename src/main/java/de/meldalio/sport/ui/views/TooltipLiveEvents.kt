/*
 * Shows a live-video tooltip whose close control hides this view and asks the listener to hide the
 * container that holds it.
 */
package de.meldalio.sport.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.meldalio.sport.databinding.LayoutTooltipLiveVideoBinding
import de.meldalio.sport.ui.listeners.ITooltipListener

@SuppressLint("ViewConstructor")
class TooltipLiveEvents @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var listener: ITooltipListener,
) : FrameLayout(context, attrs, defStyleAttr) {

        /**
         * The tooltip layout is inflated straight into this frame as its child.
         */
        private val binding = LayoutTooltipLiveVideoBinding.inflate(LayoutInflater.from(context), this, true)

        init {
            binding.closeTooltip.setOnClickListener { close() }
        }

        /**
         * This hides the view first and then notifies the listener; it can be called from outside
         * as well as by the close control.
         */
        fun close() {
            visibility = GONE
            listener.hideTooltipContainer()
        }
}

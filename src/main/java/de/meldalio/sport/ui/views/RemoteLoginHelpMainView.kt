/*
 * Builds a four-page help carousel inside a frame layout, using a ViewPager2 that an inner adapter
 * fills with fixed strings and drawables chosen by page position. Each page's button moves the
 * pager to the next index. The last page's button and the close button both send
 * RemoteLoginCloseHelpScreen through actionUseCase. remoteFragmentHeight, set at construction,
 * decides whether each bound page gets smaller image margins and text sizes.
 */
package de.meldalio.sport.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.meldalio.sport.R
import de.meldalio.sport.databinding.LayoutRemoteLoginHelpPageViewBinding
import de.meldalio.sport.databinding.LayoutRemoteLoginHelpViewBinding
import de.meldalio.sport.domain.action.RemoteLoginCloseHelpScreen
import de.meldalio.sport.domain.usecase.IPerformActionUseCase

/**
 * The lint check is suppressed because the constructor requires actionUseCase and
 * remoteFragmentHeight, so this view cannot be inflated from XML with only the standard view
 * arguments and must be built in code.
 */
@SuppressLint("ViewConstructor")
class RemoteLoginHelpMainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var actionUseCase: IPerformActionUseCase,
    var remoteFragmentHeight: Int,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent true adds the layout as this frame's child, so no separate
     * addView call is needed.
     */
    private val binding =
        LayoutRemoteLoginHelpViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )

    /**
     * The adapter is an inner class that reads this view's binding, context, dp and
     * remoteFragmentHeight, so it only works with this view.
     */
    private val adapter = HelpViewPagerAdapter()
    /**
     * This density factor turns dp margins into pixels; for example, 60 dp at density 2.0 becomes
     * 120 px.
     */
    var dp = binding.root.resources.displayMetrics.density

    init {
        binding.closeHelpScreenButton.setOnClickListener {
            actionUseCase.invoke(RemoteLoginCloseHelpScreen())
        }
        binding.helpViewpager.apply {
            // The this@ qualifier is required because inside apply the bare name adapter would
            // refer to the pager's own adapter property.
            adapter = this@RemoteLoginHelpMainView.adapter
            binding.pagerIndicator.setViewPager2(this)
            // ViewPager2 holds its pages in an internal RecyclerView child, and this loop turns
            // off nested scrolling on it. The range includes childCount itself, and getChildAt
            // returns null for an index past the last child, which the null check skips.
            for (i in 0..this.childCount) {
                val recyclerChild = getChildAt(i)
                if (recyclerChild != null) {
                    val view = (recyclerChild as RecyclerView)
                    view.setNestedScrollingEnabled(false)
                }
            }
        }
    }

    /**
     * The holder keeps the page binding so onBindViewHolder can reach each page's views directly.
     */
    class HelpViewHolder(
        val binding: LayoutRemoteLoginHelpPageViewBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    inner class HelpViewPagerAdapter : RecyclerView.Adapter<HelpViewHolder>() {

        /**
         * attachToParent is false because the RecyclerView attaches the holder's root view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpViewHolder {
            val binding =
                LayoutRemoteLoginHelpPageViewBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false,
                )
            return HelpViewHolder(binding)
        }

        // Shrinks image margins and text sizes when the hosting fragment is short
        private fun setSizeForImageAndTextForSmallerDevices(viewHolder: HelpViewHolder) {
            // The raw remoteFragmentHeight passed in is compared here. For example, 1800 takes the
            // shrink branch, while 1900 or more keeps the layout's own sizes. Text sizes are
            // applied in px because getDimension already returns pixels.
            if (this@RemoteLoginHelpMainView.remoteFragmentHeight < 1900) {
                val layoutParams =
                    viewHolder.binding.helpImage.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginStart = (60 * dp).toInt()
                layoutParams.marginEnd = (60 * dp).toInt()
                viewHolder.binding.helpImage.layoutParams = layoutParams
                viewHolder.binding.topHeaderText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.root.resources.getDimension(R.dimen.textSize46),
                )
                viewHolder.binding.headLineBelowImage.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.root.resources.getDimension(R.dimen.textSize42),
                )
                viewHolder.binding.textBelowImage.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.root.resources.getDimension(R.dimen.textSize28),
                )
            }
        }

        override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
            // The pages differ only in their resources and button action. No position above 3 is
            // bound, because getItemCount returns 4.
            when (position) {
                0 -> {
                    // Only page 0 sets the top header text.
                    holder.binding.topHeaderText.text = context.getText(R.string.remote_login_help_headline)
                    holder.binding.helpImage.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_smart_login_help_1),
                    )
                    holder.binding.headLineBelowImage.text =
                        context.getText(R.string.remote_login_help_second_headline_1)
                    holder.binding.textBelowImage.text = context.getText(R.string.remote_login_help_text_1)
                    holder.binding.nextButton.text = context.getText(R.string.onboard_button_normal)
                    holder.binding.nextButton.setOnClickListener {
                        // This smooth-scrolls to the next page; pages 1 and 2 do the same toward
                        // pages 2 and 3.
                        binding.helpViewpager.setCurrentItem(1, true)
                    }
                    setSizeForImageAndTextForSmallerDevices(holder)
                }
                1 -> {
                    holder.binding.helpImage.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_smart_login_help_2),
                    )
                    holder.binding.headLineBelowImage.text =
                        context.getText(R.string.remote_login_help_second_headline_2)
                    holder.binding.textBelowImage.text = context.getText(R.string.remote_login_help_text_2)
                    holder.binding.nextButton.text = context.getText(R.string.onboard_button_normal)
                    holder.binding.nextButton.setOnClickListener {
                        binding.helpViewpager.setCurrentItem(2, true)
                    }
                    setSizeForImageAndTextForSmallerDevices(holder)
                }
                2 -> {
                    holder.binding.helpImage.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_smart_login_help_3),
                    )
                    holder.binding.headLineBelowImage.text =
                        context.getText(R.string.remote_login_help_second_headline_3)
                    holder.binding.textBelowImage.text = context.getText(R.string.remote_login_help_text_3)
                    holder.binding.nextButton.text = context.getText(R.string.onboard_button_normal)
                    holder.binding.nextButton.setOnClickListener {
                        binding.helpViewpager.setCurrentItem(3, true)
                    }
                    setSizeForImageAndTextForSmallerDevices(holder)
                }
                3 -> {
                    holder.binding.helpImage.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_smart_login_help_4),
                    )
                    holder.binding.headLineBelowImage.text =
                        context.getText(R.string.remote_login_help_second_headline_4)
                    holder.binding.textBelowImage.text = context.getText(R.string.remote_login_help_text_4)
                    // Instead of advancing, the last page relabels its button and closes the help
                    // screen with the same action as the close button.
                    holder.binding.nextButton.text = context.getText(R.string.remote_login_button_end)
                    holder.binding.nextButton.setOnClickListener {
                        actionUseCase.invoke(RemoteLoginCloseHelpScreen())
                    }
                    setSizeForImageAndTextForSmallerDevices(holder)
                }
            }
        }

        /**
         * This count must match the branches in onBindViewHolder, or extra positions would show
         * pages with no content set.
         */
        override fun getItemCount(): Int {
            return 4
        }
    }
}

/*
 * Binding adapters that let layout XML attributes set a view's colours, sizes, margins, padding,
 * listeners, text and visibility, and load remote images. The image adapters choose a URL, use
 * imageUrl first and fallbackImageUrl second, and pass it to Picasso or CmsPicassoClient2 together
 * with a callback from one of the two private builders. On error, that callback either shows a
 * local drawable or loads the fallback URL. The size adapters only change ConstraintLayout params.
 * The margin and padding adapters resolve each side from a ViewPosition map.
 */
package de.meldalio.sport.ui

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import de.meldalio.sport.R
import de.meldalio.sport.backend.cms.CmsPicassoClient2
import de.meldalio.sport.backend.cms.callbacks.PicassoCallback

@Suppress("TooManyFunctions")
object DataBindingUtils {

    @JvmStatic
    @BindingAdapter("app:background")
    fun background(view: View, @ColorRes colorRes: Int) {
        // An id that is not a colour resource makes ContextCompat.getColor throw
        // Resources.NotFoundException.
        val color = ContextCompat.getColor(view.context, colorRes)
        view.setBackgroundColor(color)
    }

    @JvmStatic
    @BindingAdapter("app:constraintHeightPercent")
    fun constraintHeightPercent(view: View, matchConstraintPercentHeight: Float) {
        // Only children of a ConstraintLayout carry a percent height, so under any other parent
        // the call does nothing. The percent only takes effect when the height is match-constraint
        // (0dp).
        if (view.layoutParams is ConstraintLayout.LayoutParams) {
            (view.layoutParams as ConstraintLayout.LayoutParams)
                .matchConstraintPercentHeight = matchConstraintPercentHeight
        }
    }

    /**
     * On a failed load this callback shows a local drawable instead. A resourceId of 0 or less is
     * skipped, so the view keeps what it already showed.
     */
    private fun getPicassoCallbackWithDrawable(view: ImageView, resourceId: Int): PicassoCallback {
        return object : PicassoCallback {
            override fun onError() {
                if (resourceId > 0) {
                    view.setImageDrawable(ContextCompat.getDrawable(view.context, resourceId))
                }
            }
        }
    }

    /**
     * The retry goes straight through Picasso with no resizing and no callback, so a failed
     * fallback ends silently. A blank fallback means no retry at all.
     */
    private fun getPicassoCallbackWithUrl(view: ImageView, fallbackUrl: String): PicassoCallback {
        return object : PicassoCallback {
            override fun onError() {
                val safeUrl = fallbackUrl.takeIf { it.isNotBlank() }
                safeUrl?.let {
                    Picasso.get().load(fallbackUrl).into(view, null)
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter("app:height")
    fun height(view: View, height: Int) {
        if (view.layoutParams is ConstraintLayout.LayoutParams) {
            (view.layoutParams as ConstraintLayout.LayoutParams).height = height
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["app:isInitialErrorCodeVisible"])
    fun isInitialErrorCodeVisible(view: LinearLayout, errorCode: Int) {
        // setPadding takes pixels. Error code 0 gets 20px padding and the orange-bordered
        // drawable, while any other code, for example 404, gets no padding and the dark_blue_4
        // colour.
        val padding = if (errorCode == 0) 20 else 0
        view.setPadding(padding, padding, padding, padding)
        val background = when (errorCode) {
            0 -> R.drawable.bg_round_corners_transparent_orange_border
            else -> R.color.dark_blue_4
        }
        // A colour id passed to getDrawable comes back as a ColorDrawable. The null theme means
        // theme attributes inside the drawable are not resolved.
        view.background = ResourcesCompat.getDrawable(view.context.resources, background, null)
    }

    @JvmStatic
    @BindingAdapter(value = ["app:isRemoteLoginButtonClickable"])
    fun isRemoteLoginButtonClickable(view: TextView, isClickable: Boolean) {
        // Clickability and background change together, so the button looks tappable exactly when
        // it handles taps.
        view.isClickable = isClickable
        val background = if (isClickable) {
            R.drawable.bg_round_corners_magenta_border
        } else {
            R.drawable.bg_round_corners_dark_gray_gray_border
        }
        view.background = ResourcesCompat.getDrawable(view.context.resources, background, null)
    }

    @JvmStatic
    @BindingAdapter("app:loadImage")
    fun loadImage(view: ImageView, imageUrl: String?) {
        // A null or blank URL skips the load, leaving whatever image the view already shows.
        imageUrl?.takeIf { it.isNotBlank() }?.let {
            Picasso.get().load(it).into(view, null)
        }
    }

    @JvmStatic
    @BindingAdapter("app:loadImagePercentOfWith")
    fun loadImagePercentOfWith(view: ImageView, data: DataBindingUtilsImageModel) {
        // The URL is imageUrl if it is not blank, otherwise fallbackImageUrl if that is not blank,
        // otherwise empty. For example, imageUrl "" and fallback "b.png" gives "b.png", and two
        // blanks give "", so nothing loads.
        val safeUrl = data.imageUrl.takeIf { it.isNotBlank() } ?: data.fallbackImageUrl.takeIf { it.isNotBlank() } ?: ""

        if (safeUrl.isNotBlank()) {
            CmsPicassoClient2.loadImageWithPercentageFromWidth(
                safeUrl,
                view,
                data.percentOfWith,
                getPicassoCallbackWithUrl(view, data.fallbackImageUrl),
            )
        }
    }

    @JvmStatic
    @BindingAdapter("app:loadImageWithWidth")
    fun loadImageWithWidth(view: ImageView, data: DataBindingUtilsImageModel) {
        val safeUrl = data.imageUrl.takeIf { it.isNotBlank() } ?: data.fallbackImageUrl.takeIf { it.isNotBlank() } ?: ""

        // widthDimen defaults to a dimen id, so this check only stops a model whose widthDimen was
        // set to 0 or less.
        if (safeUrl.isNotBlank() && data.widthDimen > 0) {
            CmsPicassoClient2.loadImage(
                safeUrl,
                view,
                data.widthDimen,
                getPicassoCallbackWithUrl(view, data.fallbackImageUrl),
            )
        }
    }

    @JvmStatic
    @BindingAdapter("app:loadScheduleCompetitionLogo")
    fun loadScheduleCompetitionLogo(view: ImageView, imageUrl: String?) {
        // isNullOrBlank smart-casts imageUrl to non-null. The same dimen is passed for both sizes,
        // and a failed load shows logo_default.
        if (!imageUrl.isNullOrBlank()) {
            CmsPicassoClient2.loadImageCenterInside(
                imageUrl,
                view,
                R.dimen.schedule_competition_logo_size,
                R.dimen.schedule_competition_logo_size,
                getPicassoCallbackWithDrawable(view, R.drawable.logo_default),
            )
        }
    }

    @JvmStatic
    @BindingAdapter("app:loadScheduleConferenceLogo")
    fun loadScheduleConferenceLogo(view: ImageView, imageUrl: String?) {
        if (!imageUrl.isNullOrBlank()) {
            // No callback is passed here, so a failed conference logo leaves the view as it was.
            CmsPicassoClient2.loadImage(imageUrl, view, R.dimen._200dp, null)
        }
    }

    @JvmStatic
    @BindingAdapter("app:loadScheduleTeamLogo")
    fun loadScheduleTeamLogo(view: ImageView, imageUrl: String?) {
        if (!imageUrl.isNullOrBlank()) {
            CmsPicassoClient2.loadImageCenterInside(
                imageUrl,
                view,
                R.dimen.schedule_logo_size,
                R.dimen.schedule_logo_size,
                getPicassoCallbackWithDrawable(view, R.drawable.logo_default),
            )
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["app:scheduleToggleCompetitionItemActiveState"])
    fun scheduleToggleCompetitionItemActiveState(view: View, isActive: Boolean) {
        // The colour is applied as a tint, so the background drawable keeps its shape and only its
        // colour changes between active and inactive.
        val color = if (isActive) {
            R.color.dark_blue_5
        } else {
            R.color.dark_blue_4
        }.let { ContextCompat.getColor(view.context, it) }

        view.backgroundTintList = ColorStateList.valueOf(color)
    }

    @JvmStatic
    @BindingAdapter(value = ["app:margin"], requireAll = false)
    fun setMargin(view: View, margin: Map<ViewPosition, Int>) {
        // Each side resolves in this order: its own key, then ALL, then the current margin, then
        // 0. For example, {ALL: 8, TOP: 16} gives 8, 16, 8, 8. START and END values are written as
        // left and right.
        val left = margin[ViewPosition.START] ?: margin[ViewPosition.ALL] ?: (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        val top = margin[ViewPosition.TOP] ?: margin[ViewPosition.ALL] ?: (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val right = margin[ViewPosition.END] ?: margin[ViewPosition.ALL] ?: (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        val bottom = margin[ViewPosition.BOTTOM] ?: margin[ViewPosition.ALL] ?: (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        (view.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(left, top, right, bottom)
            ?: (view.layoutParams as? LinearLayout.LayoutParams)?.setMargins(left, top, right, bottom)
    }

    @JvmStatic
    @BindingAdapter(value = ["app:setOnEditorActionListener"], requireAll = false)
    fun setOnEditorActionListener(view: View, onEditorActionListener: TextView.OnEditorActionListener?) {
        // A null listener leaves any existing listener in place, and views that are not TextViews
        // are skipped.
        if (onEditorActionListener != null) (view as? TextView)?.setOnEditorActionListener(onEditorActionListener)
    }

    @JvmStatic
    @BindingAdapter(value = ["app:setOnFocusChangeListener"], requireAll = false)
    fun setOnFocusChangeListener(view: View, onFocusChangeListener: View.OnFocusChangeListener?) {
        if (onFocusChangeListener != null) view.onFocusChangeListener = onFocusChangeListener
    }

    @JvmStatic
    @BindingAdapter(value = ["app:setOnScrollListener"], requireAll = false)
    fun setOnScrollListener(view: View, onScrollListener: RecyclerView.OnScrollListener?) {
        // addOnScrollListener adds to the listeners already registered, so binding the same
        // listener again registers it twice.
        if (onScrollListener != null) (view as? RecyclerView)?.addOnScrollListener(onScrollListener)
    }

    @JvmStatic
    @BindingAdapter(value = ["app:padding"], requireAll = false)
    fun setPadding(view: View, padding: Map<ViewPosition, Int>) {
        // Resolution follows setMargin, but the fallback is the current padding. paddingStart and
        // paddingEnd are read, yet setPadding writes left and right.
        val l = padding[ViewPosition.START] ?: padding[ViewPosition.ALL] ?: view.paddingStart
        val t = padding[ViewPosition.TOP] ?: padding[ViewPosition.ALL] ?: view.paddingTop
        val r = padding[ViewPosition.END] ?: padding[ViewPosition.ALL] ?: view.paddingEnd
        val b = padding[ViewPosition.BOTTOM] ?: padding[ViewPosition.ALL] ?: view.paddingBottom
        return view.setPadding(l, t, r, b)
    }

    @JvmStatic
    @BindingAdapter(value = ["app:setText"], requireAll = false)
    fun setText(view: TextView, textResource: Int) {
        // Valid resource ids are positive, so 0 leaves the current text unchanged.
        if (textResource > 0) view.text = view.resources.getString(textResource)
    }

    @JvmStatic
    @BindingAdapter("android:visibility")
    fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }

    @JvmStatic
    @BindingAdapter("app:visibilityInclude")
    fun visibility(view: ViewStub, visibility: Int) {
        view.visibility = visibility
    }

    @JvmStatic
    @BindingAdapter("app:width")
    fun width(view: View, width: Int) {
        // As in height, this has no effect unless the parent is a ConstraintLayout.
        if (view.layoutParams is ConstraintLayout.LayoutParams) {
            (view.layoutParams as ConstraintLayout.LayoutParams).width = width
        }
    }

    @JvmStatic
    @BindingAdapter("app:widthAndHeight")
    fun widthAndHeight(view: View, size: Int) {
        // Width and height get the same value, which makes the view square inside a
        // ConstraintLayout.
        width(view, size)
        height(view, size)
    }
}

/*
 * Inflates the bad-rating step into itself and sends its two buttons' clicks to the rating
 * listener.
 */
package de.meldalio.sport.ui.views.rating

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.meldalio.sport.R
import de.meldalio.sport.ui.listeners.IRatingFragmentListener

/**
 * Step after a bad rating: offers the support contact, or postpones the rating.
 */
class BadRatingView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    listener: IRatingFragmentListener,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching to this FrameLayout makes the layout's views its children, so the lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_bad_rating_view, this, true)
        // Both ids must exist in the inflated layout; otherwise findViewById returns null and
        // setting the listener throws.
        findViewById<View>(R.id.ratingSupport).setOnClickListener { listener.openSupportView() }
        findViewById<View>(R.id.ratingLater).setOnClickListener { listener.rateLater() }
    }
}

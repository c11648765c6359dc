/*
 * Inflates the first rating step into itself and routes its three buttons to the rating listener.
 * The good-rating button also starts the in-app review.
 */
package de.meldalio.sport.ui.views.rating

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.meldalio.sport.R
import de.meldalio.sport.ui.listeners.IRatingFragmentListener
import de.meldalio.sport.ui.util.InAppReviewHelper

/**
 * First step of the rating flow: a liked app goes to the in-app review, a disliked one to the
 * bad-rating step, and "later" postpones the rating.
 */
class FirstRatingView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    listener: IRatingFragmentListener,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Attached to this view, so the findViewById calls below search the freshly inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_first_rating_view, this, true)
        findViewById<View>(R.id.ratingGood).setOnClickListener {
            // The review dimensions are set before the review flow is requested with the same
            // listener.
            listener.setDimensionsInAppReview()
            // Each click creates a new helper and requests a new review flow.
            InAppReviewHelper(context, listener).requestReviewFlow()
        }
        findViewById<View>(R.id.ratingBad).setOnClickListener { listener.openBadView() }
        findViewById<View>(R.id.ratingLater).setOnClickListener { listener.rateLater() }
    }
}

/*
 * Inflates the thank-you layout into itself; it takes no listener and wires no clicks, so it only
 * shows the layout.
 */
package de.meldalio.sport.ui.views.rating

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.meldalio.sport.R

/**
 * Last step of the rating flow: thanks the user after the in-app review.
 */
class ThanksRatingView(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_thanks_rating_view, this, true)
    }
}

/*
 * Declares the callbacks a rating screen uses to report in-app review outcomes and user choices.
 */
package de.meldalio.sport.ui.listeners

interface IRatingFragmentListener {
    fun setDimensionsInAppReview()
    fun inAppReviewClosed()
    fun inAppReviewFailed()
    fun openBadView()
    fun openSupportView()
    fun rateLater()
}

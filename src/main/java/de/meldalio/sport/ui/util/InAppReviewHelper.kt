/*
 * Runs the Play in-app review: requestReviewFlow fetches a ReviewInfo asynchronously and, on
 * success, launches the review UI, reporting the outcome to the optional listener as closed or
 * failed.
 */
package de.meldalio.sport.ui.util

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import de.meldalio.sport.ui.listeners.IRatingFragmentListener

class InAppReviewHelper(
    private val context: Context,
    private val listener: IRatingFragmentListener?
) {

    fun requestReviewFlow() {
        // The review manager is built from the application context when one exists; only the
        // launch step needs the Activity.
        val contextToUse = context.applicationContext ?: context
        val manager = ReviewManagerFactory.create(contextToUse)
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                launchReviewFlow(manager, reviewInfo)
            } else {
                // There was an error requesting the ReviewInfo
                listener?.inAppReviewFailed()
            }
        }
    }

    private fun launchReviewFlow(manager: ReviewManager, reviewInfo: ReviewInfo) {
        // The constructor context must be an Activity here, or the cast throws a
        // ClassCastException.
        val flow = manager.launchReviewFlow(context as Activity, reviewInfo)
        flow.addOnCompleteListener {
            if (it.isSuccessful) listener?.inAppReviewClosed() else listener?.inAppReviewFailed()
        }
    }
}

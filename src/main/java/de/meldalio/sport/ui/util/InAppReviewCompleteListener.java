/*
 * Adapts a play-services task completion callback. When the review request task finishes, the
 * helper and review manager captured at construction are passed with the task to
 * InAppReviewHelper's completion handler.
 */
package de.meldalio.sport.ui.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

// Forwards the completed review task to InAppReviewHelper.
public final class InAppReviewCompleteListener implements OnCompleteListener {
    public final InAppReviewHelper helper;
    public final ReviewManager reviewManager;

    public InAppReviewCompleteListener(InAppReviewHelper inAppReviewHelper, ReviewManager reviewManager) {
        this.helper = inAppReviewHelper;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task task) {
        InAppReviewHelper.onReviewRequestComplete(this.helper, this.reviewManager, task);
    }
}

/*
 * Dispatches a rating-screen click to one of three static handlers chosen by a fixed integer,
 * passing the stored fragment listener and the clicked view along.
 */
package app.rating;

import android.view.View;

import de.meldalio.sport.ui.listeners.IRatingFragmentListener;
import de.meldalio.sport.ui.views.rating.BadRatingView;
import de.meldalio.sport.ui.views.rating.FirstRatingView;

public final class RatingClickListener implements View.OnClickListener {
    public final int kind;
    public final IRatingFragmentListener listener;

    public RatingClickListener(IRatingFragmentListener iRatingFragmentListener, int kind) {
        this.kind = kind;
        this.listener = iRatingFragmentListener;
    }

    /**
     * A kind of 0 goes to the bad-rating option, 1 to the first rating view's first option, and
     * every other value to its second option.
     */
    public final void onClick(View view) {
        int kind = this.kind;
        IRatingFragmentListener iRatingFragmentListener = this.listener;
        switch (kind) {
            case 0:
                BadRatingView.onOptionClick(iRatingFragmentListener, view);
                return;
            case 1:
                FirstRatingView.onFirstOptionClick(iRatingFragmentListener, view);
                return;
            default:
                FirstRatingView.onSecondOptionClick(iRatingFragmentListener, view);
                return;
        }
    }
}

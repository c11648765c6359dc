package de.meldalio.sport.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls the onLoadMore() method when scrolling down comes within 5 items of the end of the list.
 * onScrolled() is called on every vertical scroll.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;      // The total number of items in the dataset after the last load
    private boolean loading = true;      // True if we are still waiting for the last set of data to load.

    public void setLoading(boolean newValue) {
        loading = newValue;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (dy != 0) {
            onScrolled();
        }

        if (dy > 0) {
            int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
            // This cast needs a LinearLayoutManager; any other layout manager throws here. The
            // result is the last fully visible position, or -1 when none is.
            int totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

            // A higher item count than last time means the previous load has arrived, so loading
            // is re-armed.
            if (loading && (visibleItemCount > previousTotal)) {
                loading = false;
                previousTotal = visibleItemCount;
            }

            // Example: 20 items with position 15 fully visible gives 15 + 5 >= 20, so onLoadMore
            // runs.
            if (!loading && totalItemCount + 5 >= visibleItemCount) {
                // End has been reached
                onLoadMore();

                // Blocks repeat calls until the item count grows past previousTotal.
                loading = true;
            }
        }
        super.onScrolled(recyclerView, dx, dy);
    }

    public abstract void onScrolled();

    public abstract void onLoadMore();

}

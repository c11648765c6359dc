package de.meldalio.sport.ui.listeners;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Communication line between the LaneRecyclerViewAdapter and the fragment in which the adapter is inflated.
 */
public interface LaneRecyclerViewAdapterListener {
    /**
     * Used to obtain position and lane url in the page adapter so the OnScrollListener can be set up correctly
     * on the corresponding view holder.
     */
    @NotNull
    public Pair<Integer, String> getLanePositionInPageAdapter();

    /**
     * Used to determine if the content of the lane is the content of the favorite team.
     */
    public boolean isFavoriteLane();
}

package de.meldalio.sport.ui.listeners;

import de.meldalio.sport.backend.cms.model.contentgroupelements.f;
import de.meldalio.sport.backend.cms.model.types.b;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface that enables communication from the lane view holder to the
 * corresponding fragment.
 */
public interface IFavoriteTeamPageListener {
    /**
     * The lane position lets the fragment route loaded data back to the lane that asked for it.
     */
    public void onRequestLazyLoadingData(int position, @Nullable String dataUrl,
                                         @Nullable b type, boolean isTeaserEpgRequest);

    /**
     * Gives the lane view holder its position and a string for the given lane definition.
     */
    @NotNull
    public Pair<Integer, String> getPositionForLaneViewHolder(@NotNull f eventLaneDef);
}

package de.meldalio.sport.ui.listeners;

import de.meldalio.sport.backend.cms.model.contentgroupelements.f;
import de.meldalio.sport.backend.cms.model.types.b;

import kotlin.w0;

import org.jetbrains.annotations.l;
import org.jetbrains.annotations.m;

/**
 * Interface that enables communication from the lane view holder to the
 * corresponding fragment.
 */
public interface IFavoriteTeamPageListener {
    /**
     * The lane position lets the fragment route loaded data back to the lane that asked for it.
     */
    public void onRequestLazyLoadingData(int position, @m String dataUrl,
                                         @m b type, boolean isTeaserEpgRequest);

    /**
     * Gives the lane view holder its position and a string for the given lane definition.
     */
    @l
    public w0<Integer, String> getPositionForLaneViewHolder(@l f eventLaneDef);
}

/*
 * Gives media3 a DRM session manager for each media item by delegating every lookup to
 * AVVExoplayerHolder.mediaItemToDrmSessionManager.
 */
package ag.obraria.avvplayer.player.exoplayer;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

public final class ExoplayerDrmSessionProvider implements DrmSessionManagerProvider {
    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        return AVVExoplayerHolder.mediaItemToDrmSessionManager(mediaItem);
    }
}

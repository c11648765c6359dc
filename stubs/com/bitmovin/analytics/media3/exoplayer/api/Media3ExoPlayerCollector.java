// Stand-in for the collector behind the Bitmovin Analytics SDK's IMedia3ExoPlayerCollector.Factory:
// listens to the attached ExoPlayer (media3 Player.Listener) and logs its playback events. No
// analytics server is contacted.
package com.bitmovin.analytics.media3.exoplayer.api;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.bitmovin.analytics.api.AnalyticsConfig;

final class Media3ExoPlayerCollector implements IMedia3ExoPlayerCollector {

    private static final String TAG = "BitmovinAnalytics";

    private final AnalyticsConfig config;
    private ExoPlayer player;

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            log(isPlaying ? "playing" : "paused");
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_BUFFERING) {
                log("buffering");
            } else if (playbackState == Player.STATE_ENDED) {
                log("ended");
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            log("error " + error.errorCode + " " + error.getErrorCodeName());
        }
    };

    Media3ExoPlayerCollector(AnalyticsConfig config) {
        this.config = config;
    }

    @Override
    public void attachPlayer(ExoPlayer player) {
        detachPlayer();
        this.player = player;
        player.addListener(listener);
        log("attached");
    }

    @Override
    public void detachPlayer() {
        if (player != null) {
            player.removeListener(listener);
            player = null;
            log("detached");
        }
    }

    /**
     * Each event only becomes a debug log line, whereas the SDK's collector builds analytics
     * samples from the player's state and sends them, with the licence key, to its analytics
     * backend.
     */
    private void log(String event) {
        String key = config != null ? config.getLicenseKey() : null;
        Log.d(TAG, event + " (licence key set: " + (key != null && !key.isEmpty()) + ", not sent)");
    }
}

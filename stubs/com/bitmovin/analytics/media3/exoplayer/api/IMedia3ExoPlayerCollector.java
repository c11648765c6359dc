// Stand-in for the Bitmovin Analytics SDK's media3 ExoPlayer collector interface: Factory.create(..)
// returns a Media3ExoPlayerCollector, which attaches to the ExoPlayer as a listener.
package com.bitmovin.analytics.media3.exoplayer.api;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import com.bitmovin.analytics.api.AnalyticsConfig;

public interface IMedia3ExoPlayerCollector {

    /** Starts listening to the player; a player attached before is detached first. */
    void attachPlayer(ExoPlayer player);

    /** Stops listening to the attached player, if any. */
    void detachPlayer();

    final class Factory {

        private Factory() {
        }

        /**
         * This stub ignores context, which the SDK's collector uses to report analytics.
         */
        public static IMedia3ExoPlayerCollector create(Context context, AnalyticsConfig config) {
            return new Media3ExoPlayerCollector(config);
        }
    }
}

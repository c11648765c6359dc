// Stand-in for the Youbora (NPAW) SDK's media3 PlayerAdapter: listens to the ExoPlayer it is given
// (media3 Player.Listener) while a Plugin holds it, and passes start, join, pause, resume, end and
// error on to that Plugin. o() and k() are the minified fireStart and fireJoin the app calls.
package com.npaw.youbora.lib6.adapter;

import android.os.SystemClock;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.npaw.youbora.lib6.YouboraUtil;
import com.npaw.youbora.lib6.plugin.Plugin;

import java.util.HashMap;
import java.util.Map;

public class PlayerAdapter {

    private final ExoPlayer player;
    private Plugin plugin;
    private boolean started;
    private boolean joined;
    private boolean paused;
    private long startTime;

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                if (!started) {
                    o();
                } else if (paused) {
                    paused = false;
                    send("/resume", playheadParams());
                }
                k();
            } else if (started && !paused && player.getPlaybackState() == Player.STATE_READY
                    && !player.getPlayWhenReady()) {
                paused = true;
                send("/pause", playheadParams());
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_ENDED && plugin != null) {
                plugin.T();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            if (plugin == null) {
                return;
            }
            plugin.e3(YouboraUtil.a(String.valueOf(error.errorCode), error.getMessage(),
                    error.getErrorCodeName(), "fatal"));
            plugin.T();
        }
    };

    public PlayerAdapter(ExoPlayer player) {
        this.player = player;
    }

    /** fireStart: starts the view with a /start request unless it is started. */
    public void o() {
        if (plugin == null || started) {
            return;
        }
        started = true;
        joined = false;
        paused = false;
        startTime = SystemClock.elapsedRealtime();
        send("/start", playheadParams());
    }

    /** fireJoin: reports once per view, with the time since start, that the player is playing. */
    public void k() {
        if (plugin == null || !started || joined || !player.isPlaying()) {
            return;
        }
        joined = true;
        Map<String, String> params = playheadParams();
        params.put("joinDuration", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        send("/join", params);
    }

    /** Used by Plugin.i3(..): the adapter listens to its player while a plugin is set. */
    public void setPlugin(Plugin plugin) {
        if (this.plugin == null && plugin != null) {
            player.addListener(listener);
        } else if (this.plugin != null && plugin == null) {
            player.removeListener(listener);
        }
        this.plugin = plugin;
    }

    /** Used by Plugin. */
    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Used by Plugin.T(): the view is over. */
    public void reset() {
        started = false;
        joined = false;
        paused = false;
    }

    private void send(String service, Map<String, String> params) {
        if (plugin != null) {
            plugin.send(service, params);
        }
    }

    private Map<String, String> playheadParams() {
        Map<String, String> params = new HashMap<>();
        params.put("playhead", String.valueOf(player.getCurrentPosition() / 1000.0));
        return params;
    }
}

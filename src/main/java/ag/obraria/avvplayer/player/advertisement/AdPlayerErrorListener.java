/*
 * Routes MediaPlayer errors to a static handler on AVVAdVideoPlayer, whose boolean result tells
 * the platform whether the error was handled.
 */
package ag.obraria.avvplayer.player.advertisement;

import android.media.MediaPlayer;

public final class AdPlayerErrorListener implements MediaPlayer.OnErrorListener {

    public AdPlayerErrorListener() {
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return AVVAdVideoPlayer.handlePlayerError(mediaPlayer, i, i2);
    }
}

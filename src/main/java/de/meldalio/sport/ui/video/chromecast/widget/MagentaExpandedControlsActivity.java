/*
 * Full-screen cast controller that hands the base expanded controller its layout, the views it
 * updates and its icon set, and supplies no background, mute or subtitle view. On creation it
 * caches the views it restyles itself, fills a league line from the remote media's extras, wires
 * the live badge to a jump to the live end and the fullscreen button to closing, and registers a
 * session listener that closes the screen when the session ends; onDestroy removes it. Each
 * progress update switches between live and on-demand presentation before passing the progress on
 * to the base.
 */
package de.meldalio.sport.ui.video.chromecast.widget;

import ag.obraria.avvplayer.player.chromecast.connection.AVVCastConnection;
import ag.obraria.avvplayer.player.chromecast.connection.AVVCastMediaProgress;
import ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController;
import ag.obraria.avvplayer.player.mediasession.AVVStreamType;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;

import de.meldalio.basketball.R;
import de.meldalio.sport.ui.util.ActivityUtils;
import de.meldalio.sport.ui.util.CastLogger;
import de.meldalio.sport.ui.util.TelekomTypefaceStringBuilder;

import org.jetbrains.annotations.NotNull;

public class MagentaExpandedControlsActivity extends AVVAbsCastExpandedController {
    /**
     * These four views are looked up in onCreate and restyled on every progress update, so they
     * must be set before any update arrives.
     */
    private TextView durationView;
    private ImageView liveIndicatorView;
    private TextView positionView;
    private ImageView seekForwardView;
    /**
     * Null when no session manager was available, and again after onDestroy.
     */
    private ExpandedControlsSessionManagerListener sessionManagerListener;

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public TextView getDeviceTextView() {
        return (TextView) findViewById(R.id.remoteDeviceText);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public ImageView getBackgroundImageView() {
        return null;
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public TextView getDurationTextView() {
        return (TextView) findViewById(R.id.duration);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public ImageView getForwardButton() {
        return (ImageView) findViewById(R.id.forward);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public int getLayoutId() {
        return R.layout.activity_custom_expanded_controller;
    }

    /**
     * Null here, like the background and subtitle getters: this layout gives the base no mute
     * button, background image or subtitle view.
     */
    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public ImageView getMuteButton() {
        return null;
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public ImageView getPlayPause() {
        return (ImageView) findViewById(R.id.playpause);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public TextView getPositionTextView() {
        return (TextView) findViewById(R.id.position);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public ImageView getRewindButton() {
        return (ImageView) findViewById(R.id.rewind);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public SeekBar getSeekBar() {
        return (SeekBar) findViewById(R.id.timeBar);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public TextView getSubTitleTextView() {
        return null;
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public TextView getTitleTextView() {
        return (TextView) findViewById(R.id.title);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public void setDrawables(AVVAbsCastExpandedController.DrawableSet drawableSet) {
        drawableSet.setForwardDrawable(R.drawable.ic_magenta_forward_20);
        drawableSet.setRewindDrawable(R.drawable.ic_magenta_backward_20);
        drawableSet.setMuteDrawable(R.drawable.ic_magenta_mute);
        drawableSet.setPlayDrawable(R.drawable.ic_magenta_play);
        drawableSet.setPauseDrawable(R.drawable.ic_magenta_pause);
        // The stop state reuses the pause icon.
        drawableSet.setStopDrawable(R.drawable.ic_magenta_pause);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastExpandedController
    public void onCastMediaProgressUpdate(@NotNull AVVCastMediaProgress progress) {
        // Only the LIVE stream type counts as live; any other type takes the on-demand path.
        boolean isLive = false;
        CastLogger.log("EXPANDED CONTROLLER", "pos: " + progress.getCurrentPosition() + " dur:" + progress.getDuration());
        if (progress.getStreamType() == AVVStreamType.LIVE) {
            isLive = true;
        }
        if (isLive) {
            // Live streams show the live badge in place of the duration.
            this.liveIndicatorView.setVisibility(View.VISIBLE);
            this.durationView.setVisibility(View.GONE);
        } else {
            this.durationView.setVisibility(View.VISIBLE);
            this.liveIndicatorView.setVisibility(View.GONE);
        }
        // Example: a duration of 600000 and a position of 570000 leave 30000, under 40000, so the
        // position hides, the live icon shows and forward seeking is greyed out and unclickable.
        // At position 500000 the gap is 100000, and the position, the nonlive icon and a white,
        // clickable forward button return. On-demand streams skip this block.
        if (isLive) {
            // Within 40 seconds of the live edge: show as live and disable seeking forward
            if (progress.getDuration() - progress.getCurrentPosition() < 40000) {
                this.positionView.setVisibility(View.GONE);
                this.liveIndicatorView.setImageResource(R.drawable.ic_magenta_live);
                this.seekForwardView.setColorFilter(Color.parseColor("#a6a6a6"));
                this.seekForwardView.setClickable(false);
            } else {
                this.positionView.setVisibility(View.VISIBLE);
                this.liveIndicatorView.setImageResource(R.drawable.ic_magenta_nonlive);
                this.seekForwardView.setColorFilter(Color.parseColor("#ffffff"));
                this.seekForwardView.setClickable(true);
            }
        }
        // The base class receives the progress only after this screen's own view changes.
        super.onCastMediaProgressUpdate(progress);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityUtils.setUp(this);
        this.positionView = (TextView) findViewById(R.id.position);
        this.durationView = (TextView) findViewById(R.id.duration);
        this.seekForwardView = (ImageView) findViewById(R.id.forward);
        ImageView imageView = (ImageView) findViewById(R.id.liveIndicator);
        this.liveIndicatorView = imageView;
        // Tapping the live badge jumps to the live end; the method reference ignores the tapped
        // view.
        imageView.setOnClickListener(MagentaExpandedControlsActivity::seekToLiveEnd);
        // The extras are read under the key "videodate" and the standard cast subtitle metadata
        // key. The league line is the subtitle, a space, then the date, each appended with its own
        // style argument.
        String videoDate = getExtraFromRemoteMediaClient("videodate");
        String subtitle = getExtraFromRemoteMediaClient("com.google.android.gms.cast.metadata.SUBTITLE");
        SpannableStringBuilder leagueText = new TelekomTypefaceStringBuilder(this).append(subtitle, 2).append(" ", 1).append(videoDate, 1).build();
        TextView textView = (TextView) findViewById(R.id.league);
        textView.setText(leagueText);
        // Connects the in-screen cast button to the shared cast context so it reflects and
        // controls the current session.
        CastButtonFactory.setUpMediaRouteButton(this, (MediaRouteButton) findViewById(R.id.chromecast));
        // The fullscreen button leaves this screen by finishing it.
        findViewById(R.id.fullscreenButton).setOnClickListener(view -> finish());
        setCastSessionListener();
    }

    private void setCastSessionListener() {
        // Without a session manager no listener is created, which leaves the field null so
        // onDestroy skips removal.
        if (getSessionManager() != null) {
            this.sessionManagerListener = new ExpandedControlsSessionManagerListener(this);
            getSessionManager().addSessionManagerListener(this.sessionManagerListener);
        }
    }

    @Override
    public void onDestroy() {
        // Both checks are needed: the field is null if registration was skipped, and the manager
        // may be absent.
        if (this.sessionManagerListener != null && getSessionManager() != null) {
            getSessionManager().removeSessionManagerListener(this.sessionManagerListener);
        }
        this.sessionManagerListener = null;
        super.onDestroy();
    }

    /**
     * Asks the shared cast connection to seek to Long.MAX_VALUE, the largest position a long can
     * hold, as the request for the live end.
     */
    private static void seekToLiveEnd(View view) {
        AVVCastConnection.getInstance().seekTo(Long.MAX_VALUE);
    }
}

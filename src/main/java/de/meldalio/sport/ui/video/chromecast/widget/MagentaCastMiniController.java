/*
 * Mini cast controller that gives the shared base controller its layout and the views it drives
 * (icon, titles, play/pause, progress), while assigning none of the supplied drawables. Once its
 * view is created it adds a touch guard that drops repeat presses arriving within a second of the
 * last accepted one.
 */
package de.meldalio.sport.ui.video.chromecast.widget;

import ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.meldalio.basketball.R;

public class MagentaCastMiniController extends AVVAbsCastMiniController {
    /**
     * Elapsed-realtime time of the last accepted press; it starts at zero, so the first press
     * passes once the clock is past one second.
     */
    private long mLastClickTime;

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController
    public void setDrawables(@NonNull AVVAbsCastMiniController.DrawableSet drawableSet) {
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController
    public int getLayoutId() {
        return R.layout.fragment_cast_minicontroller;
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController
    public ImageView getIconImageView(@NonNull View view) {
        return (ImageView) view.findViewById(R.id.icon_view);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController
    public TextView getTitleTextView(@NonNull View view) {
        return (TextView) view.findViewById(R.id.title_view);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController
    public TextView getSubTitleTextView(@NonNull View view) {
        return (TextView) view.findViewById(R.id.subtitle_view);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController
    public ImageView getPlayPause(@NonNull View view) {
        return (ImageView) view.findViewById(R.id.playPauseButton);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController
    public ProgressBar getProgressBar(@NonNull View view) {
        return (ProgressBar) view.findViewById(R.id.progressBar);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override // ag.obraria.avvplayer.player.chromecast.widgets.AVVAbsCastMiniController
    @SuppressLint({"ClickableViewAccessibility"})
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.setOnTouchListener(new View.OnTouchListener() {
            // Swallows touches that follow a previous one within a second
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the down action (0) is checked, and only an accepted down updates the time,
                // so a swallowed press does not extend the window. Example: accepted at 5000 ms, a
                // press at 5600 is consumed (600 < 1000), and one at 6200 passes (1200) and
                // records 6200.
                if (motionEvent.getAction() == 0) {
                    if (SystemClock.elapsedRealtime() - MagentaCastMiniController.this.mLastClickTime < 1000) {
                        return true;
                    }
                    MagentaCastMiniController.this.mLastClickTime = SystemClock.elapsedRealtime();
                }
                // Returning false lets the event continue to the view's normal handling; moves and
                // releases always take this path.
                return false;
            }
        });
    }
}

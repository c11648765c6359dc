package de.meldalio.sport.ui.video.marvin.callback;

import ag.obraria.avvplayer.player.states.StateError;

import android.widget.ImageView;

import de.meldalio.sport.backend.cms.model.player.c;
import de.meldalio.sport.ui.video.PlayerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VideoPlayerCallback {
    /**
     * @return result whether video is playing in front
     */
    boolean isVideoPlayingInFront();

    /**
     * Maximizes the video on video player's view click
     */
    void maximizeVideoCallback();

    /**
     * @return last known video progress
     */
    long getLastVideoPosition();

    /**
     * Updates layout when video state changes from plying to pausing and vice versa
     */
    void onPlayPressed();

    /**
     * Called when the player gets minimized
     */
    void onMinimizePressed();

    /**
     * Applies the layout params used when leaving fullscreen for the given orientation
     */
    void setExitFullscreenLayoutParams(int orientation);

    /**
     * Shows the connection lost dialog
     */
    void showConnectionLostDialogFragmentCall(long videoDisconnectedAt);

    /**
     * Shows the connection lost dialog for the given player error state
     */
    void showConnectionLostDialogFragmentCall(@NotNull PlayerView.OnConnectionLostCallback onConnectionLostCallback,
            long videoDisconnectedAt, @NotNull StateError state, @Nullable String target);

    /**
     * Whether the player is minimized
     */
    boolean isPlayerMinimized();

    /**
     * Creates the fallback state UI elements
     *
     * @param title   title for the fallback state
     * @param message message for the fallback state
     * @param code    code for the fallback state
     * @param target  target for the fallback state
     */
    void createFallbackState(@Nullable String title, @Nullable String message, int code, @Nullable String target);

    /**
     * Switches the player to fullscreen
     */
    void enterFullscreen();

    /**
     * Gets minimized play button to update state when video is playing
     */
    @NotNull
    ImageView getMinimizedPlayButton();

    /**
     * Keeps screen on and adjust the auto-screen-off functionality as needed.
     *
     * @param lock - true to keep screen always on, false to clear keep always on of the screen.
     */
    void setScreenLock(boolean lock);

    /**
     * Subscribe on player view orientation change to layout
     */
    void subscribeForSensorOrientationForPhoneOnly();

    /**
     * Updates the event data shown in the recycler view
     */
    void updateEventDataInRecyclerView(@NotNull c video);

    /**
     * Sets whether the player can be minimized
     */
    void setIsMinimizable(boolean set);

    /**
     * Closes error video layout if its open
     */
    void closeErrorVideoLayoutIfIsOpen();

    /**
     * Shows adequate video loading indicator
     */
    void showLoadingIndicatorInFakeVideoView(boolean show);

    /**
     * Whether the player mode is fullscreen / expanded
     */
    boolean isFullScreen();

    /**
     * Whether the player is playing live video
     */
    boolean isLiveStream();

    /**
     * Enables/disables the pip mode for the main activity and the player
     */
    void toggleAllowPipMode(boolean allow);

    /**
     * Whether the player is in PIP mode
     */
    boolean isInPipMode();

    /**
     * Seek the player playback in PIP mode
     */
    void pipControlSeek();

    /**
     * Rewind the player playback in PIP mode
     */
    void pipControlRewind();

    /**
     * Play / Pause the player playback in PIP mode
     */
    void pipControlPlayPause();

    /**
     * Update the PIP play button depending on the player state
     */
    void pipUpdatePlayPauseButton();
}

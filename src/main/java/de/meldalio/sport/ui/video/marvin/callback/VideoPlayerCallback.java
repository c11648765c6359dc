package de.meldalio.sport.ui.video.marvin.callback;

import ag.obraria.avvplayer.player.states.StateError;

import android.widget.ImageView;

import de.meldalio.sport.backend.cms.model.player.c;
import de.meldalio.sport.ui.video.PlayerView;

import kotlin.k0;

import org.jetbrains.annotations.l;
import org.jetbrains.annotations.m;

@k0(d1 = "\u0000J\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0010\t\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0011\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0004\u001a\u00020\u0002H&J\b\u0010\u0006\u001a\u00020\u0005H&J\b\u0010\b\u001a\u00020\u0007H&J.\u0010\u000f\u001a\u00020\u00022\b\u0010\n\u001a\u0004\u0018\u00010\t2\b\u0010\u000b\u001a\u0004\u0018\u00010\t2\u0006\u0010\r\u001a\u00020\f2\b\u0010\u000e\u001a\u0004\u0018\u00010\tH&J\u0010\u0010\u0011\u001a\u00020\u00022\u0006\u0010\u0010\u001a\u00020\u0007H&J*\u0010\u0011\u001a\u00020\u00022\u0006\u0010\u0013\u001a\u00020\u00122\u0006\u0010\u0010\u001a\u00020\u00072\u0006\u0010\u0015\u001a\u00020\u00142\b\u0010\u000e\u001a\u0004\u0018\u00010\tH&J\b\u0010\u0016\u001a\u00020\u0005H&J\b\u0010\u0017\u001a\u00020\u0002H&J\u0010\u0010\u0019\u001a\u00020\u00022\u0006\u0010\u0018\u001a\u00020\fH&J\b\u0010\u001a\u001a\u00020\u0002H&J\b\u0010\u001c\u001a\u00020\u001bH&J\u0010\u0010\u001e\u001a\u00020\u00022\u0006\u0010\u001d\u001a\u00020\u0005H&J\b\u0010\u001f\u001a\u00020\u0002H&J\u0010\u0010\"\u001a\u00020\u00022\u0006\u0010!\u001a\u00020 H&J\u0010\u0010$\u001a\u00020\u00022\u0006\u0010#\u001a\u00020\u0005H&J\b\u0010%\u001a\u00020\u0002H&J\u0010\u0010\'\u001a\u00020\u00022\u0006\u0010&\u001a\u00020\u0005H&J\b\u0010(\u001a\u00020\u0005H&J\b\u0010)\u001a\u00020\u0005H&J\u0010\u0010+\u001a\u00020\u00022\u0006\u0010*\u001a\u00020\u0005H&J\b\u0010,\u001a\u00020\u0005H&J\b\u0010-\u001a\u00020\u0002H&J\b\u0010.\u001a\u00020\u0002H&J\b\u0010/\u001a\u00020\u0002H&J\b\u00100\u001a\u00020\u0002H&¨\u00061", d2 = {"Lde/meldalio/sport/ui/video/marvin/callback/VideoPlayerCallback;", "", "Lkotlin/t2;", "onMinimizePressed", "onPlayPressed", "", "isVideoPlayingInFront", "", "getLastVideoPosition", "", "title", "message", "", "code", "target", "createFallbackState", "videoDisconnectedAt", "showConnectionLostDialogFragmentCall", "Lde/meldalio/sport/ui/video/PlayerView$OnConnectionLostCallback;", "onConnectionLostCallback", "Lag/obraria/avvplayer/player/states/StateError;", "state", "isPlayerMinimized", "maximizeVideoCallback", "orientation", "setExitFullscreenLayoutParams", "enterFullscreen", "Landroid/widget/ImageView;", "getMinimizedPlayButton", "lock", "setScreenLock", "subscribeForSensorOrientationForPhoneOnly", "Lde/meldalio/sport/backend/cms/model/player/c;", "video", "updateEventDataInRecyclerView", "set", "setIsMinimizable", "closeErrorVideoLayoutIfIsOpen", "show", "showLoadingIndicatorInFakeVideoView", "isFullScreen", "isLiveStream", "allow", "toggleAllowPipMode", "isInPipMode", "pipControlSeek", "pipControlRewind", "pipControlPlayPause", "pipUpdatePlayPauseButton", "app_release"}, k = 1, mv = {1, 9, 0})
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
    void showConnectionLostDialogFragmentCall(@l PlayerView.OnConnectionLostCallback onConnectionLostCallback,
            long videoDisconnectedAt, @l StateError state, @m String target);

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
    void createFallbackState(@m String title, @m String message, int code, @m String target);

    /**
     * Switches the player to fullscreen
     */
    void enterFullscreen();

    /**
     * Gets minimized play button to update state when video is playing
     */
    @l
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
    void updateEventDataInRecyclerView(@l c video);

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

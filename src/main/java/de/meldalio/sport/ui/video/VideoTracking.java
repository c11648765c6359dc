/*
 * Turns player events into media-tracking calls. State changes, play and pause clicks and scrub
 * stops arrive through the observer interfaces, and progress updates keep the latest position and
 * duration in whole seconds. Each event is sent through TealiumTracker with those values. Reaching
 * STREAM_URL_PROVIDED sends init and arms a one-time start; the next PLAYING state consumes it by
 * sending play and starting a periodic pos timer, which trackStop cancels after sending stop.
 * trackDrmPixel runs a separate two-step HTTP exchange: a configured route returns JSON holding a
 * second URL, which is rewritten and requested with its response ignored.
 */
package de.meldalio.sport.ui.video;

import ag.obraria.avvplayer.player.PlayerUtilsKt;
import ag.obraria.avvplayer.player.controls.AVVDefaultPlayerControlsObserver;
import ag.obraria.avvplayer.player.mediasession.AVVStreamType;
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState;
import ag.obraria.avvplayer.player.playbackoptions.PlayPosition;
import ag.obraria.avvplayer.player.progress.AVVMediaProgressObserver;
import ag.obraria.avvplayer.player.states.AVVPlayerState;
import ag.obraria.avvplayer.player.states.AVVStateObserver;
import ag.obraria.avvplayer.player.states.InitState;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import de.meldalio.sport.backend.tealium.TealiumTracker;
import de.meldalio.sport.backend.tealium.items.TrackingButton;
import de.meldalio.sport.backend.tealium.items.TrackingMediaPixelInitialising;
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings;
import de.meldalio.sport.presentation.ui.utils.ConfigHelperKt;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class VideoTracking extends AVVDefaultPlayerControlsObserver implements AVVStateObserver, AVVMediaProgressObserver {
    private static final String TAG = "VIDEOTRACKING";
    private final Context context;
    /**
     * Whole seconds, overwritten by every progress update; it stays 0 until the first one arrives.
     */
    private int durationSec = 0;
    private final Map<String, String> trackingData;
    private int positionSec = 0;
    /**
     * Set on STREAM_URL_PROVIDED and cleared by the first PLAYING that follows, so each provided
     * stream URL starts the pos timer at most once.
     */
    private boolean shouldSendStart = false;
    private boolean isLiveStream = false;
    /**
     * Holds the pos timer subscription so that trackStop can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Seconds between pos events: 30 for on-demand video, 60 for live streams as set in the
     * constructor.
     */
    private int posInterval = 30;

    public VideoTracking(Context context, Map<String, String> def, boolean isLiveStream) {
        this.context = context;
        this.trackingData = def;
        this.isLiveStream = isLiveStream;
        if (isLiveStream) {
            posInterval = 60;
        }
    }
    private String getDurationString() {
        return String.valueOf(durationSec);
    }

    private String getBandwidth() {
        return "";
    }

    /**
     * Reports the current music-stream volume as a string: "0" when no AudioManager is returned,
     * and an empty string when there is no context.
     */
    private String getVolumeLevel() {
        if (context != null) {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            return String.valueOf(manager != null ? manager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0);
        } else {
            return "";
        }

    }

    private void sendMediaAction(String action, String actualTime) {
        String tag = PlayerUtilsKt.buildFour(TAG, action, ": ", actualTime, "/").append(getDurationString()).toString();
        Timber.Forest.d(tag);
        // Live streams always report duration "0", because they have no fixed length; on-demand
        // video sends the last known duration in seconds.
        TealiumTracker.Companion.getInstance().track(new TrackingButton(getBandwidth(), action, getVolumeLevel(), isLiveStream ? "0" : getDurationString(), actualTime, trackingData));
    }

    private void startDrmPixelRequest(String drmPixelUrl, boolean ignoreResponse) {
        // A new client is built for each request, and enqueue runs the call asynchronously, so the
        // result is only seen in the callbacks below.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(drmPixelUrl)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Timber.Forest.e(this.getClass().getSimpleName(), "onFaulure %s", e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The relayed second request passes true here, so only the first response is
                // parsed.
                if (ignoreResponse) {
                    return;
                }
                // A non-2xx reply raises an IOException inside the callback, so no follow-up pixel
                // is sent.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }
                String responseBody = response.body() != null ? Objects.requireNonNull(response.body()).string() : "";
                try {
                    JSONObject json = new JSONObject(responseBody);
                    JSONObject data = json.getJSONObject("data");
                    String trackingParamRequest = data.optString("drmPixelUrl", "");

                    if (!trackingParamRequest.isEmpty()) {

                        AuthApiSettings.Companion companion = AuthApiSettings.Companion;
                        // "paid-user" requires both logged-in and entitled; a logged-in user
                        // without entitlement counts as "free-user".
                        String customerStatus = companion.isUserLoggedIn() && companion.isEntitled() ?
                                "paid-user" :
                                "free-user";

                        // Splits at "&cd=" and moves the remainder into a cp parameter with fixed
                        // platform and link values, e.g. "…?a=1&cd=xyz" becomes
                        // "…?a=1&cp84=android-app&cp=xyz&wt_link_id=…&drm_customer_type=free-user&drm_platform=android".
                        // Without "&cd=" nothing is relayed, and text after a second "&cd=" is not
                        // carried over.
                        String[] urlParts = trackingParamRequest.split("&cd=");
                        if (urlParts.length > 1) {
                            String drmPixelUrl = urlParts[0] + "&cp84=android-app&cp=" + urlParts[1] + "&wt_link_id=event.drm-schnittstelle.nutzungsanalyse&drm_customer_type=" + customerStatus + "&drm_platform=android";
                            relayDrmPixelRequest(VideoTracking.this, drmPixelUrl);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void trackEof() {
        sendMediaAction("eof", getPositionString());
    }


    private void trackInit() {
        TealiumTracker tracker = TealiumTracker.Companion.getInstance();
        tracker.track(new TrackingMediaPixelInitialising());
        Timber.Forest.d("%sinit", TAG);
    }

    private void trackPause() {
        sendMediaAction("pause", getPositionString());
    }

    private void trackPlay() {
        sendMediaAction("play", getPositionString());
    }


    private void trackPos() {
        sendMediaAction("pos", getPositionString());
    }

    private void trackSeek(int position) {
        sendMediaAction("seek", String.valueOf(position));
    }

    private void trackStart() {
        // The first tick comes after posInterval seconds, not at once; ticks are handled on the
        // main thread, and each one sends a pos event with the current position.
        Observable<Long> observable = Observable.interval(posInterval, posInterval, TimeUnit.SECONDS, Schedulers.computation());
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> trackPos(),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION);
        disposables.add(disposable);

        // The immediate play event marks the start, while the timer only reports later positions.
        sendMediaAction("play", getPositionString());
    }

    public String getPositionString() {
        return String.valueOf(positionSec);
    }

    @Override
    public void onMediaProgressChanged(
            long position,
            long bufferedPosition,
            long duration,
            long bufferedDuration,
            @NotNull AVVStreamType avvStreamType,
            @NotNull PlayPosition playPosition) {
        // Millisecond values are truncated to whole seconds, e.g. 95999 ms becomes 95.
        int currentDuration = (int) (duration / 1000);
        int currentPosition = (int) (position / 1000);
        if (durationSec != currentDuration) {
            durationSec = currentDuration;
        }
        if (positionSec != currentPosition) {
            positionSec = currentPosition;
        }
    }

    @Override
    public void onPauseClicked() {
        trackPause();
    }

    @Override
    public void onPlayClicked() {
        trackPlay();
    }

    @Override
    public void onStateChanged(@NonNull AVVPlayerState state) {
        // Init states and playback states come through the same callback; only
        // STREAM_URL_PROVIDED, PLAYING and ENDED produce events, and all other states are ignored.
        if (state instanceof InitState) {
            if (state == InitState.STREAM_URL_PROVIDED) {
                trackInit();
                shouldSendStart = true;
            }
        } else if (state instanceof MediaPlaybackState) {
            if (state == MediaPlaybackState.PLAYING) {
                if (shouldSendStart) {
                    trackStart();
                    shouldSendStart = false;
                }
            } else if (state == MediaPlaybackState.ENDED) {
                trackEof();
            }
        }
    }

    @Override
    public void onTimeBarScrubStop(long positionMs) {
        // The cast applies to positionMs before the integer division, e.g. 125400 ms is sent as
        // "125".
        trackSeek((int) positionMs / 1000);
        super.onTimeBarScrubStop(positionMs);
    }

    public void trackDrmPixel(int videoId, String userToken) {
        // The configured route may contain @@@VIDEO_ID@@@ and @@@USER_TOKEN@@@ placeholders, and
        // each one present is filled in; the response to this request supplies the URL for
        // relayDrmPixelRequest.
        String drmPixelUrl = ConfigHelperKt.getConfigDrmPixelRoute(context);

        if (drmPixelUrl.contains("@@@VIDEO_ID@@@")) {
            drmPixelUrl = drmPixelUrl.replace("@@@VIDEO_ID@@@", videoId + "");
        }

        if (drmPixelUrl.contains("@@@USER_TOKEN@@@")) {
            drmPixelUrl = drmPixelUrl.replace("@@@USER_TOKEN@@@", userToken);
        }

        startDrmPixelRequest(drmPixelUrl, false);
    }

    public void trackStop() {
        // The stop event goes out before disposables.clear() is called, so it carries the last known
        // position.
        sendMediaAction("stop", getPositionString());
        // Cancelling the timer stops further pos events; a CompositeDisposable stays usable after
        // clear, so a later trackStart can add a new timer.
        disposables.clear();
    }

    // Fires the follow-up pixel request whose response is not evaluated.
    public static void relayDrmPixelRequest(VideoTracking videoTracking, String drmPixelUrl) {
        videoTracking.startDrmPixelRequest(drmPixelUrl, true);
    }
}

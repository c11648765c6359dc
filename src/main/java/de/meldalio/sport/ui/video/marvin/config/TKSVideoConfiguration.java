/*
 * Builds the player's config source and a callback that rewrites the config once it has loaded.
 * createVideoConfig yields the config URL with a user-type query appended.
 * getConfigAdaptionCallback returns a callback whose adaptConfig decides live-from-start
 * availability, then sets the CDN provider, autoplay, auth headers, heartbeat requests, bitrate
 * cap and slider colours before deferring to the base implementation. The remote and local
 * settings and the constructor flags are read-only inputs; the only state written afterwards is
 * trackProgressEnabled, which the callback sets.
 */
package de.meldalio.sport.ui.video.marvin.config;

import ag.obraria.avvplayer.config.AVVConfig;
import ag.obraria.avvplayer.config.AVVConfigAdaptationCallback;
import ag.obraria.avvplayer.config.AVVConfigUrl;
import ag.obraria.avvplayer.config.AVVPlayerConfigConvertible;
import ag.obraria.avvplayer.player.PlayerUtilsKt;
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeat;
import ag.obraria.avvplayer.player.metadata.AVVDate;
import ag.obraria.avvplayer.player.playbackoptions.AVVPlaybackOptions;
import ag.obraria.avvplayer.player.skin.AVVColor;
import ag.obraria.avvplayer.player.tracks.quality.BitrateUnit;
import ag.obraria.avvplayer.task.http.AVVPostRequestData;
import ag.obraria.avvplayer.task.http.AVVRequestDef;

import de.meldalio.sport.presentation.ui.utils.AuthApiSettings;
import de.meldalio.sport.ui.video.marvin.bitrate.BitrateSelector;
import de.meldalio.sport.ui.video.marvin.callback.LiveVideoFromStartCallback;
import de.meldalio.sport.ui.video.marvin.prefs.ReadableVideoSettings;
import de.meldalio.sport.ui.video.marvin.streamurlprovider.CdnSwitch;

import java.util.HashMap;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TKSVideoConfiguration {
    private final RemotePlayerSettings remotePlayerSettings;
    private final ReadableVideoSettings localVideoSettings;
    private final LiveVideoFromStartCallback liveVideoFromStartCallback;

    private final String endpoint;
    private final boolean isHeartbeatEnabled;
    private final boolean isLiveStream;
    private final boolean isWifiConnected;
    private final boolean isMultiDrmEnabled;
    /**
     * Stays false until adaptConfig runs and finds a parseable stream date; from then on it
     * mirrors the live-from-start decision.
     */
    public boolean trackProgressEnabled = false;
    private final int videoId;


    public TKSVideoConfiguration(final RemotePlayerSettings remotePlayerSettings,
                                 final ReadableVideoSettings localVideoSettings,
                                 final LiveVideoFromStartCallback liveVideoFromStartCallback,
                                 String endpoint,
                                 int videoId,
                                 boolean isLiveStream,
                                 boolean isWifiConnected,
                                 boolean isMultiDrmEnabled,
                                 boolean isHeartbeatEnabled) {
        this.remotePlayerSettings = remotePlayerSettings;
        this.localVideoSettings = localVideoSettings;
        this.liveVideoFromStartCallback = liveVideoFromStartCallback;
        this.endpoint = endpoint;
        this.videoId = videoId;
        this.isLiveStream = isLiveStream;
        this.isWifiConnected = isWifiConnected;
        this.isMultiDrmEnabled = isMultiDrmEnabled;
        this.isHeartbeatEnabled = isHeartbeatEnabled;
    }

    public AVVPlayerConfigConvertible createVideoConfig() {
        String configUrl = remotePlayerSettings.videoConfigUrl(this.videoId, this.isLiveStream);
        AuthApiSettings.Companion companion = AuthApiSettings.Companion;
        // Three cases: logged out gives "loggedout", and logged-in users get "loggedin-entitled"
        // or "loggedin-unentitled" depending on entitlement.
        String userType = companion.isUserLoggedIn() ?
                companion.isEntitled() ?
                        "&userType=loggedin-entitled" :
                        "&userType=loggedin-unentitled" :
                "&userType=loggedout";
        Timber.Forest.d("VideoConfig: " + configUrl);

        // The multi-DRM flag is passed on with the URL, so the player can choose its DRM handling
        // when it fetches the config.
        return new AVVConfigUrl(
                PlayerUtilsKt.concatTwo(configUrl, userType),
                isMultiDrmEnabled
        );
    }

    public AVVConfigAdaptationCallback getConfigAdaptionCallback(boolean autoPlay,
                                                                 String token) {
        return new AVVConfigAdaptationCallback() {
            @Override
            public void adaptConfig(@NotNull AVVConfig config) {
                // The CDN decision is computed up front but applied only after the date handling.
                boolean isTelekomCDN = new CdnSwitch(localVideoSettings).useTelekomCDNProvider(isLiveStream);

                AVVDate streamStartDate = config.getStreamMetaData().getDate();
                // Live-from-start handling runs only when the stream metadata carries a parsed
                // date; otherwise the overlay callback is not called and trackProgressEnabled
                // keeps its value.
                if (streamStartDate != null && streamStartDate.getDateTime() != null) {
                    int kickoff = 0;
                    if (config.getRawConfig() != null) {
                        // kickoff is an offset in minutes from the stream start; a missing raw
                        // config or key leaves it at 0, and then the stream start is used as the
                        // kickoff.
                        kickoff = config.getRawConfig().optInt("kickoff", 0);
                    }
                    AVVDate kickoffDate;
                    if (kickoff > 0) {
                        // The 1000L literal keeps the arithmetic in long; e.g. kickoff 15 adds 15
                        // × 60 × 1000 = 900000 ms to the stream start.
                        long millis = (kickoff * 60 * 1000L) + streamStartDate.getDateTime().getMillis();
                        DateTime kickoffTime = new DateTime(millis);
                        // The kickoff time is printed with the AVV date pattern and parsed back,
                        // because the playback options take an AVVDate.
                        String kickoffTimeString = DateTimeFormat.forPattern(AVVDate.getAVV_DATE_PATTERN())
                                .withLocale(Locale.getDefault())
                                .print(kickoffTime);
                        kickoffDate = new AVVDate(kickoffTimeString, AVVDate.getAVV_DATE_PATTERN());
                    } else {
                        kickoffDate = streamStartDate;
                    }

                    // A null kickoff date-time, e.g. from a failed parse, skips the availability
                    // check and leaves live-from-start off.
                    if (kickoffDate.getDateTime() != null) {
                        String format = "dd. MMMM HH:mm";
                        Locale locale = Locale.GERMAN;

                        Timber.Forest.d("VideoConfig:" + "Streamstart date = " + streamStartDate.printDate(format, locale, null));
                        Timber.Forest.d("VideoConfig:" + "Kickoff date = " + kickoffDate.printDate(format, locale, null));

                        // Availability depends on blocked competitions, the live flag, the video
                        // id, the current time against the kickoff time, and the configured
                        // overlay start moment.
                        boolean liveStreamFromStartAvailable = new LiveStreamFromStartAvailability(
                                remotePlayerSettings.competitionsBlockingLiveStreamFromStart(),
                                isLiveStream,
                                config.getContentInformation().getCompetition(),
                                config.getVideoId(),
                                System.currentTimeMillis(),
                                kickoffDate.getDateTime().getMillis(),
                                remotePlayerSettings.showLiveFromStartOverlayStartMomentInMillis()
                        ).isAvailable();

                        trackProgressEnabled = liveStreamFromStartAvailable;

                        // The callback is told in both cases, so the overlay can be hidden as well
                        // as shown.
                        liveVideoFromStartCallback.onShowVideoFromStartOverlay(liveStreamFromStartAvailable);

                        // Progress tracking, resume selection and the start date are all needed
                        // for the player to offer playback from kickoff; when unavailable, the
                        // config's own values stay untouched.
                        if (liveStreamFromStartAvailable) {
                            AVVPlaybackOptions playbackOptions = config.getPlaybackOptions();
                            playbackOptions.setTrackProgressEnabled(true);
                            playbackOptions.setResumeOptionSelectionEnabled(true);
                            playbackOptions.setLiveStreamStartDate(kickoffDate);
                        }
                    }
                }
                if (isTelekomCDN) {
                    config.getStreamUrlProviderInfo().setProviderClass("TelekomCDN");
                }

                config.getPlaybackOptions().setAutoPlay(autoPlay);
                config.getTimeSkip().setEnableTimeLabels(true);

                // The token goes under both header names, and this one map is shared by the
                // stream-URL provider request and the heartbeat requests.
                final HashMap<String, String> headers = new HashMap<>();
                headers.put("xauthorization", token);
                headers.put("authorization", token);

                AVVPostRequestData streamUrlProviderRequestData = new AVVPostRequestData(headers, new JSONObject());
                config.getStreamUrlProviderInfo().setRequestData(streamUrlProviderRequestData);

                if (isHeartbeatEnabled) {
                    AVVHeartbeat heartbeatConfig = config.getHeartbeat();
                    JSONObject requestMap = new JSONObject();
                    try {
                        // org.json declares put as throwing JSONException; if it fails, the
                        // initialize request is sent with an empty body.
                        requestMap.put("media", videoId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The initialize request is optional in the heartbeat config, but the
                    // validation request below is used without a null check, so an enabled
                    // heartbeat config must supply one.
                    AVVRequestDef initializeRequest = heartbeatConfig.getInitializeRequest();
                    if (initializeRequest != null) {
                        // Heartbeat URLs in the config are treated as paths and prefixed with the
                        // endpoint passed in.
                        initializeRequest.setUrl(endpoint + initializeRequest.getUrl());
                        initializeRequest.setRequestData(new AVVPostRequestData(headers, requestMap));
                    }

                    AVVRequestDef validationRequest = heartbeatConfig.getValidationRequest();
                    validationRequest.setUrl(endpoint + validationRequest.getUrl());
                    validationRequest.setRequestData(new AVVPostRequestData(headers, new JSONObject()));
                } else {
                    config.getHeartbeat().setEnabled(false);
                }

                config.getEndScreen().setEnabled(false);
                config.getQuality().setEnabled(true);
                // The bitrate cap comes from remote and local settings, the live flag and the
                // Wi-Fi state, and is given in kbps.
                config.getQuality().setMaxBitrate(new BitrateSelector(remotePlayerSettings, localVideoSettings, isLiveStream, isWifiConnected).get(), BitrateUnit.KBPS);
                config.getAnalytics().setEnabled(true);
                config.getSkin().getColors().setSlider(new AVVColor("#F50075"));
                config.getSkin().getColors().setSliderBackground(new AVVColor("#FF444444"));
                config.getSkin().getColors().setSliderSeekbarBuffer(new AVVColor("#4CFFFFFF"));

                // The base implementation runs last, after all the changes above have been made to
                // config.
                super.adaptConfig(config);
            }
        };
    }
}

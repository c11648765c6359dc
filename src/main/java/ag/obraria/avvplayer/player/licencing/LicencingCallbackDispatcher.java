/*
 * Packs many one-method callbacks into one class. Each instance holds an action code and two
 * captured objects, and every interface method casts those objects and forwards them, with its own
 * arguments, to a static handler. The observable, single, track-info, critical-section, event and
 * result methods switch on the code, while the others ignore it. The code, the constructor used
 * and the method invoked must agree, or a cast throws ClassCastException.
 */
package ag.obraria.avvplayer.player.licencing;

import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatManager;
import ag.obraria.avvplayer.streamurlproviding.impl.AVVStreamUrlProviderBase;
import ag.obraria.avvplayer.streamurlproviding.impl.streamaccess.AVVStreamUrlProviderStreamAccess;
import ag.obraria.avvplayer.task.http.AVVHttpResponse;
import ag.obraria.avvplayer.task.http.AVVRequestDef;
import ag.obraria.avvplayer.task.parser.AVVParser;

import android.content.Context;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult;
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope;
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy;
import androidx.compose.ui.text.AnnotatedString;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.lansano.otpublishers.headless.Internal.Helper.a0_2;
import com.lansano.otpublishers.headless.Internal.Helper.b0;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTNetworkRequestCallback;
import com.pushwoosh.d.c_2;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.internal.utils.LockScreenReceiver;
import com.pushwoosh.k0.j_2;
import com.pushwoosh.k0.l_2;
import com.pushwoosh.notification.PushwooshNotificationManager;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class LicencingCallbackDispatcher implements ObservableOnSubscribe, SingleOnSubscribe, TextRangeScopeMeasurePolicy,
        ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory,
        SynchronizationGuard.CriticalSection, OTNetworkRequestCallback, Callback, com.pushwoosh.d0.a_2.d_2.a_3 {
    // Selects which of the captured callbacks this instance runs.
    public final int actionType;
    /**
     * First captured object. Its type depends on the code, for example an EventTime for analytics
     * events or an Uploader for critical sections.
     */
    public final Object ticket;
    /**
     * Second captured object, usually the payload or partner the handler needs, such as the
     * AVVParser in the default observable branch.
     */
    public final Object extra;

    /**
     * Ignores actionType. ticket is cast to d_2 and extra to b_2, and both go to d_2.a with the
     * received string.
     */
    @Override
    public final void a(String str) {
        com.pushwoosh.d0.a_2.d_2.a((com.pushwoosh.d0.a_2.d_2) this.ticket, (com.pushwoosh.d0.b_2) this.extra, str);
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) throws IOException, URISyntaxException, JSONException {
        int i = this.actionType;
        Object obj = this.extra;
        Object obj2 = this.ticket;
        // Code 0 passes the String ticket first and the LicenceUrl extra second, while code 1 and
        // the default take ticket as the owning object. Any code other than 0 and 1 reaches the
        // AVVHttpResponse handler, which casts extra to AVVParser.
        switch (i) {
            case 0:
                LicenceUrl.checkLicenceUrl((String) obj2, (LicenceUrl) obj, observableEmitter);
                return;
            case 1:
                AVVHeartbeatManager.cancelWithTicket$lambda$4((AVVHeartbeatManager) obj2, (AVVRequestDef) obj, observableEmitter);
                return;
            default:
                AVVHttpResponse.emitParsedBody$lambda$4$lambda$3((AVVHttpResponse) obj2, (AVVParser) obj, observableEmitter);
                return;
        }
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        // Both branches cast ticket to HashMap and extra to a provider. Code 2 uses
        // AVVStreamUrlProviderBase, and any other code uses the stream-access provider.
        switch (this.actionType) {
            case 2:
                AVVStreamUrlProviderBase.runStreamUrl$lambda$3((HashMap) this.ticket, (AVVStreamUrlProviderBase) this.extra, singleEmitter);
                return;
            default:
                AVVStreamUrlProviderStreamAccess.runStreamUrl$lambda$14$lambda$8((HashMap) this.ticket, (AVVStreamUrlProviderStreamAccess) this.extra, singleEmitter);
                return;
        }
    }

    @Override
    public final List create(int i, TrackGroup trackGroup, int[] iArr) {
        // Only code 17 reads Parameters from ticket and int[] from extra. Every other code swaps
        // the roles, expecting Parameters in extra and a String in ticket, which matches the
        // String-taking constructor.
        switch (this.actionType) {
            case 17:
                return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) this.ticket, (int[]) this.extra, i, trackGroup, iArr);
            default:
                return DefaultTrackSelector.c((DefaultTrackSelector.Parameters) this.extra, (String) this.ticket, i, trackGroup, iArr);
        }
    }

    @Override
    public final Object execute() {
        int i = this.actionType;
        Object obj = this.extra;
        // The cast to Uploader happens before the switch, so a wrong ticket fails whatever the
        // code.
        Uploader uploader = (Uploader) this.ticket;
        // Code 19 treats extra as an Iterable for Uploader.g. Any other code treats it as a Map
        // for Uploader.c.
        switch (i) {
            case 19:
                return Uploader.g(uploader, (Iterable) obj);
            default:
                return Uploader.c(uploader, (Map) obj);
        }
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.actionType;
        Object obj2 = this.extra;
        // obj is the AnalyticsListener being notified, and ticket, cast before the switch, is its
        // EventTime.
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.ticket;
        // The code picks extra's payload type, from PlaybackParameters at 6 to AudioAttributes at
        // 15. Code 11 has no case, so it falls to the VideoSize handler with any other unlisted
        // code.
        switch (i) {
            case 6:
                DefaultAnalyticsCollector.U(eventTime, (PlaybackParameters) obj2, (AnalyticsListener) obj);
                return;
            case 7:
                DefaultAnalyticsCollector.N(eventTime, (TrackSelectionParameters) obj2, (AnalyticsListener) obj);
                return;
            case 8:
                DefaultAnalyticsCollector.K(eventTime, (Player.Commands) obj2, (AnalyticsListener) obj);
                return;
            case 9:
                DefaultAnalyticsCollector.k0(eventTime, (DeviceInfo) obj2, (AnalyticsListener) obj);
                return;
            case 10:
                DefaultAnalyticsCollector.k(eventTime, (Tracks) obj2, (AnalyticsListener) obj);
                return;
            case 12:
                DefaultAnalyticsCollector.m(eventTime, (List) obj2, (AnalyticsListener) obj);
                return;
            case 13:
                DefaultAnalyticsCollector.r(eventTime, (Metadata) obj2, (AnalyticsListener) obj);
                return;
            case 14:
                DefaultAnalyticsCollector.a0(eventTime, (CueGroup) obj2, (AnalyticsListener) obj);
                return;
            case 15:
                DefaultAnalyticsCollector.i0(eventTime, (AudioAttributes) obj2, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.n(eventTime, (VideoSize) obj2, (AnalyticsListener) obj);
                return;
        }
    }

    @Override
    public final TextRangeLayoutMeasureResult measure(TextRangeLayoutMeasureScope textRangeLayoutMeasureScope) {
        // Ignores actionType. ticket must be the TextLinkScope and extra the AnnotatedString.Range
        // to measure.
        return TextLinkScope.a((TextLinkScope) this.ticket, (AnnotatedString.Range) this.extra, textRangeLayoutMeasureScope);
    }

    /**
     * Stores obj as ticket and obj2 as extra, in that order.
     */
    public LicencingCallbackDispatcher(int i, Object obj, Object obj2) {
        this.actionType = i;
        this.ticket = obj;
        this.extra = obj2;
    }

    /**
     * Takes arguments in a different order: the String becomes ticket and obj2 becomes extra. This
     * suits branches that read a String from ticket, such as the non-17 track-info case and result
     * cases 22 and 28.
     */
    public LicencingCallbackDispatcher(Object obj2, String str, int i) {
        this.actionType = i;
        this.extra = obj2;
        this.ticket = str;
    }

    @Override
    public final void onCompletion(boolean z) {
        b0 helper = (b0) this.extra;
        String str = (String) this.ticket;
        // A true completion does nothing. Only a false one issues the request.
        if (!z) {
            OTLogger.b(3, "GoogleVendorHelper", "Google Vendor list Api called ");
            // Each false completion builds a new Retrofit client with a scalars converter and a
            // newly constructed OkHttpClient. It then calls the a_2 service's a with ticket's
            // string and passes an a0_2 holding the b0 helper to R on the result.
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://geolocation.1trust.app/");
            builder.addConverterFactory(new ScalarsConverterFactory());
            builder.d(new OkHttpClient(new OkHttpClient.Builder()));
            ((com.lansano.otpublishers.headless.Internal.Network.a_2) builder.build().create(com.lansano.otpublishers.headless.Internal.Network.a_2.class)).a(str).R(new a0_2(helper, null));
        }
    }

    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        // Ignores actionType. ticket is the DefaultAnalyticsCollector, extra the Player, and
        // ListenerSet supplies the listener and FlagSet.
        DefaultAnalyticsCollector.Y((DefaultAnalyticsCollector) this.ticket, (Player) this.extra, (AnalyticsListener) obj, flagSet);
    }

    @Override
    public final void process(Result result) {
        int i = this.actionType;
        Object obj = this.ticket;
        Object obj2 = this.extra;
        // Codes 22 and 28 and the default read ticket as a String and extra as the owning object.
        // Codes 23, 25, 26 and 27 take ticket as the owner and extra as its partner: a Callback,
        // Context or List. Code 24 and any unlisted code reach the default c_2.e handler.
        switch (i) {
            case 22:
                c_2.d((c_2) obj2, (String) obj, result);
                return;
            case 23:
                c_2.e((c_2) obj, (Callback) obj2, result);
                return;
            case 25:
                LockScreenReceiver.a((LockScreenReceiver) obj, (Context) obj2, result);
                return;
            case 26:
                j_2.d((j_2) obj, (Callback) obj2, result);
                return;
            case 27:
                l_2.a((l_2) obj, (List) obj2, result);
                return;
            case 28:
                PushwooshNotificationManager.e((PushwooshNotificationManager) obj2, (String) obj, result);
                return;
            default:
                com.pushwoosh.o.c_2.e((com.pushwoosh.o.c_2) obj2, (String) obj, result);
                return;
        }
    }
}

/*
 * Packs a deferred call into a Runnable so it can be handed to anything that accepts one. The kind
 * chosen at construction selects a static method, and run casts the stored target and argument to
 * the types that method needs. One class serves unrelated callers from AndroidX, Guava and app
 * code. All three fields are final, so an instance performs the same call on the same objects
 * every time it runs.
 */
package ag.obraria.avvplayer.player.advertisement;

import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.lansano.otpublishers.headless.UI.TVUI.fragments.g1;
import com.lansano.otpublishers.headless.UI.TVUI.fragments.h1;
import com.pushwoosh.inapp.view.config.ModalRichmediaConfig;
import com.pushwoosh.internal.event.Event;
import com.pushwoosh.internal.event.EventBus;
import com.pushwoosh.l.b_2;

import ag.obraria.avvplayer.player.PlayerUtilsKt;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Runs one of several deferred actions on a target and its argument, chosen by kind.
 */
public final class DispatchRunnable implements Runnable {

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kind 0 shows an advertisement on the overlay delegate, and kinds 1 to 21 forward to
        // library helpers. The target is not always the receiver: kind 5 takes a String, kind 14 a
        // Runnable and kind 17 a List as target, so each creator must put each object in the slot
        // its case expects. Any value above 23, or below 0, reaches the event bus case.
        switch (this.kind) {
            case 0:
                // The delegate goes in as the target and the advertisement as the argument. A
                // wrong pairing only fails when run executes, with a ClassCastException.
                AVVDefaultAdvertisementOverlayDelegate.showAdvertisement((AVVDefaultAdvertisementOverlayDelegate) this.target, (AVVAdvertisement) this.argument);
                break;
            case 1:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) this.target, (Uri) this.argument);
                break;
            case 2:
                ViewTransition.a((ViewTransition) this.target, (View[]) this.argument);
                break;
            case 3:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) this.target, (Typeface) this.argument);
                break;
            case 4:
                FragmentStrictMode.b((FragmentStrictMode.Policy) this.target, (Violation) this.argument);
                break;
            case 5:
                FragmentStrictMode.a((String) this.target, (Violation) this.argument);
                break;
            case 6:
                DispatchQueue.a((DispatchQueue) this.target, (Runnable) this.argument);
                break;
            case 7:
                SimpleBasePlayer.d0((SimpleBasePlayer) this.target, (ListenableFuture) this.argument);
                break;
            case 8:
                NetworkTypeObserver.a((NetworkTypeObserver) this.target, (NetworkTypeObserver.Listener) this.argument);
                break;
            case 9:
                Util.c((SettableFuture) this.target, (ListenableFuture) this.argument);
                break;
            case 10:
                AudioRendererEventListener.EventDispatcher.f((AudioRendererEventListener.EventDispatcher) this.target, (String) this.argument);
                break;
            case 11:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
                break;
            case 12:
                PlayerView.a((PlayerView) this.target, (Bitmap) this.argument);
                break;
            case 13:
                MultiInstanceInvalidationClient$callback$1.B((MultiInstanceInvalidationClient) this.target, (String[]) this.argument);
                break;
            case 14:
                TransactionExecutor.a((Runnable) this.target, (TransactionExecutor) this.argument);
                break;
            case 15:
                WorkerWrapper.a((WorkerWrapper) this.target, (ListenableFuture) this.argument);
                break;
            case 16:
                TimeLimiter.a((TimeLimiter) this.target, (StartStopToken) this.argument);
                break;
            case 17:
                ConstraintTracker.a((List) this.target, (ConstraintTracker) this.argument);
                break;
            case 18:
                // This SettableFuture is WorkManager's internal class, not the Guava type imported
                // for kind 9, so kinds 9 and 18 need different future objects as argument.
                WorkForegroundRunnable.a((WorkForegroundRunnable) this.target, (androidx.work.impl.utils.futures.SettableFuture) this.argument);
                break;
            case 19:
                ConstraintTrackingWorker.b((ConstraintTrackingWorker) this.target, (ListenableFuture) this.argument);
                break;
            case 20:
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.target, (JobParameters) this.argument);
                break;
            case 21:
                RemovalListeners.a((RemovalListener) this.target, (RemovalNotification) this.argument);
                break;
            case 22:
                // Kind 22 handles a Retrofit response. Its body is cast to String and then parsed
                // as JSON. The Response cast sits outside the try, so a wrong argument type still
                // throws.
                g1 callback = (g1) this.target;
                Response response = (Response) this.argument;
                try {
                    // Retrofit returns a null body for unsuccessful responses. In that case the
                    // target is left unchanged and nothing is logged.
                    if (response.body() != null) {
                        JSONObject json = new JSONObject((String) response.body());
                        h1 fragment = callback.a;
                        com.lansano.otpublishers.headless.UI.TVUI.datautils.e dataUtils = com.lansano.otpublishers.headless.UI.TVUI.datautils.e.a();
                        int i = h1.J;
                        // The parsed JSON goes through i with the shared data-utils instance. The
                        // result is stored in z.b before G is set to 1, and neither write happens
                        // unless parsing and i both succeed.
                        JSONObject details = fragment.i(dataUtils, json);
                        h1 vendorFragment = callback.a;
                        vendorFragment.z.b = details;
                        vendorFragment.G = 1;
                    }
                } catch (Exception exception) {
                    PlayerUtilsKt.logException("Error while fetching IAB Vendor Disclosure details:  ", exception, "TV Vendor", 6);
                }
                break;
            case 23:
                com.pushwoosh.inapp.view.c_2.e((b_2) this.target, (ModalRichmediaConfig) this.argument);
                break;
            default:
                // The default covers kind 24 and every unlisted value. It needs an Event as target
                // and a List as argument.
                EventBus.c((Event) this.target, (List) this.argument);
                break;
        }
    }

    public final int kind;
    public final Object target;
    public final Object argument;
}

/*
 * Bundles many unrelated single-method callback interfaces into one class, so one instance can be
 * handed to any of them. The int passed to the constructor is kept in kind. Methods with several
 * possible bodies (apply on objects, extract, then, process) switch on kind to choose one, and any
 * value they do not list falls to their default branch. The other methods ignore kind and always
 * run the same code, mostly forwarding their argument to a static helper in another class.
 */
package androidx.work.impl.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.Editable;

import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import androidx.work.impl.utils.PreferenceUtils;

import coil.EventListener;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.pushwoosh.appevents.PushwooshAppEvents;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.inapp.view.RichMediaWebActivity;
import com.pushwoosh.internal.command.CommandType;
import com.pushwoosh.k0.j_2;

import de.meldalio.sport.presentation.ui.activities.BaseActivity;
import de.meldalio.sport.ui.util.RxTimerHelper;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import org.sonarsource.scanner.api.internal.shaded.okhttp.Authenticator;
import org.sonarsource.scanner.api.internal.shaded.okhttp.Dns;

public final class a_2 implements Function, EventListener.Factory, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor<Context>, Continuation, Transformer, com.pushwoosh.appevents.a_2.c_2, Callback, CommandType, ActivityResultCallback, ObservableOnSubscribe, Authenticator, Dns {

    // Selects which of the merged callback bodies a method runs.
    public final int kind;

    /**
     * kind never changes after construction, so an instance always takes the same branch in each
     * switching method. For example, new a_2(5) makes extract report the target SDK, while apply
     * on objects treats 5 like any other unlisted value.
     */
    public a_2(int kind) {
        this.kind = kind;
    }

    /**
     * Forwards both strings to PushwooshAppEvents.b whatever kind is.
     */
    @Override
    public final void a(String str, String str2) {
        PushwooshAppEvents.b(str, str2);
    }

    /**
     * With kind 0 the argument must be a List, with 1 a Long, and with any other value a
     * MessagingClientEventExtension. An argument of the wrong type throws ClassCastException at
     * the cast.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return WorkSpec.a((List) obj);
            case 1:
                return PreferenceUtils.a((Long) obj);
            default:
                return ((MessagingClientEventExtension) obj).toByteArray();
        }
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        RxTimerHelper.subscribeTimer(observableEmitter);
    }

    /**
     * Only AbsoluteCornerSize is wrapped, in a ClampedCornerSize built from its b() value. Every
     * other CornerSize comes back as the same object.
     */
    @Override
    public final CornerSize apply(CornerSize cornerSize) {
        int i = MaskableFrameLayout.b;
        return cornerSize instanceof AbsoluteCornerSize ? new ClampedCornerSize(((AbsoluteCornerSize) cornerSize).b()) : cornerSize;
    }

    @Override
    public final EventListener create() {
        return EventListener.NONE;
    }

    /**
     * A null Editable counts as length 0. Otherwise the result is its character count, so "abc"
     * gives 3.
     */
    @Override
    public final int countLength(Editable editable) {
        int i = TextInputLayout.BOX_BACKGROUND_NONE;
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

    /**
     * Has no effect for any kind.
     */
    @Override
    public final void e() {
    }

    /**
     * Returns "" instead of null when ApplicationInfo or the installer name is missing, so callers
     * always get a string. Kind 5 gives the target SDK and kind 6 the min SDK, both as decimal
     * text such as "33". Kind 7 gives the device form factor. Any other kind gives the installer
     * name mapped through FirebaseCommonRegistrar.a.
     */
    @Override
    public final String extract(Context context) {
        String str = "";
        switch (this.kind) {
            case 5:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : str;
            case 6:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : str;
            case 7:
                int i = Build.VERSION.SDK_INT;
                // The features are checked in a fixed order: television, watch, automotive, then
                // embedded, and embedded only from SDK 26 up. The first match wins, so a device
                // reporting both television and watch yields "tv". No match yields "".
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? str : "embedded";
            default:
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : str;
        }
    }

    /**
     * Kind 9 hands the task to FcmBroadcastProcessor.d and every other kind to c.
     */
    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 9:
                return FcmBroadcastProcessor.d(task);
            default:
                return FcmBroadcastProcessor.c(task);
        }
    }

    @Override
    public final String getType() {
        return com.pushwoosh.j0.a_2.b();
    }

    @Override
    public final void onActivityResult(Object obj) {
        BaseActivity.handleActivityResult((Boolean) obj);
    }

    /**
     * Kind 13 routes the result to RichMediaWebActivity.f and every other kind to j_2.b.
     */
    @Override
    public final void process(Result result) {
        switch (this.kind) {
            case 13:
                RichMediaWebActivity.f(result);
                return;
            default:
                j_2.b(result);
                return;
        }
    }

    @Override
    public final List lookup(String str) throws UnknownHostException {
        // A null hostname is rejected with UnknownHostException before any system lookup runs.
        if (str == null) {
            throw new UnknownHostException("hostname == null");
        }
        // A NullPointerException from the system resolver is rethrown as UnknownHostException with
        // the original as its cause. Callers therefore only need to handle the one exception that
        // lookup declares.
        try {
            return Arrays.asList(InetAddress.getAllByName(str));
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(str));
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}

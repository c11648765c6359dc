/*
 * Adapts two unrelated callback interfaces onto one object whose four stored fields are
 * interpreted differently per constructor. The first constructor holds a PushWooshHelper and two
 * strings, and process routes the Pushwoosh Result to a subscribe or unsubscribe handler according
 * to kind. The second holds a DefaultTrackSelector, its Parameters and an int array, and create
 * forwards them with the per-renderer arguments to a static DefaultTrackSelector method.
 */
package app.pushwoosh;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

import de.meldalio.sport.ui.pushnotifications.PushWooshHelper;

import java.io.Serializable;
import java.util.List;

public final class PushWooshCallbackAdapter implements Callback, DefaultTrackSelector.TrackInfo.Factory {
    /**
     * Selects the process branch: 0 means subscribe, any other value means unsubscribe; the second
     * constructor always sets 2.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final boolean flag;
    /**
     * Typed Serializable so it can hold either a String or an int array, both of which are
     * Serializable.
     */
    public final Serializable payload;

    public PushWooshCallbackAdapter(boolean flag, PushWooshHelper pushWooshHelper, String extra, String payload, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = pushWooshHelper;
        this.extra = extra;
        this.payload = payload;
    }

    public PushWooshCallbackAdapter(DefaultTrackSelector defaultTrackSelector, DefaultTrackSelector.Parameters parameters, boolean flag, int[] rendererSupport) {
        this.kind = 2;
        this.target = defaultTrackSelector;
        this.extra = parameters;
        this.flag = flag;
        this.payload = rendererSupport;
    }

    /**
     * Casts target and extra to PushWooshHelper and String, so only instances from the first
     * constructor can take this path.
     */
    public final void process(Result result) {
        int kind = this.kind;
        boolean flag = this.flag;
        Serializable payload = this.payload;
        Object extra = this.extra;
        PushWooshHelper pushWooshHelper = (PushWooshHelper) this.target;
        String extraText = (String) extra;
        String payloadText = (String) payload;
        switch (kind) {
            case 0:
                PushWooshHelper.handleSubscribeResult(flag, pushWooshHelper, extraText, payloadText, result);
                return;
            default:
                PushWooshHelper.handleUnsubscribeResult(flag, pushWooshHelper, extraText, payloadText, result);
                return;
        }
    }

    /**
     * Unpacks the state stored by the second constructor and passes it, followed by the three
     * arguments, to DefaultTrackSelector.f.
     */
    public final List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        return DefaultTrackSelector.f((DefaultTrackSelector) this.target, (DefaultTrackSelector.Parameters) this.extra, this.flag, (int[]) this.payload, rendererIndex, trackGroup, formatSupport);
    }
}

/*
 * Gives media, Compose, constraint-layout and Rx code one object type for many small function
 * interfaces, and each interface method forwards its arguments to a fixed static target. Where one
 * interface has several targets, the tag chosen at construction picks among them; the three invoke
 * overloads are told apart by their parameter types, not by the tag. Only accept, evaluate,
 * getInterpolation, invoke(double), isIncluded, subscribe and getConstructor read the tag. Each
 * switch has a default branch, so an unlisted tag silently reaches the last target instead of
 * failing.
 */
package ag.obraria.avvplayer.player.mediasession.heartbeat;

import ag.obraria.avvplayer.util.CountdownObservable;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.lang.reflect.Constructor;
import java.util.List;

// Shared implementation of many callback interfaces; the tag selects which target is invoked.
public final class TaggedDelegate implements ObservableOnSubscribe, Consumer, TextInclusionStrategy, VisualTransformation, Interpolator, DebugViewProvider, ListenerSet.Event, CacheKeyFactory, ListenerSet.IterationFinishedEvent, DoubleFunction, DrmSessionManager.DrmSessionReference, BitmapFactoryImageDecoder.BitmapDecoder, ChunkExtractor.Factory, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate {
    /**
     * Fixed at construction; the switches below test 0, 2, 3, 5, 6, 9 to 14, 20, 21, 26 and 28,
     * and every other value falls to a default.
     */
    public final int tag;
    public TaggedDelegate(int i) {
        this.tag = i;
    }
    @Override
    public final void accept(Object createDefault) {
        // The argument must be a DrmSessionEventListener.EventDispatcher: 20 reports keys
        // restored, 21 keys removed, and any other tag keys loaded.
        switch (this.tag) {
            case 20:
                ((DrmSessionEventListener.EventDispatcher)createDefault).drmKeysRestored();
                return;
            case 21:
                ((DrmSessionEventListener.EventDispatcher)createDefault).drmKeysRemoved();
                return;
            default:
                ((DrmSessionEventListener.EventDispatcher)createDefault).drmKeysLoaded();
        }
    }

    @Override
    public final boolean evaluate(int v, int v1, int v2, int v3, int v4) {
        // Tag 28 uses the Id3Decoder frame predicate, any other tag the Mp3Extractor one; both
        // receive the five ints unchanged and in order.
        switch (this.tag) {
            case 28:
                return Id3Decoder.a(v, v1, v2, v3, v4);
            default:
                return Mp3Extractor.b(v, v1, v2, v3, v4);
        }
    }

    @Override
    public final TransformedText filter(AnnotatedString value) {
        // Ignores the tag; every instance used as a VisualTransformation filters through the same
        // companion method.
        return VisualTransformation.Companion.a(value);
    }

    @Override
    public final float getInterpolation(float t) {
        // Tags 9 through 14 map to Transition.c, d, a, b, g and h in that order; any other tag,
        // including 0, uses Transition.e.
        switch (this.tag) {
            case 9:
                return Transition.c(t);
            case 10:
                return Transition.d(t);
            case 11:
                return Transition.a(t);
            case 12:
                return Transition.b(t);
            case 13:
                return Transition.g(t);
            case 14:
                return Transition.h(t);
            default:
                return Transition.e(t);
        }
    }

    @Override
    public final double invoke(double d) {
        // Tag 2 selects ColorSpaces.a and tag 3 ColorSpaces.b; every other tag falls back to
        // Rgb.g.
        switch (this.tag) {
            case 2:
                return ColorSpaces.a(d);
            case 3:
                return ColorSpaces.b(d);
            default:
                return Rgb.g(d);
        }
    }

    @Override
    public final boolean isIncluded(Rect invoke, Rect rect) {
        // Tag 5 selects companion check a and tag 6 check c; any other tag uses check b, with both
        // rectangles passed in the same order.
        switch (this.tag) {
            case 5:
                return TextInclusionStrategy.Companion.a(invoke, rect);
            case 6:
                return TextInclusionStrategy.Companion.c(invoke, rect);
            default:
                return TextInclusionStrategy.Companion.b(invoke, rect);
        }
    }

    @Override
    public final void release() {
        // Ignores the tag; releasing any instance as a DrmSessionReference calls the interface's
        // static d.
        DrmSessionManager.DrmSessionReference.d();
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Tag 0 hands the emitter to the heartbeat restart check; every other tag lets
        // CountdownObservable emit its initial tick.
        switch (this.tag) {
            case 0:
                AVVHeartbeatManager.restartHeartbeatIfNecessary(observableEmitter);
                return;
            default:
                CountdownObservable.emitInitialTick(observableEmitter);
        }
    }

    /**
     * ListenerSet.Event form: regardless of tag, the listener passed in is told the first frame
     * was rendered.
     */
    @Override
    public final void invoke(Object object) {
        ((Player.Listener)object).onRenderedFirstFrame();
    }

    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        // Ignores the tag, so every instance builds cache keys the same way from the DataSpec
        // alone.
        return CacheKeyFactory.c(dataSpec);
    }

    @Override
    public final ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        // Forwards all six arguments in their received order to the MediaParser-based factory
        // method.
        return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }

    @Override
    public final Bitmap decode(byte[] data, int length) {
        // The target takes the length first and the byte array second, the reverse of this
        // method's parameters.
        return BitmapFactoryImageDecoder.Factory.a(length, data);
    }

    @Override
    public final Constructor getConstructor() {
        // Tag 26 returns the constructor from DefaultExtractorsFactory.b; every other tag returns
        // the one from c.
        switch (this.tag) {
            case 26:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    @Override
    public final SurfaceView getDebugPreviewSurfaceView(int additionalKeyWeight, int additionalValueWeight) {
        // Both ints pass straight through to the interface's static a, whatever their parameter
        // names suggest.
        return DebugViewProvider.a(additionalKeyWeight, additionalValueWeight);
    }

    @Override
    public final void invoke(Object object, FlagSet flagSet) {
        // IterationFinishedEvent form: the listener and the collected event flags go together to
        // DefaultAnalyticsCollector.q0.
        DefaultAnalyticsCollector.q0((AnalyticsListener)object, flagSet);
    }
}

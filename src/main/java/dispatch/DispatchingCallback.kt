/*
 * Routes many single-method callback interfaces through one class to static helpers or to methods
 * on other objects, with each instance holding a target object and a kind number. Every interface
 * method casts target to the type it expects. Where one interface covers several helpers, kind
 * chooses among them, and an else branch takes every unlisted kind. A mismatched kind and target
 * fails with ClassCastException only when the callback is invoked, not when the instance is built.
 */
package dispatch

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.config.AVVConfigAssetFile
import ag.obraria.avvplayer.config.AVVConfigUrl
import ag.obraria.avvplayer.config.AVVStreamUrl
import ag.obraria.avvplayer.player.chromecast.credentials.GetCastCredentialsByCredentialsPathUseCase
import ag.obraria.avvplayer.player.exoplayer.AVVExoplayerHolder
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatManager
import ag.obraria.avvplayer.player.mediasession.heartbeat.process.HeartbeatCancel
import ag.obraria.avvplayer.player.mediasession.heartbeat.process.HeartbeatInit
import ag.obraria.avvplayer.player.mediasession.heartbeat.process.HeartbeatValidate

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.core.os.CancellationSignal
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor

import at.obraria.remoteconfig.io.ConfigLoadingProcess

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.common.collect.ImmutableList
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.lansano.otpublishers.headless.UI.extensions.g_2
import com.lansano.otpublishers.headless.UI.viewmodel.c_2
import com.pushwoosh.DeepLinkActivity
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * The warning is suppressed because casts to generic types such as emitters, lists and builders
 * cannot be checked at run time.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingCallback(
    val target: Any?,
    val kind: Int,
) : SingleOnSubscribe<Any>,
    ResolvingDataSource.Resolver,
    ObservableOnSubscribe<Any>,
    FragmentResultListener,
    CancellationSignal.OnCancelListener,
    ListenerSet.Event<Player.Listener>,
    ListenerSet.IterationFinishedEvent<Player.Listener>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter,
    Consumer<CuesWithTiming>,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    OTVendorUtils.ItemListener,
    Callback<Any, Exception> {

    /**
     * Kinds 0 to 3 pick the config or stream URL emitters, and any other kind, such as 4 or 5,
     * reaches the cast credentials emitter.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            0 -> {
                AVVConfig.emitConfig(target as AVVConfig, emitter)
            }

            1 -> {
                // The emitter is cast unchecked to SingleEmitter<AVVConfig>; this holds because
                // the asset file only emits AVVConfig values into it.
                AVVConfigAssetFile.emitConfig(target as AVVConfigAssetFile, emitter as SingleEmitter<AVVConfig>)
            }

            2 -> {
                AVVConfigUrl.emitConfig(target as AVVConfigUrl, emitter as SingleEmitter<AVVConfig>)
            }

            3 -> {
                AVVStreamUrl.emitConfig(target as AVVStreamUrl, emitter)
            }

            else -> {
                GetCastCredentialsByCredentialsPathUseCase.emitCredentials(
                    target as GetCastCredentialsByCredentialsPathUseCase,
                    emitter,
                )
            }

        }
    }

    /**
     * Every data spec the resolving source opens is handed to the holder, and the spec it returns
     * replaces the original; kind is ignored.
     */
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        return AVVExoplayerHolder.resolveStreamDataSpec(target as AVVExoplayerHolder, dataSpec)
    }

    /**
     * Kinds 6 to 9 select the heartbeat manager and its cancel, init and validate steps; every
     * other kind reaches the config loading process.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (kind) {
            6 -> {
                AVVHeartbeatManager.emitHeartbeat(target as AVVHeartbeatManager, emitter)
            }

            7 -> {
                HeartbeatCancel.emitCancel(target as HeartbeatCancel, emitter)
            }

            8 -> {
                HeartbeatInit.emitInit(target as HeartbeatInit, emitter)
            }

            9 -> {
                HeartbeatValidate.emitValidation(target as HeartbeatValidate, emitter)
            }

            else -> {
                ConfigLoadingProcess.emitLoadedConfig(target as ConfigLoadingProcess, emitter)
            }

        }
    }

    /**
     * target must be a function taking the request key and bundle; kind is ignored.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        FragmentKt.a(target as (String, Bundle) -> Unit, requestKey, bundle)
    }

    override fun onCancel() {
        SpecialEffectsController.Operation.a(target as SpecialEffectsController.Operation)
    }

    /**
     * Kind 18 hands the cues to SubtitleExtractor.a; any other kind appends them to an
     * ImmutableList.Builder, so cues accumulate in arrival order.
     */
    override fun accept(cues: CuesWithTiming) {
        when (kind) {
            18 -> {
                SubtitleExtractor.a(target as SubtitleExtractor, cues)
            }

            else -> {
                (target as ImmutableList.Builder<CuesWithTiming>).add(cues)
            }

        }
    }

    /**
     * Kind 12 passes a Tracks target to h0 and any other kind passes a MediaMetadata target to f0,
     * once for each listener the ListenerSet notifies.
     */
    override fun invoke(listener: Player.Listener) {
        when (kind) {
            12 -> {
                SimpleBasePlayer.h0(target as Tracks, listener)
            }

            else -> {
                SimpleBasePlayer.f0(target as MediaMetadata, listener)
            }

        }
    }

    /**
     * Returns whatever the chosen call gives back: 21 loads client metrics, 22 cleans up the event
     * store, 23 calls Uploader.i and any other kind calls WorkInitializer.a.
     */
    override fun execute(): Any? {
        return when (kind) {
            21 -> {
                (target as ClientHealthMetricsStore).loadClientMetrics()
            }

            22 -> {
                (target as EventStore).cleanUp()
            }

            23 -> {
                Uploader.i(target as Uploader)
            }

            else -> {
                WorkInitializer.a(target as WorkInitializer)
            }

        }
    }

    override fun onItemClick(
        vendorMode: String,
        isSelected: Boolean,
    ) {
        val viewModel = target as c_2
        // Only a click whose vendorMode equals what g_2.a returns for the view model's g sets h to
        // isSelected; clicks for other modes change nothing.
        if (g_2.a(viewModel.g) == vendorMode) {
            viewModel.h.setValue(isSelected)
        }
    }

    /**
     * target must be a Context; the result goes to DeepLinkActivity.b unchanged, whether it holds
     * a success or a failure.
     */
    override fun process(result: Result<Any, Exception>) {
        DeepLinkActivity.b(target as Context, result)
    }

    /**
     * Kind 26 forwards the canvas to MaskableFrameLayout.a and any other kind forwards it to
     * NavigationView.c.
     */
    override fun run(canvas: Canvas) {
        when (kind) {
            26 -> {
                MaskableFrameLayout.a(target as MaskableFrameLayout, canvas)
            }

            else -> {
                NavigationView.c(target as NavigationView, canvas)
            }

        }
    }

    override fun create(
        rendererIndex: Int,
        group: TrackGroup,
        support: IntArray,
    ): List<Nothing> {
        // The list is cast to List<Nothing> without a check, because the factory's type argument
        // is Nothing and erasure hides the element type.
        return DefaultTrackSelector.b(target as DefaultTrackSelector.Parameters, rendererIndex, group, support)
            as List<Nothing>
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // The seek converts a microsecond time into a sample number through the stream metadata.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    /**
     * Called after an iteration of listener events with the combined event flags, which are passed
     * along with the listener to SimpleBasePlayer.Y.
     */
    override fun invoke(
        listener: Player.Listener,
        flags: FlagSet,
    ) {
        SimpleBasePlayer.Y(target as SimpleBasePlayer, listener, flags)
    }

    override fun perform(
        view: View,
        arguments: AccessibilityViewCommand.CommandArguments?,
    ): Boolean {
        // view and arguments are ignored; the command succeeds exactly when b() on the drag handle
        // view returns true.
        return (target as BottomSheetDragHandleView).b()
    }
}

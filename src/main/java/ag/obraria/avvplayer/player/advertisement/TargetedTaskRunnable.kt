/*
 * Runs one deferred call on an arbitrary object. The constructor captures a target and an integer
 * id, and run() picks a branch by that id, casts the target to the type that branch expects and
 * calls one method on it. The id and the target type must therefore agree when the runnable is
 * built. A mismatch shows up only when run() executes, as a ClassCastException on whichever thread
 * runs it. No state changes between runs, so the same instance can be posted more than once.
 */
package ag.obraria.avvplayer.player.advertisement

import ag.obraria.avvplayer.player.controls.AVVPlayerControlVisibilityV2

import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.adjust.sdk.ActivityHandler
import com.bitmovin.analytics.media3.exoplayer.Media3ExoPlayerUtil
import com.bitmovin.analytics.retryBackend.RetryBackend
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.installations.FirebaseInstallations
import com.npaw.youbora.lib6.Timer
import com.npaw.youbora.lib6.comm.Request
import com.npaw.youbora.lib6.plugin.Plugin
import com.lansano.otpublishers.headless.UI.TVUI.fragments.h1
import com.lansano.otpublishers.headless.UI.fragment.i
import com.lansano.otpublishers.headless.UI.fragment.o_2
import com.pushwoosh.inapp.view.RichMediaWebActivity

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.Job

/**
 * A [Runnable] that runs one of several deferred tasks on [target], chosen by [taskId].
 */
class TargetedTaskRunnable(
    val target: Any,
    val taskId: Int
) : Runnable {
    /**
     * Needed for the cast to Function0<Unit> in branch 15: because of erasure only the Function0
     * part is checked at runtime, so a lambda with a different return type would still pass the
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Ids 0 to 28 except 19 each have their own branch. Every other value, 19 and negatives
        // included, reaches the else branch, where the target must be a RichMediaWebActivity.
        when (taskId) {
            0 -> AVVMidRollTimer.tick(target as AVVMidRollTimer)
            1 -> AVVPlayerControlVisibilityV2.runHideAfterDelay(target as AVVPlayerControlVisibilityV2)
            2 -> RippleHostView.a(target as RippleHostView)
            3 -> AndroidContentCaptureManager.a(target as AndroidContentCaptureManager)
            4 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid)
            5 -> Carousel.a(target as Carousel)
            // The target here is the list itself, passed to a static helper, not a controller
            // instance.
            6 -> DefaultSpecialEffectsController.g(target as ArrayList<*>)
            7 -> Fragment.h(target as Fragment)
            8 -> DefaultAnalyticsCollector.o(target as DefaultAnalyticsCollector)
            9 -> CompositingVideoSinkProvider.a(target as CompositingVideoSinkProvider)
            10 -> (target as InvalidationTracker).onAutoCloseCallback()
            11 -> CoroutineWorker.a(target as CoroutineWorker)
            12 -> ConstraintTrackingWorker.c(target as ConstraintTrackingWorker)
            // The target is a coroutine Job, not the class whose static helper is called.
            13 -> ConstraintTrackingWorker.a(target as Job)
            14 -> ActivityHandler.b(target as ActivityHandler)
            15 -> Media3ExoPlayerUtil.a(target as Function0<Unit>)
            16 -> RetryBackend.a(target as RetryBackend)
            17 -> WorkInitializer.b(target as WorkInitializer)
            18 -> (target as CarouselLayoutManager).B()
            20 -> (target as MaterialBackOrchestrator).b(true)
            21 -> (target as FirebaseInstallations).c(false)
            22 -> Timer.a(target as Timer)
            23 -> (target as Request).u()
            24 -> Plugin.d(target as Plugin)
            // Only a non-null z is notified and sets G to 2; when z is null, G is left unchanged.
            25 -> (target as h1).apply {
                z?.let {
                    it.notifyDataSetChanged()
                    G = 2
                }
            }
            26 -> (target as i).let {
                // a!! throws NullPointerException when a is null, and the current value of b must
                // be a b_2 or the cast fails; the query is applied with true.
                it.a!!.b.j.setQuery(
                    (it.b.value as com.lansano.otpublishers.headless.UI.viewmodel.b_2).i,
                    true
                )
            }
            27 -> (target as o_2).let {
                // Same pattern as id 26, but the binding comes from k() instead of a !!-checked
                // field, and the value of b_4 must be a c_2.
                it.k().b.k.setQuery(
                    (it.b_4.value as com.lansano.otpublishers.headless.UI.viewmodel.c_2).c,
                    true
                )
            }
            28 -> com.pushwoosh.e0.a_2.a(target as com.pushwoosh.e0.a_2)
            else -> RichMediaWebActivity.e(target as RichMediaWebActivity)
        }
    }
}

package de.meldalio.sport

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.os.HandlerCompat
import de.meldalio.sport.presentation.ui.dialogs.SplashDialog
import de.meldalio.sport.presentation.viewmodels.ConfigViewModel
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel
import de.meldalio.sport.presentation.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplayEventReceiver
import org.robolectric.shadows.ShadowPausedSystemClock
import server.StandInServer
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** The app as Android starts it, against the stand-in server on the port its settings name. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        /**
         * Runs once per class, before any test builds the activity.
         */
        @BeforeClass
        @JvmStatic
        fun keystore() = HostKeyStore.install()

        /**
         * Starts MainActivity as Android does. Frames come at the clock's pace, as on a device, so
         * that Compose's endless animations leave the main looper idle between them.
         */
        fun launch(): MainActivity = launch(null).get()

        /** As launch(), with the intent Android hands the activity (null: the launcher's). */
        fun launch(intent: Intent?): ActivityController<MainActivity> {
            // With the Choreographer paused, frames come only as the clock is advanced, which
            // runUntil does.
            ShadowChoreographer.setPaused(true)
            // Must come before buildActivity, so that the first composition already runs on this
            // test's Choreographer and looper.
            renewComposeMainDispatcher()
            // setup() takes the activity through create, start, resume and visible.
            return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        }

        /**
         * Compose keeps one main-thread dispatcher, with the Choreographer it first found, for the whole
         * sandbox. Robolectric gives each test a new Choreographer and drops the old main-looper messages,
         * so from the second test on nothing recomposes. The dispatcher is pointed at this test's
         * Choreographer and a new main-looper Handler, its dropped schedules are forgotten and its
         * queued tasks are run again.
         */
        fun renewComposeMainDispatcher() {
            // AndroidUiDispatcher.Main is a coroutine context; its ContinuationInterceptor element
            // is the dispatcher itself.
            val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            val choreographer = Choreographer.getInstance()
            // getDeclaredField looks only at the object's own class, so a field that is not
            // declared there throws NoSuchFieldException.
            fun set(target: Any, name: String, value: Any) =
                target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
            set(main, "choreographer", choreographer)
            set(main, "handler", HandlerCompat.createAsync(Looper.getMainLooper()))
            set(main, "scheduledTrampolineDispatch", false)
            set(main, "scheduledFrameDispatch", false)
            set(main.frameClock, "choreographer", choreographer)
            // An empty task makes the dispatcher schedule itself on the new handler, and that run
            // also takes up the tasks already queued.
            main.dispatch(EmptyCoroutineContext, Runnable {})
        }

        /** The texts a view and its children show: text views' and Compose's text nodes'. */
        fun shownTexts(view: View): List<String> = mutableListOf<String>().also { collect(view, it) }

        /**
         * A view that is not shown hides its children too, so the walk stops there.
         */
        private fun collect(view: View, texts: MutableList<String>) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            // The unmerged tree keeps each text node apart, so nested texts are not joined into
            // their parent's.
            if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, texts)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
        }

        private fun collect(node: SemanticsNode, texts: MutableList<String>) {
            // The Text property is a list of annotated strings; each one is added separately.
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach { collect(it, texts) }
        }

        /** A copy of the stand-in server's data in a new temporary folder, changed by change. */
        fun changedData(change: (File) -> Unit): File = File(System.getProperty("java.io.tmpdir"), "data-" + System.nanoTime())
            .also { File("stubs/server/data").copyRecursively(it); change(it) }

        /** Taps the screen at the centre of the text, with a finger's down and up there. */
        fun tap(activity: MainActivity, text: String, within: View = activity.window.decorView): Boolean =
            tap(activity, within) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

        /**
         * Taps the screen at the centre of the first Compose node within that matches: the touch goes
         * through the window, as a device delivers it, so what lies above the node takes it.
         */
        fun tap(activity: MainActivity, within: View = activity.window.decorView, match: (SemanticsNode) -> Boolean): Boolean {
            // Depth first, each node before its children, so firstOrNull finds the outermost match
            // first.
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
            // Only Compose roots under shown views; hidden branches give none.
            fun roots(view: View): List<View> = if (!view.isShown) emptyList() else
                (if (view is RootForTest) listOf(view) else emptyList()) +
                    (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
            for (root in roots(within)) {
                // The first root with a matching node wins, and roots without one are skipped.
                val label = all((root as RootForTest).semanticsOwner.unmergedRootSemanticsNode).firstOrNull(match) ?: continue
                // Window coordinates, because the event goes to the window's decor view and not to
                // the node's own view.
                val at = label.boundsInWindow.center
                val window = activity.window.decorView
                val time = SystemClock.uptimeMillis()
                window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
                // done never holds, so the looper runs for a full second between the down and the
                // up.
                runUntil(1) { false }
                // The down time stays that of the down, and the event time is the clock after the
                // wait.
                window.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
                return true
            }
            // False when no shown Compose root has a matching node.
            return false
        }

        /** Runs the main looper until done() holds, the app's loads coming back from other threads meanwhile. */
        fun runUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
            // The deadline is in wall-clock time, not in the paused shadow clock that idleFor
            // advances.
            val end = System.currentTimeMillis() + seconds * 1000
            while (System.currentTimeMillis() < end) {
                keepVsyncForTheMainThread()
                // Advances the paused clock by 50 ms and runs what falls due, frames included.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                layOutComposeViews()
                // Checked after layout, so done() sees positions and texts from the latest
                // recomposition.
                if (done()) return true
                // A real sleep, which gives the app's network loads on other threads time to
                // answer.
                Thread.sleep(50)
            }
            return false
        }

        /**
         * Lays out what the last recompositions changed, as Compose's test rule does: Compose lays out
         * in a frame's draw, and no window draws here.
         */
        private fun layOutComposeViews() {
            // WindowManagerGlobal lists every window's root view, dialogs as well as the activity.
            val global = WindowManagerGlobal.getInstance()
            fun walk(view: View) {
                // measureAndLayoutForTest is looked up by name and called on each Compose root
                // found in the tree.
                if (view is RootForTest) view.javaClass.getMethod("measureAndLayoutForTest").invoke(view)
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            global.viewRootNames.forEach { walk(global.getRootView(it)) }
        }

        /**
         * Robolectric's paused clock hands each vsync to the first Choreographer listening, on any
         * thread, and the player's frame-release thread has one too; the main thread's frames, once
         * its vsync went there, stopped for good. Only the main thread's Choreographer keeps
         * listening, and a frame it still waits for is asked for again.
         */
        private fun keepVsyncForTheMainThread() {
            fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }
            val choreographer = Choreographer.getInstance()
            // The chain runs from the Choreographer's receiver to its native pointer, then through
            // the shadow registry to the native object and its clock listener.
            val receiver = field(Choreographer::class.java, "mDisplayEventReceiver").get(choreographer)
            val ptr = field(Class.forName("android.view.DisplayEventReceiver"), "mReceiverPtr").getLong(receiver)
            val registry = field(ShadowDisplayEventReceiver::class.java, "nativeObjRegistry").get(null)
            val native = registry.javaClass.getMethod("getNativeObject", Long::class.java).invoke(registry, ptr)
            val own = field(native.javaClass, "clockListener").get(native)
            @Suppress("UNCHECKED_CAST")
            val listeners = field(ShadowPausedSystemClock::class.java, "staticListeners").get(null) as MutableList<Any>
            // Drops the clock listeners of every other display event receiver, matched by class
            // name; the main thread's own listener stays.
            listeners.removeIf { it !== own && it.javaClass.name.contains("NativeDisplayEventReceiver") }
            val nextVsync = ShadowChoreographer::class.java.getDeclaredMethod("getNextVsyncTimeNanos").apply { isAccessible = true }
            // A frame is requested, no vsync is pending (the next vsync time is 0), and the main
            // looper has nothing to run: only then is a vsync asked for again.
            if (field(Choreographer::class.java, "mFrameScheduled").getBoolean(choreographer) &&
                nextVsync.invoke(null) == 0L && shadowOf(Looper.getMainLooper()).isIdle)
                receiver.javaClass.getMethod("scheduleVsync").invoke(receiver)
        }
    }

    @Test
    fun reachesTheMenusOfTheNavigationConfig() {
        // DEFAULT_PORT is the port the app's settings name, so the app reaches this server without
        // being told.
        val server = StandInServer.start(StandInServer.DEFAULT_PORT)
        try {
            val activity = launch()
            // All three must hold within the default 20 seconds: the view model exists and both
            // menus are filled.
            assertTrue(runUntil { activity.containsViewModel(MainActivityViewModel::class.java) &&
                activity.mainActivityViewModel.sideMenuItems.value.isNotEmpty() &&
                activity.mainActivityViewModel.bottomMenuItems.value.isNotEmpty() })
            // the app's texts are light: its window is dark
            assertTrue(Color.luminance((activity.window.decorView.background as ColorDrawable).color) < 0.1f)
            // Printed for inspection only; nothing is asserted on them.
            println(activity.mainActivityViewModel.sideMenuItems.value)
            println(activity.mainActivityViewModel.bottomMenuItems.value)
        } finally {
            server.stop()
        }
    }

    @Test
    fun killSwitchKeepsTheSplashDialog() {
        // The match includes newlines and the exact indentation of main.json. If the text is not
        // found, replaceFirst leaves the file unchanged and the later asserts fail.
        val data = changedData { File(it, "config/main.json").apply { writeText(readText().replaceFirst(
            "\"active\": false,\n      \"bomb\": false,\n      \"title\": \"\"",
            "\"active\": true,\n      \"bomb\": true,\n      \"title\": \"Abgeschaltet\"")) } }
        val server = StandInServer.start(StandInServer.DEFAULT_PORT, data.toPath())
        try {
            val activity = launch()
            assertTrue(runUntil { (ShadowDialog.getLatestDialog() as? SplashDialog)?.isShowing == true })
            // Two more seconds pass with nothing to wait for, so anything that would close the
            // dialog has time to act.
            runUntil(2) { false }
            // The dialog's title is the one written into the copy.
            assertEquals("Abgeschaltet", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
            // The config view model is never created while the kill switch holds.
            assertFalse(activity.containsViewModel(ConfigViewModel::class.java))
        } finally {
            server.stop()
            data.deleteRecursively()
        }
    }

    @Test
    fun loadingErrorRetriesTheConfig() {
        // No server runs yet, so the config load fails and the error dialog comes up.
        val activity = launch()
        assertTrue(runUntil { (ShadowDialog.getLatestDialog() as? SplashDialog)?.isShowing == true })
        val error = ShadowDialog.getLatestDialog() as SplashDialog
        assertEquals("Ladefehler", shadowOf(error as AlertDialog).title)
        // the main config is served now, one of its route configs is not
        val data = changedData { File(it, "config/settings.json").delete() }
        val server = StandInServer.start(StandInServer.DEFAULT_PORT, data.toPath())
        try {
            // The positive button retries the config load, this time against the server.
            error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waits for a splash dialog that is not the first one, shown again after the failed
            // route config.
            assertTrue(runUntil { ShadowDialog.getLatestDialog() !== error && (ShadowDialog.getLatestDialog() as? SplashDialog)?.isShowing == true })
            // Restores the file in the served folder while the server keeps running, so the next
            // retry finds it.
            File("stubs/server/data/config/settings.json").copyTo(File(data, "config/settings.json"))
            (ShadowDialog.getLatestDialog() as SplashDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // After the second retry the app reaches its main view model with a filled bottom
            // menu.
            assertTrue(runUntil { activity.containsViewModel(MainActivityViewModel::class.java) &&
                activity.mainActivityViewModel.bottomMenuItems.value.isNotEmpty() })
            // The first error dialog is no longer showing.
            assertFalse(error.isShowing)
        } finally {
            // The server stops and the copy is deleted even when an assertion fails.
            server.stop()
            data.deleteRecursively()
        }
    }
}

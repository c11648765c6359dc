package de.meldalio.sport

import android.os.Looper
import de.meldalio.sport.presentation.ui.activities.MainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.StandInServer
import java.time.Duration

/** The app as Android starts it, against the stand-in server on the port its settings name. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun keystore() = HostKeyStore.install()

        /**
         * Starts MainActivity as Android does. Frames come at the clock's pace, as on a device, so
         * that Compose's endless animations leave the main looper idle between them.
         */
        fun launch(): MainActivity {
            ShadowChoreographer.setPaused(true)
            return Robolectric.buildActivity(MainActivity::class.java).setup().get()
        }

        /** Runs the main looper until done() holds, the app's loads coming back from other threads meanwhile. */
        fun runUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + seconds * 1000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (done()) return true
                Thread.sleep(50)
            }
            return false
        }
    }

    @Test
    fun reachesTheMenusOfTheNavigationConfig() {
        val server = StandInServer.start(StandInServer.DEFAULT_PORT)
        try {
            val activity = launch()
            assertTrue(runUntil { activity.containsViewModel(de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel::class.java) &&
                activity.mainActivityViewModel.sideMenuItems.value.isNotEmpty() &&
                activity.mainActivityViewModel.bottomMenuItems.value.isNotEmpty() })
            println(activity.mainActivityViewModel.sideMenuItems.value)
            println(activity.mainActivityViewModel.bottomMenuItems.value)
        } finally {
            server.stop()
        }
    }
}

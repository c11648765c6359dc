package ag.obraria.avvplayer

import ag.obraria.avvplayer.config.AVVConfigUrl
import ag.obraria.avvplayer.player.AVVPlayer
import ag.obraria.avvplayer.player.AVVPlayerBuilder
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.licencing.AVVLicence
import ag.obraria.avvplayer.player.licencing.AVVLicenceCheckListener
import ag.obraria.avvplayer.player.states.AVVPlayerState
import ag.obraria.avvplayer.player.states.AVVStateObserver
import ag.obraria.avvplayer.player.states.InitState
import ag.obraria.avvplayer.player.states.StateError
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/**
 * The licence gate of the player as the app builds it (AVVPlayerBuilder with a container, no error
 * overlay): without a valid stored licence the player reports NoValidLicence and loads no config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerLicenceTest {
    private val configServer = MockWebServer()
    /**
     * Built once per test instance; setup() takes the activity through its lifecycle to resumed
     * before the player is built into it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Filled by the observer registered in setUpPlayer, in the order the player reports the
     * states.
     */
    private val states = mutableListOf<AVVPlayerState>()
    private lateinit var player: AVVPlayer

    @Before
    fun start() {
        configServer.start(InetAddress.getByName("127.0.0.1"), 0)
        // The path is relative to the test's working directory; readText throws if the stub file
        // is missing.
        configServer.enqueue(MockResponse().setBody(File("stubs/server/data/player/1001.json").readText()))
    }

    @After
    fun stop() {
        // The player is destroyed before the server shuts down.
        player.destroy()
        configServer.shutdown()
    }

    /** Builds the player into a laid-out container and sets it up with a config URL. */
    private fun setUpPlayer() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        player = AVVPlayerBuilder(activity).setPlayerContainer(container).setCustomErrorOverlay(null).build()
        player.addStateObserver(object : AVVStateObserver {
            override fun onStateChanged(state: AVVPlayerState) {
                states += state
            }
        })
        player.setup(AVVConfigUrl(configServer.url("/player/config/1001.json").toString()))
        // Runs the tasks posted to the main looper, so states the player reports from there are in
        // states before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertRefusedWith(message: String) {
        val errors = states.filterIsInstance<StateError>()
        // Exactly one error state, however many other states came before it.
        assertEquals(1, errors.size)
        assertEquals(AVVError.Type.NoValidLicence.errorCode, errors[0].error.internalErrorCode)
        assertEquals(message, errors[0].error.technicalDescription)
        assertFalse(InitState.LOADING_CONFIG in states)
        // takeRequest waits up to one second and gives null when no request arrived, which proves
        // the config was never loaded.
        assertNull(configServer.takeRequest(1, TimeUnit.SECONDS))
    }

    @Test
    fun withNoStoredLicenceThePlayerReportsNoValidLicenceAndLoadsNoConfig() {
        setUpPlayer()

        assertRefusedWith("No valid licence for the AVV player")
    }

    @Test
    fun theLicenceServersRefusalIsStoredAndKeepsThePlayerShut() {
        // Port 0 lets the system pick a free port.
        val standIn = StandInServer.start(0)
        val verdicts = mutableListOf<Boolean>()
        try {
            AVVLicence.Builder(activity, "some-key").domain(standIn.baseUrl())
                .listener(object : AVVLicenceCheckListener {
                    override fun onLicenceValidated(success: Boolean) {
                        verdicts += success
                    }
                }).build().initLicence()
            // Polls for up to ten seconds: the sleep lets the answer come in on another thread,
            // and idling the main looper runs whatever callback delivers the verdict.
            val deadline = System.currentTimeMillis() + 10_000
            while (verdicts.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        } finally {
            standIn.stop()
        }
        // One false verdict; an empty list means the ten seconds ran out.
        assertEquals(listOf(false), verdicts)

        setUpPlayer()

        // The message now names the app's package rather than the no-licence text, so the player
        // is reading the refusal left by the check.
        assertRefusedWith("No valid AVV player licence for ${activity.packageName}.")
    }
}

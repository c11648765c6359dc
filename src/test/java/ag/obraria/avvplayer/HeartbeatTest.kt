/*
 * Runs AVVHeartbeatManager against a local MockWebServer or the StandInServer, with a
 * TestScheduler as the clock so intervals pass without real waiting. Each test queues the server's
 * answers in order, starts the manager and advances virtual time. It then checks the emitted
 * states, the error the stream ends with and the requests the server received. The mock server is
 * started before each test on a free loopback port and shut down after it.
 */
package ag.obraria.avvplayer

import ag.obraria.avvplayer.config.AVVConfigUrl
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeat
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatManager
import ag.obraria.avvplayer.player.mediasession.heartbeat.AVVHeartbeatState
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import android.app.Application
import io.reactivex.rxjava3.observers.TestObserver
import io.reactivex.rxjava3.schedulers.TestScheduler
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/**
 * The heartbeat as the media session runs it (AVVHeartbeatManager): a ticket from the initialize
 * request, then a validation every interval, ending on the server's error answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeartbeatTest {
    private val server = MockWebServer()
    /**
     * Virtual clock: the heartbeat's timers fire only when a test advances it.
     */
    private val clock = TestScheduler()

    /**
     * Port 0 lets the system pick a free port, and server.url then builds URLs for that port.
     */
    @Before
    fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    /** A heartbeat config like the stand-in's (30 s interval), its requests going to the mock server. */
    private fun manager() = AVVHeartbeatManager(AVVHeartbeat.Builder().enabled(true)
        .initializeUrl(server.url("/player/heartbeat/init").toString())
        .validationUrl(server.url("/player/heartbeat/validate").toString())
        .cancelUrl(server.url("/player/heartbeat/cancel").toString()).validationIntervalMs(30_000).build())

    /**
     * assertError fails the test when there is no error, so the value is set before the !! below;
     * the cast fails the test when the stream ended with some other Throwable.
     */
    private fun TestObserver<*>.error(): AVVError {
        var error: AVVError? = null
        assertError { error = it as AVVError; true }
        return error!!
    }

    private fun answer(status: Int, body: String) = MockResponse().setResponseCode(status).setBody(body)

    @Test
    fun theHeartbeatStopsOnTheServersErrorAnswer() {
        // The initialize answer; its data hb-1 is the ticket that the validation has to carry.
        server.enqueue(answer(200, """{"status":"success","message":"","data":"hb-1","code":0}"""))
        // The first validation succeeds.
        server.enqueue(answer(200, """{"status":"success","message":"","data":"","code":0}"""))
        // The validation that ends the heartbeat, with code 501 and a message the resulting error
        // must carry.
        server.enqueue(answer(403, """{"status":"error","message":"Too many streams","data":"","code":501}"""))
        // The header map is sent along with the requests, as the checks on the validation show.
        val heartbeat = manager().start(clock, mapOf("xauthorization" to "app-token")).test()

        // 150 s covers five 30 s intervals, more than the two validations the queue answers; the
        // request count of 3 below shows that nothing is sent after the error.
        clock.advanceTimeBy(5 * 30, TimeUnit.SECONDS)

        // Exactly these three states, in this order, come before the error.
        heartbeat.assertValues(AVVHeartbeatState.Initializing, AVVHeartbeatState.Active, AVVHeartbeatState.Beating)
        val error = heartbeat.error()
        // The internal code marks a validation failure; the server's code and message come through
        // as the external code and the message.
        assertEquals(AVVError.Type.HeartbeatValidationError.errorCode, error.internalErrorCode)
        assertEquals(501, error.externalErrorCode)
        assertEquals("Too many streams", error.message)
        assertEquals(3, server.requestCount)
        // Skips the initialize request, so the next request taken is the first validation.
        server.takeRequest()
        val validation = server.takeRequest()
        assertEquals("/player/heartbeat/validate", validation.path)
        assertEquals("app-token", validation.getHeader("xauthorization"))
        // The ticket from the initialize answer must appear in the validation body.
        assertTrue(validation.body.readUtf8().contains("hb-1"))
    }

    @Test
    fun theStandInRefusesASignedOutInitAndNothingIsValidated() {
        val standIn = StandInServer.start(0)
        try {
            // the heartbeat of the stand-in's live config, its URLs completed and the media named as the app does
            val config = AVVConfigUrl(standIn.baseUrl() + "/player/config/1001.json").asPlayerConfig().blockingGet()
            with(config.heartbeat) {
                // The config's request URLs are relative, so they are prefixed with the
                // StandInServer's base URL; listOfNotNull skips the init and cancel requests when
                // they are absent.
                listOfNotNull(initializeRequest, validationRequest, cancelRequest).forEach { it.url = standIn.baseUrl() + it.url }
                (initializeRequest!!.requestData as AVVPostRequestData).editMultiPartPostBody(
                    object : AVVPostRequestData.EditMultiPartBodyCallback {
                        // Adds a media field holding the config's video id to the init request's
                        // multipart body.
                        override fun edit(params: MutableMap<String, String>) = params.apply { put("media", "${config.videoId}") }
                    })
            }
            val manager = AVVHeartbeatManager(config.heartbeat)
            // No header map is passed, so the init request goes out without a token and the
            // StandInServer refuses it.
            val heartbeat = manager.start(clock).test()

            // 60 s is two intervals, long enough that validations would have started if the init
            // had succeeded.
            clock.advanceTimeBy(60, TimeUnit.SECONDS)

            // Only Initializing is emitted; the missing Active and Beating states show that no
            // validation ran.
            heartbeat.assertValues(AVVHeartbeatState.Initializing)
            val error = heartbeat.error()
            assertEquals(AVVError.Type.HeartbeatInitError.errorCode, error.internalErrorCode)
            // The StandInServer's code 1 is passed through as the external error code.
            assertEquals(1, error.externalErrorCode)
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            standIn.stop()
        }
    }

    /**
     * Pause and play within one interval, as AVVExoPlayerMediaSessionController does with
     * stopHeartbeat()/startHeartbeat(). Fails today: the first session's interval is never
     * disposed, and its next tick disposes the interval of the second session.
     */
    @Test
    fun aHeartbeatStartedAgainAfterAStopStillStopsOnTheErrorAnswer() {
        // Answers are used in request order: first init, the cancel, second init, then the second
        // session's failing validation.
        server.enqueue(answer(200, """{"status":"success","message":"","data":"hb-1","code":0}"""))
        server.enqueue(answer(200, """{"status":"success","message":"","data":"","code":0}"""))
        server.enqueue(answer(200, """{"status":"success","message":"","data":"hb-2","code":0}"""))
        server.enqueue(answer(403, """{"status":"error","message":"Too many streams","data":"","code":501}"""))
        val manager = manager()

        // Only 10 s pass, less than the 30 s interval, so the first session sends no validation.
        val first = manager.start(clock).test()
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        first.dispose()
        // test() subscribes, which sends the cancel request that the second queued answer serves.
        manager.cancel().test()
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        // The second session starts 15 s into the virtual timeline.
        val second = manager.start(clock).test()
        // 60 s covers the second session's first validation at 30 s, which gets the error answer.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)

        assertEquals(AVVError.Type.HeartbeatValidationError.errorCode, second.error().internalErrorCode)
        // Four requests in total: two inits, the cancel and one validation; any further validation
        // would raise the count.
        assertEquals(4, server.requestCount)
    }
}

/*
 * Drives AVVStreamUrlProviderStreamAccess directly, the way the player resolves a video's
 * streamAccessUrl. Each test puts that URL into a data map, queues the server's answer, calls
 * streamUrl and blocks on the single result. JSON answers that grant access give the main stream
 * URL and the DRM token. Refusals, empty answers and answers without a stream each end in an
 * AVVError, whose internalErrorCode is checked. An XML token answer is turned into a stream URL
 * with the token appended. refusalOf expects the AVVError itself to come out of blockingGet, so a
 * failure wrapped in another exception would not match.
 */
package ag.obraria.avvplayer

import ag.obraria.avvplayer.config.AVVConfigUrl
import ag.obraria.avvplayer.player.error.AVVError
import ag.obraria.avvplayer.streamurlproviding.AVVStreamUrlProviderResult
import ag.obraria.avvplayer.streamurlproviding.impl.streamaccess.AVVStreamUrlProviderStreamAccess
import ag.obraria.avvplayer.task.http.AVVPostRequestData
import android.app.Application
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer
import java.net.InetAddress

/** The "StreamAccess" stream URL provider the player uses for the videos' streamAccessUrl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreamAccessTest {
    /**
     * One server per test instance, started on a free loopback port before each test and shut down
     * after it.
     */
    private val server = MockWebServer()

    @Before
    fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    /**
     * requestData must be set before streamUrl is called; the headers given here go out with the
     * request, as the granted-access test checks.
     */
    private fun provider(headers: Map<String, String> = emptyMap()) =
        AVVStreamUrlProviderStreamAccess().apply { requestData = AVVPostRequestData(headers) }

    private fun accessAt(url: String) = hashMapOf<String, Any>("streamAccessUrl" to url)

    /**
     * Always uses a provider without headers.
     */
    private fun refusalOf(data: HashMap<String, Any>): AVVError =
        assertThrows(AVVError::class.java) { provider().streamUrl(data).blockingGet() }

    @Test
    fun aGrantedAccessAnswersTheStreamUrlAndDrmToken() {
        server.enqueue(MockResponse().setBody(
            """{"status":"success","code":0,"message":"","data":{
                 "stream":{"dash":"http://127.0.0.1/player/media/1001/manifest.mpd"},
                 "backup":{"dash":"http://127.0.0.1/player/media/1001/backup/manifest.mpd"},
                 "drmToken":"drm-1","multiDrm":{"token":"drm-1"}}}"""))

        // The header xauthorization carries app-token, so the server-side check below can find it.
        val result = provider(mapOf("xauthorization" to "app-token"))
            .streamUrl(accessAt(server.url("/player/streamaccess/1001").toString())).blockingGet()

        // The Main type gives stream.dash; the backup entry is not what this type returns.
        assertEquals("http://127.0.0.1/player/media/1001/manifest.mpd",
            result.getStreamUrl(AVVStreamUrlProviderResult.Type.Main))
        assertEquals("drm-1", result.drmToken)
        // takeRequest without a timeout would block, but blockingGet has already returned, so the
        // request is there.
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("app-token", request.getHeader("xauthorization"))
    }

    @Test
    fun theStandInsRefusalEndsInItsCode() {
        val standIn = StandInServer.start(0)
        try {
            // the config as the player loads it; no token, so the stand-in asks for a login (code 1)
            val config = AVVConfigUrl(standIn.baseUrl() + "/player/config/1001.json").asPlayerConfig().blockingGet()

            val error = refusalOf(config.streamUrlProviderInfo.data)

            // Both codes carry the server's code 1, and the message is the server's own text.
            assertEquals(1, error.internalErrorCode)
            assertEquals(1, error.externalErrorCode)
            assertEquals("Please sign in to watch this video.", error.message)
        } finally {
            standIn.stop()
        }
    }

    @Test
    fun anEmptyAnswerIsAStreamAccessLoadError() {
        // A 503 with no body is what this test calls an empty answer.
        server.enqueue(MockResponse().setResponseCode(503))

        val error = refusalOf(accessAt(server.url("/player/streamaccess/1001").toString()))

        assertEquals(AVVError.Type.StreamAccessLoadError.errorCode, error.internalErrorCode)
    }

    @Test
    fun aSuccessWithoutStreamIsStreamNotFound() {
        // The stream object has only an hls entry and no dash entry.
        server.enqueue(MockResponse().setBody("""{"status":"success","code":0,"data":{"stream":{"hls":"x"}}}"""))

        val error = refusalOf(accessAt(server.url("/player/streamaccess/1001").toString()))

        assertEquals(AVVError.Type.StreamAccessStreamNotFound.errorCode, error.internalErrorCode)
    }

    /** The stream access URL answers an Akamai token instead of JSON. */
    private fun akamai(token: String): HashMap<String, Any> {
        // The body is XML with a tokenresponse element rather than JSON.
        server.enqueue(MockResponse().setBody("<tokenresponse>$token</tokenresponse>"))
        return accessAt(server.url("/player/streamaccess/1001").toString())
    }

    @Test
    fun anAkamaiTokenGivesTheAuthorisedStreamUrl() {
        val data = akamai("""<token auth="exp=1~hmac=ab" url="http://127.0.0.1/live/master.m3u8" status="0" statustext="ok" comment=""/>""")

        val result = provider().streamUrl(data).blockingGet()

        assertEquals("http://127.0.0.1/live/master.m3u8?hdnea=exp=1~hmac=ab",
            result.getStreamUrl(AVVStreamUrlProviderResult.Type.Main))
    }

    @Test
    fun anAkamaiRefusalEndsInItsErrorType() {
        // A token with status 1 and statustext geo, with empty auth and url.
        val data = akamai("""<token auth="" url="" status="1" statustext="geo" comment=""/>""")

        assertEquals(AVVError.Type.AkamaiStreamAccessGeoBlockError.errorCode, refusalOf(data).internalErrorCode)
    }

    /** Fails today: the emptiness check runs on url + "?hdnea=" + auth, which is never empty. */
    @Test
    fun anAkamaiSuccessWithoutStreamUrlIsAnError() {
        // The auth is present but url is empty.
        val data = akamai("""<token auth="exp=1~hmac=ab" url="" status="0" statustext="ok" comment=""/>""")

        assertEquals(AVVError.Type.StreamAccessLoadError.errorCode, refusalOf(data).internalErrorCode)
    }

    /** Fails today: AVVUrlUtil.addHttpToUrl turns "http://host/x" into "https:http://host/x". */
    @Test
    fun aStreamAccessListIsFollowedToItsAkamaiToken() {
        // MockWebServer answers in queue order whatever the path, so the first request gets this
        // JSON list, whose single entry points at /akamai, and the second request gets the token
        // queued next.
        server.enqueue(MockResponse().setBody(
            """{"status":"success","code":0,"data":{"stream-access":["${server.url("/akamai")}"]}}"""))
        akamai("""<token auth="exp=1~hmac=ab" url="http://127.0.0.1/live/master.m3u8" status="0" statustext="ok" comment=""/>""")

        val result = provider().streamUrl(accessAt(server.url("/player/streamaccess/1001").toString())).blockingGet()

        assertEquals("http://127.0.0.1/live/master.m3u8?hdnea=exp=1~hmac=ab",
            result.getStreamUrl(AVVStreamUrlProviderResult.Type.Main))
    }
}

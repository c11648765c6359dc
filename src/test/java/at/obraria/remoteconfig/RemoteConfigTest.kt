/*
 * Loads configs through RemoteConfig against local HTTP servers. Each load builds a ConfigSetup
 * from a URL, a local file name and one serializer passed in both serializer slots, then blocks on
 * the first config emitted. A MockWebServer on a loopback port is started before each test and
 * shut down after it, and it scripts the answers for the main config, an error case and a settings
 * config. The last test instead starts StandInServer and follows the route URLs in its main config
 * to the navigation, onboarding, settings and parsing configs. It then fetches a CMS page through
 * a CmsApi built from the main config's endpoints.
 */
package at.obraria.remoteconfig

import android.app.Application
import de.braralio.remoteconfig.legacycompat.extension.toNestedCmsEndpoints
import de.braralio.remoteconfig.legacycompat.extension.toNestedSettingsDataContent
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyNavigationConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyOnboardingConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyParsingConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacySettingsConfig
import de.braralio.remoteconfig.legacycompat.serializer.MagentaLegacyConfigSerializer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.cms.CmsTokenGenerator
import de.meldalio.sport.domain.mapper.config.ConfigCmsEndpointMapper
import okhttp3.OkHttpClient
import org.robolectric.annotation.Config
import server.StandInServer
import java.io.File
import java.io.IOException
import java.net.InetAddress

/** The main config load as the app builds it: RemoteConfig over a ConfigSetup with the legacy serializer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server and queue of
     * responses.
     */
    private val server = MockWebServer()

    /**
     * Port 0 lets the system pick a free port; tests read the bound address through server.url.
     */
    @Before
    fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    /**
     * Each call makes a new RemoteConfig over the same URL and file name, so two loads in one test
     * share only the file in filesDir.
     */
    private fun remoteConfig(): RemoteConfig<MagentaLegacyConfig> {
        val serializer = MagentaLegacyConfigSerializer(MagentaLegacyConfig::class.java)
        val setup = ConfigSetup(RuntimeEnvironment.getApplication(), server.url("/config.json").toString(),
            "main_config.json", serializer, serializer)
        return RemoteConfig(setup)
    }

    @Test
    fun loadsTheMainConfigAndKeepsADatedCopy() {
        // Both answers in this test carry the same last-modified value, which the later comment
        // treats as the config being unchanged.
        server.enqueue(MockResponse().addHeader("last-modified", "Mon, 14 Dec 2026 10:00:00 GMT").setBody(
            """{"notifier":{"adr":{"active":false,"title":"t","update":{"button_text":"Aktualisieren"}}},
               "Base":{"suite_base":"http://127.0.0.1:8080/cms/","web_view_base":"http://127.0.0.1:8080/web/",
                       "params":{"client":"android"}},
               "routes":{"adr":{"navigation":"http://127.0.0.1:8080/config/navigation.json"}}}"""))

        // blockingFirst waits on the test thread for the first emitted item, and the cast narrows
        // it to MagentaLegacyConfig.
        val config = remoteConfig().load(false).blockingFirst() as MagentaLegacyConfig

        // suite_base and web_view_base in the JSON surface as endpoint_base and endpoint_web, so
        // the serializer renames keys rather than copying them.
        assertEquals("http://127.0.0.1:8080/cms/", config.cms.endpoint_base)
        assertEquals("http://127.0.0.1:8080/web/", config.cms.endpoint_web)
        assertEquals(mapOf("client" to "android"), config.cms.params)
        assertEquals("http://127.0.0.1:8080/config/navigation.json", config.routes["adr"]!!["navigation"])
        assertEquals("t", config.notifier.adr.title)
        // The answer is kept in filesDir under the file name given to ConfigSetup.
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "main_config.json").exists())

        // Unchanged on the server, the config is read back from the copy with the same values.
        server.enqueue(MockResponse().addHeader("last-modified", "Mon, 14 Dec 2026 10:00:00 GMT"))
        // This answer has no body, so the button text asserted next can only come from the file
        // written by the first load.
        val copy = remoteConfig().load(false).blockingFirst() as MagentaLegacyConfig
        assertEquals("Aktualisieren", copy.notifier.adr.update.buttonText)
    }

    @Test
    fun aNon200AnswerWithNoLocalCopyFails() {
        // A 500 answer with no earlier copy in filesDir to fall back on.
        server.enqueue(MockResponse().setResponseCode(500))

        // blockingFirst wraps the checked IOException in a RuntimeException, so the test inspects
        // it through cause.
        val error = assertThrows(RuntimeException::class.java) { remoteConfig().load(false).blockingFirst() }

        assertTrue(error.cause is IOException)
        assertEquals("Http 500 while loading config", error.cause!!.message)
    }

    /**
     * Loads with load(true) and casts the first item to cls; cast throws ClassCastException if the
     * serializer produced another type.
     */
    private fun <T : at.obraria.remoteconfig.Config> load(url: String, cls: Class<T>, file: String): T {
        val serializer = MagentaLegacyConfigSerializer(cls)
        val setup = ConfigSetup(RuntimeEnvironment.getApplication(), url, file,
            serializer, serializer)
        return cls.cast(RemoteConfig(setup).load(true).blockingFirst())
    }

    @Test
    fun theLazyLoadingFlagIsReadApartFromTheTestEventsFlag() {
        // Both flags sit in the same custom block with opposite values, so mixing them up fails
        // one of the two assertions.
        server.enqueue(MockResponse().setBody("""{"content":{"custom":{"hide_test_events":true,"use_lazy_loading":false}}}"""))

        val settings = load(server.url("/settings.json").toString(), MagentaLegacySettingsConfig::class.java, "settings")
            .toNestedSettingsDataContent()

        assertTrue(settings.hideTestEvent)
        assertFalse(settings.useLazyLoading)
    }

    @Test
    fun readsTheStandInServersMainAndRouteConfigs() {
        // Port 0 again; baseUrl gives the bound address, and the finally block stops the server
        // even when an assertion fails.
        val standIn = StandInServer.start(0)
        try {
            val main = load(standIn.baseUrl() + "/config/v1/main.json", MagentaLegacyConfig::class.java, "main")
            val routes = main.routes["adr"]!!
            // The main config's web endpoint must equal the server's own base URL, so the configs
            // it serves point back to it.
            assertEquals(standIn.baseUrl(), main.cms.endpoint_web)

            // Each route URL comes from the main config, and a missing route key makes !! throw
            // NullPointerException. Each config type also gets its own file name.
            val navigation = load(routes["navigation"]!!, MagentaLegacyNavigationConfig::class.java, "navigation")
            assertEquals(listOf("main_page", "competition_page", "program_page", "favorite_page"),
                navigation.navigation["bottom_bar"])
            assertTrue(load(routes["onboarding"]!!, MagentaLegacyOnboardingConfig::class.java, "onboarding")
                .onboardingDataPageList.isNotEmpty())
            assertTrue(load(routes["settings"]!!, MagentaLegacySettingsConfig::class.java, "settings")
                .player.toString().contains(standIn.baseUrl()))
            val parsing = load(routes["parsing"]!!, MagentaLegacyParsingConfig::class.java, "parsing")
            assertTrue(parsing.contentPages["page"]!!.startsWith(standIn.baseUrl() + "/cms"))

            // Endpoints from the main config go through ConfigCmsEndpointMapper, and the API uses
            // a new OkHttpClient.
            val cms = CmsApi(ConfigCmsEndpointMapper().map(main.toNestedCmsEndpoints()), CmsTokenGenerator(), OkHttpClient())
            // The page URL is the parsing config's page entry, which was checked above to start
            // with the server's cms path.
            val home = cms.getPageByTarget("/page/1", parsing.contentPages["page"]!!, emptyMap()).blockingFirst()
            assertEquals("success", home.status)
            assertTrue(home.data!!.content!!.isNotEmpty())
        } finally {
            standIn.stop()
        }
    }
}

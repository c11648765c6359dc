/*
 * Wires app-wide services into lazily built properties, each of which delegates to a numbered
 * companion function. onCreate sets the static instance first and then starts the session id,
 * foreground tracking, analytics, push, Cast and the player licence, in that order. Dependencies
 * resolve through the lazy properties: domain pulls cmsRepository, which pulls cmsEndpoints, which
 * reads remoteConfig.config with !!. Only httpClient and tokenGenerator are created eagerly, when
 * the application object is constructed.
 */
package de.meldalio.sport

import ag.obraria.avvplayer.player.licencing.AVVLicence
import ag.obraria.avvplayer.player.settings.AVVSettings

import android.app.Application

import at.obraria.remoteconfig.Config
import at.obraria.remoteconfig.ConfigSetup
import at.obraria.remoteconfig.RemoteConfig

import com.google.android.gms.cast.framework.CastContext
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin
import com.pushwoosh.Pushwoosh
import com.tealium.library.Tealium

import de.braralio.remoteconfig.legacycompat.extension.toNestedCmsEndpoints
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.serializer.MagentaLegacyConfigSerializer
import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingAdjustId
import de.meldalio.sport.data.appconfig.AppConfigUrl
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.data.cms.CmsTokenGenerator
import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints
import de.meldalio.sport.domain.TKSDomain
import de.meldalio.sport.domain.mapper.config.ConfigCmsEndpointMapper
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.fragments.base.TKSFragmentFactory
import de.meldalio.sport.presentation.ui.utils.Foreground
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.ui.util.pref.EncryptionSharedPref
import de.meldalio.sport.ui.video.marvin.prefs.VideoSharedPrefs

import okhttp3.OkHttpClient

import java.util.UUID

/**
 * The application: holds the services the app shares. The main remote config exists from the
 * start but is empty until BaseActivity has loaded it; everything built from its content (the CMS
 * endpoints, and through them the CmsApi and the domain) is therefore built on first use, which
 * comes after that load.
 */
class TKSApplication : Application(), IBraraLioApp {

    /**
     * Both preference stores are built on first access, with the application as their context.
     */
    val encryptionSharedPref: EncryptionSharedPref by lazy { `onCreate$lambda6`(this) }
    val videoSharedPrefs: VideoSharedPrefs by lazy { `onCreate$lambda7`(this) }
    /**
     * Built from default Options on first access.
     */
    val youboraPlugin: Plugin by lazy { `onCreate$lambda9`() }

    /**
     * Building remoteConfig needs the application's resources and its config URL, so it is
     * deferred to first access, like the other services.
     */
    override val remoteConfig: RemoteConfig<MagentaLegacyConfig> by lazy { `onCreate$lambda0`(this) }
    override val rxSchedulers: RxSchedulers by lazy { `onCreate$lambda5`() }
    /**
     * Created with the application object, before onCreate runs, and shared with CmsApi through
     * onCreate$lambda2.
     */
    override val httpClient: OkHttpClient = OkHttpClient()
    override val tokenGenerator: CmsTokenGenerator = CmsTokenGenerator()
    /**
     * Reading cmsEndpoints, cmsRepository or domain before the main config has content makes
     * onCreate$lambda1 throw a NullPointerException from !!; a lazy whose initializer throws
     * stores nothing and tries again on the next access.
     */
    override val cmsEndpoints: ConfigCmsEndpoints by lazy { `onCreate$lambda1`(this) }
    override val cmsRepository: CmsApi by lazy { `onCreate$lambda2`(this) }
    /**
     * domain and fragmentFactory get the same remoteConfig instance as the endpoints, so all of
     * them read one loaded config.
     */
    override val domain: TKSDomain by lazy { `onCreate$lambda3`(this) }
    val fragmentFactory: TKSFragmentFactory by lazy { `onCreate$lambda4`(this) }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so that code started below can already reach instance; reading
        // instance earlier throws UninitializedPropertyAccessException.
        appInstance = this
        // A fresh random id on every process start.
        MiscSettings.sessionId = UUID.randomUUID().toString()
        Foreground.init(this)
        // Runs eagerly here, unlike the lazy services, so tracking is set up before any activity
        // starts.
        `onCreate$lambda8`(this)
        // Starts the push SDK.
        Pushwoosh.getInstance()
        // Starts the Cast framework, which the player's cast check and AVVCastConnection only read.
        CastContext.getSharedInstance(this)
        // The player licence: the key setting holds none, so the check refuses and the player
        // keeps reporting NoValidLicence.
        AVVSettings.instance.checkLicence(
            AVVLicence.Builder(this, BuildConfig.AVV_LICENCE_KEY)
                .domain(BuildConfig.AVV_LICENCE_DOMAIN)
                .build()
        )
    }

    /**
     * A config of type cls loaded from url, kept in a file named after the class.
     */
    fun <T : Config> getAdditionalConfig(url: String, cls: Class<T>): RemoteConfig<T> {
        // One serializer object fills both serializer slots of ConfigSetup; each call builds a new
        // RemoteConfig, so two calls for the same class use one file name but share no state.
        val serializer = MagentaLegacyConfigSerializer(cls)
        return RemoteConfig(ConfigSetup(this, url, cls.simpleName, serializer, serializer))
    }

    /**
     * The onCreate$lambdaN functions build the shared services; ApplicationFunction (with the
     * application) and ProviderFunction (without) call them by number.
     */
    companion object {
        /**
         * lateinit: it holds the application from the start of onCreate onward.
         */
        private lateinit var appInstance: TKSApplication

        /**
         * Set at the start of onCreate.
         */
        @get:JvmName("instance")
        val instance: TKSApplication
            get() = appInstance

        /**
         * Java-style accessor that returns the same object as instance.
         */
        @JvmStatic
        fun getInstance(): TKSApplication = appInstance

        /**
         * The Adjust ADID as read, null as an empty value.
         */
        @JvmStatic
        fun onAdidRead(adid: String?) {
            // A null ADID is tracked as "", so an event is sent either way.
            TealiumTracker.getInstance().track(TrackingAdjustId(value = adid ?: ""))
        }

        /** The main remote config, from AppConfigUrl, kept in the file of config_filename. */
        @JvmStatic
        fun `onCreate$lambda0`(application: TKSApplication): RemoteConfig<MagentaLegacyConfig> {
            val serializer = MagentaLegacyConfigSerializer(MagentaLegacyConfig::class.java)
            return RemoteConfig(
                ConfigSetup(
                    application,
                    AppConfigUrl.getUrl(application),
                    application.getString(R.string.config_filename),
                    serializer,
                    serializer
                )
            )
        }

        /** The CMS endpoints of the loaded main config. */
        @JvmStatic
        fun `onCreate$lambda1`(application: TKSApplication): ConfigCmsEndpoints =
            ConfigCmsEndpointMapper().map(application.remoteConfig.config!!.toNestedCmsEndpoints())

        /**
         * Reads cmsEndpoints, so building the CmsApi first triggers the endpoint mapping.
         */
        @JvmStatic
        fun `onCreate$lambda2`(application: TKSApplication): CmsApi =
            CmsApi(application.cmsEndpoints, application.tokenGenerator, application.httpClient)

        /**
         * Reads cmsRepository and, through it, the endpoints; domain is the deepest entry point
         * into that chain.
         */
        @JvmStatic
        fun `onCreate$lambda3`(application: TKSApplication): TKSDomain =
            TKSDomain(application.cmsRepository, application.rxSchedulers, application.remoteConfig)

        /**
         * Needs only the remote config object, not its content, so the factory can be built before
         * the config is loaded.
         */
        @JvmStatic
        fun `onCreate$lambda4`(application: TKSApplication): TKSFragmentFactory =
            TKSFragmentFactory(application.remoteConfig)

        /**
         * Takes no application, so the function can be called without one.
         */
        @JvmStatic
        fun `onCreate$lambda5`(): RxSchedulers = RxSchedulers()

        @JvmStatic
        fun `onCreate$lambda6`(application: TKSApplication): EncryptionSharedPref =
            EncryptionSharedPref(application)

        @JvmStatic
        fun `onCreate$lambda7`(application: TKSApplication): VideoSharedPrefs =
            VideoSharedPrefs(application)

        /** The main Tealium instance that TealiumTracker looks up. */
        @JvmStatic
        fun `onCreate$lambda8`(application: TKSApplication): Tealium =
            Tealium.createInstance(
                ITealiumConst.TEALIUM_MAIN,
                Tealium.Config.create(
                    application,
                    ITealiumConst.CONFIG_ACCOUNT,
                    application.getString(R.string.tealium_profile),
                    ITealiumConst.CONFIG_TARGET
                )
            )

        /**
         * Each call creates a new Plugin; the youboraPlugin lazy keeps the first one it gets.
         */
        @JvmStatic
        fun `onCreate$lambda9`(): Plugin = Plugin(Options())
    }
}

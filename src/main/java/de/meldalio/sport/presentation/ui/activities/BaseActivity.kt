/*
 * Loads the remote config when the activity is created and reads its "adr" notifier to choose a
 * blocking, update or error splash dialog. Only when the notifier is neither active nor a bomb
 * does it build the ConfigViewModel with the additional route configs. View models are tracked in
 * a map keyed by class name, next to the activity's ViewModelStore. Each is made by a
 * ViewModelFactory that receives this activity's shared actionFlow and actionUseCase. Login and
 * permission results come back through two launchers registered at construction, and the lifecycle
 * callbacks register, toggle and release the OneTrust receiver, the network checker and the config
 * subscription.
 */
package de.meldalio.sport.presentation.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyNavigationConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyOnboardingConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyParsingConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacySettingsConfig
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedNotifierData
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedNotifierUpdateItem
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedRoutesData
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.config.ConfigRoutesItem
import de.meldalio.sport.data.entities.config.NotifierItem
import de.meldalio.sport.data.onetrust.OneTrustBroadCastHelper
import de.meldalio.sport.domain.action.ActionFlows
import de.meldalio.sport.domain.mapper.config.ConfigRoutesMapper
import de.meldalio.sport.domain.mapper.config.NotifierMapper
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.PerformAction
import de.meldalio.sport.domain.usecase.config.GetConfig
import de.meldalio.sport.getApp
import de.meldalio.sport.getDomain
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.getRemoteConfig
import de.meldalio.sport.getRxSchedulers
import de.meldalio.sport.isTablet
import de.meldalio.sport.setSchedulers
import de.meldalio.sport.presentation.ui.activities.extensions.setStandardOrientation
import de.meldalio.sport.presentation.ui.dialogs.LoginDialogState
import de.meldalio.sport.presentation.ui.dialogs.SplashDialog
import de.meldalio.sport.presentation.ui.dialogs.SplashDialogType
import de.meldalio.sport.presentation.viewmodels.ConfigViewModel
import de.meldalio.sport.presentation.viewmodels.component.ConfigViewModelComponent
import de.meldalio.sport.presentation.viewmodels.component.ICustomViewModelComponent
import de.meldalio.sport.presentation.viewmodels.factory.ViewModelFactory
import de.meldalio.sport.ui.util.NetworkCheckerHelper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationResponse
import org.json.JSONException
import timber.log.Timber

@SuppressLint("Registered")
abstract class BaseActivity() : AppCompatActivity(), FragmentManager.OnBackStackChangedListener {

    /**
     * One instance per activity, passed to every ViewModelFactory built in addViewModel; its
     * actionPerformed also feeds actionUseCase, so all view models created here get the same
     * action objects.
     */
    val actionFlow: ActionFlows = ActionFlows()
    val actionUseCase: IPerformActionUseCase = PerformAction(actionFlow.actionPerformed)

    /**
     * Holds the dispose call of the config subscription. It is set inside the coroutine in
     * initConfig and invoked in onDestroy, and stays null until that coroutine has run.
     */
    private var configSubscription: (() -> Unit)? = null

    /**
     * Empty hook that collectViewModelItems calls on the main activity, not on this instance, each
     * time ConfigViewModel's isConfigLoaded emits true.
     */
    open fun onConfigLoaded() {}

    @SuppressLint("CheckResult")
    fun checkNotifier(): Boolean {
        val activity = this
        val remoteConfig = getRemoteConfig()
        var result = false
        // A null config passes this nullable cast and reaches the error branch; a non-null config
        // of another type makes the cast throw ClassCastException instead.
        val magentaLegacyConfig = remoteConfig.config as MagentaLegacyConfig?

        if (magentaLegacyConfig != null) {
            val notifierData = magentaLegacyConfig.notifier

            // Copies the "adr" notifier fields, including the nested update block, into
            // NestedNotifierData so that NotifierMapper can turn them into a NotifierItem.
            val updateData = NestedNotifierData(
                active = notifierData.adr.active,
                bomb = notifierData.adr.bomb,
                title = notifierData.adr.title,
                message = notifierData.adr.message,
                update = NestedNotifierUpdateItem(
                    active = notifierData.adr.update.active,
                    buttonText = notifierData.adr.update.buttonText,
                    storeLink = notifierData.adr.update.storeLink,
                    minVersionCode = notifierData.adr.update.minVersionCode
                )
            )
            val notifierItem = NotifierMapper().map(updateData)
            if (notifierItem != null) {
                if(notifierItem.isActive && notifierItem.isBomb) {
                    activity.showSplashDialog(type = SplashDialogType.BOMB, data = notifierItem)
                } else if(notifierItem.isActive) {
                    activity.showSplashDialog(type = SplashDialogType.UPDATE, data = notifierItem)
                }
                // Example: isActive=false with isBomb=true shows no dialog and still returns
                // false; only false/false returns true and lets initViewModels run.
                result = !notifierItem.isActive && !notifierItem.isBomb
            } else {
                activity.showSplashDialog(type = SplashDialogType.LOADING_ERROR, data = null)
            }
        } else {
            activity.showSplashDialog(type = SplashDialogType.LOADING_ERROR, data = null)
        }
        return result
    }

    /**
     * Called from onCreate. GetConfig is invoked with true and runs on the app's Rx schedulers. On
     * success the view models are built only if checkNotifier passes; on failure the message is
     * logged and the LOADING_ERROR dialog is shown.
     */
    fun initConfig() {

        lifecycleScope.launch {
            val disposable = GetConfig(remoteConfig = getRemoteConfig()).invoke(true)
                .setSchedulers(getRxSchedulers())
                .subscribe({
                    if(checkNotifier()) {
                        initViewModels()
                    }
                }, {
                    Timber.e("BaseActivity: ${it.message}")
                    showSplashDialog(type = SplashDialogType.LOADING_ERROR, data = null)
                })
            // Storing the dispose reference lets onDestroy cancel a config load that is still
            // pending.
            configSubscription = disposable::dispose
        }
    }

    /**
     * Pairs each route URL with the config class it is parsed into, in the order navigation,
     * onboarding, settings, parsing. An empty URL, produced in initViewModels for a missing route,
     * is passed on unchanged.
     */
    private fun getAdditionalConfigs(routeConfig: ConfigRoutesItem): List<RemoteConfig<*>> {
        return mutableListOf(
            this.getApp().getAdditionalConfig(
                routeConfig.navigationConfigUrl,
                MagentaLegacyNavigationConfig::class.java
            ),
            getApp().getAdditionalConfig(
                routeConfig.onboardingConfigUrl,
                MagentaLegacyOnboardingConfig::class.java
            ),
            getApp().getAdditionalConfig(
                routeConfig.settingsConfigUrl,
                MagentaLegacySettingsConfig::class.java
            ),
            getApp().getAdditionalConfig(
                routeConfig.parsingConfigUrl,
                MagentaLegacyParsingConfig::class.java
            )
        )

    }

    /**
     * Keyed by Class.name. Entries are written by addViewModel and cleared together with
     * viewModelStore in initViewModels.
     */
    private val viewModelMap: MutableMap<String, ViewModel> = mutableMapOf()

    /**
     * Lazy, so supportFragmentManager is read on first use, which is the register call in
     * onPostCreate.
     */
    val networkCheckerHelper by lazy { NetworkCheckerHelper(this, this.supportFragmentManager) }

    /**
     * Starts two lifecycleScope coroutines on the current ConfigViewModel; if none is in the map,
     * nothing is collected. A non-null splash item opens a dialog, and each true isConfigLoaded
     * triggers the main activity's onConfigLoaded. It is called once for each ConfigViewModel that
     * initViewModels adds.
     */
    private fun collectViewModelItems() {
        lifecycleScope.launch {
            getConfigViewModel()?.let {
                it.splashItem.collect { item ->
                    if (item != null) {
                        showSplashDialog(item, null)
                    }
                }
            }
        }

        lifecycleScope.launch {
            getConfigViewModel()?.let {
                it.isConfigLoaded.collect { isLoaded ->
                    if (isLoaded) {
                        getMainActivity().onConfigLoaded()
                    }
                }
            }
        }
    }

    private fun getConfigViewModel(): ConfigViewModel? {
        // The safe cast yields null both when no ConfigViewModel was added and when the entry has
        // another type.
        return getViewModel(ConfigViewModel::class.java) as? ConfigViewModel
    }

    /**
     * Runs once per activity instance because later calls find the map non-empty, unless the route
     * configs did not load: then the old ConfigViewModel is dropped, so a retry loads them again.
     * Routes are read from the "adr" entry, and a missing route becomes an empty string. Without a
     * legacy config, ConfigViewModel gets no additional configs.
     */
    fun initViewModels() {

        // A missing view model gives null, which is not equal to false, so only a present
        // ConfigViewModel that has not loaded triggers the reset. Clearing viewModelStore matters
        // because ViewModelProvider would otherwise return the cached instance built with the old
        // component.
        if (getConfigViewModel()?.isConfigLoaded?.value == false) {
            viewModelMap.clear()
            viewModelStore.clear()
        }
        if ((viewModelMap).isEmpty()) {
            val magentaLegacyConfig = getRemoteConfig().config as MagentaLegacyConfig?
            val addConfigs: List<RemoteConfig<*>> = if (magentaLegacyConfig != null) {
                // Route maps are keyed by platform, and only the "adr" entry is read here.
                val adrRoutes = magentaLegacyConfig.routes["adr"]
                getAdditionalConfigs(
                    routeConfig = ConfigRoutesMapper().map(
                        if (adrRoutes != null)
                            NestedRoutesData(
                                onboardingConfigUrl = adrRoutes["onboarding"] ?: "",
                                navigationConfigUrl = adrRoutes["navigation"] ?: "",
                                settingsConfigUrl = adrRoutes["settings"] ?: "",
                                parsingConfigUrl = adrRoutes["parsing"] ?: ""
                            )
                        else NestedRoutesData()
                    )
                )
            } else {
                listOf()
            }

            // The component carries the additional configs into the factory, so it applies only
            // when the store holds no ConfigViewModel yet.
            addViewModel(
                ConfigViewModel::class.java, component = ConfigViewModelComponent(
                    configRoutesList = addConfigs
                )
            )
            collectViewModelItems()
        }

    }


    companion object {

        /**
         * Succeeds silently only when the result and its data are non-null, the code is RESULT_OK,
         * EXTRA_RESPONSE is present and deserializes, and onWebResponse returns non-null. Every
         * other path shows the login error, except malformed JSON, which throws
         * IllegalArgumentException instead.
         */
        private fun handleLoginResult(activity: BaseActivity, result: ActivityResult?) {
            if (result != null) {
                val data = result.data
                if (data != null && result.resultCode == Activity.RESULT_OK) {
                    var authorizationResponse: AuthorizationResponse? = null
                    if (data.hasExtra(AuthorizationResponse.EXTRA_RESPONSE)) {
                        try {
                            authorizationResponse = AuthorizationResponse.jsonDeserialize(
                                data.getStringExtra(AuthorizationResponse.EXTRA_RESPONSE)!!
                            )
                        } catch (e: JSONException) {
                            throw IllegalArgumentException("Intent contains malformed auth response", e)
                        }
                    }
                    if (authorizationResponse != null &&
                        activity.getMainActivity().loginViewModel.onWebResponse(activity, authorizationResponse) != null
                    ) {
                        return
                    }
                }
            }
            activity.showLoginDialogErrorMassage()
        }

        /**
         * Only logs the outcome of a permission request; granting or denying changes no state
         * here.
         */
        private fun onPermissionResult(result: Boolean) {
            if (result) {
                Timber.d("OnRequestPermission", "onActivityResult: PERMISSION GRANTED")
            } else {
                Timber.d("OnRequestPermission", "onActivityResult: PERMISSION DENIED")
            }
        }
    }

    /**
     * Lazy, first touched by register in onCreate and released by unregister in onDestroy, both
     * with this activity.
     */
    private val oneTrustReceiver by lazy {
        OneTrustBroadCastHelper()
    }

    /**
     * Created as a field initializer, which meets the AndroidX rule that registerForActivityResult
     * be called before the activity reaches STARTED.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleLoginResult(this, result)
        }

    val activityPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            onPermissionResult(result)
        }

    /**
     * Checks only the map, so a view model placed in viewModelStore by other code is not seen here
     * or by getViewModel.
     */
    fun <T : ViewModel> containsViewModel(viewModelClass: Class<T>): Boolean {
        return viewModelMap.containsKey(viewModelClass.name)
    }

    internal fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): ViewModel? {
        return viewModelMap[viewModelClass.name]
    }

    /**
     * Builds a new factory on each call, but ViewModelProvider returns the instance already held
     * in viewModelStore for this class. In that case the factory and component are ignored, and
     * the map entry is overwritten with the existing instance.
     */
    fun <T : ViewModel> addViewModel(
        viewModelClass: Class<T>,
        component: ICustomViewModelComponent? = null
    ) {
        val viewModelFactory = ViewModelFactory(isTablet(), getDomain(), actionFlow, actionUseCase, component)
        val store = viewModelMap
        val key = viewModelClass.name
        val provider =
            ViewModelProvider(this.viewModelStore, factory = viewModelFactory)
        val newItem = provider[viewModelClass]
        store[key] = newItem
    }

    private fun showLoginDialogErrorMassage() {
        this.getMainActivity().loginViewModel.loginDialog?.onLoginStateChange(
            LoginDialogState.RequestError(getString(R.string.login_error_text))
        )
    }

    /**
     * Each call creates and shows a new SplashDialog, configured with the given type and optional
     * notifier item.
     */
    private fun showSplashDialog(type: SplashDialogType, data: NotifierItem? = null) {
        val dialog = SplashDialog(this)
        dialog.createDialog(type = type, notifierItem = data)
        dialog.show()
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump, so view inflation goes through its interceptors.
        newBase?.let { context ->
            val viewPump = ViewPumpContextWrapper.wrap(context)
            super.attachBaseContext(viewPump)
        }
    }

    override fun onBackStackChanged() {
        Timber.e("AuthenticationActivity onBackStackChanged")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Timber.e("AuthenticationActivity onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Timber.e("AuthenticationActivity onDetachedFromWindow")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Timber.e("AuthenticationActivity onKeyDown: keyCode-$keyCode, event-$event")
        return super.onKeyDown(keyCode, event)
    }


    /**
     * The receiver is registered and the config load started before orientation is set and this
     * activity is added as a back-stack listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.e("AuthenticationActivity onCreate")
        oneTrustReceiver.register(this)
        initConfig()
        setStandardOrientation(true)
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        Timber.e("AuthenticationActivity onRestoreInstanceState")
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // The network checker is registered before super.onPostCreate, and it is unregistered in
        // onDestroy.
        networkCheckerHelper.register()
        Timber.e("AuthenticationActivity onPostCreate")
        super.onPostCreate(savedInstanceState)
    }

    override fun onRestart() {
        super.onRestart()
        Timber.e("AuthenticationActivity onRestart")
    }

    override fun onStart() {
        super.onStart()
        Timber.e("AuthenticationActivity onStart")
    }

    override fun onNewIntent(intent: Intent) {
        Timber.e("AuthenticationActivity onNewIntent")

        super.onNewIntent(intent)
    }

    override fun onResume() {
        // The flag is set true here and false in onPause, marking the resumed period; it is set
        // before openOrCloseDialogAfterResume runs so that call sees it as true.
        networkCheckerHelper.allowToShowDialog = true
        networkCheckerHelper.openOrCloseDialogAfterResume()
        Timber.e("AuthenticationActivity onResume")
        super.onResume()
    }

    override fun onPostResume() {
        Timber.e("AuthenticationActivity onPostResume")
        super.onPostResume()
    }

    override fun onPause() {
        networkCheckerHelper.allowToShowDialog = false
        Timber.e("AuthenticationActivity onPause")
        super.onPause()
    }

    override fun onStop() {
        Timber.e("AuthenticationActivity onStop")
        super.onStop()
    }

    override fun onDestroy() {
        // Stops a pending config load; if the launch coroutine has not yet stored the reference,
        // this is a no-op.
        configSubscription?.invoke()
        networkCheckerHelper.unregister()
        oneTrustReceiver.unregister(this)
        Timber.e("AuthenticationActivity onDestroy")
        super.onDestroy()
    }

}

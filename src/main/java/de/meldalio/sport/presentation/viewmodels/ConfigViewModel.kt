/*
 * Loads a list of additional remote configs when the view model is created, then merges them into
 * the main legacy config. Each successful load stores its result in one of four slots, chosen by
 * type, and decrements a shared counter. When the counter reaches zero, the slots are copied into
 * remoteConfig.config. isConfigLoaded or splashItem then reports the outcome, and the state moves
 * to WAITING.
 */
package de.meldalio.sport.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyNavigationConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyOnboardingConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyParsingConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacySettingsConfig
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.config.IGetAdditionalConfigUseCase
import de.meldalio.sport.presentation.ui.dialogs.SplashDialogType
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import de.meldalio.sport.presentation.viewmodels.component.ConfigViewModelComponent
import de.meldalio.sport.setSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ConfigViewModel(
    override val actionUseCase: IPerformActionUseCase,
    private val rxSchedulers: RxSchedulers,
    private val remoteConfig: RemoteConfig<MagentaLegacyConfig>,
    private val additionalConfigUseCase: IGetAdditionalConfigUseCase,
    configViewModelComponent: ConfigViewModelComponent
) : TKSBaseViewModel(actionUseCase) {
    /**
     * Null means no dialog. It is set to LOADING_ERROR when any single load fails or when the
     * final merge is incomplete.
     */
    val splashItem = MutableStateFlow<SplashDialogType?>(null)
    /**
     * Becomes true only after the final merge, once the main config holds all four sections.
     */
    val isConfigLoaded = MutableStateFlow(false)

    // Counts down as additional configs arrive; the full check runs when it reaches zero
    private var configsToLoad = 0

    /**
     * Stays null until a result of this type arrives. If two results share a type, the later one
     * replaces the earlier.
     */
    private var loadedParsingConfig: MagentaLegacyParsingConfig? = null
    private var loadedSettingsConfig: MagentaLegacySettingsConfig? = null
    private var loadedOnboardingConfig: MagentaLegacyOnboardingConfig? = null
    private var loadedNavigationConfig: MagentaLegacyNavigationConfig? = null

    init {
        // The loads are started only when the state is still IDLE.
        if (viewModelState.value == ViewModelState.IDLE) {
            viewModelState.value = ViewModelState.INIT

            // For example, three routes give a count of 3. If the list is empty, no load starts,
            // the merge never runs and isConfigLoaded stays false.
            configsToLoad = configViewModelComponent.configRoutesList.size

            for (config in configViewModelComponent.configRoutesList) {
                loadAdditionalConfig(config)
            }
        }
    }

    /**
     * The slots are merged only if remoteConfig.config is non-null. Success is judged on the
     * config itself, not on the slots, so a section already present on the config also counts.
     */
    private fun checkIfConfigFullyLoaded() {
        val config = remoteConfig.config

        config?.let {
            loadedParsingConfig?.let { config ->
                it.parsingConfig = config
            } ?: run {
                Timber.i("MagentaLegacyConfig: Parsing-Config not loaded!")
            }
            loadedSettingsConfig?.let { config ->
                it.settingsConfig = config
            } ?: run {
                Timber.i("MagentaLegacyConfig: Settings-Config not loaded!")
            }
            loadedOnboardingConfig?.let { config ->
                it.onboardingConfig = config
            } ?: run {
                Timber.i("MagentaLegacyConfig: Onboarding-Config not loaded!")
            }
            loadedNavigationConfig?.let { config ->
                it.navigationConfig = config
            } ?: run {
                Timber.i("MagentaLegacyConfig: Navigation-Config not loaded!")
            }
        }

        // If the config is null, the first condition is already true, so the error branch runs.
        if (
            config?.parsingConfig == null
            || config.settingsConfig == null
            || config.onboardingConfig == null
            || config.navigationConfig == null
        ) {
            Timber.e("ConfigViewModel: Config not fully loaded!")
            splashItem.value = SplashDialogType.LOADING_ERROR
        } else {
            Timber.e("ConfigViewModel: Config loaded successfully!")
            isConfigLoaded.value = true
        }
    }

    private fun loadAdditionalConfig(
        config: RemoteConfig<*>
    ) {
        Timber.e("ConfigViewModel: Start additional config loading: ${config.setup?.url ?: "empty!"}")

        viewModelScope.launch {
            additionalConfigUseCase(config, true)
                .setSchedulers(rxSchedulers)
                .subscribe(
                    {
                        // The count drops only on success. If one of four loads fails, the count
                        // stops at 1 and the merge never runs.
                        configsToLoad--

                        Timber.e("${this.javaClass.simpleName}: Loaded: ${config.setup?.url ?: "empty!"}")
                        // A result of any other type is discarded, but it still counted toward
                        // zero above.
                        when (it) {
                            is MagentaLegacyParsingConfig -> loadedParsingConfig = it
                            is MagentaLegacySettingsConfig -> loadedSettingsConfig = it
                            is MagentaLegacyNavigationConfig -> loadedNavigationConfig = it
                            is MagentaLegacyOnboardingConfig -> loadedOnboardingConfig = it
                        }

                        if (configsToLoad == 0) {
                            checkIfConfigFullyLoaded()
                            // WAITING is set whichever way the check ended.
                            viewModelState.value = ViewModelState.WAITING
                        }
                    },
                    {
                        Timber.e("${this.javaClass.simpleName}: ${it.message}")
                        // The counter is not touched here, so later successes cannot trigger the
                        // merge.
                        splashItem.value = SplashDialogType.LOADING_ERROR
                    },
                    Functions.EMPTY_ACTION
                )
        }
    }
}

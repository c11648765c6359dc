/*
 * Holds the main screen's state for the side menu, bottom menu, player settings, login state and
 * personal favorites as StateFlows, each filled by an Rx use case subscribed inside a
 * viewModelScope coroutine. Construction triggers the four initial loads once. A successful
 * favorite-package load starts a lazy coroutine that polls remote favorites while the user is
 * logged in. Login changes restart or cancel that polling and add or remove the favorite bottom
 * item. Bottom menu navigation records the current and previous active keys and forwards click
 * actions to actionUseCase.
 */
package de.meldalio.sport.presentation.viewmodels.activity

import android.net.Uri
import androidx.lifecycle.viewModelScope
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataPlayer
import de.meldalio.sport.data.entities.BottomMenuItem
import de.meldalio.sport.data.entities.IMenuItem
import de.meldalio.sport.data.entities.extension.compareAndReplaceFavorites
import de.meldalio.sport.data.entities.extension.toFavoriteScreenItem
import de.meldalio.sport.data.entities.personalization.FavoriteItem
import de.meldalio.sport.data.entities.personalization.FavoriteRequestState
import de.meldalio.sport.data.entities.personalization.Favorites
import de.meldalio.sport.domain.action.BottomMenuItemClicked
import de.meldalio.sport.domain.action.FavoriteRequestStateChange
import de.meldalio.sport.domain.action.IAction
import de.meldalio.sport.domain.action.PackageSelectionClick
import de.meldalio.sport.domain.usecase.IGetMenuUseCase
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.MenuItemType
import de.meldalio.sport.domain.usecase.config.IGetSettingsUseCase
import de.meldalio.sport.domain.usecase.config.SettingsItemType
import de.meldalio.sport.domain.usecase.favorite.IGetFavoritePackages
import de.meldalio.sport.domain.usecase.favorite.IGetRemoteFavorites
import de.meldalio.sport.domain.usecase.page.IGetPageUseCase
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FavoriteEditFocusHelper
import de.meldalio.sport.presentation.ui.accessibility.focushelper.MenuFocusHelper
import de.meldalio.sport.presentation.ui.observers.ILoginStateChangeObserver
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.ViewModelState
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import de.meldalio.sport.setSchedulers
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class MainActivityViewModel(
    override val actionUseCase: IPerformActionUseCase,
    val rxSchedulers: RxSchedulers,
    val settingsUseCase: IGetSettingsUseCase,
    private val menuUseCase: IGetMenuUseCase,
    private val pageUseCase: IGetPageUseCase,
    private val getRemoteFavoriteUseCase: IGetRemoteFavorites,
    private val getFavoritePackagesUseCase: IGetFavoritePackages
) : TKSBaseViewModel(actionUseCase), ILoginStateChangeObserver {

    val sideMenuItems: MutableStateFlow<List<IMenuItem<*>>> = MutableStateFlow(listOf())
    val bottomMenuItems: MutableStateFlow<List<IMenuItem<*>>> = MutableStateFlow(listOf())
    /**
     * Cached from the last bottom menu load so the favorite entry can be put back after login,
     * even while it is missing from bottomMenuItems during a logged-out session.
     */
    private var favoriteBottomItem: BottomMenuItem? = null
    /**
     * Pairs the login flag with the username; read once at construction and refreshed on every
     * login state change.
     */
    val loginState = MutableStateFlow(
        Pair(
            AuthApiSettings.isUserLoggedIn(),
            AuthApiSettings.getUsername()
        )
    )

    val playerSettings: MutableStateFlow<NestedSettingsDataPlayer?> = MutableStateFlow(null)

    /**
     * Starts from the locally stored favorites and is replaced whenever a remote favorites request
     * succeeds.
     */
    val personalFavorites = MutableStateFlow(MiscSettings.personalFavorite.map { it.toFavoriteScreenItem() })

    val favoriteRequestState: MutableStateFlow<FavoriteRequestState?> = MutableStateFlow(null)
    val currentActiveBottomMenuItem = MutableStateFlow(MenuDataKeys.MAIN)
    /**
     * Stays true for two seconds after each closeApp call, then resets.
     */
    var shouldExit = false
    val favoriteEditFocusHelper = FavoriteEditFocusHelper(actionUseCase)
    val menuFocusHelper = MenuFocusHelper(actionUseCase)
    /**
     * Shares currentActiveBottomMenuItem, so the focus helper sees the same active key this view
     * model writes.
     */
    val bottomMenuFocusHelper = MenuFocusHelper(actionUseCase, currentActiveBottomMenuItem)

    /**
     * Empty until getFavoritePackagesUseCase succeeds, so a loadFavorites call before then
     * requests favorites for no packages.
     */
    private var favorites: List<Favorites> = emptyList()
    /**
     * Holds the last active key other than FAVORITE; onPrevActiveBottomMenuPage navigates back to
     * it.
     */
    private var prevActiveBottomMenuItem = MenuDataKeys.MAIN

    // Reloads the remote favorites every three minutes while the user stays logged in.
    private var personalizationRefreshJob: Job = viewModelScope.launch(start = CoroutineStart.LAZY) {
        // The login check runs once per iteration, so after logout the loop ends after its current
        // delay and the Job completes. A completed Job cannot be started again, which is why
        // restartPersonalizationRefresh builds a new one.
        while (AuthApiSettings.isUserLoggedIn()) {
            loadFavorites()
            // 3 * 60 * 1000 = 180000 ms between requests.
            delay(3 * 60 * 1000)
        }
    }

    init {
        // The loads run only while the state is still IDLE.
        if (this.viewModelState.value == ViewModelState.IDLE) {
            viewModelState.value = ViewModelState.INIT

            loadVideoSettings()
            loadSideMenu()
            loadBottomMenu()
            loadFavoritePackages()
        }
    }

    /**
     * Stores the FAVORITE entry, or null if it is absent or not a BottomMenuItem, and returns a
     * copy without it when logged out. For example, [MAIN, FAVORITE, COMPETITIONS] while logged
     * out returns [MAIN, COMPETITIONS], and favoriteBottomItem still holds FAVORITE.
     */
    fun handelFavoriteBottomMenuItem(menuDataList: List<IMenuItem<*>>): MutableList<IMenuItem<*>> {
        favoriteBottomItem = menuDataList.firstOrNull {
            it.key == MenuDataKeys.FAVORITE
        } as? BottomMenuItem
        val updatedMenuDataList = menuDataList.toMutableList()
        if (!AuthApiSettings.isUserLoggedIn()) {
            favoriteBottomItem?.let {
                updatedMenuDataList.remove(it)
            }
        }

        return updatedMenuDataList
    }

    private fun loadBottomMenu() {
        viewModelScope.launch {
            menuUseCase(MenuItemType.BOTTOM)
                .setSchedulers(rxSchedulers)
                .subscribe({ menuDataList ->
                    val handledMenuItems = handelFavoriteBottomMenuItem(menuDataList)
                    // An empty result keeps the previous bottom items instead of clearing them.
                    if (handledMenuItems.isNotEmpty()) {
                        bottomMenuItems.value = handledMenuItems
                        // Marks MAIN as active and dispatches its action so the main page opens.
                        // If MAIN is missing, the active key stays unchanged.
                        handledMenuItems.firstOrNull {
                            it.key == MenuDataKeys.MAIN
                        }?.let { currentActiveMenu ->
                            currentActiveBottomMenuItem.value = currentActiveMenu.key
                            actionUseCase(currentActiveMenu.action)
                        }
                    }
                }, { throwable ->
                    Timber.i("${this::class.java.simpleName} Failed to load bottom-menu!", throwable)
                }, {})
        }
    }

    private fun loadFavoritePackages() {
        viewModelScope.launch {
            getFavoritePackagesUseCase()
                .setSchedulers(rxSchedulers)
                .subscribe({ favoriteList ->
                    favorites = favoriteList
                    // Polling starts only once packages are known, so its first request has a
                    // package list. Calling start on a Job that is already active does nothing.
                    personalizationRefreshJob.start()
                }, { throwable ->
                    actionUseCase(FavoriteRequestStateChange(state = FavoriteRequestState.SYNC_ERROR))
                    Timber.i("${this::class.java.simpleName} Failed to load favorite packages!", throwable)
                }, {})
        }
    }

    private fun loadFavorites() {
        viewModelScope.launch {
            // Uses the favorites snapshot taken at the time of the call.
            getRemoteFavoriteUseCase(favoritePackages = favorites)
                .setSchedulers(rxSchedulers)
                .subscribe({ favoriteItems ->
                    updatePersonalFavorite(favoriteItems)
                }, { throwable ->
                    actionUseCase(FavoriteRequestStateChange(state = FavoriteRequestState.SYNC_ERROR))
                    Timber.i("${this::class.java.simpleName} Failed to load remote favorites!", throwable)
                }, {})
        }
    }

    private fun loadSideMenu() {
        viewModelScope.launch {
            menuUseCase(MenuItemType.MAIN)
                .setSchedulers(rxSchedulers)
                .subscribe({ menuItems ->
                    if (menuItems.isNotEmpty()) sideMenuItems.value = menuItems
                }, { throwable ->
                    Timber.i("${this::class.java.simpleName} Failed to load side-menu!", throwable)
                }, {})
        }
    }

    private fun loadVideoSettings() {
        viewModelScope.launch {
            settingsUseCase(arrayOf(SettingsItemType.PLAYER_ITEM))
                .setSchedulers(rxSchedulers)
                .subscribe({ settings ->
                    (settings.firstOrNull() as? NestedSettingsDataPlayer)?.let {
                        playerSettings.value = it
                    }
                }, { throwable ->
                    Timber.i("${this::class.java.simpleName} Failed to load video-settings", throwable)
                }, {})
        }
    }

    private fun restartPersonalizationRefresh() {
        // A cancelled or finished Job cannot be restarted, so a fresh lazy Job replaces it. A Job
        // that is not yet started or still running is reused as is.
        if (personalizationRefreshJob.isCancelled || personalizationRefreshJob.isCompleted) {
            personalizationRefreshJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
                while (AuthApiSettings.isUserLoggedIn()) {
                    loadFavorites()
                    delay(3 * 60 * 1000)
                }
            }
        }
        personalizationRefreshJob.start()
    }

    /**
     * Changes only the highlighted key; it neither dispatches an action nor updates the previous
     * key.
     */
    fun onManuallyBottomMenuMark(itemKey: MenuDataKeys) {
        currentActiveBottomMenuItem.value = itemKey
    }

    fun closeApp() {
        shouldExit = true
        viewModelScope.launch {
            delay(2000)
            shouldExit = false
        }
    }

    /**
     * Does nothing if the key is not in the current bottom items, for example FAVORITE while
     * logged out.
     */
    fun onManuallyBottomMenuClick(key: MenuDataKeys) {
        bottomMenuItems.value.firstOrNull { it.key == key }?.let {
            toggleActiveBottomItem(it.action)
        }
    }

    fun onPrevActiveBottomMenuPage() {
        bottomMenuItems.value.firstOrNull { it.key == prevActiveBottomMenuItem }?.let {
            toggleActiveBottomItem(it.action)
        }
    }

    override fun onUserLoginStateChanged(loggedIn: Boolean) {
        // Reads both values from AuthApiSettings rather than from the loggedIn parameter.
        loginState.value = Pair(AuthApiSettings.isUserLoggedIn(), AuthApiSettings.getUsername())

        // On login, favorites are loaded right away and the polling coroutine is made to run. On
        // logout, polling is cancelled.
        if (loggedIn) {
            loadFavorites()
            restartPersonalizationRefresh()
        } else {
            personalizationRefreshJob.cancel()
        }

        // On login the cached item is added only if missing, and it goes to the end of the list.
        // So after logout and login, [MAIN, COMPETITIONS] becomes [MAIN, COMPETITIONS, FAVORITE].
        // On logout it is removed. The list is copied and reassigned so the StateFlow emits a new
        // value.
        favoriteBottomItem?.let { menuItem ->
            bottomMenuItems.value.toMutableList().also {
                if (loggedIn) {
                    if (!it.contains(menuItem)) {
                        it.add(menuItem)
                    }
                } else {
                    it.remove(menuItem)
                }
            }.also {
                bottomMenuItems.value = it
            }
        }
    }

    fun openCompetitionPageFromLink(target: String) {
        viewModelScope.launch {
            pageUseCase(
                target,
                ignoreLazyLoading = true
            )
                .setSchedulers(rxSchedulers)
                .subscribe({
                    // Acts only when the page has a main navigation title. The pageId comes from
                    // the link's last path segment, so ".../competition/123" gives 123, and a link
                    // with no path segment gives -1.
                    it.data?.navigation?.main?.title?.let { competition ->
                        onManuallyBottomMenuMark(MenuDataKeys.COMPETITIONS)
                        actionUseCase(
                            PackageSelectionClick(
                                name = competition,
                                pageId = Uri.parse(target).lastPathSegment?.toInt() ?: -1
                            )
                        )
                    }
                }, {
                    // A failed page load is only logged; no navigation happens.
                    Timber.e("Failed loading event.")
                }, {})
        }
    }

    fun requestFocusBottomNavigation(shouldStartFocus: Boolean) {
        bottomMenuFocusHelper.startBottomMenuKeyboardNavigation(shouldStartFocus)
    }

    fun requestFocusPersonalFavoriteEditDialog() {
        favoriteEditFocusHelper.startKeyboardNavigation()
    }

    fun requestFocusSideMenu() {
        viewModelScope.launch {
            menuFocusHelper.startMenuKeyboardNavigation()
        }
    }

    fun resetPositionSideMenu() {
        viewModelScope.launch {
            menuFocusHelper.resetPosition()
        }
    }

    /**
     * Any action other than BottomMenuItemClicked is ignored. Leaving FAVORITE does not overwrite
     * the previous key. For example, MAIN, then FAVORITE, then COMPETITIONS leaves the previous
     * key at MAIN, so going back returns to MAIN.
     */
    fun toggleActiveBottomItem(action: IAction) {
        (action as? BottomMenuItemClicked)?.let { bottomMenuItem ->
            if (currentActiveBottomMenuItem.value != MenuDataKeys.FAVORITE) {
                prevActiveBottomMenuItem = currentActiveBottomMenuItem.value
            }
            currentActiveBottomMenuItem.value = bottomMenuItem.key
            // The dispatched action is modified to record whether bottom menu keyboard navigation
            // is active.
            bottomMenuItem.fromKeyBoardNavigation = bottomMenuFocusHelper.isKeyboardActive()
            actionUseCase(bottomMenuItem)
        }
    }

    fun updatePersonalFavorite(data: List<FavoriteItem>) {
        personalFavorites.value = data.compareAndReplaceFavorites()
    }

    fun getFavoriteBottomItem(): BottomMenuItem? {
        return favoriteBottomItem
    }

    /**
     * Replacing the cached item changes what onUserLoginStateChanged adds or removes on the next
     * login change.
     */
    fun setFavoriteBottomItem(type: BottomMenuItem?) {
        favoriteBottomItem = type
    }
}

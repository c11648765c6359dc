/*
 * Loads the favorite packages, turns them into screen items, and keeps the set of selected
 * favorite ids in step with the ids stored in MiscSettings.personalFavorite. The state flows
 * favoriteScreens, selectedCompetition and selectedFavorites carry this state to observers. A team
 * click toggles its id in a copy of the selection and sends the whole list to the remote use case.
 * Only a successful reply saves and publishes it. favorites must be loaded before any click, and
 * competitionSelectionScrollState must be assigned before resetCompetitionPosition runs.
 */
package de.meldalio.sport.presentation.viewmodels

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.viewModelScope
import de.meldalio.sport.data.entities.extension.getFavoriteById
import de.meldalio.sport.data.entities.extension.saveFavoriteById
import de.meldalio.sport.data.entities.extension.toFavoritesScreens
import de.meldalio.sport.data.entities.personalization.FavoriteRequestState
import de.meldalio.sport.data.entities.personalization.FavoriteScreenItems
import de.meldalio.sport.data.entities.personalization.Favorites
import de.meldalio.sport.domain.action.FavoriteCompetitionClicked
import de.meldalio.sport.domain.action.FavoriteRequestStateChange
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.favorite.IGetFavoritePackages
import de.meldalio.sport.domain.usecase.favorite.IUpdateRemoteFavorites
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel
import de.meldalio.sport.setSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class FavoriteViewModel(
    actionUseCase: IPerformActionUseCase,
    private val isTablet: Boolean,
    private val rxSchedulers: RxSchedulers,
    private val getFavoritePackagesUseCase: IGetFavoritePackages,
    private val updateRemoteFavoriteUseCase: IUpdateRemoteFavorites
) : TKSBaseToolbarViewModel(actionUseCase) {

    /**
     * Must be assigned from outside before resetCompetitionPosition is called, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var competitionSelectionScrollState: LazyGridState

    /**
     * Set only when loading the packages succeeds; onFavoriteTeamClicked reads it, so a click
     * before then throws.
     */
    lateinit var favorites: List<Favorites>
    val favoriteScreens = MutableStateFlow<List<FavoriteScreenItems>>(listOf())
    /**
     * Holds a competition name and its index in favoriteScreens; ("", -1) means no competition is
     * selected.
     */
    val selectedCompetition = MutableStateFlow<Pair<String, Int>>(Pair("", -1))
    val selectedFavorites = MutableStateFlow<List<Int>>(listOf())
    /**
     * Lets only one remote update run at a time; both subscribe callbacks clear it, so further
     * clicks are ignored until a reply arrives.
     */
    private var isFavoriteUpdateRunning = false

    init {
        // Only the first init from IDLE starts loading.
        if(viewModelState.value == ViewModelState.IDLE) {
            viewModelState.value = ViewModelState.INIT
            // favoriteScreens is still empty here, so only the selection changes; the counters are
            // filled once the packages arrive.
            updateSelectedFavoritesFromLocal()
            loadFavoritePackages()
        }
    }

    private fun loadFavoritePackages() {
        viewModelScope.launch {
            getFavoritePackagesUseCase()
                .setSchedulers(rxSchedulers)
                .subscribe(
                    { packages ->
                        favorites = packages
                        favoriteScreens.value = packages.toFavoritesScreens()
                        selectedFavorites.value = MiscSettings.personalFavorite.map { it.favoriteId }
                        updateFavoriteCompetitionActiveCounter()
                        resetSelectedCompetition()
                    },
                    {
                        // A failure is only logged, and favorites stays unset.
                        Timber.i(
                            "${this::class.java.simpleName} Failed to load favorite packages",
                            it
                        )
                    }
                )
        }
    }

    /**
     * Counts, for each competition, the teams whose id is in storage. With stored ids [3, 7] and
     * teams 3, 5 and 7, the count is 2. It reads from MiscSettings, not from selectedFavorites.
     */
    fun updateFavoriteCompetitionActiveCounter() {
        val favoriteIds = MiscSettings.personalFavorite
            .map { it.favoriteId }

        favoriteScreens.value.forEach { screen ->
            screen.competition.activeFavoritesCount.value = screen.teams.count { teamState -> favoriteIds.contains(teamState.favoriteId) }
        }
    }

    fun onFavoriteTeamClicked(id: Int) {
        if (isFavoriteUpdateRunning) return
        isFavoriteUpdateRunning = true
        // Taken before the toggle: true means the id was not selected, so this click adds it.
        val isFavoriteSelected = !selectedFavorites.value.contains(id)
        // Toggles a copy so that selectedFavorites keeps its old value until the remote call
        // succeeds. With [1, 4], clicking 4 gives [1] and clicking 9 gives [1, 4, 9].
        val favoriteIds = selectedFavorites.value.toMutableList()
            .apply {
                if (this.contains(id)) {
                    this.remove(id)
                } else {
                    this.add(id)
                }
            }

        viewModelScope.launch {
            // Builds two lists from the same toggled ids, calling getFavoriteById once with false
            // and once with true, and sends both to the remote update.
            val ids = getFavoriteById(favoriteIds, favorites, false)
            val isActiveList = getFavoriteById(favoriteIds, favorites, true)

            updateRemoteFavoriteUseCase(ids, isActiveList)
                .setSchedulers(rxSchedulers)
                .subscribe(
                    { isSuccess ->
                        isFavoriteUpdateRunning = false
                        // When the reply is false, nothing is saved or published and an error
                        // state is reported for the attempted change.
                        if (isSuccess) {
                            saveFavoriteById(favoriteIds, favorites)

                            selectedFavorites.value = favoriteIds
                            updateFavoriteCompetitionActiveCounter()
                        }

                        actionUseCase.invoke(
                            FavoriteRequestStateChange(
                                state = if (isSuccess) {
                                    if (isFavoriteSelected) FavoriteRequestState.ADDED else FavoriteRequestState.REMOVED
                                } else {
                                    if (isFavoriteSelected) FavoriteRequestState.ADDED_ERROR else FavoriteRequestState.REMOVED_ERROR
                                }
                            )
                        )
                    },
                    { error ->
                        isFavoriteUpdateRunning = false
                        // A thrown error is reported the same way as a false reply.
                        actionUseCase.invoke(
                            FavoriteRequestStateChange(
                                state = if (isFavoriteSelected) FavoriteRequestState.ADDED_ERROR else FavoriteRequestState.REMOVED_ERROR
                            )
                        )
                        Timber.i(
                            "${this::class.java.simpleName} Failed to save/remove favorite!",
                            error
                        )
                    }
                )
        }
    }

    fun resetCompetitionPosition() {
        viewModelScope.launch {
            competitionSelectionScrollState.scrollToItem(0)
        }
    }

    fun resetSelectedCompetition() {
        // Only on a tablet is the first competition preselected and reported as clicked; on a
        // phone the selection is cleared.
        val selectedValue = if (isTablet) {
            favoriteScreens.value.firstOrNull()?.let { values ->
                val competitionName = values.competition.favoriteCompetitionName
                // indexOf returns 0 here because values is the first element.
                val competitionIndex = favoriteScreens.value.indexOf(values)
                actionUseCase.invoke(FavoriteCompetitionClicked(name = competitionName))
                Pair(competitionName, competitionIndex)
            } ?: Pair("", -1)
        } else {
            Pair("", -1)
        }
        selectedCompetition.value = selectedValue
    }

    /**
     * Replaces the selection with the stored ids and recounts the active favorites.
     */
    fun updateSelectedFavoritesFromLocal() {
        selectedFavorites.value = MiscSettings.personalFavorite
            .map { it.favoriteId }
        updateFavoriteCompetitionActiveCounter()
    }
}

/*
 * Renders one team entry of a lazy grid on tablet layouts. It passes the entry the view model's
 * selectedFavorites and a callback that hands the clicked index to onFavoriteTeamClicked.
 */
package de.meldalio.sport.presentation.ui.compose.favorite

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import de.meldalio.sport.data.entities.personalization.FavoriteScreenItem
import de.meldalio.sport.presentation.viewmodels.FavoriteViewModel

class FavoriteTabletTeamItem(
    private val teams: List<FavoriteScreenItem>,
    private val vm: FavoriteViewModel
) {

    private fun favoriteTeamClicked(index: Int) {
        vm.onFavoriteTeamClicked(index)
    }

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // teams[index] throws IndexOutOfBoundsException when the grid asks for an index outside
        // the list.
        FavoriteTeamComponent(
            favoriteScreenItem = teams[index],
            selectedFavorites = vm.selectedFavorites,
            remove = ::favoriteTeamClicked
        )
    }

}

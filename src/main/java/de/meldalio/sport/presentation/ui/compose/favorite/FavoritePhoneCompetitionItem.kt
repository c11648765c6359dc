/*
 * Renders one competition row of a lazy grid on tablet layouts and routes a row selection to the
 * view model. It first invokes the action use case with FavoriteCompetitionClicked, then stores
 * the name and index in selectedCompetition.
 */
package de.meldalio.sport.presentation.ui.compose.favorite

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import de.meldalio.sport.data.entities.personalization.FavoriteScreenItems
import de.meldalio.sport.domain.action.FavoriteCompetitionClicked
import de.meldalio.sport.presentation.viewmodels.FavoriteViewModel
import kotlinx.coroutines.flow.update

class FavoritePhoneCompetitionItem(
    private val competitions: List<FavoriteScreenItems>,
    private val vm: FavoriteViewModel
) {

    fun selectCompetition(name: String, index: Int) {
        vm.actionUseCase.invoke(
            FavoriteCompetitionClicked(
            name = name
        ))
        // The update replaces the flow value with the (name, index) pair, so collectors of
        // selectedCompetition see the new selection only after the click action has been
        // dispatched.
        vm.selectedCompetition.update { Pair(name, index) }
    }

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The flags depend only on position. With three competitions, index 0 gets rounded true,
        // index 2 gets showDivider true, and index 1 gets neither. selectCompetition is passed as
        // the callback.
        FavoriteCompetitionComponent(
            favoriteScreenCompetitionItem = competitions[index].competition,
            selectedCompetition = vm.selectedCompetition,
            showDivider = index == (competitions.size - 1),
            rounded = index == 0,
            get = ::selectCompetition
        )
    }

}

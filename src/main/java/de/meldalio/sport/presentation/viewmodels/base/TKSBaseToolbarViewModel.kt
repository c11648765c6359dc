package de.meldalio.sport.presentation.viewmodels.base

import de.meldalio.sport.data.entities.IToolbarItem
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.ui.accessibility.focushelper.ToolbarFocusHelper
import de.meldalio.sport.ui.views.CompetitionTab
import kotlinx.coroutines.flow.MutableStateFlow

open class TKSBaseToolbarViewModel(
    actionUseCase: IPerformActionUseCase
) : TKSBaseViewModel(actionUseCase) {
    val tabs = MutableStateFlow<List<CompetitionTab.Item>>(emptyList())

    //TODO -> Rename/Add custom flavors, so that ToolbarFlavour is able to build any version of an labelbutton
    val toolbarFlavor = MutableStateFlow<IToolbarItem<*>?>(null)

    /**
     * Declared after toolbarFlavor because property initializers run in order; the helper receives
     * the flow object itself, not a snapshot of its value.
     */
    val toolbarFocusHelper = ToolbarFocusHelper(toolbarFlavor, actionUseCase)
}

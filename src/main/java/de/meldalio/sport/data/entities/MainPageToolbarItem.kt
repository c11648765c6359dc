package de.meldalio.sport.data.entities

import de.meldalio.sport.domain.usecase.IPerformActionUseCase

/**
 * Toolbar Item for the main page, holding the [actionUseCase]
 * and the [toolbarDetails] of the toolbar.
 * */
data class MainPageToolbarItem<ToolbarDetails : MainPageDetails>(
    override val actionUseCase: IPerformActionUseCase,
    override val toolbarDetails: ToolbarDetails
) : IToolbarItem<ToolbarDetails>

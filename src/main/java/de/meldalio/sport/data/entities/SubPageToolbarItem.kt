/*
 * Pairs an action use case with sub page toolbar details; because ToolbarDetails is declared out,
 * an item with narrower details can stand where a wider type is expected.
 */
package de.meldalio.sport.data.entities

import de.meldalio.sport.domain.usecase.IPerformActionUseCase

data class SubPageToolbarItem<out ToolbarDetails : SubPageDetails>(
	override val actionUseCase: IPerformActionUseCase,
	override val toolbarDetails: ToolbarDetails
) : IToolbarItem<ToolbarDetails>

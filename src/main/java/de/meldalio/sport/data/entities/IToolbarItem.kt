/*
 * Toolbar entry exposing its details and the use case for its actions. The out parameter lets
 * subtyped details fit base expectations.
 */
package de.meldalio.sport.data.entities

import de.meldalio.sport.domain.usecase.IPerformActionUseCase

interface IToolbarItem<out ToolbarDetails : IToolbarDetails> {
    val toolbarDetails: ToolbarDetails

    val actionUseCase: IPerformActionUseCase
}

/*
 * Sub page toolbar state; holders of these flows can change the title and button after
 * construction.
 */
package de.meldalio.sport.data.entities

import kotlinx.coroutines.flow.MutableStateFlow

data class SubPageToolbarDetails(
    override val title: MutableStateFlow<String>,
    override val buttonType: MutableStateFlow<ToolbarSubPageButtons>,
    val roundCorners: Boolean = false
) : SubPageDetails

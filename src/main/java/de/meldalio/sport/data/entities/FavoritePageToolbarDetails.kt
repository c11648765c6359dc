/*
 * Toolbar details for a favorites sub-page. The title and button type are mutable flows that can
 * change while the toolbar is shown, and a callback handles the finish click.
 */
package de.meldalio.sport.data.entities

import kotlinx.coroutines.flow.MutableStateFlow

data class FavoritePageToolbarDetails(
    override val title: MutableStateFlow<String>,
    override val buttonType: MutableStateFlow<ToolbarSubPageButtons>,
    val onFavoriteFinishedClick: () -> Unit,
    val roundCorners: Boolean = false
) : SubPageDetails

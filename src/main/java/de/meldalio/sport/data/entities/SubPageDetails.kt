/*
 * Toolbar details whose title and button type are mutable flows, so collectors see updates.
 */
package de.meldalio.sport.data.entities

import kotlinx.coroutines.flow.MutableStateFlow

interface SubPageDetails : IToolbarDetails {
	val title: MutableStateFlow<String>
	val buttonType: MutableStateFlow<ToolbarSubPageButtons>
}

/*
 * Play-off payload whose tree items live in a MutableStateFlow, so collectors observe each
 * replacement list.
 */
package de.meldalio.sport.data.entities.page.groupelements

import kotlinx.coroutines.flow.MutableStateFlow

data class PlayOffElementData(
    val url : String,
    var customHeadline : String,
    val playOffItem: MutableStateFlow<List<PlayOffTreeItem>>

)

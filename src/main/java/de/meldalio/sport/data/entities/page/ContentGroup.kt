/*
 * Describes one positioned, titled page group with an optional element and an observable
 * lazy-loading flag.
 */
package de.meldalio.sport.data.entities.page

import de.meldalio.sport.data.entities.page.groupelements.IGroupElement

import kotlinx.coroutines.flow.MutableStateFlow

data class ContentGroup (
    val position: Int,
    val title: String,
    val titleLogo: String,
    var lazyLoading: MutableStateFlow<Boolean>,
    val groupElement: IGroupElement<*>?
)

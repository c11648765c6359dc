/*
 * Main page toolbar details with a fixed title and an observable login flag.
 */
package de.meldalio.sport.data.entities

import kotlinx.coroutines.flow.MutableStateFlow

data class TitleToolbarDetails(
	override val isUserLoggedIn: MutableStateFlow<Boolean>,
	val title: String
) : MainPageDetails

package de.meldalio.sport.data.entities

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Details to be used inside Main toolbar
 * Contains the login state of the user
 *
 * */
sealed interface MainPageDetails : IToolbarDetails {
    /**
     * Mutable, so any holder can both observe and change the login state.
     */
    val isUserLoggedIn: MutableStateFlow<Boolean>
}

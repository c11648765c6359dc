package de.meldalio.sport.data.entities

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [MainPageDetails] implementation to be inserted into toolbar
 * for MainPage
 *
 * */
data class LogoToolbarDetails(override val isUserLoggedIn: MutableStateFlow<Boolean>) :
    MainPageDetails

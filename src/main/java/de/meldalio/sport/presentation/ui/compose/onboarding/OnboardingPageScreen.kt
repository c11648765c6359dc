/*
 * Picks which onboarding page composable to show from the view model's active page. The page flow
 * is collected as state, and a when over its type sends each known page kind to its own screen
 * inside a full-size dark blue box.
 */
package de.meldalio.sport.presentation.ui.compose.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.OnboardingPageItem
import de.meldalio.sport.presentation.viewmodels.OnboardingViewModel

@Composable
fun OnboardingPageScreen(vm: OnboardingViewModel) {
    // Starts as null before the first emission, which matches the empty else branch, so only the
    // background shows until a page arrives.
    val item = vm.activePage.collectAsState(initial = null).value
    val backgroundColor = colorResource(id = R.color.dark_blue_4)
    Box(modifier = Modifier
        .fillMaxSize()
        .background(backgroundColor), contentAlignment = Alignment.TopStart) {
        when (item) {
            is OnboardingPageItem.CommonPageItem -> {
                OnboardingCommonPageScreen(vm = vm, page = item)
            }

            is OnboardingPageItem.PrivacyIntroPageItem -> {
                //show Privacy Page Item within Onboarding
                OnboardingPrivacyPageScreen()
            }

            is OnboardingPageItem.LoggedInPageItem -> {
                // The view model's use case is passed down, so the login page can run its action
                // without holding the view model itself.
                OnboardingLoginPageScreen(page = item, actionUseCase = vm.actionUseCase)
            }

            else -> {}
        }
    }
}

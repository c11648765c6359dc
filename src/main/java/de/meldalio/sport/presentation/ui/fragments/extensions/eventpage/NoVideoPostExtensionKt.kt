/*
 * Builds the data for a fallback panel shown in place of a video, choosing an icon, a message and
 * up to two buttons from the error code. Each button holds a click lambda that runs only when
 * tapped. The lambdas reach the main activity through the fragment's context, read URLs from the
 * fragment's viewModel cast to EventPageViewModel, or call fragment methods that close the error
 * layout and reload. Because they capture the fragment, they act on its state at tap time, not
 * when the item is built.
 */
package de.meldalio.sport.presentation.ui.fragments.extensions.eventpage

import android.net.Uri
import android.text.SpannableString
import android.text.util.Linkify
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.page.groupelements.NoVideoPostButton
import de.meldalio.sport.data.entities.page.groupelements.NoVideoPostGroupElementData
import de.meldalio.sport.domain.action.PackageSelectionClick
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.closeEventPages
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openHome
import de.meldalio.sport.presentation.ui.fragments.EventPageFragment
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel
import de.meldalio.sport.ui.util.IntentHelper

fun EventPageFragment.createFallbackItem(
    errorCode: Int,
    title: String,
    target: String,
    message: String
): NoVideoPostGroupElementData {
    // This is a var because a message starting with "http" is swapped for a generic player error
    // text, and codes 432 and 433 replace it entirely.
    var errorMessage = message

    if (errorMessage.startsWith("http")) {
        // If the fragment has no context, the message becomes an empty string rather than null.
        errorMessage = context?.getString(R.string.unknown_player_error).orEmpty()
    }

    // These three are declared without values, so the compiler forces every branch of the when
    // below to assign all of them exactly once.
    val firstButton: NoVideoPostButton?
    val secondButton: NoVideoPostButton?
    val iconId: Int

    // Known error codes get their own icon and actions; any other code offers a reload
    when (errorCode) {
        1 -> {
            firstButton = NoVideoPostButton(getString(R.string.button_login)) {
                context?.let { context ->
                    context.getMainActivity().let { mainActivity ->
                        mainActivity.loginViewModel.showLoginDialog(mainActivity)
                    }
                }
            }
            secondButton = null
            iconId = R.drawable.ic_fallback_lock
        }

        2 -> {
            firstButton = NoVideoPostButton(getString(R.string.continue_watching)) {
                // The error layout is closed before the restart; if playerView is null, only the
                // layout closes.
                onVideoPlayerCloseErrorVideoLayout()
                playerView?.startRestoringPlayerOrStartSameVideo()
            }
            secondButton = NoVideoPostButton(getString(R.string.back_to_home)) {
                context?.let { context ->
                    context.getMainActivity().let { mainActivity ->
                        mainActivity.openHome()
                        // Home is opened first, then the event pages are closed.
                        mainActivity.closeEventPages()
                    }
                }
            }
            iconId = R.drawable.ic_fallback_info
        }

        3 -> {
            firstButton = NoVideoPostButton(getString(R.string.book)) {
                // viewModel must be an EventPageViewModel or the cast throws. If browserUrls has
                // no value yet, or bookingUrl is null, the tap does nothing.
                val urls = (viewModel as EventPageViewModel).browserUrls.value
                urls?.bookingUrl?.let { url ->
                    IntentHelper.openInBrowser(context, url)
                }
            }
            secondButton = null
            iconId = R.drawable.ic_fallback_lock
        }

        // These codes show only the lock icon and the message, with no action to take.
        4, 14 -> {
            firstButton = null
            secondButton = null
            iconId = R.drawable.ic_fallback_lock
        }

        505 -> {
            firstButton = NoVideoPostButton(getString(R.string.to_customer_center)) {
                val urls = (viewModel as EventPageViewModel).browserUrls.value
                urls?.mobileConnectionUrl?.let { url ->
                    IntentHelper.openInBrowser(context, url)
                }
            }
            secondButton = null
            iconId = R.drawable.ic_fallback_attention
        }

        20, 21 -> {
            // On tap, the last path segment of target is parsed as the page id. A target ending in
            // "/123" gives 123, a target with no segment gives 0, and a non-numeric segment throws
            // NumberFormatException at tap time.
            firstButton = NoVideoPostButton(getString(R.string.more_events)) {
                context?.let { context ->
                    context.getMainActivity().actionUseCase.invoke(
                        PackageSelectionClick(
                            name = "",
                            pageId = Uri.parse(target).lastPathSegment?.toInt() ?: 0
                        )
                    )
                }
            }
            secondButton = null
            iconId = R.drawable.ic_fallback_attention
        }

        433 -> {
            firstButton = NoVideoPostButton(getString(R.string.to_residence_check)) {
                val urls = (viewModel as EventPageViewModel).browserUrls.value
                urls?.residenceCheckUrl?.let { url ->
                    IntentHelper.openInBrowser(context, url)
                }
            }
            secondButton = null
            iconId = R.drawable.ic_fallback_home
            // The incoming message is ignored for this code and replaced by a fixed string.
            errorMessage = getString(R.string.geo_in_eu_error_message)
            SpannableString.valueOf(errorMessage).also {
                Linkify.addLinks(it, Linkify.WEB_URLS)
            }
        }

        432 -> {
            firstButton = null
            secondButton = null
            iconId = R.drawable.ic_fallback_attention
            // As with 433, the message is fixed, but no button is offered.
            errorMessage = getString(R.string.geo_out_of_eu_error_message)
        }

        else -> {
            // Any code not listed above, including 0 or a negative value, ends up here with a
            // reload action.
            firstButton = NoVideoPostButton(getString(R.string.reload)) {
                linkToReload()
            }
            secondButton = null
            iconId = R.drawable.ic_fallback_attention
        }
    }

    // Arguments are positional, so their order must match the NoVideoPostGroupElementData
    // constructor; the sixth slot is always an empty string.
    return NoVideoPostGroupElementData(
        iconId,
        errorCode,
        title,
        target,
        errorMessage,
        "",
        firstButton,
        secondButton
    )
}

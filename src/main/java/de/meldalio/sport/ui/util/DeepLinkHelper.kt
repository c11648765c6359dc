/*
 * Routes a link string to navigation on the given MainActivity. Links with either custom scheme
 * and the deeplink host are dispatched by their type parameter: page types open a screen by page
 * id, events become a TargetClicked action, and other types show an error toast. An HTTPS link to
 * one fixed host and remote-login path hands its initialCode to the remote-login page, and
 * anything else is ignored.
 */
package de.meldalio.sport.ui.util

import android.content.Context
import android.net.Uri
import android.widget.Toast
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.domain.action.TargetClicked
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openCompetitionSelectionFromLink
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openHome
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.openProgramFromLink

object DeepLinkHelper {
    fun checkDeepLink(deepLink: String?, applicationContext: Context, mainActivity: MainActivity) {
        if (deepLink.isNullOrEmpty()) {
            return
        }

        val uri = Uri.parse(deepLink)
        val scheme = uri.scheme
        val host = uri.host
        val path = uri.path

        // Links lacking a scheme or host are dropped before any matching.
        if (scheme == null || host == null) return

        if ((scheme == "videoapp" || scheme == "streamapp") && host == "deeplink") {
            val deepLinkTypeIdString = uri.getQueryParameter("type")
            val deepLinkTypeId = TargetType.getTargetTypeFromString(deepLinkTypeIdString)

            // A missing target becomes an empty string and is still passed on below.
            val deepLinkTarget = uri.getQueryParameter("target") ?: ""
            when (deepLinkTypeId) {
                TargetType.SCHEDULE,
                TargetType.PAGE -> {
                    val pageId = mainActivity.getPageIdFromTarget(deepLinkTarget)
                    // Any id other than the three fixed ones goes to the view model with the raw
                    // target string.
                    when (pageId) {
                        1 -> {
                            mainActivity.openHome()
                        }

                        28 -> {
                            mainActivity.openProgramFromLink()
                        }

                        100001 -> {
                            mainActivity.openCompetitionSelectionFromLink()
                        }

                        else -> {
                            mainActivity.mainActivityViewModel.openCompetitionPageFromLink(deepLinkTarget)
                        }
                    }
                }

                TargetType.EVENT -> {
                    mainActivity.actionUseCase.invoke(
                        TargetClicked(
                            target = deepLinkTarget,
                            targetType = deepLinkTypeId
                        )
                    )
                }

                else -> {
                    // Also reached when getTargetTypeFromString maps the type parameter to none of
                    // SCHEDULE, PAGE or EVENT.
                    Toast.makeText(applicationContext, "DeepLink is broken", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (scheme == "https" && host == "www.videoapp.example" && path == "/service/remoteLogin") {
            // A missing initialCode is passed on as null.
            val endPoint = uri.getQueryParameter("initialCode")
            mainActivity.showRemoteLoginPage(endPoint)
        }
    }
}

/*
 * Holds data for one channel row in a push notification list.
 */
package de.meldalio.sport.data.entities

import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * parentChannelId stays reassignable; hasSubscription is a mutable state flow that collectors
 * observe and holders update.
 */
data class PushNotificationChannelDetails(
    val logo: String,
    val channelId: String,
    var parentChannelId: String,
    val showLogo: Boolean,
    val isLastPosition: Boolean,
    val isFirstPosition: Boolean,
    val hasSubscription: MutableStateFlow<Boolean>,
    val switches: List<Pair<String, String>>,
    val actionUseCase: IPerformActionUseCase,
) : IPushNotificationItemDetails

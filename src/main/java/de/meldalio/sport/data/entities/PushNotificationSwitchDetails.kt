/*
 * Holds one switch row's ids, position flags, observable active state and action use case for a
 * push notification list.
 */
package de.meldalio.sport.data.entities

import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import kotlinx.coroutines.flow.MutableStateFlow

data class PushNotificationSwitchDetails(
    val switchId: String,
    val teamChannelId: String,
    val leagueChannelId: String,
    val isLastPosition: Boolean,
    val isFirstPosition: Boolean,
    val isActive: MutableStateFlow<Boolean>,
    val actionUseCase: IPerformActionUseCase
) : IPushNotificationItemDetails

/*
 * Contract for loading the push notification titles of one channel, called as an operator with its
 * channel ID.
 */
package de.meldalio.sport.domain.usecase.push

import de.meldalio.sport.data.entities.nested.NestedPushNotificationTitles

import io.reactivex.rxjava3.core.Observable

interface IGetPushNotificationPageTitlesUseCase {
    suspend operator fun invoke(channelId: String): Observable<NestedPushNotificationTitles>
}

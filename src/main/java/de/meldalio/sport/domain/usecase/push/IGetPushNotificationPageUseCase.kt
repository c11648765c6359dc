/*
 * Contract for loading a push notification stream, called as an operator with a file name.
 */
package de.meldalio.sport.domain.usecase.push

import de.meldalio.sport.data.entities.nested.NestedPushNotification

import io.reactivex.rxjava3.core.Observable

interface IGetPushNotificationPageUseCase {
    suspend operator fun invoke(fileName: String): Observable<NestedPushNotification>
}

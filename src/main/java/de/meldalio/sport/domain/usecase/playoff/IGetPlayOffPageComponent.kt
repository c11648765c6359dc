/*
 * Contract for loading play-off tree items from a data URL, with a tablet flag.
 */
package de.meldalio.sport.domain.usecase.playoff

import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeItem

import io.reactivex.rxjava3.core.Observable

interface IGetPlayOffPageComponent {
    suspend operator fun invoke(dataUrl: String, isTablet: Boolean): Observable<List<PlayOffTreeItem>>
}

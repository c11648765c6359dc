/*
 * Contract for loading the menu items of one MenuItemType as an Observable list.
 */
package de.meldalio.sport.domain.usecase

import de.meldalio.sport.data.entities.IMenuItem
import io.reactivex.rxjava3.core.Observable

interface IGetMenuUseCase {
    suspend operator fun invoke(menuType: MenuItemType): Observable<List<IMenuItem<*>>>
}

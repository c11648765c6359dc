/*
 * Contract for loading onboarding pages as an Observable list, with a force flag.
 */
package de.meldalio.sport.domain.usecase

import de.meldalio.sport.data.entities.OnboardingPageItem
import io.reactivex.rxjava3.core.Observable

interface IGetOnboardingUseCase {
    suspend operator fun invoke(force: Boolean): Observable<List<OnboardingPageItem<*>>>
}

/*
 * Fetches calendar fixture dates as an RxJava Observable. Each overload loads the remote
 * configuration and takes the fixtures content page from it. It then queries CmsApi at dataUrl
 * with that page's URL and converts the response into DateTime values with CalendarFixturesMapper.
 */
package de.meldalio.sport.domain.usecase

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.extension.NestedParsingContentPageType
import de.braralio.remoteconfig.legacycompat.extension.toNestedParsingDataContentPageItem
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedParsingDataContentPageItem
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.domain.mapper.temp.CalendarFixturesMapper

import io.reactivex.rxjava3.core.Observable

import org.joda.time.DateTime

/**
 * The map and flatMap steps of both chains run only when the returned Observable emits, that is,
 * after a subscriber attaches.
 */
class GetCalendarFixtures(private val remoteConfig: RemoteConfig<*>,private val repository : CmsApi): IGetCalendarFixturesUseCase {

     /**
      * The cast in the next step throws ClassCastException for any config that is not a
      * MagentaLegacyConfig, and RxJava delivers that to the subscriber as an error.
      */
     override suspend operator fun invoke(dataUrl: String): Observable<List<DateTime>> {
        return remoteConfig.load(false)
            .map { config ->
                (config as MagentaLegacyConfig)
            }
            .map { mconfig ->
                mconfig.parsingConfig?.let {
                    // Without a parsing config, the chain continues with an UNKNOWN page item
                    // instead of failing.
                    return@let it.toNestedParsingDataContentPageItem(NestedParsingContentPageType.FIXTURES)
                } ?: NestedParsingDataContentPageItem(NestedParsingContentPageType.UNKNOWN, "")
            }
            .flatMap { contentPage ->
                repository.getCalendarFixtures(dataUrl, contentPage.url, emptyMap())
            }
            .map { contentPage ->
                CalendarFixturesMapper().map(contentPage)
            }
    }

    /**
     * This chain matches the overload above, except that the repository call also receives
     * eventTreeId as a string parameter; for example, 42 is sent as "42".
     */
    override suspend operator fun invoke(dataUrl: String, eventTreeId: Int): Observable<List<DateTime>> {
        return remoteConfig.load(false)
            .map { config ->
                (config as MagentaLegacyConfig)
            }
            .map { mconfig ->
                mconfig.parsingConfig?.let {
                    return@let it.toNestedParsingDataContentPageItem(NestedParsingContentPageType.FIXTURES)
                } ?: NestedParsingDataContentPageItem(NestedParsingContentPageType.UNKNOWN, "")
            }
            .flatMap { contentPage ->
                repository.getCalendarFixtures(dataUrl, contentPage.url, mapOf("eventTreeId" to eventTreeId.toString()))
            }
            .map { contentPage ->
                CalendarFixturesMapper().map(contentPage)
            }
    }
}

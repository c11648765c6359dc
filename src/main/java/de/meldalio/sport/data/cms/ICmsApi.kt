/*
 * Declares how the app asks the CMS for content, with each call returning an RxJava Observable of
 * a parsed entity: pages, components, play-offs, standings, statistics, related videos,
 * navigation, calendar fixtures, EPG, push notifications, live results, favorite packages and
 * event pages. Nearly every call takes a url or a numeric id, a token, and a map of extra query
 * parameters. Where the map has a default, it is an empty map, so callers with no extra parameters
 * can leave it out.
 */
package de.meldalio.sport.data.cms

import de.meldalio.sport.data.entities.nested.CalendarFixtures
import de.meldalio.sport.data.entities.nested.NestedComponent
import de.meldalio.sport.data.entities.nested.NestedEpg
import de.meldalio.sport.data.entities.nested.NestedFavorites
import de.meldalio.sport.data.entities.nested.NestedNavigation
import de.meldalio.sport.data.entities.nested.NestedPage
import de.meldalio.sport.data.entities.nested.NestedPushNotification
import de.meldalio.sport.data.entities.nested.NestedPushNotificationTitles
import de.meldalio.sport.data.entities.nested.NestedRelatedVideos
import de.meldalio.sport.data.entities.nested.NestedScheduleLiveResult
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandings
import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsResult
import de.meldalio.sport.data.entities.nested.groupelements.PlayOffItem

import io.reactivex.rxjava3.core.Observable

interface ICmsApi {
    fun getPageByTarget(url: String, token: String, queries: Map<String, String> = mapOf()): Observable<NestedPage>
    /**
     * Looks a page up by its numeric id instead of a target url, but yields the same NestedPage
     * type as getPageByTarget.
     */
    fun getPageByPageId(
        pageId: Int, token: String,
        queries: Map<String, String> = mapOf()
    ): Observable<NestedPage>

    fun getComponentByDataUrl(
        url: String,
        token: String,
        queries: Map<String, String> = mapOf()
    ): Observable<NestedComponent>

    /**
     * Unlike most calls here, queries has no default, so callers must always pass a map, even an
     * empty one.
     */
    fun getPlayOffComponentByDataUrl(
        url: String,
        token: String,
        queries: Map<String, String>
    ): Observable<PlayOffItem>

    /**
     * Like the play-off call, this one requires an explicit queries map.
     */
    fun getStandingsComponentByDataUrl(
        url: String,
        token: String,
        queries: Map<String, String>
    ): Observable<NestedStandings>

    fun getStatisticsByDataUrl(
        url: String,
        token: String,
        queries: Map<String, String> = mapOf()
    ): Observable<NestedStatisticsResult>

    fun getRelatedVideoLane(
        url: String,
        token: String,
        queries: Map<String, String> = mapOf()
    ): Observable<NestedRelatedVideos>

    fun getNavigationByTarget(url: String, token: String, queries: Map<String, String> = mapOf()): Observable<NestedNavigation>

    fun getCalendarFixtures(url: String, token: String, queries: Map<String, String> = mapOf()): Observable<CalendarFixtures>

    fun getComponentEpg(url: String, token: String, queries: Map<String, String> = mapOf()): Observable<NestedEpg>

    fun getPushNotification(url: String, token: String, queries: Map<String, String> = mapOf()): Observable<NestedPushNotification>

    fun getPushNotificationTitle(
        url: String,
        token: String,
        queries: Map<String, String> = mapOf()
    ): Observable<NestedPushNotificationTitles>

    fun getComponentLiveResultsByDataUrl(
        url: String,
        token: String,
        queries: Map<String, String> = mapOf()
    ): Observable<NestedScheduleLiveResult>

    /**
     * The only call that takes neither a url nor a query map, so the token alone identifies what
     * is fetched.
     */
    fun getFavoritePackages(
        token: String
    ): Observable<NestedFavorites>

    /**
     * offset defaults to 0 but is followed by token, which has no default, so a caller that skips
     * offset must pass token and any later argument by name.
     */
    fun getEventPage(eventId: Int,
                     offset: Int = 0,
                     token: String,
                     queries: Map<String, String> = mapOf()): Observable<NestedPage>
}

/*
 * Fetches sports content from a CMS and runs account, remote-login and favorites calls over HTTP,
 * returning each result as an RxJava Observable. CMS getters fill @@@NAME@@@ placeholders in a
 * configured URL template, then pass it with the query map to CmsUrlBuilder. Login and favorites
 * calls instead parse a raw URL and POST form or JSON data, with tokens read from AuthApiSettings
 * when the method is called. Both paths wrap an HttpRequest in Observable.create with
 * HttpRequestOnSubscribe, so nothing is sent before subscription. Responses become entities
 * through one shared Gson, or a Boolean that is true only on status 200.
 */
package de.meldalio.sport.data.cms

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import de.braralio.io.http.GetRequestData
import de.braralio.io.http.HttpRequest
import de.braralio.io.http.PostRequestData
import de.braralio.io.http.RequestData
import de.braralio.io.http.RequestDef
import de.meldalio.sport.data.cms.deserializer.EventDeserializer
import de.meldalio.sport.data.cms.deserializer.GroupElementDeserializer
import de.meldalio.sport.data.cms.deserializer.GroupElementTypeDeserializer
import de.meldalio.sport.data.cms.deserializer.SafeIntDeserializer
import de.meldalio.sport.data.cms.deserializer.SafeLongDeserializer
import de.meldalio.sport.data.cms.deserializer.StandingDeserializer
import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints
import de.meldalio.sport.data.entities.login.RemoteLoginToken
import de.meldalio.sport.data.entities.login.ObrariaToken
import de.meldalio.sport.data.entities.nested.CalendarFixtures
import de.meldalio.sport.data.entities.nested.NestedComponent
import de.meldalio.sport.data.entities.nested.NestedEpg
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedFavorites
import de.meldalio.sport.data.entities.nested.NestedNavigation
import de.meldalio.sport.data.entities.nested.NestedPage
import de.meldalio.sport.data.entities.nested.NestedPushNotification
import de.meldalio.sport.data.entities.nested.NestedPushNotificationTitles
import de.meldalio.sport.data.entities.nested.NestedRelatedVideos
import de.meldalio.sport.data.entities.nested.NestedScheduleLiveResult
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.INestedGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandings
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingsTeam
import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsResult
import de.meldalio.sport.data.entities.nested.groupelements.PlayOffItem
import de.meldalio.sport.data.entities.personalization.RemoteFavoriteResponse
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings

import io.reactivex.rxjava3.core.Observable

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

import org.json.JSONObject

import timber.log.Timber

/**
 * Most getters implement ICmsApi and differ only in the placeholder they fill and the entity class
 * they parse into. The public non-override methods handle login and favorites, and they skip the
 * URL builder.
 */
class CmsApi(
    val cmsEndpoints: ConfigCmsEndpoints,
    tokenGenerator: CmsTokenGenerator,
    private val httpClient: OkHttpClient
) :
    ICmsApi {
    /**
     * Built once from the endpoints and token generator, and used by every CMS getter. The raw-URL
     * methods never go through it.
     */
    private val urlBuilder = CmsUrlBuilder(cmsEndpoints, tokenGenerator)
    /**
     * One Gson instance parses every response. The naming policy maps a JSON key such as page_id
     * to a property named pageId.
     */
    private val gson: Gson = GsonBuilder()
        .apply {
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            // javaObjectType targets boxed Integer and Long, so these adapters serve nullable Int?
            // and Long? properties. Non-null Kotlin Int and Long compile to primitives and keep
            // Gson's default handling.
            registerTypeAdapter(Int::class.javaObjectType, SafeIntDeserializer())
            registerTypeAdapter(Long::class.javaObjectType, SafeLongDeserializer())
            registerTypeAdapter(NestedEvent::class.java, EventDeserializer())
            // Gson cannot build an interface on its own, so any property typed as
            // INestedGroupElement is parsed by this deserializer.
            registerTypeAdapter(INestedGroupElement::class.java, GroupElementDeserializer())
            registerTypeAdapter(GroupElementType::class.java, GroupElementTypeDeserializer())
            registerTypeAdapter(NestedStandingsTeam::class.java, StandingDeserializer())
        }
        .create()

    // Without request data a plain GET is issued
    private fun <T : Any> requestAndParse(
        url: HttpUrl,
        clazz: Class<T>,
        data: RequestData? = null
    ): Observable<T> {

        Timber.d(url.toString())
        // With no request data given, the call falls back to a plain GET.
        val requestData = data ?: GetRequestData()
        val httpRequest = HttpRequest(httpClient, RequestDef(url.toString(), requestData))
        // A body that is not valid JSON makes fromJson throw, and map turns that into onError. An
        // empty body makes Gson return null, which map also rejects as an error.
        return Observable.create(HttpRequestOnSubscribe(httpRequest)).map {
            gson.fromJson(it.getBody(), clazz)
        }

    }

    override fun getCalendarFixtures(
        dataUrl: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<CalendarFixtures> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@DATA_URL@@@", dataUrl),
                queryParams
            ), CalendarFixtures::class.java
        )
    }

    /**
     * Same substitution as the calendar call, but the result parses as NestedComponent.
     */
    override fun getComponentByDataUrl(
        dataUrl: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedComponent> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@DATA_URL@@@", dataUrl),
                queryParams
            ), NestedComponent::class.java
        )
    }

    /**
     * Fills the target placeholder instead of a data URL, and the response parses as an EPG.
     */
    override fun getComponentEpg(
        target: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedEpg> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@TARGET@@@", target),
                queryParams
            ), NestedEpg::class.java
        )
    }

    /**
     * Live results use their own placeholder, even though the argument is still called dataUrl.
     */
    override fun getComponentLiveResultsByDataUrl(
        dataUrl: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedScheduleLiveResult> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@LIVE_RESULTS_URL@@@", dataUrl),
                queryParams
            ), NestedScheduleLiveResult::class.java
        )
    }

    /**
     * Both ids are written out as decimal text, so eventId 12 and videoId 0 give "12" and "0". A
     * template without one of the placeholders is left unchanged at that spot.
     */
    override fun getEventPage(
        eventId: Int,
        videoId: Int,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedPage> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@EVENT_ID@@@", eventId.toString())
                    .replace("@@@VIDEO_ID@@@", videoId.toString()),
                queryParams
            ), NestedPage::class.java
        )
    }

    /**
     * Reuses the push-config placeholder with the fixed name "favorites" and sends no query
     * parameters.
     */
    override fun getFavoritePackages(url: String): Observable<NestedFavorites> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace(
                    "@@@PUSH_CONFIG_FILE@@@",
                    "favorites"
                ), emptyMap()
            ), NestedFavorites::class.java
        )
    }

    /**
     * Target-based lookup that parses the response as navigation.
     */
    override fun getNavigationByTarget(
        target: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedNavigation> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@TARGET@@@", target),
                queryParams
            ), NestedNavigation::class.java
        )
    }

    /**
     * The numeric page id replaces the placeholder as text.
     */
    override fun getPageByPageId(
        pageId: Int,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedPage> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@PAGE_ID@@@", pageId.toString()),
                queryParams
            ), NestedPage::class.java
        )
    }

    /**
     * Same page entity as getPageByPageId, but the page is chosen by target string.
     */
    override fun getPageByTarget(
        target: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedPage> {

        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@TARGET@@@", target),
                queryParams
            ), NestedPage::class.java
        )
    }


    /**
     * Play-off data is parsed straight into a single PlayOffItem.
     */
    override fun getPlayOffComponentByDataUrl(
        dataUrl: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<PlayOffItem> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@DATA_URL@@@", dataUrl),
                queryParams
            ), PlayOffItem::class.java
        )
    }


    /**
     * fileName selects which push configuration file the template points to.
     */
    override fun getPushNotification(
        fileName: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedPushNotification> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@PUSH_CONFIG_FILE@@@", fileName),
                queryParams
            ), NestedPushNotification::class.java
        )
    }

    override fun getPushNotificationTitle(
        channelId: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedPushNotificationTitles> {
        val urlString = if (channelId != "overview") {
            url.replace("@@@TITLES@@@", "teams").replace("@@@CHANNEL_ID@@@", "/$channelId")
        } else {
            url.replace("@@@TITLES@@@", "leagues").replace("@@@CHANNEL_ID@@@", "")
        }
        return requestAndParse(
            urlBuilder.buildHttpUrl(urlString, queryParams),
            NestedPushNotificationTitles::class.java
        )
    }

    override fun getRelatedVideoLane(
        dataUrl: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedRelatedVideos> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@DATA_URL@@@", dataUrl),
                queryParams
            ), NestedRelatedVideos::class.java
        )
    }

    /**
     * toHttpUrl throws IllegalArgumentException on a malformed URL at call time, before any
     * Observable exists. Both tokens are read now, not at subscription, so a later resubscription
     * sends the same values.
     */
    fun getRemoteFavorites(url: String): Observable<RemoteFavoriteResponse> {
        return requestAndParse(
            url.toHttpUrl(),
            RemoteFavoriteResponse::class.java,
            PostRequestData(
                headers = mapOf("xauthorization" to AuthApiSettings.getObrariaToken()),
                bodyType = PostRequestData.BodyType.FORM_URLENCODED,
                postParams = mapOf("token" to AuthApiSettings.getPersonalizationToken())
            )
        )
    }

    /**
     * Builds the request by hand instead of using requestAndParse, because the mapping must check
     * the status before parsing. The caller's access token goes in as a Bearer header, and the
     * no-cache headers are added next to it.
     */
    fun getRemoteLoginAccess(
        url: String,
        clientId: String,
        accessToken: String,
        initialLoginCode: String
    ): Observable<RemoteLoginToken> {
        val httpRequest =
            HttpRequest(
                httpClient, RequestDef(
                    url, PostRequestData(
                        headers = mapOf(
                            "X-Request-Session-Id" to MiscSettings.sessionId,
                            "Authorization" to "Bearer $accessToken",
                            "Cache-Control" to "no-cache, no-store",
                            "Pragma" to "no-cache"
                        ),
                        bodyType = PostRequestData.BodyType.FORM_URLENCODED,
                        postParams = mapOf(
                            "client_id" to clientId,
                            "initial_login_code" to initialLoginCode
                        )
                    )
                )
            )
        Timber.d(url)
        // HTTP 204 (no content) yields an empty token
        return Observable.create(HttpRequestOnSubscribe(httpRequest)).map {
            // An empty 204 body would make Gson return null, which map rejects. Four empty strings
            // stand in for it so subscribers still get an item.
            if (it.getStatus() == 204) RemoteLoginToken("", "", "", "")
            else gson.fromJson(it.getBody(), RemoteLoginToken::class.java)
        }
    }

    /**
     * Refresh-token grant for the remote-login scope, using the stored refresh token. It sends no
     * Authorization header, unlike getRemoteLoginAccess.
     */
    fun getRemoteLoginAccessToken(
        url: String,
        clientId: String,
    ): Observable<RemoteLoginToken> {
        return requestAndParse(
            url.toHttpUrl(),
            RemoteLoginToken::class.java,
            PostRequestData(
                headers = mapOf(
                    "X-Request-Session-Id" to MiscSettings.sessionId,
                    "Cache-Control" to "no-cache, no-store",
                    "Pragma" to "no-cache"
                ),
                bodyType = PostRequestData.BodyType.FORM_URLENCODED,
                postParams = mapOf(
                    "scope" to "remote-login",
                    "client_id" to clientId,
                    "grant_type" to "refresh_token",
                    "refresh_token" to AuthApiSettings.getRefreshToken()
                )
            )
        )
    }

    /**
     * The access token is sent as the JSON body {"token": accessToken}, with no extra headers.
     */
    fun getObrariaLogin(url: String, accessToken: String): Observable<ObrariaToken> {
        return requestAndParse(
            url.toHttpUrl(),
            ObrariaToken::class.java,
            PostRequestData(
                body = JSONObject()
                    .put("token", accessToken)
            )
        )
    }

    /**
     * The response parses as NestedStandings, whose team rows go through the registered standing
     * deserializer.
     */
    override fun getStandingsComponentByDataUrl(
        dataUrl: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedStandings> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@DATA_URL@@@", dataUrl),
                queryParams
            ), NestedStandings::class.java
        )
    }

    /**
     * Statistics follow the same data-URL substitution and parse as NestedStatisticsResult.
     */
    override fun getStatisticsByDataUrl(
        dataUrl: String,
        url: String,
        queryParams: Map<String, String>
    ): Observable<NestedStatisticsResult> {
        return requestAndParse(
            urlBuilder.buildHttpUrl(
                url.replace("@@@DATA_URL@@@", dataUrl),
                queryParams

            ),
            NestedStatisticsResult::class.java
        )
    }

    /**
     * Two-argument call, so it resolves to the Boolean overload of requestAndParse. The stored
     * refresh token and client id go as form fields.
     */
    fun revokeMagentaRefreshToken(url: String, clientId: String): Observable<Boolean> {
            return requestAndParse(
                url.toHttpUrl(), PostRequestData(
                    headers = mapOf("X-Request-Session-Id" to MiscSettings.sessionId),
                    bodyType = PostRequestData.BodyType.FORM_URLENCODED,
                    postParams = mapOf(
                        "token" to AuthApiSettings.getRefreshToken(),
                        "client_id" to clientId
                    )
                )
            )
        }

    /**
     * Sends an empty JSON object as the body, so the request relies only on the xauthorization
     * header.
     */
    fun revokeObrariaToken(url: String): Observable<Boolean> {
        return requestAndParse(
            url.toHttpUrl(),
            PostRequestData(
                headers = mapOf("xauthorization" to AuthApiSettings.getObrariaToken()),
                body = JSONObject()
            )
        )
    }

    /**
     * teamIds and leagueIds are sent exactly as given, so the caller decides how the lists are
     * joined.
     */
    fun updateRemoteFavorites(
        url: String,
        teamIds: String,
        leagueIds: String,

    ): Observable<Boolean> {
        return requestAndParse(
            url.toHttpUrl(),
            PostRequestData(
                headers = mapOf("xauthorization" to AuthApiSettings.getObrariaToken()),
                bodyType = PostRequestData.BodyType.FORM_URLENCODED,
                postParams = mapOf(
                    "token" to AuthApiSettings.getPersonalizationToken(),
                    "favorite_teams" to teamIds,
                    "favorite_leagues" to leagueIds,
                )
            )

        )
    }

    // Succeeds only on HTTP 200
    private fun requestAndParse(
        url: HttpUrl,
        data: RequestData
    ): Observable<Boolean> {
        // Overload resolution picks this version for (HttpUrl, RequestData) calls, and the generic
        // one for calls that pass a class. The body is never read.
        Timber.d(url.toString())
        val httpRequest = HttpRequest(httpClient, RequestDef(url.toString(), data))
        // Any other status maps to false rather than an error; for example, 201 or 204 both emit
        // false.
        return Observable.create(HttpRequestOnSubscribe(httpRequest)).map {
            it.getStatus() == 200
        }
    }

}

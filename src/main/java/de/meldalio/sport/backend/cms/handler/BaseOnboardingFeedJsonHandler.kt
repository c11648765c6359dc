/*
 * Turns a CMS onboarding JSON payload into an OnboardingFeed of pages. parseDataObject first
 * builds the image base URL from the metadata and stores it in a shared field, then walks the
 * optional "onboarding" array. Each page is sent by its "id" to the intro, login or content
 * parser, and those parsers share the button and spannable list helpers. The lazily read tablet
 * flag shapes the device placeholder, the intro headline and each content page. Keys read with
 * get* throw JSONException when absent, while the opt* reads tolerate missing keys.
 */
package de.meldalio.sport.backend.cms.handler

import ag.obraria.avvplayer.player.advertisement.b
import android.content.Context
import android.os.Bundle
import de.meldalio.basketball.R
import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.JsonListener
import de.meldalio.sport.backend.cms.CmsEndpoint
import de.meldalio.sport.backend.cms.model.onboarding.OnboardingFeed
import de.meldalio.sport.backend.cms.model.subobjects.Tracking
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

class BaseOnboardingFeedJsonHandler(
    val ctx: Context,
    listener: JsonListener,
    url: String,
    extras: Bundle,
) : CmsFeedJsonHandler<OnboardingFeed>(ctx, listener, url, extras) {

    /** Image base URL with the endpoint and device placeholders replaced. */
    private lateinit var imageBaseUrl: String

    /**
     * Lazy, so the boolean resource is read once, on first use, and every later page reuses that
     * value.
     */
    private val isTablet by lazy {
        context.resources.getBoolean(R.bool.telekomIsTablet)
    }

    /**
     * A null or blank id yields an empty URL without calling b.a. Otherwise the id and the stored
     * imageBaseUrl go to b.a, and orEmpty turns a null result into an empty string. imageBaseUrl
     * is lateinit, so calling this before parseDataObject assigns it throws.
     */
    private fun getImageUrl(imageId: String?): String =
        if (!imageId.isNullOrBlank()) {
            b.a(imageBaseUrl, imageId)
        } else {
            ""
        }.orEmpty()

    /**
     * Dispatch is on the exact, case-sensitive id: "privacyScreen" becomes an IntroPage,
     * "loginScreen" becomes a LoginPage, and any other id becomes a ContentPage.
     */
    private fun parseBaseOnboardingPage(pageObject: JSONObject): OnboardingFeed.Page =
        when (pageObject.getString("id")) {
            "privacyScreen" -> parseOnboardingIntroPage(pageObject)
            "loginScreen" -> parseOnboardingLoginPage(pageObject)
            else -> parseOnboardingPage(pageObject)
        }

    /**
     * The background and player images are required and throw if their keys are missing. Both push
     * images are read with optString, so a page without them still parses.
     */
    private fun parseOnboardingImages(imagesObject: JSONObject) =
        OnboardingFeed.Images(
            imageBaseUrl = imageBaseUrl,
            backgroundImageUrl = getImageUrl(imagesObject.getString("backgroundImage")),
            playerImageUrl = getImageUrl(imagesObject.getString("playerImage")),
            pushImageUrl = getImageUrl(imagesObject.optString("firstPushImage")),
            secondPushImageUrl = getImageUrl(imagesObject.optString("secondPushImage")),
        )

    private fun parseOnboardingIntroPage(pageObject: JSONObject) =
        OnboardingFeed.IntroPage(
            id = pageObject.getString("id"),
            tracking =
            Tracking().apply {
                trackingKey = pageObject.getString("trackingKey")
            },
            headline = transformPrivacyIntroHeadline(pageObject.getString("header")),
            subHeadline = pageObject.getString("description"),
            buttons = parseOnboardingPageButtonList(pageObject.getJSONArray("buttons")),
            spannables = parsePrivacyIntroSpannableList(pageObject.getJSONArray("customData")),
        )

    /**
     * Unlike the other page kinds, a login page has no tracking, buttons or images, and its
     * visibility time is read as a long millisecond count.
     */
    private fun parseOnboardingLoginPage(pageObject: JSONObject) =
        OnboardingFeed.LoginPage(
            id = pageObject.getString("id"),
            text = pageObject.getString("loginText"),
            action = pageObject.getString("action"),
            durationInMs = pageObject.getLong("loginPageVisibilityDurationInMS"),
        )

    private fun parseOnboardingPage(pageObject: JSONObject): OnboardingFeed.ContentPage =
        OnboardingFeed.ContentPage(
            id = pageObject.getString("id"),
            tracking =
            Tracking().apply {
                trackingKey = pageObject.getString("trackingKey")
            },
            description = pageObject.getString("header"),
            subDescription = pageObject.getString("description"),
            buttons = parseOnboardingPageButtonList(pageObject.getJSONArray("buttons")),
            images = parseOnboardingImages(pageObject.getJSONObject("images")),
            isTablet = isTablet,
        )

    /**
     * Only the exact value "main" gives MAIN_BUTTON. Any other value, for example "secondary" or
     * "Main", falls through to SUB_BUTTON.
     */
    private fun parseOnboardingPageButton(buttonObject: JSONObject) =
        OnboardingFeed.Button(
            text = buttonObject.getString("text"),
            action = buttonObject.getString("action"),
            trackingKey = buttonObject.getString("trackingKey"),
            type = buttonObject.getString("type").let { type ->
                if (type == "main") {
                    OnboardingFeed.ButtonType.MAIN_BUTTON
                } else {
                    OnboardingFeed.ButtonType.SUB_BUTTON
                }
            },
        )

    private fun parseOnboardingPageButtonList(buttonList: JSONArray) =
        ArrayList<OnboardingFeed.Button>().also { out ->
            for (idx in 0 until buttonList.length()) {
                val activityObject = buttonList.getJSONObject(idx)
                out.add(parseOnboardingPageButton(activityObject))
            }
        }

    /**
     * A null array gives an empty list, and pages keep the order in which they appear in the JSON.
     */
    private fun parseOnboardingPages(onboardingList: JSONArray?) =
        ArrayList<OnboardingFeed.Page>().also { out ->
            onboardingList?.apply {
                for (idx in 0 until length()) {
                    val pageObject = getJSONObject(idx)
                    out.add(parseBaseOnboardingPage(pageObject))
                }
            }
        }

    private fun parsePrivacyIntroSpannable(spannableObject: JSONObject) =
        OnboardingFeed.Spannable(
            start = spannableObject.getInt("startPosition"),
            length = spannableObject.getInt("length"),
            trackingKey = spannableObject.getString("trackingKey"),
            type = parsePrivacyIntroSpannableType(spannableObject.getString("id")),
        )

    private fun parsePrivacyIntroSpannableList(spannableList: JSONArray) =
        ArrayList<OnboardingFeed.Spannable>().also { out ->
            for (idx in 0 until spannableList.length()) {
                val activityObject = spannableList.getJSONObject(idx)
                out.add(parsePrivacyIntroSpannable(activityObject))
            }
        }

    /**
     * Unrecognised ids map to null instead of throwing, so the spannable is kept with no type.
     */
    private fun parsePrivacyIntroSpannableType(id: String) =
        when (id) {
            "policyLink" -> OnboardingFeed.SpannableType.PDF
            "disagreeLink" -> OnboardingFeed.SpannableType.DECLINE
            "settingsLink" -> OnboardingFeed.SpannableType.SETTINGS
            else -> null
        }

    // On phones, break the headline after each hyphen
    private fun transformPrivacyIntroHeadline(headline: String) =
        headline.takeIf { it.contains("-") && !isTablet }?.let {
            // For example, on a phone "Daten-Schutz" becomes "Daten-\nSchutz". A headline without
            // a hyphen, or any headline on a tablet, is returned unchanged.
            it.replace("-", "-\n")
        } ?: headline

    /**
     * The order matters here. imageBaseUrl must be assigned before the pages are parsed, because
     * content pages build their image URLs from it. A missing "metadata" object or "imageBaseUrl"
     * key throws before any page is read.
     */
    override fun parseDataObject(dataObject: JSONObject) =
        ArrayList<OnboardingFeed.Page>().also { out ->
            val metaData = dataObject.getJSONObject("metadata")
            // For example, "@@@ENDPOINT@@@/img/@@@DEVICE@@@/" on a phone becomes the current CMS
            // endpoint followed by "/img/phone/".
            val imageBaseUrl = metaData.getString("imageBaseUrl")
                .replace("@@@ENDPOINT@@@", CmsEndpoint.getEndpoint())
                .replace("@@@DEVICE@@@", if (isTablet) "tablet" else "phone")
            this.imageBaseUrl = imageBaseUrl

            // If the "onboarding" key is absent, the feed is built from an empty page list and no
            // error is raised.
            dataObject.optJSONArray("onboarding")?.also {
                val introPages = parseOnboardingPages(it)
                out.addAll(introPages)
            }
        }.run { OnboardingFeed(this) }
}

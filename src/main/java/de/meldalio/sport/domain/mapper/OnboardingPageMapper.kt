/*
 * Converts a list of nested remote-config onboarding entries into onboarding page items, keeping
 * the input order. map checks each entry's runtime type and hands it to the builder for common,
 * privacy-intro or logged-in pages; an entry of any other type is skipped. Button actions become
 * OnboardingPageChanged actions that point at the page id the entry names. Common pages also get
 * four image URLs, which resolve to phone or tablet variants according to the isTablet flag fixed
 * at construction.
 */
package de.meldalio.sport.domain.mapper

import de.braralio.remoteconfig.legacycompat.nestedConfiguration.INestedOnboardingData
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedOnboardingData
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedOnboardingDataButtonItem
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedOnboardingDataImageItem
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedOnboardingDataLogin
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedOnboardingDataPrivacyIntro
import de.meldalio.sport.backend.cms.model.subobjects.Tracking
import de.meldalio.sport.data.entities.OnboardingButtonItem
import de.meldalio.sport.data.entities.OnboardingButtonType
import de.meldalio.sport.data.entities.OnboardingImageItem
import de.meldalio.sport.data.entities.OnboardingLoginPageDetailsItem
import de.meldalio.sport.data.entities.OnboardingPageDetailsItem
import de.meldalio.sport.data.entities.OnboardingPageItem
import de.meldalio.sport.data.entities.OnboardingPrivacyIntroPageDetailsItem
import de.meldalio.sport.domain.action.OnboardingPageChanged

class OnboardingPageMapper(
    private val isTablet: Boolean
) : Mapper<List<INestedOnboardingData>, List<OnboardingPageItem<*>>>() {

    private fun createImageUrl(
        baseUrl: String?,
        imagePath: String?,
        tablet: Boolean
    ): String {
        // A missing base or path gives an empty string instead of a partial URL, so callers never
        // receive null.
        if (baseUrl == null || imagePath == null) {
            //TODO: here we should put default (replacement for image)
            return ""
        }

        // The device placeholder selects the image variant for the device class
        return (baseUrl + imagePath).replace("@@@DEVICE@@@", if (tablet) "tablet" else "phone")
    }

    /**
     * Builds one button per source entry in the same order. Each button's click action takes the
     * entry's action value as the next page id, and its type is resolved through
     * OnboardingButtonType.getByValue.
     */
    private fun createOnboardingButtonItemList(list: List<NestedOnboardingDataButtonItem>): List<OnboardingButtonItem> {

        val onboardingButtonItemList = ArrayList<OnboardingButtonItem>()
        list.forEach {
            onboardingButtonItemList.add(
                OnboardingButtonItem(
                    buttonText = it.text,
                    buttonAction = OnboardingPageChanged(nextPageId = it.action),
                    type = OnboardingButtonType.getByValue(it.type)
                )
            )
        }
        return onboardingButtonItemList
    }

    /**
     * Accepts a null image item, in which case every safe call yields null and all four URLs come
     * out empty. All four URLs share the same base URL and device choice.
     */
    private fun createOnboardingImageItem(imageItem: NestedOnboardingDataImageItem?): OnboardingImageItem {
        return OnboardingImageItem(
            backgroundImageUrl = createImageUrl(imageItem?.baseUrl, imageItem?.backgroundPath, isTablet),
            playerImageUrl = createImageUrl(imageItem?.baseUrl, imageItem?.playerPath, isTablet),
            firstPushImageUrl = createImageUrl(imageItem?.baseUrl, imageItem?.firstPushPath, isTablet),
            secondPushImageUrl = createImageUrl(imageItem?.baseUrl, imageItem?.secondPushPath, isTablet)
        )
    }

    /**
     * The description becomes the login text, and the visibility duration is converted to Long
     * milliseconds. The page's action moves on to the page id held in login.action.
     */
    private fun createOnboardingLoggedInPage(login: NestedOnboardingDataLogin): OnboardingPageItem.LoggedInPageItem {
        return OnboardingPageItem.LoggedInPageItem(login.id,
            OnboardingLoginPageDetailsItem(
                loginText = login.description,
                action = OnboardingPageChanged(nextPageId = login.action),
                loginPageVisibilityDurationInMS = login.visibilityDurationInMS.toLong()
            )
        )
    }

    /**
     * The view tracking key becomes the tracking content id, and the mapper's isTablet flag is
     * passed into the page details.
     */
    private fun createOnboardingPage(data: NestedOnboardingData): OnboardingPageItem.CommonPageItem {
        return OnboardingPageItem.CommonPageItem(
            id = data.id,
            OnboardingPageDetailsItem(
                headline = data.header,
                description = data.description,
                tracking = Tracking().apply {
                    contentId = data.viewTrackingKey
                },
                buttonList = createOnboardingButtonItemList(data.buttonList),
                images = createOnboardingImageItem(data.images),
                isTablet = isTablet
            )
        )
    }

    private fun createOnboardingPrivacyIntroPage(intro: NestedOnboardingDataPrivacyIntro): OnboardingPageItem.PrivacyIntroPageItem {
        // Only the first button of the intro is kept. first() throws NoSuchElementException on an
        // empty button list, and that exception escapes map.
        val introBitem = createOnboardingButtonItemList(intro.buttonList).first()
        return OnboardingPageItem.PrivacyIntroPageItem(
            id = intro.id,
            OnboardingPrivacyIntroPageDetailsItem(
                introBitem,
                tracking = Tracking().apply {
                    contentId = intro.viewTrackingKey
                })
        )

    }

    /**
     *  @throws Exception
     */
    override fun map(input: List<INestedOnboardingData>): List<OnboardingPageItem<*>> {

        val onboardingItems = ArrayList<OnboardingPageItem<*>>()

        input.forEach {
            // An entry that matches none of the three branches adds nothing, so the result can be
            // shorter than the input.
            when (it) {
                is NestedOnboardingData -> onboardingItems.add(createOnboardingPage(it))
                is NestedOnboardingDataPrivacyIntro -> onboardingItems.add(
                    createOnboardingPrivacyIntroPage(
                        it
                    )
                )
                is NestedOnboardingDataLogin -> onboardingItems.add(createOnboardingLoggedInPage(it))
            }
        }

        return onboardingItems
    }

}

/*
 * Builds the flat row list for a push-notification settings screen: a header title, the header's
 * switches, and, when the body has channels, an optional body title followed by one row per
 * channel. Each switch or channel row gets its on/off state from the helper's activated keys at
 * build time, wrapped in a new MutableStateFlow, together with the shared actionUseCase.
 * createTeamPage builds the same kind of list for one channel from a known title, logo and switch
 * list.
 */
package de.meldalio.sport.domain.mapper.temp

import de.meldalio.sport.data.cms.CmsTokenGenerator
import de.meldalio.sport.data.cms.CmsUrlBuilder
import de.meldalio.sport.data.entities.PushNotificationBodyTitleDetails
import de.meldalio.sport.data.entities.PushNotificationChannelDetails
import de.meldalio.sport.data.entities.PushNotificationHeaderTitleDetails
import de.meldalio.sport.data.entities.PushNotificationItem
import de.meldalio.sport.data.entities.PushNotificationSwitchDetails
import de.meldalio.sport.data.entities.PushNotificationViewType
import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints
import de.meldalio.sport.data.entities.nested.NestedPushChannel
import de.meldalio.sport.data.entities.nested.NestedPushContentData
import de.meldalio.sport.data.entities.nested.NestedPushNotification
import de.meldalio.sport.data.entities.nested.NestedPushSwitch
import de.meldalio.sport.domain.mapper.Mapper
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.ui.pushnotifications.PushWooshHelper

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * channelId is the screen's own channel; the value "overview" hides the body title, sets the
 * header flag and clears the flag passed to channel rows.
 */
class PushNotificationMapper(
        //for title
        private val channelTitle: String = "",
        private val channelId: String = "",
        //for download the logo
        private val cmsEndpoints: ConfigCmsEndpoints? = null,
        private val channelTitles: Map<String, String> = mutableMapOf(),
        // for send subscribe unsubscribe via pushwoosh helper, set initial subscriptions
        private val actionUseCase: IPerformActionUseCase,
private val pushWooshHelper :PushWooshHelper

) : Mapper<NestedPushNotification, List<PushNotificationItem<*>>>() {


    override fun map(input: NestedPushNotification): List<PushNotificationItem<*>> {
        val items = mutableListOf<PushNotificationItem<*>>()

        items.add(createHeaderTitleItem(input.content.header))// channelId,channelTitle,channelLogo
        // isLast and isFirst mark the ends of the header switch group; a single switch is both
        // first and last.
        input.content.header.channelToggles.forEachIndexed { index, nps ->
            items.add(createSwitch(nps, index == input.content.header.channelToggles.size - 1, index == 0))
        }

        // An empty channel list yields no body section at all, not even the body title.
        val nestedChannels = input.content.body.channels.takeIf { it.isNotEmpty() }
        nestedChannels?.let {

            if (channelId != "overview") {
                items.add(createBodyTitleItem(input.content.body))
            }
            // The body toggles become one list of (channelId, title) pairs, and every channel row
            // is given that same list.
            val switchChannelsList = createSwitchList(input.content.body.channelToggles)
            it.forEachIndexed { index, channel ->
                items.add(createChannel(channel, index == nestedChannels.size - 1, index == 0, switchChannelsList))
            }

        }
        return items
    }
/**
 * A channel counts as on if its own key, its key with the _vod, _live or _results suffix, or its
 * parent is activated; with "abc_live" activated, "abc" is on. Each call returns a new flow
 * holding that snapshot.
 */
fun checkChannelSubscription(channelKey:String): MutableStateFlow<Boolean> {
    val allActivatedKeys=pushWooshHelper.allActivatedKeys
    return MutableStateFlow(allActivatedKeys.contains(channelKey)
            ||allActivatedKeys.contains("${channelKey}_vod")
            || allActivatedKeys.contains("${channelKey}_live")
            || allActivatedKeys.contains("${channelKey}_results")
            || pushWooshHelper.isParentChannelActivated(channelKey) );

}
    private  fun checkSwitchSubscription(parentChannel:String, childChannel :String ):MutableStateFlow<Boolean> {

        val channelId = parentChannel;
        // The key joins parent and child with an underscore, so parent "team" and child "vod" look
        // up "team_vod".
        val state = pushWooshHelper.allActivatedKeys.contains("$channelId${'_'}$childChannel")

        return MutableStateFlow(state)
    }

    /**
     * The mapper's own channelId fills both channel slots of the details and serves as the parent
     * for the subscription lookup.
     */
    private fun createSwitch(nps: NestedPushSwitch, isLast: Boolean, isFirst: Boolean) =
            PushNotificationItem(
                    nps.title,
                    viewType = PushNotificationViewType.SWITCH,
                    details = PushNotificationSwitchDetails(nps.channelId, channelId, channelId, isLast, isFirst, checkSwitchSubscription(channelId, nps.channelId),actionUseCase))

    /**
     * The title comes from channelTitles by channel id and is empty when absent; a null or blank
     * logo gives an empty logo URL.
     */
    private fun createChannel(channel: NestedPushChannel,
                              isLast: Boolean,
                              isFirst: Boolean,
                              switchChannelList: List<Pair<String, String>>) =
            PushNotificationItem(
                    channelTitles[channel.channelId] ?: "",
                    viewType = PushNotificationViewType.CHANNEL,
                    details = PushNotificationChannelDetails(
                            channel.logo?.takeIf { it.isNotBlank() }?.let { createLogoUrl(it) }
                                    ?: "",
                            channel.channelId,
                            channelId,
                            channelId != "overview",
                            isLast, isFirst, checkChannelSubscription(channel.channelId),

                            switchChannelList,
                            actionUseCase))

    private fun createHeaderTitleItem(content: NestedPushContentData): PushNotificationItem<*> {
        val title = content.title
        // A blank header title falls back to the channelTitle given to the constructor.
        return PushNotificationItem(title.takeIf {
            it.isNotBlank()
        } ?: channelTitle,
                viewType = PushNotificationViewType.TITLE_HEADER,
                details = PushNotificationHeaderTitleDetails(
                        content.logo?.takeIf {
                            it.isNotBlank()
                        }?.let {
                            createLogoUrl(it)
                        }
                                ?: "",
                        channelId == "overview"))
    }

    private fun createBodyTitleItem(content: NestedPushContentData) =
            PushNotificationItem(
                    content.title,
                    viewType = PushNotificationViewType.TITLE_BODY,
                    details = PushNotificationBodyTitleDetails(content.subTitle))

    private fun createLogoUrl(logoPath: String): String {
        // Without cmsEndpoints, or when the builder returns null, the result is an empty string;
        // otherwise the path is appended to the endpoints' base URL and the fixed w parameter is
        // added.
        cmsEndpoints?.let {
            val httpUrl = CmsUrlBuilder(it, CmsTokenGenerator())
                    .buildHttpUrl("${it.baseUrl}$logoPath", mapOf("w" to "157"))

            return httpUrl?.toString() ?: ""
        }

        return ""
    }


    private fun createSwitchList(channelTogglesList: List<NestedPushSwitch>): List<Pair<String, String>> {
        return channelTogglesList.map { Pair(it.channelId, it.title) }

    }

    /**
     * Unlike map, the header logo is used as given and the header flag is always false; every
     * switch is keyed and checked under the channelId argument, while parentChannelId is only
     * passed on to the details.
     */
    fun createTeamPage(channelId: String, parentChannelId: String, channelTitle: String, channelLogo: String, switches: List<Pair<String, String>>): List<PushNotificationItem<*>> {
        val items = mutableListOf<PushNotificationItem<*>>()

        items.add(PushNotificationItem(channelTitle,
                viewType = PushNotificationViewType.TITLE_HEADER,
                details = PushNotificationHeaderTitleDetails(channelLogo
                       ,false)))
        switches.forEachIndexed { index, it ->
            val title = it.second
            val type = PushNotificationViewType.SWITCH
            val details = PushNotificationSwitchDetails(it.first, channelId, parentChannelId, switches.size - 1 == index, index == 0, checkSwitchSubscription(channelId, it.first), actionUseCase)
            items.add(PushNotificationItem(title, type, details))
        }
        return items
    }

}

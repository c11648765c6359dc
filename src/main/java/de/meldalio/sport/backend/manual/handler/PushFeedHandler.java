/*
 * Parses a push-settings JSON feed into a PushPage, stores it and registers its channels for push
 * notifications. The constructor derives a filename from the URL and caches the push base URL.
 * readyToParse then loads channel titles from ChannelRepository and parses the optional header and
 * body blocks, each holding channels and shared subchannels, collecting channel ids into
 * channelIdsSet as it goes. Afterwards it saves the page under the feed URL, registers the
 * collected ids under the filename and calls finished().
 */
package de.meldalio.sport.backend.manual.handler;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.JSONFileParser;
import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.JSONHandler;
import de.meldalio.sport.backend.ChannelRepository;
import de.meldalio.sport.backend.appconfig.AppConfig;
import de.meldalio.sport.backend.appconfig.Urls;
import de.meldalio.sport.backend.manual.model.PushChannel;
import de.meldalio.sport.backend.manual.model.PushChannelBlock;
import de.meldalio.sport.backend.manual.model.PushPage;
import de.meldalio.sport.backend.manual.model.PushSubChannel;
import de.meldalio.sport.ui.pushnotifications.d.PushNotificationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushFeedHandler extends JSONHandler {
    String filename;
    String pushBaseUrl;
    /**
     * Title overrides keyed by channel id; replaced from ChannelRepository at the start of
     * readyToParse, before any block is parsed.
     */
    HashMap<String, String> channelTitles = new HashMap<>();
    /**
     * Ids of parent channels gathered while parsing and later handed to PushNotificationManager;
     * being a HashSet, a duplicate id is kept once.
     */
    Set<String> channelIdsSet;
    String channelTitle = "";

    public PushFeedHandler(Context context, JSONFileParser parser, String url, Bundle meta) {
        super(context, parser, url, meta);
        // The last path segment with .json removed, so a URL ending in football.json gives
        // football; it prefixes non-default channel ids.
        filename = Uri.parse(url).getLastPathSegment().replaceAll(".json", "");
        channelIdsSet = new HashSet<>();
        pushBaseUrl = getPushBaseUrl();
    }

    /**
     * Returns the repository title for a channel id, or an empty string for an empty or unknown
     * id, which callers take as the cue to use the JSON title.
     */
    private String getChannelTitle(String strId) {
        if (!strId.isEmpty()) {
            String title = channelTitles.get(strId);
            if (title != null) {
                return title;
            }
        }

        return "";
    }

    /**
     * Fetches the base URL from Urls on first use, or whenever the cached value is null or empty,
     * and otherwise reuses the cached value.
     */
    private String getPushBaseUrl() {
        if (pushBaseUrl == null || pushBaseUrl.isEmpty()) {
            pushBaseUrl = Urls.baseUrl(AppConfig.Keys.PUSH_BASE_URL_KEY);
        }

        return pushBaseUrl;
    }

    /**
     * The logo is appended directly to the base URL with no separator added; an empty or null
     * logo, or a null base, gives an empty string.
     */
    private String getPushLogoPath(String logo) {
        if (getPushBaseUrl() != null && logo != null && !logo.isEmpty()) {
            return getPushBaseUrl() + logo;
        }

        return "";
    }

    private PushChannel parsePushChannel(JSONObject cj) {
        PushChannel channel = new PushChannel();
        String channelId = cj.optString("channel_id", "");

        String channelTitle = getChannelTitle(channelId);
        channel.setTitle((channelTitle.isEmpty() ? cj.optString("title", "") : channelTitle));
        channel.setSubtitle(cj.optString("subtitle", ""));
        channel.setLogo(getPushLogoPath(cj.optString("logo", "")));
        // Channels default to active and to a span of one column unless the JSON says otherwise.
        channel.setIsActive(cj.optBoolean("is_active", true));
        channel.setColspan(cj.optInt("colspan", 1));
        String viewType = cj.optString("viewType", "titleInTile");
        channel.setViewType(viewType);
        // Only the default titleInTile view keeps the raw channel id; other view types get a
        // filename prefix, so file football and id 42 give football_42.
        channel.setId(viewType.equals("titleInTile") ? channelId : filename + "_" + channelId);
        channel.setFilename(filename);

        return channel;
    }

    private ArrayList<PushChannel> parsePushChannelArray(JSONArray _channelsArray, ArrayList<PushSubChannel> fixSubChannelList) {
        ArrayList<PushChannel> list = new ArrayList<>();

        if (_channelsArray != null && _channelsArray.length() > 0) {
            for (int i = 0; i < _channelsArray.length(); i++) {
                JSONObject cj = _channelsArray.optJSONObject(i);

                if (cj != null) {
                    PushChannel channel = parsePushChannel(cj);
                    ArrayList<PushSubChannel> finalSubChannelList = new ArrayList<>();
                    // Each channel gets its own copies of the block's subchannels with parentId
                    // set to that channel, so no subchannel object is shared between channels.
                    for (PushSubChannel fixSubChannel : fixSubChannelList) {
                        PushSubChannel finalSubChannel = new PushSubChannel();
                        finalSubChannel.setTitle(fixSubChannel.getTitle());
                        finalSubChannel.setChannelId(fixSubChannel.getChannelId());
                        finalSubChannel.setFilename(fixSubChannel.getFilename());
                        // The id is added inside the subchannel loop, so a channel is registered
                        // only when its block lists at least one subchannel.
                        channelIdsSet.add(channel.getId());
                        finalSubChannel.setParentId(channel.getId());
                        finalSubChannelList.add(finalSubChannel);
                    }

                    channel.setSubChannels(finalSubChannelList);

                    list.add(channel);
                }
            }
        }

        return list;
    }

    private PushChannelBlock parsePushChannelBlock(JSONObject _channelBlock) {
        PushChannelBlock block = new PushChannelBlock();

        if (_channelBlock != null) {
            String channelId = _channelBlock.optString("channel_id", "");
            String channelTitle = getChannelTitle(channelId);
            block.setTitle((channelTitle.isEmpty() ? _channelBlock.optString("title", "") : channelTitle));
            // Subchannels are parsed first because they are copied onto every channel of the
            // block.
            ArrayList<PushSubChannel> fixSubChannelList = parsePushSubChannelArray(_channelBlock.optJSONArray("subchannels"));
            block.setChannels(parsePushChannelArray(_channelBlock.optJSONArray("channels"), fixSubChannelList));
        }

        return block;
    }

    private PushSubChannel parsePushSubChannel(JSONObject c) {
        PushSubChannel channel = new PushSubChannel();
        String channelId = c.optString("channel_id", "");
        String channelTitle = getChannelTitle(channelId);
        channel.setTitle(channelTitle.isEmpty() ? c.optString("title", "") : channelTitle);
        channel.setChannelId(c.optString("channel_id", ""));
        channel.setFilename(filename);

        return channel;
    }

    private ArrayList<PushSubChannel> parsePushSubChannelArray(JSONArray _subChannelArray) {
        ArrayList<PushSubChannel> list = new ArrayList<>();

        if (_subChannelArray != null && _subChannelArray.length() > 0) {
            for (int i = 0; i < _subChannelArray.length(); i++) {
                JSONObject c = _subChannelArray.optJSONObject(i);
                if (c != null) {

                    list.add(parsePushSubChannel(c));
                }
            }
        }

        return list;
    }

    @Override
    public void readyToParse() {
        JSONObject rootObject = getRootObject();
        PushPage page = new PushPage();

        // Titles must be loaded before parsing, since every channel, block and subchannel title
        // lookup reads this map.
        channelTitles = ChannelRepository.getInstance().getChannelTitles();

        page.setLogo((getPushLogoPath(rootObject.optString("logo", ""))));
        page.setTitle(rootObject.optString("title", ""));

        JSONObject content = rootObject.optJSONObject("content");

        if (content != null) {
            page.setHeader(parsePushChannelBlock(content.optJSONObject("header")));
            page.setBody(parsePushChannelBlock(content.optJSONObject("body")));
        }

        // save in model
        ChannelRepository.getInstance().savePage(getUrl(), page);
        // register push channels
        PushNotificationManager.getInstance().registerChannels(filename, channelIdsSet);
        // finished() runs only after the page has been saved and the channels registered.
        finished();
    }
}

/*
 * Turns a video JSON object into a Video through two entry points: parseEventVideo also reads
 * duration, the required active flag and the video type, while parseVideo reads only the shared
 * fields. Both hand scheduled start and images to their own parsers, build ad settings from an
 * optional video_ads object via parseAdLogicObject, and derive an event path from the event id
 * nested under tracking.data. Missing optional keys fall back to zero, empty or false defaults,
 * while required lookups throw JSONException to the caller.
 */
package de.meldalio.sport.backend.cms.handler.parser;

import de.meldalio.sport.backend.cms.model.player.AdPosition;
import de.meldalio.sport.backend.cms.model.player.Video;
import de.meldalio.sport.backend.cms.model.player.VideoAds;
import de.meldalio.sport.backend.cms.model.types.VideoType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoJSONParser {
    private JSONObject targetObject;

    public VideoJSONParser(JSONObject targetObject) {
        this.targetObject = targetObject;
    }

    /**
     * Collects ad positions from the postrolls and prerolls arrays and fills one ad URL template
     * with a single ad id. Each entry overwrites id, so preroll ids win: postroll ids a and b with
     * preroll c give c, postrolls a and b alone give b, and no entries leave the empty string.
     */
    private VideoAds parseAdLogicObject(JSONObject jsonObject) throws JSONException {
        VideoAds result = new VideoAds();
        result.appId = "appandroid";

        JSONArray postrollsObj = jsonObject.optJSONArray("postrolls");
        ArrayList<AdPosition> postrollAdPositions = new ArrayList<>();

        // the last ad id found is used for the ad url
        String id = "";

        if (postrollsObj != null && postrollsObj.length() > 0) {
            for (int i = 0; i < postrollsObj.length(); i++) {
                // getJSONObject and getString throw JSONException when an entry is not an object
                // or lacks position or id, which aborts the whole ad parse.
                JSONObject jso = postrollsObj.getJSONObject(i);
                AdPosition adPosition = new AdPosition(0);
                adPosition.position = jso.getString("position");
                id = jso.getString("id");
                postrollAdPositions.add(adPosition);
            }
        }
        result.postrolls = postrollAdPositions;

        JSONArray prerollsObj = jsonObject.optJSONArray("prerolls");
        ArrayList<AdPosition> prerollAdPositions = new ArrayList<>();
        if (prerollsObj != null && prerollsObj.length() > 0) {
            for (int i = 0; i < prerollsObj.length(); i++) {
                JSONObject jso = prerollsObj.getJSONObject(i);
                AdPosition adPosition = new AdPosition(0);
                adPosition.position = jso.getString("position");
                id = jso.getString("id");
                prerollAdPositions.add(adPosition);
            }
        }
        result.prerolls = prerollAdPositions;

        // The placeholder is swapped for the chosen id; with no ad entries it is replaced by the
        // empty string.
        result.adUrl = "https://adserver.adtech.de?/adrawdata/3.0/1692.1/@@@ADID@@@/0/16/header=yes;cookie=no;adct=204;grp=102;"
                .replace("@@@ADID@@@", id);

        return result;
    }

    /**
     * Unlike parseVideo, this requires an active boolean and a video_type object, and throws
     * JSONException if either is missing.
     */
    public Video parseEventVideo() throws JSONException {
        Video video = new Video();
        if (targetObject != null) {
            video.id = targetObject.optInt("videoID", 0);
            video.title = targetObject.optString("title", "");
            video.duration = targetObject.optInt("duration", 0);
            video.descriptionBold = targetObject.optString("description_bold", "");
            video.descriptionRegular = targetObject.optString("description_regular", "");
            video.scheduledStart = (new ScheduledStartJSONParser(targetObject.optJSONObject("scheduled_start")).parse());
            video.pay = targetObject.optBoolean("pay", false);
            video.ads = targetObject.optBoolean("ads", false);
            video.livestream = targetObject.optBoolean("islivestream", false);

            video.images = (new ImagesJSONParser(targetObject.optJSONObject("images")).parse());
            video.active = targetObject.getBoolean("active");
            // The video type comes from the integer id of the required video_type object, looked
            // up through VideoType.fromId.
            JSONObject videoTypeObject = targetObject.getJSONObject("video_type");
            if (videoTypeObject != null) {
                video.videoType = VideoType.fromId(videoTypeObject.getInt("id"));
            }

            JSONObject videoAdsObject = targetObject.optJSONObject("video_ads");
            if (videoAdsObject != null) {
                video.adLogic = parseAdLogicObject(videoAdsObject);
            }

            video.lanes = targetObject.optString("lanes", "");
            video.lanes = targetObject.optString("lanes", "");

            // The event path uses tracking.data.event_id: event_id 42 gives /event/42, and a
            // missing id gives /event/0.
            video.eventPath = "/event/" + parseEventId();
        }
        return video;
    }

    public Video parseVideo() throws JSONException {
        Video video = new Video();
        if (targetObject != null) {
            video.id = targetObject.optInt("videoID", 0);
            video.title = targetObject.optString("title", "");
            video.descriptionBold = targetObject.optString("description_bold", "");
            video.descriptionRegular = targetObject.optString("description_regular", "");
            video.scheduledStart = (new ScheduledStartJSONParser(targetObject.optJSONObject("scheduled_start")).parse());
            video.pay = targetObject.optBoolean("pay", false);
            video.ads = targetObject.optBoolean("ads", false);
            video.livestream = targetObject.optBoolean("islivestream", false);
            video.images = (new ImagesJSONParser(targetObject.optJSONObject("images")).parse());

            JSONObject videoAdsObject = targetObject.optJSONObject("video_ads");
            if (videoAdsObject != null) {
                video.adLogic = parseAdLogicObject(videoAdsObject);
            }

            video.lanes = targetObject.optString("lanes", "");
            video.eventPath = "/event/" + parseEventId();
        }
        return video;
    }

    /**
     * Walks tracking and then data with opt lookups, so a missing level at any depth yields 0
     * instead of throwing.
     */
    private int parseEventId() {
        JSONObject tracking = targetObject.optJSONObject("tracking");
        JSONObject data = tracking != null ? tracking.optJSONObject("data") : null;
        return data != null ? data.optInt("event_id", 0) : 0;
    }

}

/*
 * Parses an in-video related-events feed into a page model with a single column. Each data element
 * is typed by its "type" string. Event lanes go through parseEventLane and event-video groups
 * through parseEventVideosElement, and both first copy the shared title, data URL and logo URL.
 * Elements of other types, and lanes without events, are skipped. The remaining elements keep
 * their array order in the one column.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.sport.backend.cms.handler.parser.EventJSONParser;
import de.meldalio.sport.backend.cms.handler.parser.ParserUtil;
import de.meldalio.sport.backend.cms.handler.parser.VideoJSONParser;
import de.meldalio.sport.backend.cms.model.contentgroupelements.h;
import de.meldalio.sport.backend.cms.model.feeds.f;
import de.meldalio.sport.backend.cms.model.player.c;
import de.meldalio.sport.backend.cms.model.types.b;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InVideoRelatedEventsJsonHandler extends CmsFeedJsonHandler<f> {
    public InVideoRelatedEventsJsonHandler(Context context,
            de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 dataExtractor, String url, Bundle bundle) {
        super(context, dataExtractor, url, bundle);
    }

    /**
     * Missing title, data_url or logo_url are stored as empty strings.
     */
    private void parseBasicContentGroupElementFields(de.meldalio.sport.backend.cms.model.contentgroupelements.a_2 cgElement,
            JSONObject jsonObj) throws JSONException {
        String title = jsonObj.optString("title", "");
        String dataUrl = jsonObj.optString("data_url", "");
        String logoUrl = jsonObj.optString("logo_url", "");
        cgElement.l(dataUrl);
        cgElement.p(title);
        cgElement.n(logoUrl);
    }

    private de.meldalio.sport.backend.cms.model.contentgroupelements.f parseEventLane(JSONObject jsonObj)
            throws JSONException {
        de.meldalio.sport.backend.cms.model.contentgroupelements.f contentGroupElement = new de.meldalio.sport.backend.cms.model.contentgroupelements.f();
        parseBasicContentGroupElementFields(contentGroupElement, jsonObj);
        // The program page is attached whenever hasProgram is true. If "program_page" is absent,
        // the page is attached without a target being set.
        boolean hasProgram = jsonObj.optBoolean("hasProgram", false);
        if (hasProgram) {
            de.meldalio.sport.backend.cms.model.contentgroupelements.f.c programPage = new de.meldalio.sport.backend.cms.model.contentgroupelements.f.c();
            JSONObject programPageObj = jsonObj.optJSONObject("program_page");
            if (programPageObj != null) {
                programPage.n(programPageObj.optString("target", ""));
            }
            contentGroupElement.l = programPage;
        }
        JSONArray dataArr = ParserUtil.getJSONArray(jsonObj, "data");
        // The lane is dropped when data is missing or empty, even after program info was built.
        // The caller then sees null and skips it.
        if (dataArr == null || dataArr.length() <= 0) {
            return null;
        }
        int dataLen = dataArr.length();
        EventJSONParser parser = new EventJSONParser(dataArr);
        contentGroupElement.x(parser.parse());
        return contentGroupElement;
    }

    /**
     * Unlike lanes, a video element is kept even with no "data" array; in that case no video list
     * is set on it.
     */
    private h parseEventVideosElement(JSONObject jsonObj) throws JSONException {
        h cgElem = new h();
        parseBasicContentGroupElementFields(cgElem, jsonObj);
        JSONArray data = ParserUtil.getJSONArray(jsonObj, "data");
        if (data != null) {
            int videoCount = data.length();
            ArrayList<c> videos = new ArrayList<>();
            for (int i = 0; i < videoCount; i++) {
                // Each entry must be a JSON object, and VideoJSONParser.parseEventVideo turns it
                // into one c in array order.
                videos.add(new VideoJSONParser(data.getJSONObject(i)).parseEventVideo());
            }
            cgElem.x(videos);
        }
        return cgElem;
    }

    /**
     * All elements land in one column built with argument 0. content_id defaults to 0 when absent.
     */
    @Override
    public f parseDataObject(JSONArray dataArr) throws JSONException {
        f responseModel = new f();
        ArrayList<de.meldalio.sport.backend.cms.model.a_2> columns = new ArrayList<>();
        de.meldalio.sport.backend.cms.model.a_2 column = new de.meldalio.sport.backend.cms.model.a_2(0);
        ArrayList<de.meldalio.sport.backend.cms.model.contentgroupelements.a_2> elements = new ArrayList<>();
        for (int i = 0; i < dataArr.length(); i++) {
            JSONObject dataObj = dataArr.getJSONObject(i);
            de.meldalio.sport.backend.cms.model.contentgroupelements.a_2 obj = null;
            // getString makes "type" mandatory, so a missing type aborts the feed with
            // JSONException; b.e maps the string to the element type.
            b elementType = b.e(dataObj.getString("type"));
            int contendId = dataObj.optInt("content_id");
            if (elementType == b.EVENTLANE) {
                obj = parseEventLane(dataObj);
            } else if (elementType == b.EVENTVIDEOS) {
                obj = parseEventVideosElement(dataObj);
            }
            // Only non-null results receive the content id and type and are kept, so unknown types
            // and empty lanes drop out without error.
            if (obj != null) {
                obj.j(contendId);
                obj.q(elementType);
                elements.add(obj);
            }
        }
        column.d = elements;
        columns.add(column);
        responseModel.a = columns;
        return responseModel;
    }
}

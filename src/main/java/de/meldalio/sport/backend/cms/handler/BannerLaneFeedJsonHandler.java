/*
 * Handles a feed whose data is one JSON object describing a banner, leaving all parsing to a fresh
 * PageHandlerHelper.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2;
import de.meldalio.sport.backend.cms.model.contentgroupelements.b;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerLaneFeedJsonHandler extends CmsFeedJsonHandler<b> {
    public BannerLaneFeedJsonHandler(Context context, a_2 dataExtractor, String url, Bundle bundle) {
        super(context, dataExtractor, url, bundle);
    }

    /**
     * Only the object form of "data" is handled. An array payload reaches the base overload, which
     * returns null.
     */
    @Override
    public b parseDataObject(JSONObject jsonObj) throws JSONException {
        return new PageHandlerHelper().parseBannerElement(jsonObj, null, true);
    }
}

/*
 * Shared entry point for CMS JSON feeds. readyToParse reads the envelope's status, message and
 * code, then sends "data" to the array or the object parseDataObject overload. It wraps the result
 * with those fields in a feed model, stores it under the feed URL and signals completion.
 * Subclasses override the overload that matches their payload shape and may extend
 * writeFeedToParsingObjects.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.e;
import de.meldalio.sport.backend.cms.model.feeds.b;
import de.meldalio.sport.ui.util.h0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CmsFeedJsonHandler<Data> extends e {
    private String url;

    public CmsFeedJsonHandler(Context context, de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 dataExtractor,
            String url, Bundle backendErrorCallback) {
        super(context, dataExtractor, url, backendErrorCallback);
        this.url = url;
    }

    /**
     * Both defaults return null, so a subclass that overrides only the other overload stores a
     * feed model whose data field is null.
     */
    public Data parseDataObject(JSONArray dataArray) throws JSONException {
        return null;
    }

    public Data parseDataObject(JSONObject jsonObj) throws JSONException {
        return null;
    }

    @Override
    public void readyToParse() {
        JSONObject jsonObj = getRootObject();
        String status = jsonObj.optString("status");
        String message = jsonObj.optString("message");
        int feedType = jsonObj.optInt("code");
        try {
            String dataStr = jsonObj.optString("data", "");
            // optString renders JSON null as the text "null", so this branch catches an explicit
            // null payload. A missing "data" key gives "" and falls to the object branch, where
            // getJSONObject throws.
            if (dataStr.equals("null")) {
                error(new Exception("Data in feed is null"));
                h0.b(getClass().getSimpleName(), "Data in feed is null:" + getUrl());
                return;
            }
            Data data;
            // The choice rests on the serialized text: a payload starting with "[" is parsed as an
            // array, and everything else as an object.
            if (dataStr.startsWith("[")) {
                JSONArray dataArray = jsonObj.getJSONArray("data");
                data = parseDataObject(dataArray);
            } else {
                JSONObject dataObj = jsonObj.getJSONObject("data");
                data = parseDataObject(dataObj);
            }
            b<Data> feedModel = new b<>();
            feedModel.n(status);
            feedModel.d = feedType;
            feedModel.m(message);
            feedModel.a = data;
            writeFeedToParsingObjects(feedModel);
            finished();
        } catch (JSONException e) {
            h0.d(getContext(), "JSONException!! Check your logs");
            h0.b(getClass().getSimpleName(), getUrl());
            h0.b(getClass().getSimpleName(), e.getMessage());
            e.printStackTrace();
            error(e);
        }
    }

    /**
     * Stores the model in the registry returned by a_2.d(), keyed by getUrl().
     */
    public void writeFeedToParsingObjects(b<Data> newFeedModel) {
        de.meldalio.sport.backend.a_2.d().i(getUrl(), newFeedModel);
    }
}

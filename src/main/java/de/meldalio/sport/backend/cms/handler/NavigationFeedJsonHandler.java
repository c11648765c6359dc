/*
 * Parses a navigation feed object into a model holding one main navigation item and a list of
 * header items. parseNavigation reads "main" and each "header" entry through parseNavigationItem,
 * which returns null when the target type maps to UNKNOWN.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2;
import de.meldalio.sport.backend.cms.model.b;
import de.meldalio.sport.backend.cms.model.feeds.d;
import de.meldalio.sport.backend.cms.model.types.g;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationFeedJsonHandler extends CmsFeedJsonHandler<d> {
    public NavigationFeedJsonHandler(Context context, a_2 dataExtractor, String url, Bundle bundle) {
        super(context, dataExtractor, url, bundle);
    }

    /**
     * "main" and "header" are both required. Header items with an unknown target type are filtered
     * out, but the main item is stored as returned, so navigation.a can be null.
     */
    private b parseNavigation(JSONObject jsonObj) throws JSONException {
        b navigation = new b(0);
        JSONObject mainNavObj = jsonObj.getJSONObject("main");
        navigation.a = parseNavigationItem(mainNavObj);
        JSONArray headerArray = jsonObj.getJSONArray("header");
        int navCount = headerArray.length();
        ArrayList<b.a_2> headerNavItems = new ArrayList<>();
        for (int i = 0; i < navCount; i++) {
            JSONObject navObj = headerArray.getJSONObject(i);
            b.a_2 headerNavItem = parseNavigationItem(navObj);
            if (headerNavItem != null) {
                headerNavItems.add(headerNavItem);
            }
        }
        navigation.b_4 = headerNavItems;
        return navigation;
    }

    /**
     * Only "target_type" is mandatory, and getString throws JSONException without it. The other
     * fields fall back to empty strings through optString. All fields are read before the type
     * check discards unknown items.
     */
    private b.a_2 parseNavigationItem(JSONObject jsonObj) throws JSONException {
        b.a_2 navItem = new b.a_2(0);
        navItem.a = jsonObj.optString("logo");
        navItem.e = jsonObj.optString("icon");
        navItem.f = jsonObj.optString("title");
        g navType = g.e(jsonObj.getString("target_type"));
        navItem.b_4 = navType;
        navItem.c = jsonObj.optString("target");
        navItem.d = jsonObj.optString("target_url");
        navItem.g = jsonObj.optString("webview_url");
        if (navType != g.UNKNOWN) {
            return navItem;
        }
        return null;
    }

    /**
     * Only the object form of "data" is handled here. The whole navigation goes into the feed
     * model through its e method.
     */
    @Override
    public d parseDataObject(JSONObject jsonObject) throws JSONException {
        d responseModel = new d();
        responseModel.e(parseNavigation(jsonObject));
        return responseModel;
    }
}

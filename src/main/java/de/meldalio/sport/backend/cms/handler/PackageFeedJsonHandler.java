/*
 * Turns a package feed JSON object into a package feed model. The model gets a competition list
 * that starts with a fixed entry and continues with one entry per league_filter element, plus a
 * navigation block built from the required main object and header array. Competitions and
 * navigation items are each parsed from one JSON object by their own helper. After parsing,
 * writeFeedToParsingObjects passes the finished feed to the object returned by
 * de.meldalio.sport.backend.a_2.d(), and only then does the base class handling run.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.sport.backend.cms.model.b;
import de.meldalio.sport.backend.cms.model.feeds.e;
import de.meldalio.sport.backend.cms.model.types.g;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageFeedJsonHandler extends CmsFeedJsonHandler<e> {

    public PackageFeedJsonHandler(Context context,
            de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 parser, String url,
            Bundle extraBundle) {
        super(context, parser, url, extraBundle);
    }

    @Override
    public e parseDataObject(JSONObject jsonObject) throws JSONException {
        e packageFeed = new e();

        // create the "Alle Wettbewerbe" competition
        de.meldalio.sport.backend.cms.model.competitions.a_2 allCompetitions = new de.meldalio.sport.backend.cms.model.competitions.a_2();
        allCompetitions.G("Alle Wettbewerbe");
        allCompetitions.F("/allesportarten/alles");
        allCompetitions.j = g.PAGE;
        allCompetitions.D("/page/1");
        allCompetitions.b_4 = 1;
        allCompetitions.k = true;

        // parse the competitions
        JSONArray leagueFilter = jsonObject.optJSONArray("league_filter");
        // The fixed entry is built on every parse but reaches the feed only through this branch.
        // Without a league_filter array the competition list is never set, so the fixed entry is
        // lost as well. An empty array gives a list holding only the fixed entry at index 0.
        if (leagueFilter != null) {
            // parse the leagues
            int count = leagueFilter.length();
            ArrayList<de.meldalio.sport.backend.cms.model.competitions.a_2> competitions = new ArrayList<>();
            competitions.add(allCompetitions);
            for (int i = 0; i < count; i++) {
                // A league_filter entry that is not a JSON object throws here and aborts the whole
                // package parse.
                JSONObject leagueObject = leagueFilter.getJSONObject(i);
                competitions.add(parseCompetition(leagueObject));
            }
            packageFeed.g(competitions);
        }

        packageFeed.b = parseNavigation(jsonObject);

        return packageFeed;
    }

    @Override
    public void writeFeedToParsingObjects(de.meldalio.sport.backend.cms.model.feeds.b<e> feed) {
        // The feed reaches d().j before the base class sees it, because super is called last.
        de.meldalio.sport.backend.a_2.d().j(feed);
        super.writeFeedToParsingObjects(feed);
    }

    /**
     * Both main and header are required, and a missing one throws JSONException. The main item is
     * stored even when parseNavigationItem returns null for it, while null header items are
     * skipped.
     */
    private b parseNavigation(JSONObject jsonObject) throws JSONException {
        b navigation = new b(0);
        // parse main item
        navigation.a = parseNavigationItem(jsonObject.getJSONObject("main"));
        // parse header items
        JSONArray header = jsonObject.getJSONArray("header");
        int count = header.length();
        ArrayList<b.a_2> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            b.a_2 navigationItem = parseNavigationItem(header.getJSONObject(i));
            if (navigationItem != null) {
                items.add(navigationItem);
            }
        }
        navigation.b_4 = items;
        return navigation;
    }

    /**
     * target_type is the only required key, and the other fields fall back to optString's empty
     * string. An item whose target_type maps to g.UNKNOWN is fully built but then discarded by
     * returning null.
     */
    private b.a_2 parseNavigationItem(JSONObject jsonObject) throws JSONException {
        b.a_2 navigationItem = new b.a_2(0);
        navigationItem.a = jsonObject.optString("logo");
        navigationItem.e = jsonObject.optString("icon");
        navigationItem.f = jsonObject.optString("title");
        g type = navigationItem.b_4 = g.e(jsonObject.getString("target_type"));
        navigationItem.c = jsonObject.optString("target");
        navigationItem.d = jsonObject.optString("target_url");
        navigationItem.g = jsonObject.optString("webview_url");
        if (type != g.UNKNOWN) {
            return navigationItem;
        } else {
            return null;
        }
    }

    /**
     * Missing id and league_id become -1, a missing event_tree_id becomes 0, and missing strings
     * become empty. target_type is read leniently here: whatever g.e returns is kept, and a
     * competition is never rejected the way navigation items are.
     */
    private de.meldalio.sport.backend.cms.model.competitions.a_2 parseCompetition(JSONObject jsonObject) throws JSONException {
        de.meldalio.sport.backend.cms.model.competitions.a_2 competition = new de.meldalio.sport.backend.cms.model.competitions.a_2();
        competition.b_4 = jsonObject.optInt("id", -1);
        competition.c_3 = jsonObject.optInt("league_id", -1);
        competition.G(jsonObject.optString("title", ""));
        competition.j = g.e(jsonObject.optString("target_type", ""));
        competition.D(jsonObject.optString("target", ""));
        competition.F(jsonObject.optString("target_url", ""));
        competition.d = jsonObject.optInt("event_tree_id", 0);
        competition.C(jsonObject.optString("logo", ""));
        competition.y(jsonObject.optString("logo_dark", ""));
        return competition;
    }

}

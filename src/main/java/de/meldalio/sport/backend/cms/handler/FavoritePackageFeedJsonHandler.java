/*
 * Parses a favorites package feed whose data is an array of competitions. Each competition becomes
 * one i wrapping a flat list of a_2 entries. The league comes first, flagged true, followed by its
 * teams, flagged false. Each team takes the league's page id and target. writeFeedToParsingObjects
 * passes the finished model to a second registry method before the URL-keyed store.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.sport.backend.cms.model.favorite.a_2;
import de.meldalio.sport.backend.cms.model.favorite.i;
import de.meldalio.sport.backend.cms.model.feeds.b;
import de.meldalio.sport.backend.cms.model.feeds.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritePackageFeedJsonHandler extends CmsFeedJsonHandler<c> {
    public FavoritePackageFeedJsonHandler(Context context,
            de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 dataExtractor, String url, Bundle bundle) {
        super(context, dataExtractor, url, bundle);
    }

    /**
     * Missing ids become -1 and missing strings become empty. Example: logo "a.png" with logo_dark
     * "null" or blank gives a league whose fifth and sixth constructor arguments are both "a.png".
     */
    private i parseCompetition(JSONObject jsonObj) throws JSONException {
        String leagueLogo;
        int leagueId = jsonObj.optInt("league_id", -1);
        int pageId = jsonObj.optInt("page_id", -1);
        String leagueTitle = jsonObj.optString("title", "");
        String leagueLogoDefault = jsonObj.optString("logo", "");
        String leagueLogoDarkMode = jsonObj.optString("logo_dark", "");
        String leagueTarget = jsonObj.optString("target", "");
        String leagueTrackIdent = jsonObj.optString("league_tracking_identifier", "");
        // The dark logo wins only when it is non-blank and not the text "null", which optString
        // returns for JSON null.
        if (!leagueLogoDarkMode.isBlank() && !leagueLogoDarkMode.equals("null")) {
            leagueLogo = leagueLogoDarkMode;
        } else {
            leagueLogo = leagueLogoDefault;
        }
        // The title fills both the short and long title slots of the league entry.
        return new i(parseTeam(new a_2(leagueId, pageId, leagueTitle, leagueTitle, leagueLogoDefault, leagueLogo, leagueTarget, leagueTrackIdent, true), jsonObj.optJSONArray("teams")));
    }

    /**
     * Without a "teams" array this returns an empty list, so the league itself is not listed.
     * Otherwise a copy of the league is always the first element.
     */
    private List<a_2> parseTeam(a_2 league, JSONArray teams) throws JSONException {
        if (teams != null) {
            int teamLength = teams.length();
            ArrayList<a_2> favorteLeagues = new ArrayList<>();
            favorteLeagues.add(new a_2(league.a, league.b_4, league.c, league.d, league.e, league.f, league.g, league.h_3, true));
            for (int i = 0; i < teamLength; i++) {
                JSONObject teamObj = teams.getJSONObject(i);
                int teamId = teamObj.optInt("team_id", -1);
                String shortTitle = teamObj.optString("team_title_short", "");
                String title = teamObj.optString("team_title", "");
                String logo = teamObj.optString("team_logo", "");
                String logoDarkMode = teamObj.optString("team_logo_dark", "");
                String trackingIdent = teamObj.optString("team_tracking_identifier", "");
                // Same fallback as for leagues: a blank or "null" dark logo is replaced by the
                // regular team logo.
                if (logoDarkMode.isBlank() || logoDarkMode.equals("null")) {
                    logoDarkMode = logo;
                }
                // Teams take the page id and target from the league and carry false, which sets
                // them apart from the leading league entry.
                favorteLeagues.add(new a_2(teamId, league.b_4, shortTitle, title, logo, logoDarkMode, league.g, trackingIdent, false));
            }
            return favorteLeagues;
        }
        return new ArrayList<>();
    }

    /**
     * A null array leaves the model's list unset rather than empty. Any element that is not an
     * object throws JSONException and aborts the feed.
     */
    @Override
    public c parseDataObject(JSONArray dataArr) throws JSONException {
        c packageResponse = new c();
        if (dataArr != null) {
            int dataLen = dataArr.length();
            ArrayList<i> l = new ArrayList<>();
            for (int k = 0; k < dataLen; k++) {
                JSONObject data = dataArr.getJSONObject(k);
                l.add(parseCompetition(data));
            }
            packageResponse.e(l);
        }
        return packageResponse;
    }

    /**
     * The model goes to the registry's h method first, then to the base store keyed by URL.
     */
    @Override
    public void writeFeedToParsingObjects(b<c> newFeedModel) {
        de.meldalio.sport.backend.a_2.d().h(newFeedModel);
        super.writeFeedToParsingObjects(newFeedModel);
    }
}

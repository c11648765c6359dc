/*
 * Turns a page feed JSON object into a page model of content groups holding typed elements,
 * together with an info overlay, page metadata, search suggestions and tracking data.
 * parseDataObject reads the metadata and the optional ad positions first, because player and
 * banner elements depend on them. It then walks every content group and hands each element to a
 * parser chosen by its type. Elements whose parser returns null, or whose type has no branch, are
 * left out of their group. The lazy-loading flag fixed at construction and the helper created at
 * each parse are the only state these methods share.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import de.meldalio.sport.backend.cms.handler.parser.EventJSONParser;
import de.meldalio.sport.backend.cms.handler.parser.InfoOverlayJSONParser;
import de.meldalio.sport.backend.cms.handler.parser.ParserUtil;
import de.meldalio.sport.backend.cms.handler.parser.TeamJSONParser;
import de.meldalio.sport.backend.cms.handler.parser.TrackingJsonParser;
import de.meldalio.sport.backend.cms.handler.parser.VideoJSONParser;
import de.meldalio.sport.backend.cms.model.contentgroupelements.b;
import de.meldalio.sport.backend.cms.model.contentgroupelements.c;
import de.meldalio.sport.backend.cms.model.contentgroupelements.d;
import de.meldalio.sport.backend.cms.model.contentgroupelements.g;
import de.meldalio.sport.backend.cms.model.contentgroupelements.h;
import de.meldalio.sport.backend.cms.model.contentgroupelements.j;
import de.meldalio.sport.backend.cms.model.contentgroupelements.k;
import de.meldalio.sport.backend.cms.model.contentgroupelements.l;
import de.meldalio.sport.backend.cms.model.contentgroupelements.m;
import de.meldalio.sport.backend.cms.model.contentgroupelements.n;
import de.meldalio.sport.backend.cms.model.feeds.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageFeedJsonHandler extends CmsFeedJsonHandler<f> {

    /**
     * Set once from the request url. In lazy mode, banner elements are kept without reading their
     * data block.
     */
    private boolean isLazyLoading;

    /**
     * A new instance is created at the start of every parseDataObject call, so each page parse
     * works with a fresh helper for event lanes and teaser grids.
     */
    private PageHandlerHelper pageHandlerHelper;


    public PageFeedJsonHandler(Context context,
            de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 parser, String url,
            Bundle extraBundle) {
        super(context, parser, url, extraBundle);
        // This is a plain substring test on the whole url, so any occurrence of lazy=true enables
        // lazy mode. A null url throws NullPointerException here.
        isLazyLoading = url.contains("lazy=true") ? true : false;
    }

    @Override
    public f parseDataObject(JSONObject jsonObject) throws JSONException {
        f pageFeed = new f();

        pageHandlerHelper = new PageHandlerHelper();

        // parse infooverlay
        InfoOverlayJSONParser overlayParser = new InfoOverlayJSONParser(jsonObject.optJSONObject("info_overlay"));
        // When info_overlay is absent, optJSONObject returns null and that null is what the
        // overlay parser receives.
        pageFeed.c = overlayParser.parse();

        // read event metadata for the player element before parsing the contentgroups
        HashMap<String, String> trackingMap = new HashMap<>();
        JSONObject metadataObject;
        metadataObject = jsonObject.optJSONObject("metadata");
        if (metadataObject != null) {
            // indicate, whether event is pay per view
            pageFeed.h = metadataObject.optBoolean("is_ppv", false);

            // set page title
            pageFeed.y(metadataObject.optString("title", ""));

            // set canonical url
            JSONObject webObject = metadataObject.optJSONObject("web");
            if (webObject != null) {
                pageFeed.s(webObject.optString("canonical", ""));
            }

            // search
            JSONObject searchObject = metadataObject.optJSONObject("search");
            if (searchObject != null) {
                //placeholder text for search view
                pageFeed.x(searchObject.optString("search_placeholder", ""));

                // set of search suggestions
                JSONArray termsArray = searchObject.optJSONArray("terms");
                ArrayList<String> searchTerms = new ArrayList<>();
                if (termsArray != null) {
                    for (int i = 0; i < termsArray.length(); i++) {
                        JSONObject termObject = termsArray.getJSONObject(i);
                        // Each term object contributes its term string, or an empty string when
                        // the key is missing. A non-object entry throws.
                        searchTerms.add(termObject.optString("term"));

                    }
                }
                // The suggestion list is set whenever a search object exists, and it is empty when
                // terms is absent.
                pageFeed.b_4 = searchTerms;
            }


            // metadataObject is reused to hold the nested event_metadata object, so from here on
            // it no longer refers to the top-level metadata.
            metadataObject = metadataObject.optJSONObject("event_metadata");
            if (metadataObject != null) {
                trackingMap.put("title", metadataObject.optString("title", ""));
                trackingMap.put("description_bold", metadataObject.optString("description_bold", ""));
                trackingMap.put("description_regular", metadataObject.optString("description_regular", ""));
                trackingMap.put("custom_league_title", metadataObject.optString("custom_league_title", ""));
                JSONArray videoTypesArray;
                videoTypesArray = metadataObject.optJSONArray("video_types");
                if (videoTypesArray != null) {
                    // Only the first video type is kept, and an empty array gives an empty string
                    // through the fallback.
                    trackingMap.put("video_types", videoTypesArray.optString(0, ""));
                } else {
                    trackingMap.put("video_types", "");
                }
            }
        }

        // content is required. A missing array throws and aborts the whole page parse.
        JSONArray contentGroups = jsonObject.getJSONArray("content");
        int contentGroupCount = contentGroups.length();

        // read adPositions before parsing the contentgroups
        JSONObject adPositionsObject = jsonObject.optJSONObject("adPositionsMobile");

        ArrayList<de.meldalio.sport.backend.cms.model.a_2> contentGroupsList = new ArrayList<>();

        for (int i = 0; i < contentGroupCount; i++) {
            JSONObject contentGroupObject = contentGroups.getJSONObject(i);

            // title and group_elements are required for each group, while logo_url defaults to an
            // empty string.
            String title = contentGroupObject.getString("title");
            String dataURL = contentGroupObject.optString("logo_url", "");


            // parse content groups
            de.meldalio.sport.backend.cms.model.a_2 contentGroup = new de.meldalio.sport.backend.cms.model.a_2(0);

            JSONArray groupElements = contentGroupObject.getJSONArray("group_elements");

            int groupElementCount = groupElements.length();
            ArrayList<de.meldalio.sport.backend.cms.model.contentgroupelements.a_2> contentGroupElementList = new ArrayList<>();
            for (int j = 0; j < groupElementCount; j++) {
                JSONObject groupElement = groupElements.getJSONObject(j);


                // type is required on every element, and a missing key throws. A missing
                // content_id becomes 0.
                de.meldalio.sport.backend.cms.model.types.b type = de.meldalio.sport.backend.cms.model.types.b.e(groupElement.getString("type"));
                // set the content id
                int contentId = groupElement.optInt("content_id");

                de.meldalio.sport.backend.cms.model.contentgroupelements.a_2 contentGroupElement = null;
                // A type without a branch leaves the element null, so it is skipped below. DATA,
                // STANDINGS, PLAY_OFF and STATISTICS all go through the same parseDataElement.
                if (type == de.meldalio.sport.backend.cms.model.types.b.EVENTLANE) {
                    contentGroupElement = pageHandlerHelper.parseEventLane(groupElement, false);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.TEASER_GRID) {
                    contentGroupElement = pageHandlerHelper.parseTeaserGridElement(groupElement, false);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.BANNER) {
                    contentGroupElement = parseBannerElement(groupElement, adPositionsObject);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.PLAYER) {
                    contentGroupElement = parsePlayerElement(groupElement, trackingMap);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.NOVIDEOPOST) {
                    contentGroupElement = parseNoVideoPostDef(groupElement);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.NOVIDEOPRE) {
                    contentGroupElement = parseNoVideoPreDef(groupElement);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.EVENTVIDEOS) {
                    contentGroupElement = parseEventVideosElement(groupElement);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.EVENTTEXT) {
                    contentGroupElement = parseEventTextElement(groupElement);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.DATA ||
                           type == de.meldalio.sport.backend.cms.model.types.b.STANDINGS ||
                           type == de.meldalio.sport.backend.cms.model.types.b.PLAY_OFF ||
                           type == de.meldalio.sport.backend.cms.model.types.b.STATISTICS) {
                    contentGroupElement = parseDataElement(groupElement);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.BOXSCORE) {
                    contentGroupElement = parseBoxScore(groupElement);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.EPG) {
                    contentGroupElement = parseEpg(groupElement);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.TEAMS_LANE) {
                    contentGroupElement = parseTeamLane(groupElement);
                } else if (type == de.meldalio.sport.backend.cms.model.types.b.LEAGUE_LANE) {
                    // A league lane is built only when the page root carries
                    // navigation.league_filter, and otherwise it is dropped. The filter is parsed
                    // again for every league lane element.
                    JSONObject navigation = jsonObject.optJSONObject("navigation");
                    if (navigation != null) {
                        JSONArray leagueFilter = navigation.optJSONArray("league_filter");
                        if (leagueFilter != null) {
                            contentGroupElement = parseLeagueLane(groupElement, leagueFilter);
                        }
                    }
                }

                // The content id and the type are applied after the type-specific parser runs, so
                // none of those parsers has to set them.
                if (contentGroupElement != null) {
                    // set the id of the groupElement
                    contentGroupElement.j(contentId);
                    // save the type
                    contentGroupElement.q(type);
                    // add groupElement to the contentGroupElementList
                    contentGroupElementList.add(contentGroupElement);
                }
            }

            // A group is added even when all of its elements were dropped. Empty groups are
            // handled only after tracking is parsed.
            contentGroup.b = title;
            contentGroup.c = dataURL;
            contentGroup.d = contentGroupElementList;

            contentGroupsList.add(contentGroup);
        }
        pageFeed.a = contentGroupsList;

        // parse tracking data
        JSONObject trackingObject = jsonObject.getJSONObject("tracking");
        pageFeed.d = new TrackingJsonParser(trackingObject).parse();

        // remove the last content group without elements (the final group is not checked)
        int lastContentGroupRemove = -1;
        if (pageFeed.a != null && !pageFeed.a.isEmpty()) {
            for (int i = 0; i < pageFeed.a.size() - 1; i++) {
                if (pageFeed.a.get(i).a().isEmpty()) {
                    lastContentGroupRemove = i;
                }
            }
        }
        if (lastContentGroupRemove > -1) {
            pageFeed.a.remove(lastContentGroupRemove);
        }
        return pageFeed;
    }

    /**
     * data is required. A single url key wins, and only when it is absent are the entries of the
     * urls object copied under their own keys. For urls {"live":"a","n":5} only live is stored,
     * because values that are not strings are skipped.
     */
    private d parseDataElement(JSONObject groupElement) throws JSONException {
        d dataElement = new d();

        parseBasicContentGroupElementFields(dataElement, groupElement);

        JSONObject dataObject = groupElement.getJSONObject("data");
        if (dataObject != null) {
            dataElement.j = de.meldalio.sport.backend.cms.model.types.f.e(dataObject.optString("state"));

            // The null fallback lets a missing url be told apart from an empty string.
            String url = dataObject.optString("url", null);
            if (url == null) {
                JSONObject urlObjects = dataObject.optJSONObject("urls");
                if (urlObjects != null) {
                    for (Iterator<String> iter = urlObjects.keys(); iter.hasNext(); ) {
                        String key = iter.next();
                        if (urlObjects.get(key) instanceof String) {
                            dataElement.x(key, (String) urlObjects.get(key));
                        }
                    }
                }
            } else {
                dataElement.x("url", url);
            }
            dataElement.z(dataObject.optString("identifier", ""));
        }
        return dataElement;
    }

    /**
     * Returns null when text is empty, which makes the caller drop the element. A missing data
     * object or text key throws instead.
     */
    private g parseEventTextElement(JSONObject groupElement) throws JSONException {
        g eventTextElement = new g();
        parseBasicContentGroupElementFields(eventTextElement, groupElement);
        JSONObject dataObject = groupElement.getJSONObject("data");
        if (dataObject != null) {
            String text = dataObject.getString("text");
            if (text != null && text.length() > 0) {
                eventTextElement.v(text);
                return eventTextElement;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Each entry of data becomes one event video, in array order. When ParserUtil yields no array,
     * the element is returned without setting a video list.
     */
    private h parseEventVideosElement(JSONObject groupElement) throws JSONException {
        h eventVideosElement = new h();
        parseBasicContentGroupElementFields(eventVideosElement, groupElement);
        JSONArray dataObject = ParserUtil.getJSONArray(groupElement, "data");
        if (dataObject != null) {
            int count = dataObject.length();
            ArrayList<de.meldalio.sport.backend.cms.model.player.c> eventVideos = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                JSONObject videoObject = dataObject.getJSONObject(i);
                eventVideos.add(new VideoJSONParser(videoObject).parseEventVideo());
            }
            eventVideosElement.x(eventVideos);
        }
        return eventVideosElement;
    }

    /**
     * code, message and title are required inside data and throw when missing. Of the action
     * buttons, only the first one's target is read, and it defaults to an empty string.
     */
    private l parseNoVideoPostDef(JSONObject groupElement) throws JSONException {
        l noVideoPostContentGroupElement = new l();
        parseBasicContentGroupElementFields(noVideoPostContentGroupElement, groupElement);
        JSONObject summaryDataObject = ParserUtil.getJSONObject(groupElement, "data");

        if (summaryDataObject != null) {
            noVideoPostContentGroupElement.j = summaryDataObject.getInt("code");
            noVideoPostContentGroupElement.z(summaryDataObject.getString("message"));
            noVideoPostContentGroupElement.x(summaryDataObject.getString("title"));

            JSONArray action_buttons = summaryDataObject.optJSONArray("action_buttons");
            if (action_buttons != null && action_buttons.length() > 0) {
                JSONObject action_button = action_buttons.getJSONObject(0);
                if (action_button != null) {
                    noVideoPostContentGroupElement.B(action_button.optString("target"));
                }
            }
        }

        return noVideoPostContentGroupElement;
    }

    /**
     * The event is parsed from the data object itself rather than a nested key. headline and
     * description come from metadata.editorial_text and default to empty strings.
     */
    private m parseNoVideoPreDef(JSONObject groupElement) throws JSONException {
        m noVideoPreContentGroupElement = new m();
        parseBasicContentGroupElementFields(noVideoPreContentGroupElement, groupElement);
        JSONObject summaryDataObject = ParserUtil.getJSONObject(groupElement, "data");

        if (summaryDataObject != null) {
            // parse event
            EventJSONParser eventParser = new EventJSONParser(summaryDataObject);
            noVideoPreContentGroupElement.l = eventParser.parseSingle();

            // parse metadata
            JSONObject metadataObject = summaryDataObject.optJSONObject("metadata");
            if (metadataObject != null) {
                JSONObject editorialText = metadataObject.optJSONObject("editorial_text");
                if (editorialText != null) {
                    noVideoPreContentGroupElement.H(editorialText.optString("headline", ""));
                    noVideoPreContentGroupElement.E(editorialText.optString("description", ""));
                }
            }
        }

        return noVideoPreContentGroupElement;
    }

    /**
     * Every element parser in this class calls this method, so on all those element types title,
     * data_url and logo_url default to empty strings.
     */
    private void parseBasicContentGroupElementFields(
            de.meldalio.sport.backend.cms.model.contentgroupelements.a_2 contentGroupElement,
            JSONObject groupElement) throws JSONException {
        String title = groupElement.optString("title", "");
        String dataURL = groupElement.optString("data_url", "");
        String imageURL = groupElement.optString("logo_url", "");
        contentGroupElement.l(dataURL);
        contentGroupElement.p(title);
        contentGroupElement.n(imageURL);
    }

    /**
     * The optional data.league title is copied into every team, and team ids default to -1. A
     * missing data object or teams array leaves an empty team list rather than null.
     */
    private k parseTeamLane(JSONObject groupElement) throws JSONException {
        ArrayList<de.meldalio.sport.backend.cms.model.favorite.h> teams = new ArrayList<>();
        k teamLane = new k();
        parseBasicContentGroupElementFields(teamLane, groupElement);

        JSONObject dataObject = groupElement.optJSONObject("data");
        if (dataObject != null) {
            JSONObject leagueObject = dataObject.optJSONObject("league");
            JSONArray teamArray = dataObject.optJSONArray("teams");
            if (teamArray != null) {
                for (int i = 0; i <= teamArray.length() - 1; i++) {
                    JSONObject teamObject = teamArray.getJSONObject(i);
                    de.meldalio.sport.backend.cms.model.favorite.h team = new de.meldalio.sport.backend.cms.model.favorite.h(teamObject.optInt("id",
                                                     -1),
                                   teamObject.optString("title",
                                                        ""),
                                   teamObject.optString("logo",
                                                        ""),
                                   teamObject.optString("tracking_identifier",
                                                        ""),
                                   teamObject.optString("target",
                                                        ""),
                                   leagueObject != null ? leagueObject.optString("title", "") : "");
                    teams.add(team);
                }
            }
        }
        teamLane.v(teams);

        return teamLane;
    }

    /**
     * Each entry keeps its own id unless its title equals the e field of a league in the filter.
     * In that case that league's id replaces it, and with several matches the last one wins.
     * Example: an entry titled X with id 7 and a filter league with id 12 whose e is X ends up
     * with id 12.
     */
    private j parseLeagueLane(JSONObject groupElement, JSONArray leagueFilter) throws JSONException {
        ArrayList<de.meldalio.sport.backend.cms.model.favorite.d> teams = new ArrayList<>();
        j leagueLane = new j();

        // get the leagues
        ArrayList<de.meldalio.sport.backend.cms.model.competitions.a_2> leagues = parseNavigation(leagueFilter);

        parseBasicContentGroupElementFields(leagueLane, groupElement);

        JSONArray dataObject = groupElement.optJSONArray("data");
        if (dataObject != null) {
            for (int i = 0; i <= dataObject.length() - 1; i++) {
                JSONObject teamObject = dataObject.getJSONObject(i);
                int id = teamObject.optInt("id",
                                           -1);
                String title = teamObject.optString("title",
                                                    "");

                for (de.meldalio.sport.backend.cms.model.competitions.a_2 league : leagues) {
                    if (title.equals(league.e)) {
                        id = league.b_4;
                    }
                }

                de.meldalio.sport.backend.cms.model.favorite.d team = new de.meldalio.sport.backend.cms.model.favorite.d(id,
                               title,
                               teamObject.optString("logo",
                                                    ""),
                               teamObject.optString("tracking_identifier",
                                                    ""));
                teams.add(team);
            }
        }
        leagueLane.v(teams);

        return leagueLane;
    }

    /**
     * data, data.teams, home and away are all required, while results and event_info are optional.
     * Periods and info columns are appended in array order, and missing names or values become
     * empty strings.
     */
    private c parseBoxScore(JSONObject groupElement) throws JSONException {
        c boxscore = new c();
        parseBasicContentGroupElementFields(boxscore, groupElement);
        JSONObject dataObject = groupElement.getJSONObject("data");
        JSONObject teams = dataObject.getJSONObject("teams");

        // parse home team
        JSONObject homeTeam = teams.getJSONObject("home");
        TeamJSONParser homeTeamParser = new TeamJSONParser(homeTeam);
        de.meldalio.sport.backend.cms.model.subobjects.f home = homeTeamParser.parse();

        // parse away team
        JSONObject awayTeam = teams.getJSONObject("away");
        TeamJSONParser awayTeamParser = new TeamJSONParser(awayTeam);
        de.meldalio.sport.backend.cms.model.subobjects.f away = awayTeamParser.parse();


        boxscore.j = home;
        boxscore.k = away;

        JSONObject results = dataObject.optJSONObject("results");
        if (results != null) {
            boxscore.N(results.optString("home",
                                         "0")); // set default value to 0 (otherwise invisible for value "")
            boxscore.L(results.optString("away",
                                         "0")); // set default value to 0 (otherwise invisible for value "")

            JSONArray periods = results.optJSONArray("periods");
            if (periods != null && periods.length() > 0) {
                for (int i = 0; i < periods.length(); i++) {
                    JSONObject periodObject = periods.getJSONObject(i);
                    String name = periodObject.optString("name");
                    String name_short = periodObject.optString("name_short");
                    String value = periodObject.optString("value");
                    boxscore.s(new c.b(name,
                                     name_short,
                                     value));
                }
            }
        }


        JSONObject eventInfo = dataObject.optJSONObject("event_info");
        if (eventInfo != null) {
            JSONArray cols = eventInfo.optJSONArray("cols");
            if (cols != null && cols.length() > 0) {
                for (int i = 0; i < cols.length(); i++) {
                    JSONObject currentObject = cols.getJSONObject(i);
                    String name = currentObject.optString("name");
                    String value = currentObject.optString("value");
                    boxscore.r(new c.a_2(name,
                                       value));
                }
            }
        }

        return boxscore;
    }

    /**
     * Only the first video in data is used. Event metadata is applied only when the map holds
     * description_bold, description_regular and video_types, which parseDataObject always adds
     * together. A page without event_metadata therefore leaves the video as parsed.
     */
    private n parsePlayerElement(JSONObject groupElement, Map<String, String> trackingMap) throws JSONException {
        n playerElement = new n();
        parseBasicContentGroupElementFields(playerElement, groupElement);
        JSONArray dataObject = ParserUtil.getJSONArray(groupElement, "data");
        if (dataObject != null) {
            de.meldalio.sport.backend.cms.model.player.c slideModel = null;
            if (dataObject.length() > 0) {
                slideModel = new VideoJSONParser(dataObject.getJSONObject(0)).parseVideo();
            }

            // apply event metadata
            String descriptionBoldTemp = trackingMap.get("description_bold");
            String descriptionRegularTemp = trackingMap.get("description_regular");
            String leagueTitleTemp = trackingMap.get("custom_league_title");
            String videoTypeTemp = trackingMap.get("video_types");
            if (slideModel != null &&
                descriptionBoldTemp != null &&
                descriptionRegularTemp != null &&
                videoTypeTemp != null) {
                slideModel.C(descriptionBoldTemp);
                slideModel.D(descriptionRegularTemp);
                slideModel.R(videoTypeTemp);
                // The league title is also skipped when it is the text null, which optString
                // yields for a JSON null value.
                if (leagueTitleTemp != null && !leagueTitleTemp.equals("null")) {
                    slideModel.y(leagueTitleTemp);
                }
            }
            if (slideModel != null) {
                playerElement.j = slideModel;
            }

            // This step runs after the event metadata is applied, so the empty bold description
            // replaces the one set above. The value passed to O comes from the map and is null
            // when event_metadata was absent.
            if (slideModel != null &&
                (slideModel.p() == 381449 || slideModel.p() == 382905 || slideModel.p() == 383061)) {
                // for these ids the page title is used and the bold description is cleared
                slideModel.O(trackingMap.get("title"));
                slideModel.C("");
            }
        }
        return playerElement;
    }

    /**
     * In lazy mode the banner is returned with only its basic fields and ad positions, and data is
     * never read. Otherwise the method returns null when data is missing, when identifier is empty
     * or when the map l is empty. In that case data.identifier is required and throws when absent.
     */
    private b parseBannerElement(JSONObject groupElement, JSONObject adPositionsObject) throws JSONException {
        b bannerElement = new b();
        parseBasicContentGroupElementFields(bannerElement, groupElement);
        if (adPositionsObject != null && adPositionsObject.length() > 0) {
            // Gson converts the whole adPositionsMobile object into a map, and this is repeated
            // for every banner element on the page.
            Gson gson = new Gson();
            @SuppressWarnings("unchecked")
            Map<String, String> adPositions = gson.fromJson(adPositionsObject.toString(),
                                                      HashMap.class);
            if (adPositions != null) {
                bannerElement.z(adPositions);
            }
        }
        JSONObject dataObject = groupElement.optJSONObject("data");
        if (dataObject != null && !isLazyLoading) {
            String identifier = dataObject.getString("identifier");
            if (!identifier.isEmpty() && !bannerElement.l.isEmpty()) {
                bannerElement.B(identifier);
                // The identifier selects its entry in the ad position map. Only a non-empty value
                // is passed on to C.
                String dfp_id = (String) bannerElement.l.get(identifier);
                if (dfp_id != null && !dfp_id.isEmpty()) {
                    bannerElement.C(dfp_id);
                }
            } else {
                return null;
            }
        } else if (isLazyLoading) {
            return bannerElement;
        } else {
            return null;
        }
        return bannerElement;
    }

    /**
     * Only data.target is read, defaulting to an empty string, and the element is kept even when
     * data is missing.
     */
    private de.meldalio.sport.backend.cms.model.contentgroupelements.e parseEpg(JSONObject groupElement) throws JSONException {
        de.meldalio.sport.backend.cms.model.contentgroupelements.e epgElement = new de.meldalio.sport.backend.cms.model.contentgroupelements.e();
        parseBasicContentGroupElementFields(epgElement, groupElement);
        JSONObject dataObject = groupElement.optJSONObject("data");
        if (dataObject != null) {
            epgElement.x(dataObject.optString("target", ""));
        }
        return epgElement;
    }

    /**
     * A null filter yields an empty list. Each entry must be a JSON object, or JSONException is
     * thrown.
     */
    public ArrayList<de.meldalio.sport.backend.cms.model.competitions.a_2> parseNavigation(JSONArray league_filter)
            throws JSONException {
        ArrayList<de.meldalio.sport.backend.cms.model.competitions.a_2> leagueFilterList = new ArrayList<>();

        if (league_filter != null) {
            int dataObjectCount = league_filter.length();

            for (int i = 0; i < dataObjectCount; i++) {
                JSONObject competitionObject = league_filter.getJSONObject(i);
                leagueFilterList.add(parseCompetition(competitionObject));
            }
        }
        return leagueFilterList;
    }

    /**
     * Reads only id, defaulting to -1, and title, defaulting to an empty string. Unlike
     * parseCompetition in the package feed handler, no target, logo or event tree fields are read.
     */
    private de.meldalio.sport.backend.cms.model.competitions.a_2 parseCompetition(JSONObject jsonObject) {
        de.meldalio.sport.backend.cms.model.competitions.a_2 competition = new de.meldalio.sport.backend.cms.model.competitions.a_2();
        competition.b_4 = jsonObject.optInt("id", -1);
        competition.G(jsonObject.optString("title", ""));
        return competition;
    }

}

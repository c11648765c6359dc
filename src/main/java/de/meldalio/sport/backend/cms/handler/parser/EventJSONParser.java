/*
 * Turns content-system target JSON into event models, either one object through parseSingle() or a
 * whole array through parse(), so parseSingle() needs the object constructor and parse() the array
 * one. parseSingle drops test events, then picks a type parser from "typeId" or from the "type"
 * string resolved through c.e. Every type parser fills common fields through
 * parseBasicTargetFields and then reads its own entries from metadata.details. The e, f and d
 * events wrap a base event built by parseTeamEvent or parseConferenceTargetEvent and then add one
 * more logo. Missing required keys surface as JSONException.
 */
package de.meldalio.sport.backend.cms.handler.parser;

import androidx.annotation.NonNull;

import de.meldalio.sport.backend.cms.model.events.a_2;
import de.meldalio.sport.backend.cms.model.events.b;
import de.meldalio.sport.backend.cms.model.events.e;
import de.meldalio.sport.backend.cms.model.events.f;
import de.meldalio.sport.backend.cms.model.subobjects.c;
import de.meldalio.sport.backend.cms.model.types.d;
import de.meldalio.sport.backend.cms.model.types.g;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventJSONParser {

    /**
     * Set only by the array constructor and read by parse().
     */
    private JSONArray targets;
    /**
     * Set only by the object constructor and read by the no-argument parseSingle().
     */
    private JSONObject targetJson;

    public EventJSONParser(JSONObject target) {
        targetJson = target;
    }

    public a_2 parseSingle() throws JSONException {
        return parseSingle(targetJson);
    }

    public EventJSONParser(JSONArray target) {
        targets = target;
    }

    /**
     * Fills the fields that every event type shares. "target", "target_type", "target_url",
     * "metadata", "description_bold" and "description_regular" are read with get calls, so a
     * missing key throws JSONException and the whole event fails; the other keys fall back to
     * defaults.
     */
    private void parseBasicTargetFields(a_2 event, final JSONObject targetJson) throws JSONException {

        // target. basic stuff
        event.h0(targetJson.getString("target"));
        event.j0(g.e(targetJson.getString("target_type")));
        event.k0(targetJson.getString("target_url"));
        event.i0(targetJson.optBoolean("target_playable", false));

        // get metadata block
        JSONObject metadata = targetJson.getJSONObject("metadata");

        event.m0(metadata.optString("tracking_identifier", ""));
        if (metadata.has("scheduled_start")) {
            JSONObject scheduledStartJSONObject = metadata.getJSONObject("scheduled_start");
            event.d0(new ScheduledStartJSONParser(scheduledStartJSONObject).parse());
        }
        // "video_types" can be an object or an array. For an object, the value under the first key
        // in iteration order is used; for an array, element 0 is used. An empty object or array,
        // or any other kind of value, leaves n0 uncalled.
        if (metadata.has("video_types")) {
            Object videoTypes = metadata.get("video_types");

            if (videoTypes instanceof JSONObject) {
                JSONObject videoTypesJSONObject = (JSONObject) videoTypes;

                if (videoTypesJSONObject.length() > 0) {
                    event.n0(videoTypesJSONObject.get(videoTypesJSONObject.keys().next()).toString());
                }
            } else if (videoTypes instanceof JSONArray){
                JSONArray videoTypesJSONArray = (JSONArray) videoTypes;

                if (videoTypesJSONArray.length()>0) {
                    event.n0(videoTypesJSONArray.get(0).toString());
                }
            }
        }
        // The end time goes through the same parser as the start time, so it must have the same
        // shape.
        if (metadata.has("scheduled_end")) {
            JSONObject scheduledEndJSONObject = metadata.getJSONObject("scheduled_end");
            event.c0(new ScheduledStartJSONParser(scheduledEndJSONObject).parse());
        }

        // An empty or missing "title" falls back to "name". For example, {"name":"Final"} with no
        // title gives "Final".
        String title = metadata.optString("title", "");
        if (title.length() == 0) {
            title = metadata.optString("name", "");
        }
        event.l0(title);
        event.g0(metadata.optString("subtitle", ""));

        event.M(metadata.getString("description_bold"));
        event.N(metadata.optString("description_bold_short", ""));
        event.O(metadata.getString("description_regular"));
        event.P(metadata.optString("description_regular_short"));
        event.Z(metadata.optBoolean("pay", false));
        event.a0(metadata.optBoolean("ppv"));
        event.J(metadata.optBoolean("age_restricted"));


        if (metadata.has("state")) {
            event.f0(d.e(metadata.getString("state")));
        }

        if (metadata.has("details")) {
            JSONObject detailsObject = metadata.optJSONObject("details");
            if (detailsObject != null) {
                event.W(detailsObject.optString("logo", ""));
            }
        }

        // "background_mobile" wins over "background". When both are missing the value is "". It is
        // only used when "images" exists.
        String backgroundUrl = metadata.optString("background_mobile", metadata.optString("background", ""));


        if (metadata.has("images")) {
            JSONObject imagesObj = metadata.getJSONObject("images");

            event.S(new ImagesJSONParser(imagesObj, backgroundUrl).parse());
        }

        // Example: "layout":"League" gives 2, because the match ignores case. "grid" or a missing
        // key gives 0. Without a layout_options object, U is never called.
        JSONObject layoutOptions = targetJson.optJSONObject("layout_options");
        if (layoutOptions != null) {

            c layoutOptionsModel = new c();
            layoutOptionsModel.b = layoutOptions.optBoolean("hide_date_indicator", false);
            String layout = layoutOptions.optString("layout", "");
            // layout: 1 = default, 2 = league, 0 = unknown
            if (layout.equalsIgnoreCase("default")) {
                layoutOptionsModel.c = 1;
            } else if (layout.equalsIgnoreCase("league")) {
                layoutOptionsModel.c = 2;
            } else {
                layoutOptionsModel.c = 0;
            }
            event.U(layoutOptionsModel);
        }

    }

    /**
     * The K flag is true only for FCB_EVENT. For CONFERENCE_EVENT and SKY_CONFERENCE_EVENT it
     * stays false. A null targetJson returns a bare event.
     */
    private b parseConferenceTargetEvent(final JSONObject targetJson, de.meldalio.sport.backend.cms.model.types.c type) throws JSONException {

        b conferenceTargetEvent = new b();
        conferenceTargetEvent.K = type == de.meldalio.sport.backend.cms.model.types.c.FCB_EVENT;

        if (targetJson != null) {

            // target. basic stuff
            parseBasicTargetFields(conferenceTargetEvent, targetJson);

            JSONObject metadata = targetJson.getJSONObject("metadata");

            // Unlike parseBasicTargetFields, this lookup throws when "metadata" has no "details"
            // key. An array or "null" value returns null and skips both logos.
            JSONObject detailsObject = ParserUtil.getJSONObject(metadata, "details");
            if (detailsObject != null) {
                // fa has his logo in logo
                conferenceTargetEvent.w0(detailsObject.optString("logo", ""));
                // fcb has his logo in logo_conference
                conferenceTargetEvent.v0(detailsObject.optString("logo_conference", ""));
            }
        }

        return conferenceTargetEvent;
    }

    /**
     * Builds the team event first and hands it to the e constructor, then adds only "sky_logo".
     * "metadata" is read again, so a null targetJson skips the extra logo.
     */
    private e parseSkyTeamEvent(final JSONObject targetJson) throws JSONException {

        e skyEvent = new e(parseTeamEvent(targetJson));

        if (targetJson != null) {

            JSONObject metadata = targetJson.getJSONObject("metadata");

            JSONObject detailsObject = ParserUtil.getJSONObject(metadata, "details");
            if (detailsObject != null) {
                skyEvent.E0(detailsObject.optString("sky_logo", ""));
            }
        }

        return skyEvent;
    }

    /**
     * Built on top of the conference parse, so the type is passed through and the base fields come
     * from parseConferenceTargetEvent.
     */
    private f parseSpecialEvent(final JSONObject targetJson, de.meldalio.sport.backend.cms.model.types.c type) throws JSONException {

        f specialEvent = new f(parseConferenceTargetEvent(targetJson, type));

        if (targetJson != null) {
            JSONObject metadata = targetJson.getJSONObject("metadata");
            JSONObject detailsObject = ParserUtil.getJSONObject(metadata, "details");
            if (detailsObject != null) {
                specialEvent.E0(detailsObject.optString("logo", ""));
            }
        }

        return specialEvent;
    }

    /**
     * Like parseSkyTeamEvent, but the base is the conference event, and the extra logo comes from
     * "sky_logo".
     */
    private de.meldalio.sport.backend.cms.model.events.d parseSkyConferenceEvent(final JSONObject targetJson, de.meldalio.sport.backend.cms.model.types.c type) throws JSONException {

        de.meldalio.sport.backend.cms.model.events.d skyConferenceEvent = new de.meldalio.sport.backend.cms.model.events.d(parseConferenceTargetEvent(targetJson, type));

        if (targetJson != null) {
            JSONObject metadata = targetJson.getJSONObject("metadata");
            JSONObject detailsObject = ParserUtil.getJSONObject(metadata, "details");
            if (detailsObject != null) {
                skyConferenceEvent.E0(detailsObject.optString("sky_logo", ""));
            }
        }

        return skyConferenceEvent;
    }

    /**
     * When details is an object, "home" and "away" must both be objects, or getJSONObject throws.
     * The encounter is optional and read through parseEncounter.
     */
    private de.meldalio.sport.backend.cms.model.events.g parseTeamEvent(final JSONObject targetJson) throws JSONException {

        de.meldalio.sport.backend.cms.model.events.g teamEvent = new de.meldalio.sport.backend.cms.model.events.g();

        if (targetJson != null) {

            // target. basic stuff
            parseBasicTargetFields(teamEvent, targetJson);

            JSONObject metadata = targetJson.getJSONObject("metadata");
            // Both ids default to 0 when they are absent or not numeric.
            teamEvent.w = metadata.optInt("active_video_id", 0);

            teamEvent.v = metadata.optInt("league_id", 0);

            JSONObject details = ParserUtil.getJSONObject(metadata, "details");
            if (details != null) {
                JSONObject homeTeamDetails = details.getJSONObject("home");
                JSONObject awayTeamDetails = details.getJSONObject("away");
                teamEvent.u0(parseTeam(homeTeamDetails));
                teamEvent.s0(parseTeam(awayTeamDetails));

                JSONObject encounterObject = details.optJSONObject("encounter");
                d encounterState = d.LIVE;
                if (encounterObject != null) {
                    teamEvent.t0(parseEncounter(encounterObject));
                }
            }

        }

        return teamEvent;
    }

    /**
     * The D and E flags come straight from the raw "type" string, so exactly "nonStopEvent" or
     * "linearTvEvent" is needed. A typeId of 2 with another type string leaves both flags false.
     */
    private de.meldalio.sport.backend.cms.model.events.c parseIndividualSportsEvent(final JSONObject targetJson) throws JSONException {
        de.meldalio.sport.backend.cms.model.events.c individualSportsEvent = new de.meldalio.sport.backend.cms.model.events.c();

        if (targetJson != null) {
            individualSportsEvent.D = targetJson.optString("type").equals("nonStopEvent");
            individualSportsEvent.E = targetJson.optString("type").equals("linearTvEvent");

            // A "magazine_series" value that is not an object, such as an array or null, is
            // ignored rather than throwing.
            if (targetJson.has("magazine_series") && targetJson.get("magazine_series") instanceof JSONObject) {
                individualSportsEvent.y0(parseMagazineSeries(targetJson.getJSONObject("magazine_series")));
            }

            // target. basic stuff
            parseBasicTargetFields(individualSportsEvent, targetJson);

            JSONObject metadata = targetJson.getJSONObject("metadata");

            JSONObject details = ParserUtil.getJSONObject(metadata, "details");

            if (details != null) {
                // Participants are optional here, unlike teams. A missing "home" or "away" leaves
                // x0 or w0 uncalled.
                JSONObject homeObject = details.optJSONObject("home");
                if(homeObject != null){
                    individualSportsEvent.x0(parseParticipant(homeObject));
                }

                JSONObject awayObject = details.optJSONObject("away");
                if(awayObject != null){
                    individualSportsEvent.w0(parseParticipant(awayObject));
                }

                // No participant names given: take them from a title like "Home - Away"
                if(individualSportsEvent.I.b().equals("") && individualSportsEvent.J.b().equals("")) {

                    // Example: the title "Alpha - Beta" splits into ["Alpha","Beta"]. The
                    // participants get "Alpha" and "Beta", and the title becomes "Alpha\nBeta". "A
                    // - B - C" gives three parts and is left unchanged. This runs only when
                    // details is an object.
                    String[] teams = individualSportsEvent.h_3.split(" - ");

                    // Only a title with exactly two parts is split into participants
                    if (teams.length == 2) {
                        de.meldalio.sport.backend.cms.model.subobjects.d HomeParticipant = new de.meldalio.sport.backend.cms.model.subobjects.d();
                        de.meldalio.sport.backend.cms.model.subobjects.d AwayParticipant = new de.meldalio.sport.backend.cms.model.subobjects.d();

                        HomeParticipant.c = teams[0];
                        AwayParticipant.c = teams[1];
                        individualSportsEvent.l0(teams[0] + "\n" + teams[1]);
                        individualSportsEvent.x0(HomeParticipant);
                        individualSportsEvent.w0(AwayParticipant);
                    }
                }
            }


            // This runs after the title split, so a nonStopEvent always ends with an empty title
            // even if participants were taken from it.
            if (individualSportsEvent.D) {
                individualSportsEvent.l0("");
            } else if (individualSportsEvent.E) {
                String leaguePresename = metadata.optString("custom_league_title", "");

                // A literal "null" string from the feed is turned into "", so K never receives the
                // text "null".
                if (leaguePresename.equals("null")) {
                    leaguePresename = "";
                }

                individualSportsEvent.K(leaguePresename);
            }

        }

        return individualSportsEvent;
    }

    /**
     * The "typeId" check comes before the "type" lookup. An individual sport with typeId 2
     * therefore needs no "type" key, while every other target throws JSONException without one.
     */
    private a_2 parseSingle(final JSONObject targetJson) throws JSONException {

        a_2 event = null;

        if (targetJson.optBoolean("is_test_event", false)) {
            // do NOT return test events
            event = null;
        } else {

            // typeId 2 marks an individual sport
            if (targetJson.optInt("typeId", -1) == 2) {
                event = parseIndividualSportsEvent(targetJson);
            } else {

                final de.meldalio.sport.backend.cms.model.types.c type = de.meldalio.sport.backend.cms.model.types.c.e(targetJson.getString("type"));

                // Types not listed here leave event null, and the same happens for test events.
                switch (type) {
                    case TEAM_EVENT:
                        event = parseTeamEvent(targetJson);
                        break;
                    case SKY_TEAM_EVENT:
                        event = parseSkyTeamEvent(targetJson);
                        break;
                    case INDIVIDUAL_SPORTS_EVENT:
                    case NON_STOP_EVENT:
                        event = parseIndividualSportsEvent(targetJson);
                        break;
                    case CONFERENCE_EVENT:
                    case FCB_EVENT:
                        event = parseConferenceTargetEvent(targetJson, type);
                        break;
                    case SKY_CONFERENCE_EVENT:
                        event = parseSkyConferenceEvent(targetJson, type);
                        break;
                    case SPECIAL_EVENT:
                        event = parseSpecialEvent(targetJson, type);
                        break;
                    default:

                        break;
                }
            }
        }
        return event;
    }

    /**
     * The result has one entry per array element, in the same order. Test events and unhandled
     * types appear as null entries rather than being removed. One malformed element throws and
     * discards the whole list.
     */
    @NonNull
    public ArrayList<a_2> parse() throws JSONException {

        // get amount of targets
        final int nr_targets = targets.length();

        final ArrayList<a_2> data = new ArrayList<>();

        for (int i = 0; i < nr_targets; i++) {

            final a_2 event = parseSingle(targets.getJSONObject(i));
            // null is returned for test events and unknown types
            data.add(event);
        }

        return data;
    }

    /**
     * "name_full" and "name_short" are required and throw when missing. "logo" and "name_mini"
     * become "" when absent. A null argument gives an empty model.
     */
    private de.meldalio.sport.backend.cms.model.subobjects.f parseTeam(JSONObject teamJsonObject) throws JSONException {
        de.meldalio.sport.backend.cms.model.subobjects.f team = new de.meldalio.sport.backend.cms.model.subobjects.f();

        if (teamJsonObject != null) {
            team.e = teamJsonObject.optString("logo");
            team.c = teamJsonObject.getString("name_full");
            team.b = teamJsonObject.getString("name_short");
            team.d = teamJsonObject.optString("name_mini");
        }

        return team;

    }

    /**
     * All names are optional here, so a participant without names gets "" for both. The title
     * split in parseIndividualSportsEvent depends on this.
     */
    private de.meldalio.sport.backend.cms.model.subobjects.d parseParticipant(JSONObject userJsonObject) throws JSONException {
        de.meldalio.sport.backend.cms.model.subobjects.d participant = new de.meldalio.sport.backend.cms.model.subobjects.d();

        if (userJsonObject != null) {
            participant.c = userJsonObject.optString("name_full");
            participant.b = userJsonObject.optString("name_short");
        }

        return participant;

    }

    /**
     * Throws nothing: "state" and "minutes_played" default to "", and the result is set only when
     * "result" is an object. Missing scores inside it become "".
     */
    public de.meldalio.sport.backend.cms.model.schedule.d parseEncounter(JSONObject encounterObject) {
        de.meldalio.sport.backend.cms.model.schedule.d encounter = new de.meldalio.sport.backend.cms.model.schedule.d();

        encounter.k(de.meldalio.sport.backend.cms.model.types.f.e(encounterObject.optString("state", "")));
        encounter.i(encounterObject.optString("minutes_played", ""));



        JSONObject result = encounterObject.optJSONObject("result");
        if (result != null) {
            encounter.j(new de.meldalio.sport.backend.cms.model.schedule.e(result.optString("home"), result.optString("away")));
        }
        return encounter;
    }


    /**
     * "league_id" defaults to -1 here, unlike the 0 default in parseTeamEvent.
     */
    private de.meldalio.sport.backend.cms.model.events.c.a_2 parseMagazineSeries(JSONObject magazineSeriesObject) throws JSONException {

        de.meldalio.sport.backend.cms.model.events.c.a_2 magazineSeries = new de.meldalio.sport.backend.cms.model.events.c.a_2();

        magazineSeries.B(magazineSeriesObject.optString("name", ""));
        magazineSeries.w(magazineSeriesObject.optString("event_name", ""));
        magazineSeries.x(magazineSeriesObject.optString("event_title", ""));
        magazineSeries.g_3 = magazineSeriesObject.optInt("league_id", -1);
        magazineSeries.D(magazineSeriesObject.optString("sports", ""));
        magazineSeries.C(magazineSeriesObject.optString("shape_image", ""));
        magazineSeries.z(magazineSeriesObject.optString("logo", ""));

        JSONArray magazineSeriesBadges = magazineSeriesObject.optJSONArray("badges");

        // Only the first badge is checked, and only if it is a string. The comparison with "Neue
        // Folge" ignores case, so "neue folge" also sets h_3. A non-string first badge leaves h_3
        // untouched.
        if (magazineSeriesBadges != null && magazineSeriesBadges.length() > 0) {
            Object magazineSeriesBadge = magazineSeriesBadges.get(0);
            if (magazineSeriesBadge instanceof String) {
                magazineSeries.h_3 = ((String) magazineSeriesBadge).equalsIgnoreCase("Neue Folge");
            }
        }

        // i_3 is only ever set to true, and only when d is non-empty after the setters above.
        if(magazineSeries.d.length()>0){
            magazineSeries.i_3 = true;
        }

        return magazineSeries;
    }
}

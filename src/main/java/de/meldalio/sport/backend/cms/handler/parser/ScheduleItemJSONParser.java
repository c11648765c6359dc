/*
 * Converts schedule targets into schedule items. Only team events, including Sky ones, and
 * conference events, including Sky ones, are kept; other types are skipped. parse() walks the
 * array, and parseSingle dispatches on "type" through c.e. Both item kinds share
 * parseBasicScheduleItemFields, which also copies the betting-banner flag set at construction.
 * Encounter and team parsing mirror the event parser but live here separately.
 */
package de.meldalio.sport.backend.cms.handler.parser;

import androidx.annotation.NonNull;

import de.meldalio.sport.backend.cms.model.schedule.a_2;
import de.meldalio.sport.backend.cms.model.schedule.e;
import de.meldalio.sport.backend.cms.model.schedule.i;
import de.meldalio.sport.backend.cms.model.subobjects.c;
import de.meldalio.sport.backend.cms.model.subobjects.f;
import de.meldalio.sport.backend.cms.model.types.d;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleItemJSONParser {

    private JSONObject targetJson;
    /**
     * Copied into every item built by this instance. The one-argument constructors leave it false.
     */
    private boolean bettingBannerExpected = false;
    private JSONArray targets;

    public ScheduleItemJSONParser(JSONObject target) {
        targetJson = target;
        // Wraps the single object in an array so that parse() works for this constructor too.
        targets = new JSONArray().put(target);
    }

    public ScheduleItemJSONParser(JSONArray target) {
        targets = target;
    }

    public ScheduleItemJSONParser(JSONArray target, boolean bettingBannerExpected) {
        this(target);
        this.bettingBannerExpected = bettingBannerExpected;
    }

    /**
     * Yields null instead of a badge when its a field is empty, so p receives null for such extra
     * periods.
     */
    private a_2.a_3 parseBadge(@NonNull JSONObject extraPeriodJson){
        a_2.a_3 badge = new a_2.a_3(extraPeriodJson.optString("name", ""), extraPeriodJson.optString("name_short", ""));

        if(badge.a.equals("")){
            badge = null;
        }

        return badge;
    }

    /**
     * "target", "target_url", "metadata" and "metadata.title" are required, and each throws
     * JSONException when missing.
     */
    private void parseBasicScheduleItemFields(a_2 scheduleItem, final JSONObject targetJSONObject) throws JSONException {

        scheduleItem.q(bettingBannerExpected);
        scheduleItem.y(targetJSONObject.getString("target"));
        scheduleItem.A(targetJSONObject.getString("target_url"));

        scheduleItem.z(targetJSONObject.optBoolean("target_playable", false));

        // Any "type" containing "sky" in lower case counts as Sky, for example "sky_team_event".
        // The check is case-sensitive.
        boolean isSkyEvent = targetJSONObject.optString("type", "").contains("sky");

        scheduleItem.x(isSkyEvent);

        JSONObject metadata = targetJSONObject.getJSONObject("metadata");

        if(metadata != null) {
            scheduleItem.o(metadata.optBoolean("is_available", false));
            scheduleItem.t(metadata.optString("description_regular"));


            // "id" is read only inside this branch, so without "scheduled_start" u is never
            // called, even if an id exists.
            if(metadata.has("scheduled_start")) {
                JSONObject scheduledStartJSONObject = metadata.getJSONObject("scheduled_start");
                scheduleItem.w(new ScheduledStartJSONParser(scheduledStartJSONObject).parse());

                scheduleItem.u(metadata.optInt("id", 0));
            }
            scheduleItem.B(metadata.getString("title"));

            if(metadata.has("state")) {
                scheduleItem.s(d.e(metadata.getString("state")));
            }

            // Throws when "metadata" has no "details" key. An array or "null" value just skips the
            // encounter.
            final JSONObject detailsObject = ParserUtil.getJSONObject(metadata, "details");
            if (detailsObject != null) {
                JSONObject encounter = detailsObject.optJSONObject("encounter");
                if(encounter != null){
                    scheduleItem.r(parseEncounter(encounter));

                    JSONObject extraPeriodJson = encounter.optJSONObject("extra_period");
                    if(extraPeriodJson != null){
                        scheduleItem.p(parseBadge(extraPeriodJson));
                    }
                }
            }
        }

        // Maps "default" to 1, "league" to 2 and anything else to 0, ignoring case. Example:
        // "Default" gives 1.
        JSONObject layoutOptions = targetJSONObject.optJSONObject("layout_options");
        if (layoutOptions != null) {

            c layoutOptionsModel = new c();
            layoutOptionsModel.b = layoutOptions.optBoolean("hide_date_indicator");
            String layout = layoutOptions.optString("layout", "");
            // layout: 1 = default, 2 = league, 0 = unknown
            if (layout.equalsIgnoreCase("default")) {
                layoutOptionsModel.c = 1;
            } else if (layout.equalsIgnoreCase("league")) {
                layoutOptionsModel.c = 2;
            } else {
                layoutOptionsModel.c = 0;
            }
            scheduleItem.v(layoutOptionsModel);
        }

    }

    /**
     * Throws when "type" is missing. Types other than the four listed return null, which parse()
     * filters out.
     */
    private a_2 parseSingle(final JSONObject target) throws JSONException {

        a_2 scheduleItem = null;
        // event type of the target
        de.meldalio.sport.backend.cms.model.types.c targetType = de.meldalio.sport.backend.cms.model.types.c.e(target.getString("type"));

            switch (targetType) {
                case SKY_TEAM_EVENT:
                case TEAM_EVENT:
                    scheduleItem = parseScheduleTeamEvent(target);
                    break;
                case CONFERENCE_EVENT:
                case SKY_CONFERENCE_EVENT:
                    scheduleItem = parseConferenceEvent(target);
                    break;
                default:
                    // parse nothing
                    break;
            }
        return scheduleItem;
    }


    private a_2 parseConferenceEvent(final JSONObject target) throws JSONException {

        de.meldalio.sport.backend.cms.model.schedule.c conferenceEvent = new de.meldalio.sport.backend.cms.model.schedule.c();

        if(target != null){

            parseBasicScheduleItemFields(conferenceEvent, target);
            final JSONObject metadata = target.getJSONObject("metadata");

            final JSONObject detailsObject = ParserUtil.getJSONObject(metadata, "details");

            if (detailsObject != null) {
                conferenceEvent.E(detailsObject.optString("logo"));
            }
        }
        return conferenceEvent;
    }

    /**
     * s becomes true only for a positive "conference_id". A missing id, 0 or a negative id gives
     * false.
     */
    private i parseScheduleTeamEvent(final JSONObject target) throws JSONException {

        i scheduleItem = new i();

        if(target != null) {

            parseBasicScheduleItemFields(scheduleItem, target);

            final JSONObject metadata = target.getJSONObject("metadata");

            scheduleItem.s = metadata.optInt("conference_id", 0) > 0;

            // When details is an object, both "home" and "away" must be objects, or getJSONObject
            // throws.
            final JSONObject detailsObject = ParserUtil.getJSONObject(metadata, "details");
            if (detailsObject != null) {
                final JSONObject homeTeamObject = detailsObject.getJSONObject("home");

                scheduleItem.L(parseTeam(homeTeamObject));

                final JSONObject awayTeamObject = detailsObject.getJSONObject("away");
                scheduleItem.K(parseTeam(awayTeamObject));
            }
        }

        return scheduleItem;
    }


    /**
     * Unlike EventJSONParser.parse(), null items are dropped, so the result can be shorter than
     * the input. One malformed target throws and discards everything parsed so far.
     */
    @NonNull
    public ArrayList<a_2> parse() throws JSONException {

        // get amount of targets
        final int nr_targets = targets.length();

        final ArrayList<a_2> data = new ArrayList<>();

        for (int i = 0; i < nr_targets; i++) {
            final a_2 scheduleItem = parseSingle(targets.getJSONObject(i));

            if (scheduleItem != null) {
                data.add(scheduleItem);
            }
        }

        return data;
    }

    /**
     * Requires "name_full" and "name_short". "logo" and "name_mini" fall back to "".
     */
    private f parseTeam(final JSONObject homeTeamObject) throws JSONException {
        f team = new f();

        if (homeTeamObject != null) {
            team.e = homeTeamObject.optString("logo");
            team.c = homeTeamObject.getString("name_full");
            team.b = homeTeamObject.getString("name_short");
            team.d = homeTeamObject.optString("name_mini");
        }

        return team;

    }

    /**
     * Same mapping as EventJSONParser.parseEncounter. A missing "result" object leaves j uncalled,
     * and missing scores inside it become "".
     */
    public de.meldalio.sport.backend.cms.model.schedule.d parseEncounter(JSONObject encounterObject) {
        de.meldalio.sport.backend.cms.model.schedule.d encounter = new de.meldalio.sport.backend.cms.model.schedule.d();

        encounter.k(de.meldalio.sport.backend.cms.model.types.f.e(encounterObject.optString("state", "")));
        encounter.i(encounterObject.optString("minutes_played", ""));

        JSONObject result = encounterObject.optJSONObject("result");
        if (result != null) {
            encounter.j(new e(result.optString("home"), result.optString("away")));
        }
        return encounter;
    }
}

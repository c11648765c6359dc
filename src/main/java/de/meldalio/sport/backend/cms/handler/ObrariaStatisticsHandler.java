/*
 * Turns an Obraria statistics JSON response, keyed by event id, into an r result. parseDataObject
 * walks every key whose value is a JSON object. For each event it builds one statistic entry from
 * its "statistics" rows and sets the teams part from the same event's "team_home" and "team_away"
 * objects. Each row goes, by its data.type, to a single-value or a ratio parser. Both parsers read
 * the shared name, invert and unit fields before their home and away numbers.
 */
package de.meldalio.sport.backend.cms.handler;

import android.content.Context;
import android.os.Bundle;

import de.meldalio.sport.backend.cms.model.feeds.r;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for delivering Obraria statistics data
 * 
 */
public class ObrariaStatisticsHandler extends CmsFeedJsonHandler<r> {

	public ObrariaStatisticsHandler(Context context, de.meldalio.remoteconfig.parsing.dataprocessing.filetypes.json.a_2 parser,
			String requestTag, Bundle recoverBundle) {
		super(context, parser, requestTag, recoverBundle);
	}

	/**
	 * Stores eventId via d, then adds each parsed row in array order via a. A missing "statistics"
	 * array yields an object with only the id. Rows are skipped when they have no "data" object or
	 * when the type is neither "single" nor "ratio"; a missing type reads as "". A row element
	 * that is not a JSONObject makes the cast throw ClassCastException.
	 */
	private r.b parseEventStatistic(
			String eventId, JSONObject eventJSON) throws JSONException {

		r.b eventStatObj = new r.b();
		eventStatObj.d(eventId);
		JSONArray rowsJSON = eventJSON.optJSONArray("statistics");

		if (rowsJSON != null) {
			for (int i = 0; i < rowsJSON.length(); i++) {
				JSONObject rowJSON = (JSONObject) rowsJSON.get(i);

				String category = rowJSON.optString("name");
				JSONObject dataJSON = rowJSON.optJSONObject("data");
				r.a_2 rowObj = null;

				if (dataJSON != null) {
					String rowType = dataJSON.optString("type");
					switch (rowType) {
					case "single":
						rowObj = parseSingleStatisticRow(category, dataJSON);
						break;
					case "ratio":
						rowObj = parseRatioStatisticRow(category, dataJSON);
						break;

					}

					if (rowObj != null) {
						eventStatObj.a(rowObj);
					}
				}
			}
		}

		return eventStatObj;
	}

	/**
	 * Reads home and away as proportion/total pairs. For example, home {"proportion":7,"total":10}
	 * gives e=7 and f=10. Missing numbers read as 0 via optInt, invert defaults to false and unit
	 * to "".
	 */
	private r.c parseRatioStatisticRow(
			String category, JSONObject dataJSON) {
		r.c rowObj;

		rowObj = new r.c(0);
		rowObj.e(category);
		rowObj.c = dataJSON.optBoolean("invert",
				false);
		rowObj.f(dataJSON.optString("unit", ""));

		JSONObject dataStatJSON = dataJSON.optJSONObject("home");
		rowObj.e = dataStatJSON
				.optInt("proportion");
		rowObj.f = dataStatJSON.optInt("total");

		dataStatJSON = dataJSON.optJSONObject("away");
		rowObj.g = dataStatJSON
				.optInt("proportion");
		rowObj.h = dataStatJSON.optInt("total");

		return rowObj;
	}

	/**
	 * Uses the same shared fields as the ratio row, but each side carries one "value", stored in e
	 * for home and f for away.
	 */
	private r.d parseSingleStatisticRow(
			String category, JSONObject dataJSON) {
		r.d rowObj;

		rowObj = new r.d(0);
		rowObj.e(category);
		rowObj.c = dataJSON.optBoolean("invert",
				false);
		rowObj.f(dataJSON.optString("unit", ""));

		// Parse stat values from 'home' and 'away' objects
		JSONObject dataStatJSON = dataJSON.optJSONObject("home");
		rowObj.e = dataStatJSON.optInt("value");

		dataStatJSON = dataJSON.optJSONObject("away");
		rowObj.f = dataStatJSON.optInt("value");

		return rowObj;
	}

	/**
	 * Home team name and logo go to b and the away team to a; a missing name or logo becomes "".
	 * getJSONObject throws JSONException when either team key is absent.
	 */
	private r.e parseTeamsStatistic(
			JSONObject eventJSON) throws JSONException {
		r.e teamsStatObj;
		teamsStatObj = new r.e();

		JSONObject homeTeamObj = eventJSON.getJSONObject("team_home");
		JSONObject awayTeamObj = eventJSON.getJSONObject("team_away");

		if (homeTeamObj != null && awayTeamObj != null) {
			teamsStatObj.b.g(homeTeamObj.optString("name", ""));
			teamsStatObj.b.f(homeTeamObj.optString("logo", ""));
			teamsStatObj.a.g(awayTeamObj.optString("name", ""));
			teamsStatObj.a.f(awayTeamObj.optString("logo", ""));
			return teamsStatObj;
		}

		return null; // Something went wrong, teams were not found.
	}

	@Override
	public r parseDataObject(JSONObject json) throws JSONException {
		r toReturn = new r();

		String eventId;
		JSONObject eventObj;
		
		// Each event object replaces toReturn.b, so with several events the teams of the one
		// iterated last remain. Keys whose values are not objects are ignored.
		Iterator<String> eventIter = json.keys();
		while(eventIter.hasNext()) {
			eventId = eventIter.next();
			if(json.get(eventId) instanceof JSONObject) {
				eventObj = json.optJSONObject(eventId);
				if (eventObj != null) {
					toReturn.a(parseEventStatistic(eventId, eventObj));
					toReturn.b = parseTeamsStatistic(eventObj);
				}
				
			}
		}

		return toReturn;
	}
}

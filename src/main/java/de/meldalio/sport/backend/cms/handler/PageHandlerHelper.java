/*
 * Builds the content group elements of a CMS page from their JSON: banners, event lanes, and
 * teaser grids including the EPG variant. Every public parser first copies title, data_url and
 * logo_url onto a new element through parseBasicContentGroupElementFields, then reads its
 * type-specific part. Event and teaser item lists are handed to EventJSONParser and
 * TeaserItemJSONParser. A null return means the element is dropped. Favorites lanes get their data
 * URL rewritten to carry the ids from de.meldalio.sport.ui.settings.b.a.m().
 */
package de.meldalio.sport.backend.cms.handler;

import de.meldalio.sport.backend.cms.handler.parser.EventJSONParser;
import de.meldalio.sport.backend.cms.handler.parser.ParserUtil;
import de.meldalio.sport.backend.cms.handler.parser.TeaserItemJSONParser;
import de.meldalio.sport.backend.cms.model.contentgroupelements.f;
import de.meldalio.sport.backend.cms.model.contentgroupelements.p;
import de.meldalio.sport.ui.login.b;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses common content group elements of a page.
 */
public class PageHandlerHelper {

	/**
	 * Appends one query parameter per list entry to the element's data URL:
	 * "favorite_leagues%5B%5D=" (percent-encoded brackets) when i_3 is set, otherwise
	 * "favorite_teams%5B%5D=". For example, data URL "u" with entries (4711, i_3 true) and (1111,
	 * i_3 false) becomes "u?favorite_leagues%5B%5D=4711&favorite_teams%5B%5D=1111". When b.a.j()
	 * is false or the list is empty, it returns false and leaves the URL unchanged, and
	 * parseEventLane then discards the lane.
	 */
	private boolean addFavoriteLeaguesToDataUrl(
			de.meldalio.sport.backend.cms.model.contentgroupelements.a_2 element) {

		boolean keepElement = true;

		if (b.a.j()) {
			final List<?> list = de.meldalio.sport.ui.settings.b.a
					.m();

			if (!list.isEmpty()) {
				final StringBuilder fullUrl = new StringBuilder(element.d());

				// Build a url with the ids of all favorites
				for (int i = 0; i <= list.size() - 1; i++) {
					String separator = i == 0 ? "?" : "&";

					final String favoriteParam = ((de.meldalio.sport.backend.cms.model.favorite.a_2) list.get(i)).i_3 ? "favorite_leagues%5B%5D="
							: "favorite_teams%5B%5D=";

					final String id = ((de.meldalio.sport.backend.cms.model.favorite.a_2) list.get(i)).a + "";

					// Compile a url that looks like : ?favorite_leagues[]=4711&favorite_leagues[]=9877&favorite_teams[]=1111
					fullUrl.append(separator).append(favoriteParam).append(id);
				}

				element.l(fullUrl.toString());
			} else {
				keepElement = false;
			}
		} else {
			keepElement = false;
		}

		return keepElement;
	}

	/**
	 * Missing keys become empty strings rather than null.
	 */
	private void parseBasicContentGroupElementFields(
			de.meldalio.sport.backend.cms.model.contentgroupelements.a_2 element, JSONObject jsonData) {
		String title = jsonData.optString("title", "");
		String dataUrl = jsonData.optString("data_url", "");
		String logoUrl = jsonData.optString("logo_url", "");

		element.l(dataUrl);
		element.p(title);
		element.n(logoUrl);
	}

	/**
	 * Returns null when "data" is absent or data.identifier is empty. A data object without an
	 * identifier throws JSONException from getString.
	 */
	public de.meldalio.sport.backend.cms.model.contentgroupelements.b parseBannerElement(
			JSONObject jsonData, JSONObject additionalData,
			boolean hasAdditionalData) throws JSONException {
		de.meldalio.sport.backend.cms.model.contentgroupelements.b banner = new de.meldalio.sport.backend.cms.model.contentgroupelements.b();
		parseBasicContentGroupElementFields(banner, jsonData);

		JSONObject data = jsonData.optJSONObject("data");
		if (data != null) {
			String id = data.getString("identifier");
			if (!id.isEmpty()) {
				banner.B(id);
				return banner;
			}
		}

		return null;
	}

	public f parseEventLane(JSONObject jsonData, boolean skipEmpty)
			throws JSONException {
		f eventLane = new f();
		parseBasicContentGroupElementFields(eventLane, jsonData);
		String type = jsonData.optString("type", "");
		if (type.equals("favoritesLane")) {
			if (!addFavoriteLeaguesToDataUrl(eventLane)) {
				return null;
			}

			eventLane.n = true;
		}

		// The program part is attached only when hasProgram is true; a missing program_page leaves
		// its target unset.
		if (jsonData.optBoolean("hasProgram", false)) {
			f.c program = new f.c();
			JSONObject programPage = jsonData
					.optJSONObject("program_page");
			if (programPage != null) {
				program.n(programPage.optString("target", ""));
			}
			// fixed value for Sportdigital lanes
			if (jsonData.optString("lane_type", "").equals("Sportdigital")) {
				program.c = 780353;
			}
			eventLane.l = program;
		}

		// Additional links
		if (jsonData.optBoolean("has_additional_link", false)) {
			f.a_2 additionalLink = new f.a_2();
			JSONObject additionalPage = jsonData
					.optJSONObject("additional_page");
			if (additionalPage != null) {
				additionalLink.e = true;
				additionalLink.l(additionalPage.optString(
						"target_text", ""));
				// Any target other than "intern", including a missing one, maps to EXTERN.
				additionalLink.n(additionalPage
						.optString("target", "").equals("intern") ? f.b.INTERN
						: f.b.EXTERN);
				additionalLink.m(additionalPage.optString(
						"target_url", ""));
			}
			eventLane.m = additionalLink;
		}

		// parse the events unless the data is missing and may be skipped
		if (jsonData.has("data") || !skipEmpty) {
			JSONArray eventsData = ParserUtil.getJSONArray(jsonData, "data");
			// With skipEmpty true, "data": [] gives null, while an absent data key skips this
			// block and keeps the lane without events. With skipEmpty false, an empty list keeps
			// the lane only if c_3 is already non-null.
			if (eventsData != null && eventsData.length() > 0) {
				EventJSONParser eventParser = new EventJSONParser(eventsData);
				eventLane.x(eventParser.parse());
			} else if (eventLane.c_3 != null && !skipEmpty) {
				return eventLane;
			} else {
				return null;
			}
		}

		return eventLane;
	}

	public p parseTeaserGridElement(JSONObject jsonData,
			boolean skipIfEmpty) throws JSONException {
		p teasergridelement = new p();
		parseBasicContentGroupElementFields(teasergridelement,
				jsonData);

		// With skipIfEmpty false, a missing "data" key is not short-circuited, so jsonData.get
		// throws JSONException. A data value that is an array also returns the element with only
		// its basic fields.
		if ((!jsonData.has("data") && skipIfEmpty)
				|| jsonData.get("data") instanceof JSONArray) {
			// No data object to parse.
			return teasergridelement;
		}

		// data.settings.epg must all exist; any missing step throws JSONException.
		JSONObject jsonObject = jsonData.getJSONObject("data");
		JSONObject settings = jsonObject.getJSONObject("settings");
		JSONObject epg = settings.getJSONObject("epg");
		boolean keyExists = epg.has("enable");
		// m ends true only when epg.enable exists and is true. getBoolean throws if enable holds
		// neither a boolean nor the strings "true" or "false".
		boolean isEpgActive = keyExists && epg.getBoolean("enable");

		teasergridelement.m = keyExists & isEpgActive;

		// Teaser items are set only when panels holds at least one entry.
		JSONArray rowsData = ParserUtil.getJSONArray(jsonObject, "panels");
		if (rowsData != null && rowsData.length() > 0) {
			TeaserItemJSONParser teaserItemParser = new TeaserItemJSONParser(
					rowsData);

			teasergridelement.F(teaserItemParser.parse());
		}

		return teasergridelement;
	}

	/**
	 * Flattens elements[i].slots[j].events into one list in document order; for example, two
	 * elements with one slot of 3 events each give 6 events. Without an "elements" key, or with an
	 * empty one, only the basic fields are set.
	 */
	public p parseTeaserGridEpgElement(JSONObject jsonData)
			throws JSONException {
		p teasergridelement = new p();
		parseBasicContentGroupElementFields(teasergridelement,
				jsonData);
		// The elements block contains content.
		if (!jsonData.has("elements")) {
			return teasergridelement;
		}

		ArrayList allEvents = new ArrayList<>();
		JSONArray elementsData = ParserUtil.getJSONArray(jsonData, "elements");
		if (elementsData != null && elementsData.length() != 0) {
			for (int i = 0; i < elementsData.length(); i++) {
				JSONArray slotsArray = ParserUtil.getJSONArray(
						elementsData.getJSONObject(i), "slots");
				for (int j = 0; j < slotsArray.length(); j++) {
					JSONArray eventsArray = slotsArray.getJSONObject(j)
							.getJSONArray("events");
					EventJSONParser eventParser = new EventJSONParser(
							eventsArray);
					allEvents.addAll(eventParser.parse());
				}
			}
			teasergridelement.E(allEvents);
		}

		return teasergridelement;
	}

}

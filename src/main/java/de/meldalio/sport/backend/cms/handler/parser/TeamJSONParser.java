/*
 * Maps a team JSON object onto a Team by copying its logo and its full, short and mini names; with
 * a null object the Team is returned with no setter called.
 */
package de.meldalio.sport.backend.cms.handler.parser;

import de.meldalio.sport.backend.cms.model.subobjects.Team;

import org.json.JSONObject;

public class TeamJSONParser {
    private JSONObject teamJsonObject;

    public TeamJSONParser(JSONObject teamJsonObject) {
        this.teamJsonObject = teamJsonObject;
    }

    public Team parse() {
        Team team = new Team();
        if (teamJsonObject != null) {
            // optString gives an empty string for a missing key, so absent fields never throw.
            team.setLogo(teamJsonObject.optString("logo"));
            team.setNameFull(teamJsonObject.optString("name_full"));
            team.setNameShort(teamJsonObject.optString("name_short"));
            team.setNameMini(teamJsonObject.optString("name_mini"));
        }
        return team;
    }
}

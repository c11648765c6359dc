// Part of the local stand-in server (see StandInServer): stand-in for the app's web backend under
// /service/ — the app login (a signed-in "tsm" access token is exchanged for the app token with
// anid, display name and entitlement), the app logout, and the favourites, kept per user in memory.
// Requests without a valid token are refused.
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Backend {

    /** What an app token stands for. */
    static final class Session {
        final SignIn.User user;

        Session(SignIn.User user) {
            this.user = user;
        }
    }

    private static final class Favourites {
        final Set<String> teams = new LinkedHashSet<>();
        final Set<String> leagues = new LinkedHashSet<>();
    }

    private final SignIn signIn;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Favourites> favourites = new ConcurrentHashMap<>();

    Backend(SignIn signIn) {
        this.signIn = signIn;
    }

    /** The session of an app token (an optional "Bearer " prefix is allowed); null if unknown. */
    Session session(String appToken) {
        if (appToken == null) return null;
        String t = appToken.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        return t.isEmpty() ? null : sessions.get(t);
    }

    StandInServer.Response handle(StandInServer.Request req) {
        if (!"POST".equals(req.method) && !"GET".equals(req.method)) return StandInServer.Response.error(405, "method not allowed");
        switch (req.path) {
            case "/service/auth/app/login/jwt":
                return login(req);
            case "/service/auth/app/logout":
                return logout(req);
            case "/service/personalization/favorites":
                return favourites(req, false);
            case "/service/personalization/favorites/save":
                return favourites(req, true);
            default:
                return StandInServer.Response.error(404, "unknown service path " + req.path);
        }
    }

    /** Body {"token": <tsm access token>} → {"data":{"token","anid","display_name","entitled"}}. */
    private StandInServer.Response login(StandInServer.Request req) {
        SignIn.AccessToken at = signIn.validAccess(req.params().get("token"), "tsm");
        if (at == null) return StandInServer.Response.error(401, "invalid or expired token");
        SignIn.User user = at.grant.user;
        String appToken = StandInServer.newToken("app-");
        sessions.put(appToken, new Session(user));
        return StandInServer.Response.json(200, Json.obj("status", "success", "data", Json.obj(
                "token", appToken,
                "anid", user.anid,
                "display_name", user.displayName,
                "entitled", user.entitled)));
    }

    /** Header xauthorization = app token; the token is ended. */
    private StandInServer.Response logout(StandInServer.Request req) {
        String token = req.header("xauthorization");
        if (session(token) == null) return StandInServer.Response.error(401, "invalid app token");
        sessions.remove(token.trim());
        return StandInServer.Response.json(200, Json.obj("status", "success"));
    }

    /**
     * Header xauthorization = app token, field token = personalization ("ngtvvod") access token of
     * the same user. Read: the stored lists. Save: fields favorite_teams / favorite_leagues (ids
     * separated by commas, blanks or given as a JSON array) replace the stored lists.
     */
    private StandInServer.Response favourites(StandInServer.Request req, boolean save) {
        Session session = session(req.header("xauthorization"));
        if (session == null) return StandInServer.Response.error(401, "invalid app token");
        Map<String, String> p = req.params();
        SignIn.AccessToken personalization = signIn.validAccess(p.get("token"), "ngtvvod");
        if (personalization == null || personalization.grant.user != session.user) {
            return StandInServer.Response.error(401, "invalid personalization token");
        }
        Favourites fav = favourites.computeIfAbsent(session.user.login, k -> new Favourites());
        synchronized (fav) {
            if (save) {
                if (!"POST".equals(req.method)) return StandInServer.Response.error(405, "POST required");
                if (!p.containsKey("favorite_teams") && !p.containsKey("favorite_leagues")) {
                    return StandInServer.Response.error(400, "favorite_teams or favorite_leagues required");
                }
                if (p.containsKey("favorite_teams")) replace(fav.teams, p.get("favorite_teams"));
                if (p.containsKey("favorite_leagues")) replace(fav.leagues, p.get("favorite_leagues"));
            }
            return StandInServer.Response.json(200, Json.obj("status", "success", "data", Json.obj(
                    "favorite_teams", items(fav.teams),
                    "favorite_leagues", items(fav.leagues))));
        }
    }

    private static void replace(Set<String> target, String ids) {
        target.clear();
        for (String id : ids.replaceAll("[\\[\\]\"]", " ").split("[,;\\s]+")) {
            if (!id.isBlank()) target.add(id.trim());
        }
    }

    private static List<Object> items(Set<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) list.add(Json.obj("id", id));
        return list;
    }
}

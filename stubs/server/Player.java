// Part of the local stand-in server (see StandInServer): stand-in for the player's services —
// video configs (data/player/<videoId>.json), stream access (a stream URL only for a token whose
// user may watch the video, per data/player/access.json; otherwise the error codes the app
// handles), the heartbeat (tickets per user, at most MAX_STREAMS at once), the DRM usage pixel
// and the AVV licence check, which always refuses.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Player {

    /** Streams one user may watch at the same time; a further one ends the oldest. */
    static final int MAX_STREAMS = 2;
    /** A ticket not validated for this long is gone (the player validates every 30 s). */
    private static final long TICKET_TTL_MS = 3 * 60 * 1000L;

    // Stream-access codes the app handles (fallback screen): 1 login, 3 book, 4 locked, 20 more
    // events, 432 outside the EU, 433 residence check. Heartbeat failures use 501.
    static final int CODE_LOGIN = 1;
    static final int CODE_BOOK = 3;
    static final int CODE_LOCKED = 4;
    static final int CODE_NOT_AVAILABLE = 20;
    static final int CODE_GEO = 432;
    static final int CODE_RESIDENCE = 433;
    static final int CODE_HEARTBEAT = 501;

    private static final class Ticket {
        final String id;
        final String userKey;
        final String media;
        final long createdAt;
        volatile long lastSeen;

        Ticket(String id, String userKey, String media) {
            this.id = id;
            this.userKey = userKey;
            this.media = media;
            this.createdAt = System.currentTimeMillis();
            this.lastSeen = createdAt;
        }
    }

    private final StandInServer server;
    private final Backend backend;
    private final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    /** Tickets ended because the user started too many streams, with the reason. */
    private final Map<String, String> endedTickets = new ConcurrentHashMap<>();

    Player(StandInServer server, Backend backend) {
        this.server = server;
        this.backend = backend;
    }

    StandInServer.Response handle(StandInServer.Request req) throws IOException {
        String path = req.path;
        if (path.endsWith("/licence/validate")) return licence(req);
        if (path.startsWith("/player/config/")) return videoConfig(req, path.substring("/player/config/".length()));
        if (path.startsWith("/player/streamaccess/")) return streamAccess(req, path.substring("/player/streamaccess/".length()));
        if (path.startsWith("/player/drmpixel/")) return drmPixel(req, path.substring("/player/drmpixel/".length()));
        switch (path) {
            case "/player/heartbeat/init":
                return heartbeatInit(req);
            case "/player/heartbeat/validate":
                return heartbeatValidate(req);
            case "/player/heartbeat/cancel":
                return heartbeatCancel(req);
            default:
                return StandInServer.Response.error(404, "unknown player path " + path);
        }
    }

    private Path videoFile(String videoId) {
        if (!videoId.matches("[0-9]+")) return null;
        Path file = server.dataFile("player", videoId + ".json");
        return file != null && Files.isRegularFile(file) ? file : null;
    }

    /** GET /player/config/<id>.json: the video config (query platform/format/userType not needed). */
    private StandInServer.Response videoConfig(StandInServer.Request req, String name) throws IOException {
        if (!req.isGetOrHead()) return StandInServer.Response.error(405, "method not allowed");
        String id = name.endsWith(".json") ? name.substring(0, name.length() - 5) : name;
        Path file = videoFile(id);
        if (file == null) return StandInServer.Response.error(404, "unknown video " + id);
        return StandInServer.Response.text(200, "application/json; charset=utf-8", server.readData(file));
    }

    /** The access rule of a video: free, login, entitled, locked, geo or residence. */
    @SuppressWarnings("unchecked")
    private String accessRule(String videoId) throws IOException {
        Path file = server.dataFile("player", "access.json");
        if (file == null || !Files.isRegularFile(file)) return "entitled";
        Map<String, Object> root = Json.parseObjectOrEmpty(Files.readString(file, StandardCharsets.UTF_8));
        Object videos = root.get("videos");
        if (videos instanceof Map && ((Map<String, Object>) videos).get(videoId) instanceof String) {
            return (String) ((Map<String, Object>) videos).get(videoId);
        }
        return root.get("default") instanceof String ? (String) root.get("default") : "entitled";
    }

    private Backend.Session sessionOf(StandInServer.Request req) {
        Backend.Session s = backend.session(req.header("xauthorization"));
        return s != null ? s : backend.session(req.header("authorization"));
    }

    /** Null when the request may watch the video, otherwise the refusal code. */
    private Integer refusal(String rule, Backend.Session session) {
        switch (rule) {
            case "free": return null;
            case "locked": return CODE_LOCKED;
            case "geo": return CODE_GEO;
            case "residence": return CODE_RESIDENCE;
            case "login": return session == null ? CODE_LOGIN : null;
            default: // entitled
                if (session == null) return CODE_LOGIN;
                return session.user.entitled ? null : CODE_BOOK;
        }
    }

    private static String refusalMessage(int code) {
        switch (code) {
            case CODE_LOGIN: return "Please sign in to watch this video.";
            case CODE_BOOK: return "This video needs a subscription.";
            case CODE_LOCKED: return "This video is locked.";
            case CODE_GEO: return "This video is not available outside the EU.";
            case CODE_RESIDENCE: return "Please confirm your residence.";
            default: return "This video is not available.";
        }
    }

    /**
     * POST /player/streamaccess/<id> with the app token in xauthorization/authorization. Success
     * (read by both the TelekomCDN and the StreamAccess provider):
     * {"status":"success","code":0,"message":"","data":{"stream":{"dash":..},"backup":{"dash":..},"drmToken":..,"multiDrm":{"token":..}}}
     * otherwise {"status":"error","code":N,"message":..}.
     */
    private StandInServer.Response streamAccess(StandInServer.Request req, String videoId) throws IOException {
        if (videoFile(videoId) == null) return accessError(404, CODE_NOT_AVAILABLE, "This video is not available.");
        Integer code = refusal(accessRule(videoId), sessionOf(req));
        if (code != null) return accessError(code == CODE_LOGIN ? 401 : 403, code, refusalMessage(code));
        String media = server.baseUrl() + "/player/media/" + videoId;
        String drmToken = StandInServer.newToken("drm-");
        return StandInServer.Response.json(200, Json.obj(
                "status", "success",
                "code", 0,
                "message", "",
                "data", Json.obj(
                        "stream", Json.obj("dash", media + "/manifest.mpd"),
                        "backup", Json.obj("dash", media + "/backup/manifest.mpd"),
                        "drmToken", drmToken,
                        "multiDrm", Json.obj("token", drmToken))));
    }

    /**
     * GET /player/drmpixel/<id>: the DRM usage pixel of a video, {"data":{"drmPixelUrl": ...}}, whose
     * "&cd=" part the app relays; the relay, /player/drmpixel/relay, is answered empty.
     */
    private StandInServer.Response drmPixel(StandInServer.Request req, String videoId) {
        if (!req.isGetOrHead()) return StandInServer.Response.error(405, "method not allowed");
        if ("relay".equals(videoId)) return StandInServer.Response.empty(204);
        if (videoFile(videoId) == null) return StandInServer.Response.error(404, "unknown video " + videoId);
        return StandInServer.Response.json(200, Json.obj("data", Json.obj(
                "drmPixelUrl", server.baseUrl() + "/player/drmpixel/relay?video=" + videoId + "&cd=" + videoId)));
    }

    private static StandInServer.Response accessError(int httpStatus, int code, String message) {
        return StandInServer.Response.json(httpStatus, Json.obj("status", "error", "code", code, "message", message));
    }

    private static StandInServer.Response heartbeat(boolean ok, String data, int code, String message) {
        return StandInServer.Response.json(ok ? 200 : 403, Json.obj(
                "status", ok ? "success" : "error", "message", message, "data", data, "code", code));
    }

    /** POST body {"media": videoId} (+ app token headers) → {"status":"success","data":"<ticket>"}. */
    private StandInServer.Response heartbeatInit(StandInServer.Request req) throws IOException {
        if (!"POST".equals(req.method)) return StandInServer.Response.error(405, "POST required");
        String media = req.params().getOrDefault("media", "").trim();
        if (videoFile(media) == null) return heartbeat(false, "", CODE_NOT_AVAILABLE, "unknown media");
        Backend.Session session = sessionOf(req);
        Integer code = refusal(accessRule(media), session);
        if (code != null) return heartbeat(false, "", code, refusalMessage(code));
        String userKey = session != null ? "user:" + session.user.login : "anonymous:" + StandInServer.newToken("");
        dropStale();
        synchronized (tickets) {
            Ticket ticket = new Ticket(StandInServer.newToken("hb-"), userKey, media);
            tickets.put(ticket.id, ticket);
            long active = tickets.values().stream().filter(t -> t.userKey.equals(userKey)).count();
            while (active > MAX_STREAMS) {
                Ticket oldest = tickets.values().stream().filter(t -> t.userKey.equals(userKey))
                        .min(Comparator.comparingLong(t -> t.createdAt)).orElseThrow();
                tickets.remove(oldest.id);
                endedTickets.put(oldest.id, "Too many streams at the same time: this stream was ended.");
                active--;
            }
            return heartbeat(true, ticket.id, 0, "");
        }
    }

    /** POST with the ticket in the body (+ app token headers) → success while the ticket lives. */
    private StandInServer.Response heartbeatValidate(StandInServer.Request req) {
        if (!"POST".equals(req.method)) return StandInServer.Response.error(405, "POST required");
        String id = req.params().getOrDefault("ticket", "").trim();
        dropStale();
        Ticket ticket = tickets.get(id);
        if (ticket == null) {
            String ended = endedTickets.get(id);
            return heartbeat(false, "", CODE_HEARTBEAT, ended != null ? ended : "unknown or expired ticket");
        }
        if (ticket.userKey.startsWith("user:")) {
            Backend.Session session = sessionOf(req);
            if (session == null || !ticket.userKey.equals("user:" + session.user.login)) {
                return heartbeat(false, "", CODE_HEARTBEAT, "ticket does not belong to this token");
            }
        }
        ticket.lastSeen = System.currentTimeMillis();
        return heartbeat(true, "", 0, "");
    }

    private StandInServer.Response heartbeatCancel(StandInServer.Request req) {
        if (!"POST".equals(req.method)) return StandInServer.Response.error(405, "POST required");
        String id = req.params().getOrDefault("ticket", "").trim();
        Ticket removed = tickets.remove(id);
        return removed != null ? heartbeat(true, "", 0, "") : heartbeat(false, "", CODE_HEARTBEAT, "unknown ticket");
    }

    private void dropStale() {
        long now = System.currentTimeMillis();
        tickets.values().removeIf(t -> now - t.lastSeen > TICKET_TTL_MS);
    }

    /** POST {"bundle","key"} → always {"valid":false,"reason":..}: the stand-in licenses nothing. */
    private StandInServer.Response licence(StandInServer.Request req) {
        if (!"POST".equals(req.method)) return StandInServer.Response.error(405, "POST required");
        Map<String, String> p = req.params();
        String bundle = p.getOrDefault("bundle", "");
        if (bundle.isBlank() || p.getOrDefault("key", "").isBlank()) {
            return StandInServer.Response.json(400, Json.obj("valid", false, "reason", "bundle and key are required"));
        }
        return StandInServer.Response.json(200, Json.obj("valid", false,
                "reason", "No valid AVV player licence for " + bundle + "."));
    }
}

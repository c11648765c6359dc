// Part of the local stand-in server (see StandInServer): a plain stand-in for the sign-in service
// under /tbs/ (OpenID discovery, authorization code with PKCE, refresh_token grants per scope,
// revocation and the remote-login "bc-auth" steps). Discovery names its https endpoints (AppAuth
// talks to https only); the same routes answer on the plain port too. No password page: the authorization endpoint
// signs in the user named by login_hint (or the first user of data/auth/users.json) at once.
// Codes and tokens live in memory only and are checked wherever they come back.
package server;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class SignIn {

    /** Scopes the app asks for with refresh_token grants (LoginTokenType, remote login). */
    static final Set<String> TOKEN_SCOPES = Set.of("tsm", "ctps", "ngtvvod", "mtvcmp", "remote-login");
    private static final Set<String> LOGIN_SCOPES = Set.of("openid", "offline_access");

    private static final long CODE_TTL_MS = 10 * 60 * 1000L;
    private static final long ACCESS_TTL_S = 3600;
    private static final long REFRESH_TTL_OFFLINE_MS = 30L * 24 * 3600 * 1000;
    private static final long REFRESH_TTL_SESSION_MS = 12L * 3600 * 1000;
    private static final long LOGIN_CODE_TTL_MS = 10 * 60 * 1000L;

    static final class User {
        final String login;
        final String anid;
        final String displayName;
        final boolean entitled;

        User(String login, String anid, String displayName, boolean entitled) {
            this.login = login;
            this.anid = anid;
            this.displayName = displayName;
            this.entitled = entitled;
        }
    }

    /** One sign-in of one user on one client; its refresh token stays the same until revoked. */
    static final class Grant {
        final User user;
        final String clientId;
        final String refreshToken;
        final long refreshExpiresAt;
        volatile boolean revoked;

        Grant(User user, String clientId, String refreshToken, long refreshExpiresAt) {
            this.user = user;
            this.clientId = clientId;
            this.refreshToken = refreshToken;
            this.refreshExpiresAt = refreshExpiresAt;
        }

        boolean usable() {
            return !revoked && System.currentTimeMillis() < refreshExpiresAt;
        }
    }

    static final class AccessToken {
        final Grant grant;
        final String scope;
        final long expiresAt;

        AccessToken(Grant grant, String scope, long expiresAt) {
            this.grant = grant;
            this.scope = scope;
            this.expiresAt = expiresAt;
        }

        boolean hasScope(String wanted) {
            for (String s : scope.split(" ")) if (s.equals(wanted)) return true;
            return false;
        }
    }

    private static final class AuthCode {
        final User user;
        final String clientId;
        final String redirectUri;
        final String scope;
        final String challenge;
        final String challengeMethod;
        final long expiresAt;

        AuthCode(User user, String clientId, String redirectUri, String scope, String challenge,
                 String challengeMethod, long expiresAt) {
            this.user = user;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.scope = scope;
            this.challenge = challenge;
            this.challengeMethod = challengeMethod;
            this.expiresAt = expiresAt;
        }
    }

    private final StandInServer server;
    private final List<User> users = new ArrayList<>();
    private final Map<String, AuthCode> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> grants = new ConcurrentHashMap<>();
    private final Map<String, AccessToken> accessTokens = new ConcurrentHashMap<>();
    /** Remote login: codes a TV shows (from bc-auth/start) and their expiry. */
    private final Map<String, Long> loginCodes = new ConcurrentHashMap<>();

    SignIn(StandInServer server) throws IOException {
        this.server = server;
        loadUsers(server.dataDir().resolve("auth").resolve("users.json"));
    }

    @SuppressWarnings("unchecked")
    private void loadUsers(Path file) throws IOException {
        if (!Files.isRegularFile(file)) throw new IOException("missing " + file);
        Map<String, Object> root = (Map<String, Object>) Json.parse(Files.readString(file, StandardCharsets.UTF_8));
        for (Object o : (List<Object>) root.get("users")) {
            Map<String, Object> u = (Map<String, Object>) o;
            users.add(new User((String) u.get("login"), (String) u.get("anid"), (String) u.get("display_name"),
                    Boolean.TRUE.equals(u.get("entitled"))));
        }
        if (users.isEmpty()) throw new IOException("no users in " + file);
    }

    /** The access token if it is known, unexpired, of a usable grant and carries the scope. */
    AccessToken validAccess(String token, String scope) {
        if (token == null || token.isBlank()) return null;
        AccessToken at = accessTokens.get(token.trim());
        if (at == null) return null;
        if (System.currentTimeMillis() >= at.expiresAt || at.grant.revoked) {
            accessTokens.remove(token.trim());
            return null;
        }
        return scope == null || at.hasScope(scope) ? at : null;
    }

    StandInServer.Response handle(StandInServer.Request req) {
        String base = server.tlsBaseUrl() + "/tbs";
        switch (req.path) {
            case "/tbs/.well-known/openid-configuration":
                return StandInServer.Response.json(200, Json.obj(
                        "issuer", base,
                        "authorization_endpoint", base + "/oauth2/auth",
                        "token_endpoint", base + "/oauth2/tokens",
                        "revocation_endpoint", base + "/oauth2/revoke",
                        "jwks_uri", base + "/oauth2/keys",
                        "response_types_supported", List.of("code"),
                        "subject_types_supported", List.of("public"),
                        "id_token_signing_alg_values_supported", List.of("RS256"),
                        "scopes_supported", List.of("openid", "offline_access", "tsm", "ctps", "ngtvvod", "mtvcmp", "remote-login"),
                        "grant_types_supported", List.of("authorization_code", "refresh_token"),
                        "code_challenge_methods_supported", List.of("S256", "plain"),
                        "token_endpoint_auth_methods_supported", List.of("none")));
            // An empty key set, so nothing here can check a signed token, although discovery names
            // RS256 as the ID-token signing algorithm.
            case "/tbs/oauth2/keys":
                return StandInServer.Response.json(200, Json.obj("keys", List.of()));
            case "/tbs/oauth2/auth":
                return authorize(req);
            case "/tbs/oauth2/tokens":
                return token(req);
            case "/tbs/oauth2/revoke":
                return revoke(req);
            case "/tbs/oauth2/bc-auth/start":
                return remoteLoginStart(req);
            case "/tbs/oauth2/bc-auth/end":
                return remoteLoginEnd(req);
            default:
                return StandInServer.Response.error(404, "unknown sign-in path " + req.path);
        }
    }

    /** Authorization endpoint: redirects to redirect_uri with a fresh code and the state. */
    private StandInServer.Response authorize(StandInServer.Request req) {
        Map<String, String> p = req.params();
        String redirectUri = p.getOrDefault("redirect_uri", "");
        String clientId = p.getOrDefault("client_id", "");
        if (redirectUri.isBlank() || clientId.isBlank()) {
            return StandInServer.Response.text(400, "text/plain; charset=utf-8", "client_id and redirect_uri are required");
        }
        String state = p.get("state");
        if (!"code".equals(p.get("response_type"))) {
            return StandInServer.Response.redirect(withParams(redirectUri, "error", "unsupported_response_type", "state", state));
        }
        String challenge = p.get("code_challenge");
        String method = p.getOrDefault("code_challenge_method", "plain");
        if (challenge != null && !method.equals("S256") && !method.equals("plain")) {
            return StandInServer.Response.redirect(withParams(redirectUri, "error", "invalid_request",
                    "error_description", "unsupported code_challenge_method", "state", state));
        }
        User user = users.get(0);
        String hint = p.get("login_hint");
        if (hint != null && !hint.isBlank()) {
            user = users.stream().filter(u -> u.login.equals(hint)).findFirst().orElse(null);
            if (user == null) {
                return StandInServer.Response.redirect(withParams(redirectUri, "error", "access_denied",
                        "error_description", "unknown user", "state", state));
            }
        }
        String code = StandInServer.newToken("code-");
        codes.put(code, new AuthCode(user, clientId, redirectUri, p.getOrDefault("scope", ""), challenge, method,
                System.currentTimeMillis() + CODE_TTL_MS));
        return StandInServer.Response.redirect(withParams(redirectUri, "code", code, "state", state));
    }

    /** Token endpoint: authorization_code (with PKCE) and refresh_token grants. */
    private StandInServer.Response token(StandInServer.Request req) {
        if (!"POST".equals(req.method)) return oauthError(405, "invalid_request", "POST required");
        Map<String, String> p = req.params();
        String grantType = p.getOrDefault("grant_type", "");
        if (grantType.equals("authorization_code")) return codeGrant(p);
        if (grantType.equals("refresh_token")) return refreshGrant(p);
        return oauthError(400, "unsupported_grant_type", "grant_type must be authorization_code or refresh_token");
    }

    private StandInServer.Response codeGrant(Map<String, String> p) {
        AuthCode code = codes.remove(p.getOrDefault("code", ""));
        if (code == null || System.currentTimeMillis() >= code.expiresAt) {
            return oauthError(400, "invalid_grant", "unknown, used or expired code");
        }
        if (!code.clientId.equals(p.getOrDefault("client_id", ""))) return oauthError(400, "invalid_client", "client_id does not match");
        if (!code.redirectUri.equals(p.getOrDefault("redirect_uri", ""))) return oauthError(400, "invalid_grant", "redirect_uri does not match");
        if (code.challenge != null) {
            String verifier = p.get("code_verifier");
            if (verifier == null || !code.challenge.equals(challengeOf(verifier, code.challengeMethod))) {
                return oauthError(400, "invalid_grant", "code_verifier does not match");
            }
        }
        boolean offline = hasScope(code.scope, "offline_access");
        long refreshTtl = offline ? REFRESH_TTL_OFFLINE_MS : REFRESH_TTL_SESSION_MS;
        Grant grant = new Grant(code.user, code.clientId, StandInServer.newToken("rt-"), System.currentTimeMillis() + refreshTtl);
        grants.put(grant.refreshToken, grant);
        return issue(grant, code.scope.isBlank() ? "openid" : code.scope);
    }

    private StandInServer.Response refreshGrant(Map<String, String> p) {
        Grant grant = grants.get(p.getOrDefault("refresh_token", "").trim());
        if (grant == null || !grant.usable()) return oauthError(400, "invalid_grant", "unknown, revoked or expired refresh token");
        String clientId = p.getOrDefault("client_id", "");
        if (!grant.clientId.equals(clientId)) return oauthError(400, "invalid_client", "client_id does not match");
        String scope = p.getOrDefault("scope", "").trim();
        if (scope.isEmpty()) scope = "openid";
        // Any scope from TOKEN_SCOPES or LOGIN_SCOPES is accepted, whatever the original sign-in
        // asked for. Under OAuth 2.0, a refresh may not widen the scope beyond that of the
        // original grant.
        for (String s : scope.split("\\s+")) {
            if (!TOKEN_SCOPES.contains(s) && !LOGIN_SCOPES.contains(s)) return oauthError(400, "invalid_scope", "unknown scope " + s);
        }
        return issue(grant, scope);
    }

    private StandInServer.Response issue(Grant grant, String scope) {
        String token = StandInServer.newToken("at-");
        accessTokens.put(token, new AccessToken(grant, scope, System.currentTimeMillis() + ACCESS_TTL_S * 1000));
        // The response carries no id_token, even when the scope holds openid. An OpenID Connect
        // provider returns one in that case.
        StandInServer.Response res = StandInServer.Response.json(200, Json.obj(
                "access_token", token,
                "token_type", "Bearer",
                "expires_in", ACCESS_TTL_S,
                "refresh_token", grant.refreshToken,
                "scope", scope));
        res.headers.put("Cache-Control", "no-store");
        return res;
    }

    /** Revocation: a refresh token ends its grant (and the grant's access tokens); 200 as in RFC 7009. */
    private StandInServer.Response revoke(StandInServer.Request req) {
        if (!"POST".equals(req.method)) return oauthError(405, "invalid_request", "POST required");
        String token = req.params().getOrDefault("token", "").trim();
        if (token.isEmpty()) return oauthError(400, "invalid_request", "token is required");
        Grant grant = grants.remove(token);
        if (grant != null) {
            grant.revoked = true;
            accessTokens.values().removeIf(at -> at.grant == grant);
        } else {
            accessTokens.remove(token);
        }
        return StandInServer.Response.empty(200);
    }

    /** Remote login, device side: a TV asks for a code to show to the user. */
    private StandInServer.Response remoteLoginStart(StandInServer.Request req) {
        if (!"POST".equals(req.method)) return oauthError(405, "invalid_request", "POST required");
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String token = StandInServer.newToken("");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) code.append(alphabet.charAt(Integer.parseInt(token.substring(2 * i, 2 * i + 2), 16) % alphabet.length()));
        loginCodes.put(code.toString(), System.currentTimeMillis() + LOGIN_CODE_TTL_MS);
        return StandInServer.Response.json(200, Json.obj("initial_login_code", code.toString(),
                "expires_in", LOGIN_CODE_TTL_MS / 1000));
    }

    /** Remote login, app side: a signed-in user confirms the TV's code with a remote-login token. */
    private StandInServer.Response remoteLoginEnd(StandInServer.Request req) {
        if (!"POST".equals(req.method)) return oauthError(405, "invalid_request", "POST required");
        String auth = req.header("authorization");
        String bearer = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        AccessToken at = validAccess(bearer, "remote-login");
        if (at == null) return oauthError(401, "invalid_token", "a valid remote-login access token is required");
        Map<String, String> p = req.params();
        if (!at.grant.clientId.equals(p.getOrDefault("client_id", ""))) return oauthError(400, "invalid_client", "client_id does not match");
        String code = p.getOrDefault("initial_login_code", "").trim().toUpperCase(java.util.Locale.ROOT);
        Long expiresAt = code.isEmpty() ? null : loginCodes.remove(code);
        if (expiresAt == null) return oauthError(400, "invalid_request", "unknown initial_login_code");
        if (System.currentTimeMillis() >= expiresAt) return oauthError(400, "expired_token", "login code expired");
        return StandInServer.Response.empty(204);
    }

    private static StandInServer.Response oauthError(int status, String error, String description) {
        return StandInServer.Response.json(status, Json.obj("error", error, "error_description", description));
    }

    private static boolean hasScope(String scopes, String wanted) {
        for (String s : scopes.split("\\s+")) if (s.equals(wanted)) return true;
        return false;
    }

    private static String challengeOf(String verifier, String method) {
        if (!"S256".equals(method)) return verifier;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String withParams(String uri, String... keysAndValues) {
        StringBuilder sb = new StringBuilder(uri);
        char sep = uri.contains("?") ? '&' : '?';
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] == null) continue;
            sb.append(sep).append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
            sep = '&';
        }
        return sb.toString();
    }
}

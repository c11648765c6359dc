// Local stand-in server for every HTTP service the app talks to: the remote configs, the
// CMS files, images, the sign-in service (SignIn), the app's web backend (Backend) and the
// player's services (Player). It serves the JSON files under stubs/server/data/ and does the real
// work on requests: it issues and checks tokens, keeps favourites per user and reads files.
//
// Plain JDK only. It speaks HTTP/1.1 on a ServerSocket itself instead of using
// com.sun.net.httpserver, because that server rewrites header names ("last-modified" would go out
// as "Last-modified"), and the app's config loader only accepts the exact lower-case
// "last-modified" header.
//
// The sign-in service is also served over TLS (port 8443 beside 8089, else any free port), since
// AppAuth only talks to https endpoints; its certificate is data/tls/standin.p12 (password
// "standin", for 127.0.0.1), which clients trust through trustingContext().
//
// Run: java -cp <classes> server.StandInServer [port] [dataDir]   (defaults 8089, stubs/server/data)
// In-process: StandInServer server = StandInServer.start(8089); ... server.stop();
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandInServer {

    public static final int DEFAULT_PORT = 8089;
    public static final int DEFAULT_TLS_PORT = 8443;
    private static final char[] TLS_PASSWORD = "standin".toCharArray();
    /** The base URL written in the data files; replaced by the real one when another port is used. */
    static final String DATA_BASE_URL = "http://127.0.0.1:" + DEFAULT_PORT;

    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ServerSocket serverSocket;
    private final ServerSocket tlsSocket;
    private final ExecutorService workers = Executors.newFixedThreadPool(8, daemonThreads("stand-in-worker"));
    private final Path dataDir;
    private final String baseUrl;
    private final String tlsBaseUrl;
    private final SignIn signIn;
    private final Backend backend;
    private final Player player;
    private volatile boolean running = true;

    private StandInServer(ServerSocket serverSocket, ServerSocket tlsSocket, Path dataDir) throws IOException {
        this.serverSocket = serverSocket;
        this.tlsSocket = tlsSocket;
        this.dataDir = dataDir;
        this.baseUrl = "http://127.0.0.1:" + serverSocket.getLocalPort();
        this.tlsBaseUrl = "https://127.0.0.1:" + tlsSocket.getLocalPort();
        this.signIn = new SignIn(this);
        this.backend = new Backend(signIn);
        this.player = new Player(this, backend);
        daemonThreads("stand-in-accept").newThread(() -> acceptLoop(serverSocket)).start();
        daemonThreads("stand-in-accept-tls").newThread(() -> acceptLoop(tlsSocket)).start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the data in stubs/server/data. */
    public static StandInServer start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    public static StandInServer start(int port, Path dataDir) throws IOException {
        if (!Files.isDirectory(dataDir)) {
            throw new IOException("data directory not found: " + dataDir.toAbsolutePath());
        }
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        ServerSocket tls;
        try {
            tls = tlsContext(dataDir, true).getServerSocketFactory().createServerSocket();
            tls.setReuseAddress(true);
            tls.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == DEFAULT_PORT ? DEFAULT_TLS_PORT : 0), 50);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return new StandInServer(socket, tls, dataDir);
    }

    /** An SSL context that trusts the stand-in's certificate, for the clients of its TLS port. */
    public static SSLContext trustingContext() throws IOException {
        return tlsContext(defaultDataDir(), false);
    }

    private static SSLContext tlsContext(Path dataDir, boolean server) throws IOException {
        Path file = dataDir.resolve("tls").resolve("standin.p12");
        // A data folder made for one test may leave the certificate out; the project's is used then.
        if (!Files.isRegularFile(file)) file = defaultDataDir().resolve("tls").resolve("standin.p12");
        try (InputStream in = Files.newInputStream(file)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, TLS_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            if (server) {
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(store, TLS_PASSWORD);
                context.init(keys.getKeyManagers(), null, null);
            } else {
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trust.init(store);
                context.init(null, trust.getTrustManagers(), null);
            }
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("stand-in TLS key: " + e, e);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        StandInServer server = start(port, data);
        System.out.println("Stand-in server on " + server.baseUrl() + " and " + server.tlsBaseUrl() + ", data " + data.toAbsolutePath());
        // The server's threads are daemons (so tests can start it in-process); keep main alive.
        new java.util.concurrent.CountDownLatch(1).await();
    }

    private static Path defaultDataDir() {
        String prop = System.getProperty("standin.data");
        if (prop != null && !prop.isBlank()) return Paths.get(prop);
        Path fromProject = Paths.get("stubs", "server", "data");
        return Files.isDirectory(fromProject) ? fromProject : Paths.get("data");
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The https address of the same services. */
    public String tlsBaseUrl() {
        return tlsBaseUrl;
    }

    public void stop() {
        running = false;
        for (ServerSocket socket : new ServerSocket[]{serverSocket, tlsSocket}) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        workers.shutdownNow();
    }

    Path dataDir() {
        return dataDir;
    }

    static String newToken(String prefix) {
        byte[] bytes = new byte[18];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(prefix);
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Reads a data file as text with this server's base URL in place of the one in the files. */
    String readData(Path file) throws IOException {
        String text = Files.readString(file, StandardCharsets.UTF_8);
        return baseUrl.equals(DATA_BASE_URL) ? text : text.replace(DATA_BASE_URL, baseUrl);
    }

    /** Resolves a request path below a data folder; null when it leaves the folder. */
    Path dataFile(String folder, String relative) {
        Path root = dataDir.resolve(folder).normalize();
        Path file = root.resolve(relative).normalize();
        return file.startsWith(root) ? file : null;
    }

    // ---------------------------------------------------------------- routing

    private Response route(Request req) throws IOException {
        String path = req.path;
        if (path.startsWith("/config/v1/")) return config(req);
        if (path.startsWith("/cms/") && !path.startsWith("/cms/images/")) return cms(req);
        // Every image path gets the same 16x9 grey placeholder, whatever picture the name asks
        // for, so a test can check that an image loaded but not which one.
        if (path.startsWith("/images/") || path.startsWith("/cms/images/")) return Response.bytes(200, "image/png", placeholderPng());
        if (path.startsWith("/web/")) return webPage(req);
        if (path.startsWith("/tbs/")) return signIn.handle(req);
        if (path.startsWith("/service/")) return backend.handle(req);
        if (path.startsWith("/player/") || path.endsWith("/licence/validate")) return player.handle(req);
        return Response.error(404, "not found: " + path);
    }

    /** GET and HEAD /config/v1/<name>.json: the config file, dated by a lower-case last-modified. */
    private Response config(Request req) throws IOException {
        if (!req.isGetOrHead()) return Response.error(405, "method not allowed");
        String name = req.path.substring("/config/v1/".length());
        if (!name.matches("[A-Za-z0-9_-]+\\.json")) return Response.error(404, "unknown config");
        Path file = dataFile("config", name);
        if (file == null || !Files.isRegularFile(file)) return Response.error(404, "unknown config: " + name);
        Response res = Response.text(200, "application/json; charset=utf-8", readData(file));
        res.headers.put("last-modified", HTTP_DATE.format(Files.getLastModifiedTime(file).toInstant()));
        return res;
    }

    /** GET /cms/<path>: data/cms/<path>.json; the query string is not used. */
    private Response cms(Request req) throws IOException {
        if (!req.isGetOrHead()) return Response.error(405, "method not allowed");
        String relative = req.path.substring("/cms/".length());
        while (relative.endsWith("/")) relative = relative.substring(0, relative.length() - 1);
        if (relative.isEmpty()) return Response.error(404, "no CMS path");
        if (!relative.endsWith(".json")) relative = relative + ".json";
        Path file = dataFile("cms", relative);
        if (file == null || !Files.isRegularFile(file)) return Response.error(404, "no CMS file for " + req.path);
        String text = readData(file);
        // A schedule file holds all its days on page 1; later pages have none left.
        if (Integer.parseInt(req.queryParams().getOrDefault("page", "1").replaceAll("\\D", "0")) > 1) {
            Map<String, Object> json = Json.parseObjectOrEmpty(text);
            emptyDays(json);
            text = Json.write(json);
        }
        return Response.text(200, "application/json; charset=utf-8", text);
    }

    @SuppressWarnings("unchecked")
    private static void emptyDays(Object node) {
        if (!(node instanceof Map)) return;
        Map<String, Object> map = (Map<String, Object>) node;
        if (map.get("days") instanceof java.util.List) map.put("days", new java.util.ArrayList<>());
        for (Object child : map.values()) emptyDays(child);
    }

    /** Browser links of the configs (imprint, booking, ...): a plain page naming what it stands for. */
    private Response webPage(Request req) {
        String name = req.path.substring("/web/".length()).replaceAll("[^A-Za-z0-9._/-]", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>Local stand-in page.</p></body></html>";
        return Response.text(200, "text/html; charset=utf-8", html);
    }

    private static byte[] png;

    /** A 16x9 grey PNG, built once with the JDK's zlib and CRC32. */
    static synchronized byte[] placeholderPng() {
        if (png != null) return png;
        int w = 16, h = 9;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w * 3; x++) raw.write(0x99);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0}; // 8 bit RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        png = out.toByteArray();
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---------------------------------------------------------------- HTTP/1.1

    private void acceptLoop(ServerSocket serverSocket) {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                workers.execute(() -> serve(socket));
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                if (!running) return;
            } catch (RuntimeException rejected) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Request req = Request.read(in);
            if (req == null) return;
            Response res;
            try {
                res = route(req);
            } catch (RuntimeException | IOException e) {
                res = Response.error(500, "stand-in server error: " + e);
            }
            // Each connection carries exactly one request: the socket is closed after the
            // response, and Response.write sends "Connection: close" so clients do not reuse it. A
            // plain HTTP/1.1 server keeps connections open by default.
            res.write(out, "HEAD".equals(req.method));
        } catch (IOException ignored) {
            // client went away
        }
    }

    private static java.util.concurrent.ThreadFactory daemonThreads(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    /** One parsed request. Header names are lower case. */
    static final class Request {
        final String method;
        final String path;
        final String query;
        final Map<String, String> headers;
        final byte[] body;

        private Request(String method, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) return null;
            String[] parts = line.split(" ");
            if (parts.length < 2) return null;
            Map<String, String> headers = new LinkedHashMap<>();
            String h;
            while ((h = readLine(in)) != null && !h.isEmpty()) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.getOrDefault("transfer-encoding", ""))) {
                body = readChunked(in);
            } else {
                int length = Integer.parseInt(headers.getOrDefault("content-length", "0").trim());
                body = in.readNBytes(length);
            }
            String target = parts[1];
            int q = target.indexOf('?');
            String rawPath = q >= 0 ? target.substring(0, q) : target;
            String query = q >= 0 ? target.substring(q + 1) : "";
            // URLDecoder applies form rules, where '+' means a space, but in a URL path '+' is a
            // literal plus. Escaping it to %2B first keeps it, so "/cms/a+b" decodes to "a+b"
            // rather than "a b".
            String path = URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
            return new Request(parts[0].toUpperCase(Locale.ROOT), path, query, headers, body);
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') break;
                if (c != '\r') line.write(c);
            }
            if (c == -1 && line.size() == 0) return null;
            return line.toString(StandardCharsets.ISO_8859_1);
        }

        private static byte[] readChunked(InputStream in) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) break;
                int semi = size.indexOf(';');
                // The chunk size is hex, and any ";extension" after it is dropped, so "1a;x=y"
                // gives 26. A size line that is not hex throws NumberFormatException, which
                // escapes serve's IOException catch.
                int n = Integer.parseInt((semi >= 0 ? size.substring(0, semi) : size).trim(), 16);
                if (n == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are ignored
                    }
                    break;
                }
                body.write(in.readNBytes(n));
                // This consumes the CRLF that ends each chunk's data; without it the next loop
                // would read that empty line as the size and fail to parse it.
                readLine(in);
            }
            return body.toByteArray();
        }

        boolean isGetOrHead() {
            return "GET".equals(method) || "HEAD".equals(method);
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        Map<String, String> queryParams() {
            return decodeForm(query);
        }

        /**
         * The body's fields, whatever way the client sent them: url-encoded form, multipart form or
         * a JSON object (values as text). The query parameters are added for missing fields.
         */
        Map<String, String> params() {
            Map<String, String> params = new LinkedHashMap<>();
            String type = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
            String text = bodyText().trim();
            if (type.startsWith("multipart/")) {
                params.putAll(decodeMultipart(headers.get("content-type")));
            } else if (type.contains("json") || text.startsWith("{")) {
                for (Map.Entry<String, Object> e : Json.parseObjectOrEmpty(text).entrySet()) {
                    Object v = e.getValue();
                    params.put(e.getKey(), v == null ? "" : (v instanceof String ? (String) v : Json.write(v)));
                }
            } else if (!text.isEmpty()) {
                params.putAll(decodeForm(text));
            }
            for (Map.Entry<String, String> e : queryParams().entrySet()) params.putIfAbsent(e.getKey(), e.getValue());
            return params;
        }

        static Map<String, String> decodeForm(String form) {
            Map<String, String> params = new LinkedHashMap<>();
            if (form == null || form.isEmpty()) return params;
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                params.put(decode(key), decode(value));
            }
            return params;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException notEncoded) {
                // the app sends some form values without encoding them
                return s;
            }
        }

        private Map<String, String> decodeMultipart(String contentType) {
            Map<String, String> params = new LinkedHashMap<>();
            int b = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
            if (b < 0) return params;
            String boundary = contentType.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
            String text = new String(body, StandardCharsets.UTF_8);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String partHeaders = part.substring(0, split);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(partHeaders);
                if (!m.find()) continue;
                String value = part.substring(split + 4);
                // Only the one CRLF that precedes the next boundary is stripped. Part bodies are
                // read as UTF-8 text, so binary file parts do not come through byte for byte.
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                params.put(m.group(1), value);
            }
            return params;
        }
    }

    /** One response. Header names are sent exactly as put. */
    static final class Response {
        final int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] body;

        private Response(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        static Response bytes(int status, String contentType, byte[] body) {
            Response r = new Response(status, body);
            if (contentType != null) r.headers.put("Content-Type", contentType);
            return r;
        }

        static Response text(int status, String contentType, String body) {
            return bytes(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        static Response json(int status, Object value) {
            return text(status, "application/json; charset=utf-8", Json.write(value));
        }

        /** A JSON error in the common shape {"status":"error","code":..,"message":..}. */
        static Response error(int status, String message) {
            return json(status, Json.obj("status", "error", "code", status, "message", message));
        }

        static Response empty(int status) {
            return new Response(status, new byte[0]);
        }

        static Response redirect(String location) {
            Response r = empty(302);
            r.headers.put("Location", location);
            return r;
        }

        void write(OutputStream out, boolean headOnly) throws IOException {
            StringBuilder sb = new StringBuilder();
            sb.append("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
            sb.append("Date: ").append(HTTP_DATE.format(Instant.now())).append("\r\n");
            for (Map.Entry<String, String> e : headers.entrySet()) {
                sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            }
            // 204 and 304 responses get neither a Content-Length header nor a body, as HTTP
            // requires. A HEAD request still gets the real Content-Length but no body.
            if (status != 204 && status != 304) sb.append("Content-Length: ").append(body.length).append("\r\n");
            sb.append("Connection: close\r\n\r\n");
            out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!headOnly && status != 204 && status != 304) out.write(body);
            out.flush();
        }

        private static String reason(int status) {
            switch (status) {
                case 200: return "OK";
                case 204: return "No Content";
                case 302: return "Found";
                case 400: return "Bad Request";
                case 401: return "Unauthorized";
                case 403: return "Forbidden";
                case 404: return "Not Found";
                case 405: return "Method Not Allowed";
                // Only the listed codes get their standard reason phrase. Any other code gets
                // "Server Error" (500 and up) or the word "Status", so 201 goes out as "201
                // Status". HTTP/1.1 clients go by the number, not the phrase.
                default: return status >= 500 ? "Server Error" : "Status";
            }
        }
    }
}

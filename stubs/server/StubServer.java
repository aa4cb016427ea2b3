/*
 * Stands in for the app's backend, which can't be had: the API under {baseUrl}/services/api, the KYC and lending
 * services (their own bases, same paths below "/services/api"), the unsigned backup and file uploads
 * ({baseUrl}/uploadBackup, {baseUrl}/uploadUserFile) and the download links it hands out (/files/...).
 * It listens on 127.0.0.1 only and keeps everything in memory (see Store, Api).
 *
 * Run:   java -cp <app classes and libraries> server.StubServer [port]     (default 8080; 0 = a free port)
 * Tests: StubServer s = StubServer.start(0); ... s.getBaseUrl() ...; s.stop();
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

    /** One request, with its query, form, JSON and multipart contents already read. */
    static final class Request {
        String method;
        /** The path below "/services/api/" (or the upload/file path), with "//" collapsed. */
        String path;
        /** Query and form parameters; form values win. */
        final Map<String, String> params = new HashMap<>();
        /** Multipart parts: text parts also appear in params. */
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonElement json;
        String userKey;
        /** "http://127.0.0.1:PORT", for links handed out. */
        String base;

        String param(String name) {
            return params.get(name);
        }
    }

    /** What goes back: status, type, body, extra headers. API replies may be gzipped, raw files never. */
    static final class Reply {
        int status = 200;
        String type;
        byte[] body;
        boolean compressible;
        final Map<String, String> headers = new HashMap<>();

        static Reply json(String json) {
            Reply r = bytes(json.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
            r.compressible = true;
            return r;
        }

        static Reply text(String text) {
            return bytes(text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
        }

        static Reply bytes(byte[] body, String type) {
            Reply r = new Reply();
            r.body = body;
            r.type = type;
            return r;
        }

        static Reply status(int status, String text) {
            Reply r = text(text);
            r.status = status;
            return r;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store = new Store();
    private final Api api = new Api(store);

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening at " + server.getBaseUrl());
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for the app's base URL (AppUtils.baseUrl, system property "branevex.baseUrl"). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public Store getStore() {
        return store;
    }

    /**
     * The registrar's answer to an order (what its push "mf-rta-update-txn" tells the app of): the order's units are
     * allotted at the NAV, as of now, and can be redeemed; the investor's first order at an AMC opens the folio there.
     */
    public void allot(String amcTransactionId, double nav) {
        api.allot(amcTransactionId, nav);
    }

    /** The verification code last issued to the user by users/phone/set (what an SMS would carry). */
    public String getPhoneCode(String userId) {
        return api.phoneCode(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Throwable t) {
            reply = Reply.status(500, String.valueOf(t));
        }
        send(exchange, reply);
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String rawUri = exchange.getRequestURI().toString();
        String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        Request request = read(exchange);
        if (path.endsWith("/uploadBackup")) {
            return api.uploadBackup(request);
        }
        if (path.endsWith("/uploadUserFile")) {
            return api.uploadUserFile(request);
        }
        if (path.startsWith("/files/")) {
            byte[] data = store.file(URLDecoder.decode(path.substring("/files/".length()), "UTF-8"));
            return data != null ? Reply.bytes(data, "application/octet-stream") : Reply.status(404, "no such file");
        }
        int apiAt = path.indexOf("/services/api/");
        if (apiAt < 0) {
            return Reply.status(404, "unknown path " + path);
        }
        request.path = path.substring(apiAt + "/services/api/".length());
        // The client signs the full URI, query included, with the private key handed out on connect. Lending paths
        // are signed as ".../api//lending/..." but arrive with the "//" collapsed by the HTTP client.
        String privateKey = api.privateKey(request.userKey);
        if (privateKey != null) {
            String token = exchange.getRequestHeaders().getFirst("Security-Token");
            String signedLending = rawUri.replaceFirst("/services/api/", "/services/api//");
            if (!hmac(privateKey, request.base + rawUri).equals(token)
                    && !hmac(privateKey, request.base + signedLending).equals(token)) {
                Reply refused = Reply.status(401, "bad signature");
                refused.headers.put("X-MV-Auth-Error", "Request signature does not match");
                return refused;
            }
        }
        Reply reply = api.call(request);
        return reply != null ? reply : Reply.status(404, "unknown API call " + request.path);
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        Headers headers = exchange.getRequestHeaders();
        String host = headers.getFirst("Host");
        request.base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = headers.getFirst("Content-Type");
        type = type != null ? type.toLowerCase() : "";
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("application/json") && body.length > 0) {
            request.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, headers.getFirst("Content-Type"), request);
        }
        String userKey = request.params.get("userKey");
        request.userKey = userKey != null && !userKey.isEmpty() ? userKey : headers.getFirst("User-Key");
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body; file parts go to files, text parts to params. */
    private static void parseMultipart(byte[] body, String contentType, Request request) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // Treat the body as if it began with CRLF, so the first delimiter looks like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = new String(data, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = java.util.Arrays.copyOfRange(data, headersEnd + 4, next);
            String name = partHeaders.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            if (partHeaders.contains("filename=")) {
                request.files.put(name, content);
            } else {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body = reply.body != null ? reply.body : new byte[0];
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", reply.type != null ? reply.type : "text/plain");
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            headers.set(header.getKey(), header.getValue());
        }
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (reply.compressible && accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
            headers.set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

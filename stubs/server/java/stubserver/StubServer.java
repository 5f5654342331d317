// Stand-in for the app's server (the real one can't be had): HTTP on 127.0.0.1, the API under
// /beta/api/v3/ (logic in Api), the placeholder media under /beta/, and for tests GET /beta/stub/state?email=
// (what it recorded for a user) and POST /beta/stub/version?latest=&minimum=. See stubs/server/README.md.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "gif", "image/gif",
            "jpg", "image/jpeg", "jpeg", "image/jpeg", "mp4", "video/mp4", "m3u8", "application/vnd.apple.mpegurl",
            "ts", "video/mp2t", "pdf", "application/pdf", "wav", "audio/wav", "html", "text/html; charset=utf-8");

    private final HttpServer http;
    private final Path media;
    private final Api api;
    private boolean log;

    private StubServer(int port, Api state) throws IOException {
        Path dir = Paths.get(System.getProperty("stubserver.dir", "stubs/server")).toAbsolutePath().normalize();
        media = dir.resolve("media");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        if (state == null) {
            try (InputStreamReader in = new InputStreamReader(Files.newInputStream(dir.resolve("seed.json")), StandardCharsets.UTF_8)) {
                state = new Api(JsonParser.parseReader(in).getAsJsonObject(), root());
            }
        }
        api = state;
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port). Its threads are daemons. */
    public static StubServer start(int port) {
        return start(port, null);
    }

    /** After stop(): listens again on the same port, with the state it kept. */
    public StubServer restart() {
        return start(port(), api);
    }

    private static StubServer start(int port, Api state) {
        StubServer s;
        try {
            s = new StubServer(port, state);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The dispatcher thread inherits daemon status from the thread that starts it.
        Thread t = new Thread(s.http::start);
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.log = true;
        System.out.println("Server stand-in listening at " + s.root() + " (set -Dsoldelix.server=" + s.root() + ")");
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String root() {
        return "http://127.0.0.1:" + port() + "/beta";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 500;
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/beta/api/v3/") || path.startsWith("/beta/stub/")) {
                Api.Reply reply;
                try {
                    Req r = new Req(ex, path.substring(path.startsWith("/beta/stub/") ? 6 : 13));
                    synchronized (api) {
                        reply = api.handle(r);
                    }
                } catch (RuntimeException e) {
                    reply = new Api.Reply(400, Api.obj("status", 0, "code", 400, "message", "Bad request: " + e.getMessage()));
                }
                code = reply.code();
                send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
            } else {
                code = media(ex, path.startsWith("/beta/") ? URLDecoder.decode(path.substring(6), StandardCharsets.UTF_8) : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
            if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        }
    }

    private int media(HttpExchange ex, String rel) throws IOException {
        byte[] data = null;
        if (!rel.contains("..") && !rel.isEmpty()) {
            if (rel.startsWith(Api.PROFILE_DIR.substring(1))) {
                synchronized (api) {
                    data = api.uploads.get(rel.substring(Api.PROFILE_DIR.length() - 1));
                }
            }
            Path f = media.resolve(rel).normalize();
            if (data == null && f.startsWith(media) && Files.isRegularFile(f)) data = Files.readAllBytes(f);
        }
        if (data == null) {
            send(ex, 404, "application/json; charset=utf-8", "{\"status\":0,\"code\":404,\"message\":\"File not found\"}".getBytes(StandardCharsets.UTF_8));
            return 404;
        }
        String ext = rel.substring(rel.lastIndexOf('.') + 1).toLowerCase();
        send(ex, 200, TYPES.getOrDefault(ext, "application/octet-stream"), data);
        return 200;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** One API request: method, path below /beta/api/v3/, and its parameters from the query and the body. */
    static final class Req {
        record Upload(String filename, byte[] data) {}

        final String method, path;
        final Headers headers;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        JsonElement json;

        Req(HttpExchange ex, String rawPath) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            String p = URLDecoder.decode(rawPath, StandardCharsets.UTF_8);
            path = p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(headers.getFirst("Content-Type")).toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(headers.getFirst("Content-Type"));
                if (m.find()) multipart(body, m.group(1));
            } else if (type.contains("x-www-form-urlencoded")) {
                form(text);
            } else if (!text.isBlank()) {
                json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> {
                        if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                    });
                }
            }
        }

        String get(String name) {
            return params.get(name);
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        private void form(String s) {
            if (s == null) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] b, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int i = indexOf(b, delim, 0);
            while (i >= 0) {
                int start = i + delim.length;
                if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
                start += 2;
                int next = indexOf(b, delim, start), sep = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || sep < 0 || sep > next) break;
                String head = new String(b, start, sep - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, sep + 4, Math.max(sep + 4, next - 2));
                String name = attr(head, "name"), filename = attr(head, "filename");
                if (name != null) {
                    if (filename != null) files.put(name, new Upload(filename, content));
                    else params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                i = next;
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] what, int from) {
            outer:
            for (int i = from; i <= b.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}

/*
 * StubServer — a small STAND-IN for the app's backend, NOT the real server (which can't be had). It serves the
 * paths the app's clients declare: every method of Network/RetrofitApiInterface (POST /<method name>, form
 * fields, multipart for uploads), the configuration call of Splash (get_config), the quiz module's
 * v1/quiz/... calls and the dictionary module's v1/public/api/word/search. Its answers are computed from the
 * state it keeps (users, codes, tokens, devices, catalogue, favourites, baskets, orders, wallet, payments,
 * messages...), seeded from stubs/stubserver/seed.json, and from each request. It also serves the media files
 * (files/...: course files encrypted as the app decrypts them, the files of messages, posts and uploads plain,
 * made in code by Media), a stand-in bank gateway page (pay/...) that confirms an online payment when opened, and
 * a stand-in package of the PDF reader app at the path of Global.BASE_GARVIDOR_PDF.
 *
 * Start:  java -cp <classes>:<gson.jar> stubserver.StubServer PORT [SEED.json]   (listens on 127.0.0.1 only)
 * In code: StubServer s = StubServer.start(0);  s.baseUrl();  ...  s.stop();     (port 0: a free port)
 * No address is fixed: the URLs it hands out (api_url, server_url, file url) are built from the address the
 * request reached it on. Activation codes are printed on the console, as the SMS would carry them.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Gson SEED_GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final HttpServer http;
    private final ExecutorService pool;
    final State state;
    final Api api;
    final Modules modules;
    /** Where the server says what it does (activation codes, payments); System.out unless set. */
    static volatile PrintStream console = System.out;
    /** Whether each request is logged (on when started from the command line, or with -Dstubserver.verbose=true). */
    static volatile boolean verbose = Boolean.getBoolean("stubserver.verbose");

    private StubServer(int port, Map<String, Object> seed) throws IOException {
        state = new State(seed);
        api = new Api(state);
        modules = new Modules(state);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubserver.StubServer PORT [SEED.json]");
            System.exit(2);
        }
        verbose = true;
        StubServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        console.println("StubServer (a stand-in for the app's backend) listening on " + s.baseUrl());
    }

    /** Starts on 127.0.0.1:port (0: a free port) with the seed shipped beside this class. */
    public static StubServer start(int port) throws IOException {
        return start(port, null);
    }

    public static StubServer start(int port, String seedPath) throws IOException {
        return new StubServer(port, loadSeed(seedPath));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base URL to put in the app's API-URL setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last activation code issued for a mobile number (as the SMS would carry it), or null. */
    public String lastCode(String mobile) {
        synchronized (state) {
            State.Code c = state.codes.get(State.normMobile(mobile));
            return c == null ? null : c.code;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------ seed

    static Map<String, Object> loadSeed(String path) throws IOException {
        String json = null;
        if (path == null) path = System.getProperty("stubserver.seed");
        if (path != null) {
            json = Files.readString(new File(path).toPath(), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
                if (in != null) json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // the seed beside the source (stubs/ is a source root, not a resource one): from the working directory
            // or from above the directory the classes were loaded from
            List<File> dirs = new ArrayList<>(List.of(new File(".").getAbsoluteFile()));
            try {
                File d = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                for (int i = 0; i < 5 && d != null; i++, d = d.getParentFile()) dirs.add(d);
            } catch (Exception ignored) {
                // no code source: the working directory only
            }
            for (File d : dirs) {
                File f = new File(d, "stubs/stubserver/seed.json");
                if (json == null && f.isFile()) json = Files.readString(f.toPath(), StandardCharsets.UTF_8);
            }
        }
        if (json == null) throw new IOException("seed.json not found (give its path as the second argument or -Dstubserver.seed)");
        return SEED_GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    // ------------------------------------------------------------------ HTTP

    /** One request: its endpoint name, form/query fields, headers, the uploaded file and the base URL it reached. */
    static final class Req {
        String path = "", name = "", base = "", prefix = "";
        final Map<String, String> f = new LinkedHashMap<>();
        final Map<String, String> h = new HashMap<>();
        byte[] file;
        String fileName = "", fileType = "";

        String s(String k) {
            String v = f.get(k);
            if (v == null) return "";
            v = v.trim();
            // String parts of a multipart call come JSON-quoted (the Gson converter)
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        long l(String k) {
            try {
                return (long) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int page() {
            return Math.max(1, i("page"));
        }
    }

    /** A finished answer: an HTTP status and a body (JSON object, or raw bytes with a content type). */
    static final class Res {
        final int code;
        final Object body;
        byte[] raw;
        String type = "application/json; charset=utf-8";

        Res(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** Thrown by handlers to answer at once with a status and a body. */
    static final class Http extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Res res;

        Http(int code, Object body) {
            super(null, null, false, false);
            res = new Res(code, body);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Res res;
        Req r = new Req();
        try {
            r = parse(ex);
            synchronized (state) {
                res = route(r);
            }
        } catch (Http e) {
            res = e.res;
        } catch (Exception e) {
            e.printStackTrace(console);
            res = new Res(500, State.m("status", false, "message", "server error: " + e));
        }
        byte[] out = res.raw != null ? res.raw : GSON.toJson(res.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        if (verbose && !r.path.contains("/files/")) console.println("[stub] " + ex.getRequestMethod() + " " + r.path + " -> " + res.code);
    }

    private Res route(Req r) {
        String p = r.path;
        int i;
        if ((i = p.indexOf("/files/")) >= 0) return state.file(p.substring(i + 7));
        if ((i = p.indexOf("/pay/")) >= 0) return state.gateway(r, p.substring(i + 5));
        if (p.endsWith("/uploads/application/pdfReader_V4.apk")) return state.pdfReader();
        if ((i = p.indexOf("/v1/quiz/")) >= 0) {
            r.prefix = p.substring(0, i + 1);
            r.base = r.base + r.prefix.substring(1);
            return modules.quiz(r, p.substring(i + 9));
        }
        if ((i = p.indexOf("/room/")) >= 0) return state.page("room", p.substring(i + 6));
        if ((i = p.indexOf("/quiz/")) >= 0) return state.page("quiz", p.substring(i + 6));
        if ((i = p.indexOf("/v1/public/api/word/search")) >= 0) {
            r.prefix = p.substring(0, i + 1);
            r.base = r.base + r.prefix.substring(1);
            return modules.dictionary(r);
        }
        int slash = p.lastIndexOf('/');
        r.name = p.substring(slash + 1);
        r.prefix = p.substring(0, slash + 1);
        r.base = r.base + r.prefix.substring(1);
        if (r.name.isEmpty()) {
            Res res = new Res(200, null);
            res.type = "text/plain; charset=utf-8";
            res.raw = ("StubServer: a stand-in for the app's backend (not the real one). " + api.names().size()
                    + " API methods: POST " + r.base + "<method>.\n").getBytes(StandardCharsets.UTF_8);
            return res;
        }
        return api.call(r);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        ex.getRequestHeaders().forEach((k, v) -> r.h.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        String host = r.h.getOrDefault("host", "127.0.0.1:" + ex.getLocalAddress().getPort());
        r.base = "http://" + host + "/";
        form(ex.getRequestURI().getRawQuery(), r.f);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = r.h.getOrDefault("content-type", "");
        if (ct.startsWith("multipart/")) {
            multipart(body, ct, r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.f);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static void multipart(byte[] body, String ct, Req r) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).replace("\"", "");
        int semi = b.indexOf(';');
        if (semi >= 0) b = b.substring(0, semi);
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = next - 2;
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) {
                r.file = data;
                r.fileName = fileName;
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) r.fileType = line.substring(13).trim();
                if (name != null) r.f.put(name, fileName);
            } else if (name != null) {
                r.f.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}

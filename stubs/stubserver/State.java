package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.StubServer.Http;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * The stub server's state (seeded from seed.json, then changed by the requests) and the helpers that turn it
 * into the JSON the app's Gson models read: users, codes, sessions and devices, the catalogue with its price
 * codes and encrypted file links, payments with the stand-in gateway, and the media files.
 */
final class State {

    // ------------------------------------------------------------------ JSON helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String str(Map<String, Object> o, String k) {
        Object v = o == null ? null : o.get(k);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    static long num(Map<String, Object> o, String k) {
        Object v = o == null ? null : o.get(k);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        try {
            return v == null ? 0 : (long) Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(Map<String, Object> o, String k) {
        Object v = o == null ? null : o.get(k);
        return v instanceof Boolean ? (Boolean) v : num(o, k) != 0;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object v) {
        if (v instanceof Map) v = ((Map<String, Object>) v).values();
        List<Map<String, Object>> out = new ArrayList<>();
        if (v instanceof Collection) for (Object o : (Collection<?>) v) if (o instanceof Map) out.add((Map<String, Object>) o);
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object v) {
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object v) {
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    static Map<String, Object> copy(Map<String, Object> o, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, o.get(k) == null ? "" : o.get(k));
        return out;
    }

    static Http fail(int code, String message) {
        return new Http(code, m("status", false, "message", message));
    }

    // ------------------------------------------------------------------ model

    static final class Device {
        String uuid = UUID.randomUUID().toString(), deviceId = "", name = "", os = "android", pushId = "";
    }

    static final class Session {
        String token;
        User user;
        Device device;
        boolean pending; // the device limit was reached: this session may only list and remove devices
    }

    static final class Code {
        String code, mobile, cc, way;
        long expires;
        int tries;
    }

    static final class User {
        String uuid, mobile, cc = "98", first = "", last = "", image = "", reagentCode = "", referrer = "", card = "", shaba = "";
        int gender;
        boolean blocked;                                            // check_code answers 401
        long wallet, reagentBalance;
        final Set<String> owned = new LinkedHashSet<>(), favs = new LinkedHashSet<>(), alerts = new LinkedHashSet<>();
        final List<Map<String, Object>> basket = new ArrayList<>(), addresses = new ArrayList<>(), orders = new ArrayList<>(),
                wallet_history = new ArrayList<>(), payments = new ArrayList<>(), instalments = new ArrayList<>(),
                deposits = new ArrayList<>(), incomes = new ArrayList<>();
        final Map<String, Long> subs = new HashMap<>();            // "train" / "support" -> valid until (ms)
        final Map<String, Integer> push = new HashMap<>();          // push topic uuid -> status
        final Map<String, Integer> progress = new HashMap<>();      // file uuid -> percent watched
        final Map<String, Map<String, Object>> votes = new HashMap<>(); // story/product uuid -> its vote
        final Map<String, List<String>> introduced = new HashMap<>();   // product uuid -> user uuids given access
        final Map<Integer, Map<String, Object>> quizResults = new HashMap<>();
        final Set<Integer> quizzes = new LinkedHashSet<>();
        final List<Device> devices = new ArrayList<>();
        String orderDiscount = "";

        String fullName() {
            return (first + " " + last).trim();
        }
    }

    // ------------------------------------------------------------------ state

    final Map<String, Object> seed, app;
    final int perPage;
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, List<Long>> codeRequests = new HashMap<>();
    final Map<String, Map<String, Object>> nodes = new LinkedHashMap<>();   // every catalogue item by uuid
    final List<Map<String, Object>> trainings = new ArrayList<>(), shop = new ArrayList<>(), messages = new ArrayList<>();
    final List<String> hashtags = new ArrayList<>();
    final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> uploads = new LinkedHashMap<>();
    final Map<String, byte[]> media = new HashMap<>();
    final Map<String, String> fileTokens = new HashMap<>(); // "uuid-secret.ext" -> file uuid
    int factorCounter = 1000;

    State(Map<String, Object> seed) {
        this.seed = seed;
        this.app = map(seed.get("app"));
        this.perPage = (int) Math.max(1, num(app, "per_page"));
        for (Map<String, Object> u : maps(seed.get("users"))) addUser(u);
        for (Map<String, Object> c : maps(seed.get("categories"))) put(c, "category", "");
        for (Map<String, Object> t : maps(seed.get("teachers"))) put(t, "teacher", "");
        for (Map<String, Object> t : maps(seed.get("trainings"))) {
            trainings.add(put(t, "training", str(t, "category")));
            int n = 0;
            for (Map<String, Object> c : maps(t.get("courses"))) {
                put(c, "course", str(t, "uuid")).put("sort", ++n);
                int k = 0;
                for (Map<String, Object> f : maps(c.get("files"))) put(f, "file", str(c, "uuid")).put("sort", ++k);
            }
        }
        for (Map<String, Object> v : maps(seed.get("learning_videos"))) put(v, "file", "");
        for (Map<String, Object> c : maps(seed.get("shop_categories"))) put(c, "shopcat", str(c, "parent"));
        for (Map<String, Object> p : maps(seed.get("shop"))) shop.add(put(p, "shop", str(p, "category")));
        for (Map<String, Object> b : maps(seed.get("blogs"))) put(b, "blog", "");
        for (Map<String, Object> w : maps(seed.get("webinars"))) put(w, "webinar", str(w, "category"));
        for (Map<String, Object> s : maps(seed.get("stories"))) put(s, "story", "");
        for (Map<String, Object> c : maps(seed.get("channels"))) {
            put(c, "channel", "");
            for (Map<String, Object> p : maps(c.get("posts"))) {
                Map<String, Object> msg = message(6, str(p, "uuid"), null, str(p, "title"), str(p, "description"));
                msg.put("channel", str(c, "uuid"));
                msg.put("created_at", str(p, "created_at"));
                msg.put("file_type", num(p, "file_type"));
                if (num(p, "file_type") >= 0) msg.put("file_uuid", mediaFile(str(p, "uuid") + "-f", str(p, "title"), (int) num(p, "file_type")));
                nodes.put(str(p, "uuid"), msg);
            }
        }
        for (Object h : list(seed.get("hashtags"))) hashtags.add(String.valueOf(h));
        seedMessages("forum", 4);
        seedMessages("questions", 2);
        seedMessages("comments", 1);
        seedMessages("messages", 0);
    }

    private Map<String, Object> put(Map<String, Object> o, String kind, String parent) {
        o.put("kind", kind);
        o.put("parent", parent);
        nodes.put(str(o, "uuid"), o);
        if (kind.equals("file")) {
            o.put("secret", Long.toHexString(random.nextLong() & 0xffffffffffL));
            fileTokens.put(str(o, "uuid") + "-" + str(o, "secret") + "." + Media.extension((int) num(o, "type")), str(o, "uuid"));
        }
        return o;
    }

    /** A media file that is no catalogue item (a channel post's, a quiz question's): its uuid. */
    String mediaFile(String uuid, String title, int type) {
        if (!nodes.containsKey(uuid)) {
            Map<String, Object> f = m("uuid", uuid, "title", title, "type", (long) type, "price", 0L, "hidden", true);
            put(f, "file", "");
        }
        return uuid;
    }

    private void addUser(Map<String, Object> s) {
        User u = new User();
        u.uuid = str(s, "uuid");
        u.mobile = normMobile(str(s, "mobile"));
        u.cc = str(s, "country_code").isEmpty() ? "98" : str(s, "country_code");
        u.first = str(s, "firstName");
        u.last = str(s, "lastName");
        u.gender = (int) num(s, "gender");
        u.image = str(s, "image");
        u.wallet = num(s, "wallet");
        u.reagentCode = str(s, "reagentCode");
        u.referrer = str(s, "referrer");
        u.card = str(s, "card_number");
        u.shaba = str(s, "shaba_number");
        u.reagentBalance = num(s, "reagent_balance");
        u.blocked = bool(s, "blocked");
        for (Object o : list(s.get("owned"))) u.owned.add(String.valueOf(o));
        for (Map<String, Object> in : maps(s.get("instalments"))) {
            Map<String, Object> x = new LinkedHashMap<>(in);
            u.instalments.add(x);
        }
        users.put(u.uuid, u);
    }

    private void seedMessages(String key, int kind) {
        for (Map<String, Object> s : maps(seed.get(key))) {
            Map<String, Object> msg = message(kind, str(s, "uuid"), str(s, "user"), str(s, "title"), str(s, "description"));
            msg.put("created_at", str(s, "created_at"));
            msg.put("category", str(s, "category"));
            msg.put("product", str(s, "product"));
            msg.put("to", str(s, "to"));
            for (Map<String, Object> a : maps(s.get("answers")))
                list(msg.get("answers")).add(answer(str(a, "uuid"), str(a, "user"), str(a, "description"), "", str(a, "created_at")));
            messages.add(msg);
            nodes.put(str(msg, "uuid"), msg);
            tagsOf(str(s, "description"));
        }
    }

    Map<String, Object> message(int kind, String uuid, String user, String title, String description) {
        return m("uuid", uuid == null ? UUID.randomUUID().toString() : uuid, "kind", "message", "type", (long) kind,
                "user", user == null ? "" : user, "title", title, "description", description, "created_at", today(),
                "answers", new ArrayList<>(), "likes", new LinkedHashSet<String>(), "dislikes", new LinkedHashSet<String>(),
                "seen", 0L, "status", 1L, "file_uuid", "", "product", "", "webinar", "", "shop", "", "category", "", "parent", "", "to", "");
    }

    Map<String, Object> answer(String uuid, String user, String description, String fileUuid, String date) {
        return m("uuid", uuid == null ? UUID.randomUUID().toString() : uuid, "user", user, "description", description,
                "file_uuid", fileUuid, "created_at", date == null || date.isEmpty() ? today() : date, "answers", new ArrayList<>(),
                "likes", new LinkedHashSet<String>(), "dislikes", new LinkedHashSet<String>());
    }

    /** Adds the #hashtags of a text to the hashtag list (forum posts and channel posts create hashtags). */
    List<String> tagsOf(String text) {
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("#([\\p{L}\\p{N}_]+)").matcher(text == null ? "" : text);
        while (mt.find()) {
            tags.add(mt.group(1));
            if (!hashtags.contains(mt.group(1))) hashtags.add(mt.group(1));
        }
        return tags;
    }

    static String today() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
    }

    static String normMobile(String mobile) {
        String d = mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
        if (d.startsWith("0098")) d = d.substring(4);
        else if (d.startsWith("98") && d.length() == 12) d = d.substring(2);
        if (d.startsWith("0")) d = d.substring(1);
        return d;
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 60; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
        return sb.toString();
    }

    // ------------------------------------------------------------------ who is asking

    /** What a token of this server looks like (a stale one, e.g. of an earlier run, answers 401). */
    private static final java.util.regex.Pattern TOKEN_LIKE = java.util.regex.Pattern.compile("[A-Za-z0-9]{60}");

    /**
     * The live session whose token the request carries, or null (a guest). The token is looked for in every field
     * (api_token and uuid mostly, but some screens pass their arguments in other places) and in the quiz module's
     * user_api_token header. A pending session (device limit reached) answers 409 unless pendingOk.
     */
    Session session(Req r, boolean pendingOk) {
        List<String> candidates = new ArrayList<>();
        candidates.add(r.s("api_token"));
        candidates.add(r.s("uuid"));
        candidates.add(r.h.getOrDefault("user_api_token", ""));
        candidates.add(r.h.getOrDefault("authorization", "").replace("Bearer ", ""));
        for (String k : r.f.keySet()) candidates.add(r.s(k));
        for (String c : candidates) {
            Session s = sessions.get(c);
            if (s != null) {
                if (s.pending && !pendingOk)
                    throw new Http(409, m("status", false, "message", "The device limit of this account is reached",
                            "api_token", s.token, "uuid", s.user.uuid, "device_uuid", s.device.uuid));
                return s;
            }
        }
        for (String c : candidates)
            if (TOKEN_LIKE.matcher(c).matches()) throw fail(401, "Invalid or expired token");
        return null;
    }

    /** The user of the request, or null for a guest (no token); a bad token answers 401. */
    User user(Req r) {
        Session s = session(r, false);
        return s == null ? null : s.user;
    }

    /** The user of the request; a guest or a bad token answers 401. */
    User need(Req r) {
        User u = user(r);
        if (u == null) throw fail(401, "Login needed");
        return u;
    }

    User byMobile(String mobile) {
        String n = normMobile(mobile);
        for (User u : users.values()) if (u.mobile.equals(n)) return u;
        return null;
    }

    User byReagentCode(String code) {
        for (User u : users.values()) if (!code.isEmpty() && u.reagentCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    Map<String, Object> userJson(User u, String token) {
        return m("api_token", token, "image", u.image, "card_number", u.card, "lastName", u.last, "gender", u.gender,
                "firstName", u.first, "reagentCode", u.reagentCode, "mobile", "0" + u.mobile, "uuid", u.uuid, "wallet", String.valueOf(u.wallet));
    }

    // ------------------------------------------------------------------ catalogue

    Map<String, Object> node(String uuid) {
        return uuid == null || uuid.isEmpty() ? null : nodes.get(uuid);
    }

    Map<String, Object> need(String uuid, String... kinds) {
        Map<String, Object> n = node(uuid);
        if (n != null) for (String k : kinds) if (k.equals(n.get("kind"))) return n;
        throw fail(404, "Not found: " + uuid);
    }

    String kind(Map<String, Object> n) {
        return str(n, "kind");
    }

    Map<String, Object> parentOf(Map<String, Object> n) {
        return node(str(n, "parent"));
    }

    /** The training a course or file belongs to (itself for a training). */
    Map<String, Object> trainingOf(Map<String, Object> n) {
        while (n != null && !kind(n).equals("training")) n = parentOf(n);
        return n;
    }

    List<Map<String, Object>> children(Map<String, Object> n, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        String uuid = str(n, "uuid");
        for (Map<String, Object> c : nodes.values())
            if (kind.equals(c.get("kind")) && uuid.equals(c.get("parent")) && !bool(c, "hidden")) out.add(c);
        return out;
    }

    /** Whether a user may use a training, course or file: free, bought (itself or what holds it), subscribed or given. */
    boolean access(Map<String, Object> n, User u) {
        if (n == null) return false;
        Map<String, Object> t = trainingOf(n);
        if (u != null) {
            for (Map<String, Object> x = n; x != null; x = parentOf(x)) if (u.owned.contains(str(x, "uuid"))) return true;
            if (t != null && bool(t, "shared") && u.subs.getOrDefault("train", 0L) > System.currentTimeMillis()) return true;
        }
        if (t != null && bool(t, "shared")) return false;
        return price(n) == 0 && (!kind(n).equals("file") || n.containsKey("price") || price(parentOf(n)) == 0);
    }

    /** The amount to pay for an item (a file without its own price is sold with its course). */
    long price(Map<String, Object> n) {
        if (n == null) return 0;
        if (kind(n).equals("shop")) {
            long p = num(n, "price"), d = num(n, "discount_percent");
            return d > 0 ? p * (100 - d) / 100 : p;
        }
        return num(n, "price");
    }

    /**
     * The price code the app reads: "0" free, "-2" the user has it, "-1" not sold by itself (buy what holds it),
     * "-4" by subscription, else the amount.
     */
    String priceCode(Map<String, Object> n, User u) {
        if (access(n, u)) return u != null && price(n) > 0 || u != null && !owned(n, u).isEmpty() ? "-2" : "0";
        Map<String, Object> t = trainingOf(n);
        if (t != null && bool(t, "shared")) return "-4";
        if (kind(n).equals("file") && !n.containsKey("price")) return "-1";
        return String.valueOf(price(n));
    }

    private String owned(Map<String, Object> n, User u) {
        for (Map<String, Object> x = n; x != null; x = parentOf(x)) if (u.owned.contains(str(x, "uuid"))) return str(x, "uuid");
        return "";
    }

    List<Map<String, Object>> tagList(Object tags) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object t : list(tags)) out.add(m("name", String.valueOf(t)));
        return out;
    }

    /**
     * The token (path under the file url) of a file's bytes: m/enc/... encrypted with the file key, m/dec/... plain
     * (the app plays a token containing "/dec/" without decrypting it, PlayerService).
     */
    String fileToken(Map<String, Object> f, boolean encrypted) {
        return (encrypted ? "m/enc/" : "m/dec/") + str(f, "uuid") + "-" + str(f, "secret") + "." + Media.extension((int) num(f, "type"));
    }

    byte[] mediaBytes(Map<String, Object> f) {
        return media.computeIfAbsent(str(f, "uuid"), k -> Media.forType((int) num(f, "type"), str(f, "title"), k.hashCode() & 0xffff));
    }

    /** A file's "file" object: its links (encrypted with the link key) only when the user may have it. */
    Map<String, Object> fileJson(Map<String, Object> f, boolean open) {
        int type = (int) num(f, "type");
        Map<String, Object> o = m("type", type, "cover", "img/" + str(f, "uuid") + ".png", "time", str(f, "time").isEmpty() ? "00:00" : str(f, "time"),
                "watermarkable", 1, "downloadable", 1, "key_number", 1, "hls_path", "", "path", "", "online_path", "", "size", "0");
        if (type == 4) {
            o.put("link", map(f.get("link")));
            return o;
        }
        o.put("size", String.valueOf(mediaBytes(f).length / 1024));
        if (open) {
            o.put("path", Media.encryptLink(fileToken(f, true)));
            o.put("online_path", Media.encryptLink(fileToken(f, false)));
        }
        return o;
    }

    /** A training, course, file, shop product, blog or webinar as an Obj_Data of the lists. */
    Map<String, Object> item(Map<String, Object> n, User u) {
        String k = kind(n);
        Map<String, Object> parent = parentOf(n);
        Map<String, Object> o = m("uuid", str(n, "uuid"), "title", str(n, "title"), "description", str(n, "description"),
                "image", str(n, "image").isEmpty() ? "img/" + str(n, "uuid") + ".png" : str(n, "image"),
                "cover", str(n, "image").isEmpty() ? "img/" + str(n, "uuid") + ".png" : str(n, "image"), "icon", "",
                "image_slider", "", "price", priceCode(n, u), "ex_price", str(n, "ex_price"), "discount", "",
                "discount_percent", 0, "discount_price", "", "parent_uuid", str(n, "parent"), "parent_title", str(parent, "title"),
                "category_title", str(parent, "title"), "bookmark", u != null && u.favs.contains(str(n, "uuid")) ? 1 : 0,
                "type", 0, "count_children", 0, "next_level", 0, "sort", num(n, "sort"), "tags", tagList(n.get("tags")),
                "check_free_file", false, "active_percent", true, "color_percent", "#4caf50", "progress_percent", -1,
                "message", "", "parent", str(parent, "title"), "user_uuid", u == null ? "" : u.uuid, "rate", 0, "count", 0);
        switch (k) {
            case "training":
                o.put("count_children", children(n, "course").size());
                o.put("next_level", 1);
                o.put("category_title", str(node(str(n, "category")), "title"));
                if (u != null && access(n, u)) o.put("progress_percent", progress(n, u));
                break;
            case "course":
                o.put("count_children", children(n, "file").size());
                o.put("next_level", 2);
                if (u != null && access(n, u)) o.put("progress_percent", progress(n, u));
                break;
            case "file":
                boolean open = access(n, u); // free files have links for guests too; paid ones only once the user has them
                o.put("type", num(n, "type"));
                o.put("file", fileJson(n, open));
                o.put("next_level", 3);
                o.put("progress_percent", u != null && u.progress.containsKey(str(n, "uuid")) ? u.progress.get(str(n, "uuid")) : -1);
                o.put("check_free_file", price(n) == 0 && n.containsKey("price"));
                break;
            case "shop":
                long p = num(n, "price"), d = num(n, "discount_percent");
                o.put("price", String.valueOf(p));
                o.put("discount_percent", d);
                o.put("discount_price", String.valueOf(price(n)));
                o.put("count", num(n, "count"));
                o.put("alert", u != null && u.alerts.contains(str(n, "uuid")));
                o.put("category_title", str(parent, "title"));
                break;
            case "blog":
                o.put("price", "0");
                o.put("summery", str(n, "summery"));
                break;
            default:
                break;
        }
        return o;
    }

    /** Percent of a training's or course's files the user has watched. */
    int progress(Map<String, Object> n, User u) {
        List<Map<String, Object>> files = new ArrayList<>();
        if (kind(n).equals("course")) files.addAll(children(n, "file"));
        else for (Map<String, Object> c : children(n, "course")) files.addAll(children(c, "file"));
        if (files.isEmpty()) return 0;
        int sum = 0;
        for (Map<String, Object> f : files) sum += u.progress.getOrDefault(str(f, "uuid"), 0);
        return sum / files.size();
    }

    // ------------------------------------------------------------------ paging

    <T> List<T> page(List<T> all, int page, int per) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * per);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    Map<String, Object> meta(int page, int total, int per) {
        return m("per_page", per, "current_page", Math.max(1, page), "total", total, "last_page", Math.max(1, (total + per - 1) / per));
    }

    /** {data: the page's items, meta} for a list and the request's page. */
    Map<String, Object> paged(List<?> all, Req r) {
        return m("data", page(all, r.page(), perPage), "meta", meta(r.page(), all.size(), perPage), "links", m(), "status", true);
    }

    // ------------------------------------------------------------------ money

    Map<String, Object> discountCode(String code, User u, String scope) {
        if (code == null || code.isEmpty()) return null;
        for (Map<String, Object> d : maps(seed.get("discount_codes"))) {
            String s = str(d, "scope");
            if (str(d, "code").equalsIgnoreCase(code) && (s.equals("all") || s.equals(scope))) return d;
        }
        User ref = byReagentCode(code);
        if (ref != null && ref != u)
            return m("code", code, "percent", num(app, "reagent_discount_percent"), "message", "Referral code of " + ref.fullName(),
                    "reagent_user", ref.fullName());
        return null;
    }

    static long off(long amount, Map<String, Object> d) {
        return d == null ? amount : amount * (100 - Math.min(100, num(d, "percent"))) / 100;
    }

    void walletMove(User u, long amount, boolean increment, String product, int type) {
        u.wallet += increment ? amount : -amount;
        u.wallet_history.add(0, m("authority", "W" + (100000 + u.wallet_history.size()), "increment", increment ? 1 : 0,
                "amount", String.valueOf(amount), "product", product, "type", type, "name_value", increment ? "Charge" : "Purchase",
                "time", now(), "created_at", today()));
    }

    void paymentRecord(User u, long amount, String product, int type, String authority) {
        u.payments.add(0, m("authority", authority, "increment", 0, "amount", String.valueOf(amount), "product", product,
                "type", type, "name_value", type == 1 ? "Online" : "Wallet", "time", now(), "created_at", today()));
        User ref = byReagentCode(u.referrer);
        if (ref != null && amount > 0) {
            long share = amount * num(app, "reagent_percent") / 100;
            ref.reagentBalance += share;
            ref.incomes.add(0, m("id", ref.incomes.size() + 1, "amount", amount, "created_at", today(), "user_name", u.fullName(),
                    "user_sales_share", share, "product_name", product));
        }
    }

    /** Gives the user what a payment bought. */
    void grant(User u, Map<String, Object> p) {
        String what = str(p, "what"), target = str(p, "target");
        switch (what) {
            case "product":
            case "webinar":
                u.owned.add(target);
                break;
            case "train_plan":
            case "support_plan":
                String key = what.equals("train_plan") ? "train" : "support";
                long from = Math.max(System.currentTimeMillis(), u.subs.getOrDefault(key, 0L));
                u.subs.put(key, from + num(p, "days") * 86400000L);
                break;
            case "order":
                for (Map<String, Object> o : u.orders)
                    if (str(o, "uuid").equals(target)) {
                        o.put("status", 0L);
                        for (Map<String, Object> b : maps(o.get("baskets"))) {
                            Map<String, Object> prod = node(str(map(b.get("shopProduct")), "shopProduct_uuid"));
                            if (prod != null) prod.put("count", Math.max(0, num(prod, "count") - num(b, "count")));
                        }
                    }
                break;
            case "instalment":
                for (Map<String, Object> in : u.instalments) if (str(in, "uuid").equals(target)) in.put("paid", true);
                break;
            case "charge":
                walletMove(u, num(p, "amount"), true, "Wallet charge", 1);
                break;
            case "quiz":
                u.quizzes.add((int) num(p, "quiz"));
                break;
            default:
                break;
        }
    }

    /** A pending online payment and its gateway URL (a page of this server). */
    Map<String, Object> newPayment(Req r, User u, String what, String target, long amount, String title) {
        String id = "P" + (100000 + payments.size() + 1);
        Map<String, Object> p = m("id", id, "user", u.uuid, "what", what, "target", target, "amount", amount, "title", title,
                "status", "pending", "url", r.base + "pay/" + id);
        payments.put(id, p);
        StubServer.console.println("[gateway] payment " + id + " of " + amount + " for " + title + ": " + str(p, "url"));
        return p;
    }

    /** The bank stand-in: opening pay/<id> confirms the payment (pay/<id>?cancel=1 cancels it) and says so. */
    Res gateway(Req r, String rest) {
        String id = rest.replaceAll("[/?].*", "");
        Map<String, Object> p = payments.get(id);
        String html;
        if (p == null) {
            html = "<h1>Unknown payment</h1>";
        } else {
            User u = users.get(str(p, "user"));
            if (str(p, "status").equals("pending")) {
                if (r.s("cancel").equals("1")) {
                    p.put("status", "canceled");
                } else {
                    p.put("status", "paid");
                    grant(u, p);
                    paymentRecord(u, num(p, "amount"), str(p, "title"), 1, id);
                }
            }
            boolean paid = str(p, "status").equals("paid");
            // the app's own link type of what was paid, then its value, the wallet, the number and the status (Act_Callback_Peyment)
            String what = str(p, "what"), value = str(p, "target");
            Map<String, Object> n = node(value);
            String type = what.equals("order") ? "order" : what.equals("webinar") ? "webinar_single" : what.equals("quiz") ? "quiz_single"
                    : what.equals("charge") ? "wallet_charge" : !what.equals("product") ? "" : kind(n).equals("file") ? "course" : kind(n);
            if (kind(n).equals("file")) value = str(n, "parent");
            String back = "attractivemen://payment?type_link=" + type + "&value_link=" + value + "&wallet=" + u.wallet
                    + "&number=" + id.substring(1) + "&status=" + (paid ? 1 : -1);
            html = "<h1>Stand-in bank gateway</h1><p>Payment " + id + " (" + str(p, "title") + ", " + num(p, "amount") + " toman): <b id='status'>"
                    + str(p, "status") + "</b></p><p><a href='" + back + "'>Back to the app</a></p>";
        }
        Res res = new Res(200, null);
        res.type = "text/html; charset=utf-8";
        res.raw = ("<!doctype html><html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return res;
    }

    /** The PDF reader app that Dialog_DownloadPdfReader downloads (Global.BASE_GARVIDOR_PDF), another product: a plain stand-in package. */
    Res pdfReader() {
        Res res = new Res(200, null);
        res.type = "application/vnd.android.package-archive";
        res.raw = Media.zip("PDF reader (a stand-in of the app's PDF reader, which is another product)");
        return res;
    }

    /** The pages a link of this server opens: room/<webinar uuid> (the webinar room), quiz/<id> (a quiz's share page). */
    Res page(String kind, String id) {
        String title = kind.equals("room") ? str(node(id), "title") : "";
        if (kind.equals("quiz")) for (Map<String, Object> q : maps(seed.get("quizzes"))) if (str(q, "id").equals(id)) title = str(q, "title");
        if (title.isEmpty()) throw fail(404, "Not found: " + id);
        Res res = new Res(200, null);
        res.type = "text/html; charset=utf-8";
        res.raw = ("<!doctype html><html><body><h1>" + (kind.equals("room") ? "Webinar room (stand-in)" : "Quiz") + "</h1><p>" + title
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        return res;
    }

    // ------------------------------------------------------------------ files

    /**
     * files/m/enc/<name> (encrypted with the file key), files/m/dec/<name> (plain), files/img/<name>.png (a made
     * picture), files/up/<uuid>.<ext> (an upload, plain).
     */
    Res file(String rest) {
        if (rest.startsWith("m/")) rest = rest.substring(2);
        String[] parts = rest.split("/", 2);
        String name = parts.length > 1 ? parts[1] : parts[0];
        byte[] bytes;
        String type = "application/octet-stream";
        switch (parts[0]) {
            case "enc":
            case "dec": {
                Map<String, Object> f = node(fileTokens.get(name));
                if (f == null) throw fail(404, "No such file");
                bytes = mediaBytes(f);
                if (parts[0].equals("enc")) bytes = Media.encryptFile(bytes);
                else type = mime(Media.extension((int) num(f, "type")));
                break;
            }
            case "up": {
                Map<String, Object> up = uploads.get(name.replaceAll("\\..*", ""));
                if (up == null) throw fail(404, "No such upload");
                bytes = (byte[]) up.get("bytes");
                type = str(up, "mime").isEmpty() ? type : str(up, "mime");
                break;
            }
            default:
                // a made picture for the pictures' names (img/..., an image extension); any other name is not here
                if (!parts[0].equals("img") && !name.matches("(?i).*\\.(png|jpe?g|gif|webp)")) throw fail(404, "No such file: " + rest);
                bytes = Media.png(48, 48, name.hashCode() & 0xffff);
                type = "image/png";
        }
        Res res = new Res(200, null);
        res.raw = bytes;
        res.type = type;
        return res;
    }

    static String mime(String ext) {
        switch (ext) {
            case "png": return "image/png";
            case "pdf": return "application/pdf";
            case "zip": return "application/zip";
            default: return "audio/wav";
        }
    }

    String fileUrl(Req r) {
        return r.base + "files/";
    }
}

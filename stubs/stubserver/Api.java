package stubserver;

import static stubserver.State.bool;
import static stubserver.State.copy;
import static stubserver.State.fail;
import static stubserver.State.list;
import static stubserver.State.m;
import static stubserver.State.map;
import static stubserver.State.maps;
import static stubserver.State.num;
import static stubserver.State.str;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import stubserver.State.Code;
import stubserver.State.Device;
import stubserver.State.Session;
import stubserver.State.User;
import stubserver.StubServer.Http;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * The app's API (Network/RetrofitApiInterface): one handler per method, POST /<method name>. A handler answers
 * its body (HTTP 200), or a Res for another status (201 where the presenters expect it), or throws Http.
 */
final class Api {

    private final State st;
    private final Map<String, Function<Req, Object>> h = new LinkedHashMap<>();

    Api(State st) {
        this.st = st;
        account();
        home();
        catalogue();
        shop();
        money();
        referral();
        messages();
        channels();
        webinars();
    }

    Set<String> names() {
        return h.keySet();
    }

    Res call(Req r) {
        Function<Req, Object> f = h.get(r.name);
        if (f == null) throw fail(404, "No such method: " + r.name);
        Object out = f.apply(r);
        return out instanceof Res ? (Res) out : new Res(200, out);
    }

    private static Res created(Object body) {
        return new Res(201, body);
    }

    private static Map<String, Object> ok(String message, Object... more) {
        Map<String, Object> o = m("status", true, "message", message);
        for (int i = 0; i + 1 < more.length; i += 2) o.put((String) more[i], more[i + 1]);
        return o;
    }

    private static Map<String, Object> no(String message, Object... more) {
        Map<String, Object> o = ok(message, more);
        o.put("status", false);
        return o;
    }

    private static boolean has(String text, String q) {
        return q.isEmpty() || text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    // =================================================================== account, login, profile, devices

    private void account() {
        h.put("get_config", r -> m("msg", "ok", "status", 1, "api_url", r.base, "server_url", r.base, "configs", st.seed.get("configs")));

        h.put("check_number", r -> {
            String mobile = validMobile(r);
            if (bool(st.app, "show_activation_methods"))
                return m("status", true, "message", "Choose how to receive the code", "show_activation_methods", true,
                        "activation_methods", st.app.get("activation_methods"), "type", "", "expire_time", 0);
            Code c = issueCode(mobile, r.s("country_code"), "sms");
            return m("status", true, "message", "The code was sent", "show_activation_methods", false, "type", "sms",
                    "expire_time", ttl(c), "active_duration", String.valueOf(ttl(c)));
        });

        h.put("store_number", r -> {
            String mobile = validMobile(r);
            String way = r.s("type").isEmpty() ? "sms" : r.s("type");
            boolean known = false;
            for (Map<String, Object> w : maps(st.app.get("activation_methods"))) known |= str(w, "type").equals(way);
            if (!known) return created(no("Unknown way to send the code: " + way));
            Code c = issueCode(mobile, r.s("country_code"), way);
            return created(ok("The code was sent", "expire_time", ttl(c), "active_duration", String.valueOf(ttl(c))));
        });

        h.put("check_code", r -> {
            String mobile = validMobile(r);
            Code c = st.codes.get(mobile);
            if (c == null || c.expires < System.currentTimeMillis()) {
                st.codes.remove(mobile);
                throw new Http(408, m("data", m("status", false, "message", "The code has expired; ask for a new one")));
            }
            if (!c.code.equals(r.s("code").trim())) {
                if (++c.tries >= num(st.app, "code_max_tries")) {
                    st.codes.remove(mobile);
                    throw new Http(413, m("data", m("status", false, "message", "Too many wrong codes; ask for a new one later")));
                }
                throw new Http(400, m("data", m("status", false, "message", "Wrong code")));
            }
            st.codes.remove(mobile);
            User u = st.byMobile(mobile);
            if (u != null && u.blocked)
                throw new Http(401, m("data", m("status", false, "message", "This account is blocked")));
            if (u == null) {
                u = new User();
                u.uuid = UUID.randomUUID().toString();
                u.mobile = mobile;
                u.cc = c.cc.isEmpty() ? "98" : c.cc;
                u.wallet = num(st.app, "new_user_wallet");
                u.reagentCode = "R" + Integer.toString(100000 + st.random.nextInt(900000), 36).toUpperCase(Locale.ROOT);
                st.users.put(u.uuid, u);
            }
            String key = !r.s("device_id").isEmpty() ? r.s("device_id") : r.s("manufacture") + "|" + r.s("brand");
            Device d = null;
            for (Device x : u.devices) if (x.deviceId.equals(key)) d = x;
            Session s = new Session();
            s.token = st.token();
            s.user = u;
            if (d != null) {
                final Device old = d;
                st.sessions.values().removeIf(o -> o.device == old);
            } else {
                d = new Device();
                d.deviceId = key;
                d.name = (r.s("manufacture") + " " + r.s("brand")).trim();
                if (u.devices.size() >= num(st.app, "device_limit")) {
                    s.pending = true; // listDevices / removeDevice only, until a device is removed
                } else {
                    u.devices.add(d);
                }
            }
            s.device = d;
            st.sessions.put(s.token, s);
            if (s.pending)
                throw new Http(409, m("api_token", s.token, "uuid", u.uuid, "device_uuid", d.uuid,
                        "message", "This account is in use on " + u.devices.size() + " devices; remove one"));
            return m("data", m("status", true, "api_token", s.token, "uuid", u.uuid, "message", "Welcome"));
        });

        h.put("show", r -> {
            Session s = st.session(r, false);
            if (s == null) throw fail(401, "Login needed");
            return m("data", st.userJson(s.user, s.token), "max_upload_size", num(st.app, "max_upload_size"));
        });

        h.put("update", r -> {
            User u = st.need(r);
            String code = r.s("reagent_code");
            if (!code.isEmpty()) {
                User ref = st.byReagentCode(code);
                if (ref == null || ref == u)
                    return new Res(203, m("status", false, "message", "Wrong referral code", "reagent_code", false));
                u.referrer = ref.reagentCode;
            }
            u.first = r.s("first_name");
            u.last = r.s("last_name");
            u.gender = r.i("gender");
            return m("status", true, "message", "Saved", "reagent_code", !code.isEmpty());
        });

        h.put("edit", r -> {
            User u = st.need(r);
            if (!r.s("first_name").isEmpty()) u.first = r.s("first_name");
            if (!r.s("last_name").isEmpty()) u.last = r.s("last_name");
            u.gender = r.i("gender");
            return m("status", true, "message", "Saved", "reagent_code", false);
        });

        h.put("upload_Image", r -> {
            User u = st.need(r);
            if (r.file == null || r.file.length == 0) return no("No file", "file_uuid", "", "path", "", "Error_code", "no_file");
            Map<String, Object> up = upload(r, u);
            u.image = "up/" + str(up, "uuid") + "." + str(up, "ext");
            return m("status", true, "file_uuid", str(up, "uuid"), "path", u.image, "Error_code", "");
        });

        h.put("Delete_Image", r -> {
            st.need(r).image = "";
            return m("status", true);
        });

        h.put("listDevices", r -> {
            Session s = st.session(r, true);
            if (s == null) throw fail(401, "Login needed");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Device d : s.user.devices) out.add(m("device_uuid", d.uuid, "device_name", d.name, "device_os", d.os, "push_id", d.pushId));
            if (s.pending) out.add(m("device_uuid", s.device.uuid, "device_name", s.device.name, "device_os", s.device.os));
            return out;
        });

        h.put("removeDevice", r -> {
            Session s = st.session(r, true);
            if (s == null) throw fail(401, "Login needed");
            User u = s.user;
            Device gone = null;
            for (Device d : u.devices) if (d.uuid.equals(r.s("device_uuid"))) gone = d;
            if (gone == null) throw fail(404, "No such device");
            u.devices.remove(gone);
            final Device g = gone;
            st.sessions.values().removeIf(o -> o.device == g);
            if (s.pending && u.devices.size() < num(st.app, "device_limit")) {
                u.devices.add(s.device);
                s.pending = false;
            }
            return m("data", st.userJson(u, s.token), "max_upload_size", num(st.app, "max_upload_size"));
        });

        h.put("logout", r -> {
            for (String k : r.f.keySet()) {
                Session s = st.sessions.remove(r.s(k));
                if (s != null) {
                    if (s.pending) s.user.devices.remove(s.device);
                    else if (st.sessions.values().stream().noneMatch(o -> o.device == s.device)) s.user.devices.remove(s.device);
                    return created(ok("Logged out"));
                }
            }
            throw fail(401, "Invalid or expired token");
        });

        h.put("getmyPayments", r -> st.paged(st.need(r).payments, r));
        h.put("history_wallet", r -> st.paged(st.need(r).wallet_history, r));

        h.put("Send_PushToken", r -> {
            Session s = st.session(r, false);
            if (s == null) throw fail(401, "Login needed");
            s.device.os = "android";
            s.device.pushId = r.s("push_id");
            return m("status", true, "message", "Saved", "reagent_code", false);
        });
    }

    private String validMobile(Req r) {
        String mobile = State.normMobile(r.s("mobile"));
        String cc = r.s("country_code").replace("+", "");
        boolean ok = cc.isEmpty() || cc.equals("98") ? mobile.matches("9\\d{9}") : mobile.matches("\\d{6,14}");
        if (!ok) throw fail(406, "Incorrect mobile number");
        return mobile;
    }

    private Code issueCode(String mobile, String cc, String way) {
        long now = System.currentTimeMillis();
        List<Long> times = st.codeRequests.computeIfAbsent(mobile, k -> new ArrayList<>());
        times.removeIf(t -> t < now - 3600_000L);
        if (times.size() >= num(st.app, "codes_per_hour")) throw fail(413, "Too many codes asked for this number; try later");
        times.add(now);
        Code c = new Code();
        c.code = String.valueOf(10000 + st.random.nextInt(90000));
        c.mobile = mobile;
        c.cc = cc.replace("+", "");
        c.way = way;
        c.expires = now + num(st.app, "code_ttl_seconds") * 1000;
        st.codes.put(mobile, c);
        // The code is only printed to the server console here, while a real server sends it to the
        // phone by the chosen way.
        StubServer.console.println("[" + way.toUpperCase(Locale.ROOT) + " to +" + (c.cc.isEmpty() ? "98" : c.cc) + mobile
                + "] activation code: " + c.code + " (valid " + num(st.app, "code_ttl_seconds") + " s)");
        return c;
    }

    private long ttl(Code c) {
        return Math.max(0, (c.expires - System.currentTimeMillis()) / 1000);
    }

    private Map<String, Object> upload(Req r, User u) {
        String name = r.fileName == null ? "" : r.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "bin";
        String id = UUID.randomUUID().toString();
        Map<String, Object> up = m("uuid", id, "user", u.uuid, "name", name, "ext", ext, "mime", r.fileType, "bytes", r.file,
                "section", r.s("section"), "created_at", State.today());
        st.uploads.put(id, up);
        return up;
    }

    // =================================================================== home

    private void home() {
        h.put("getDataHome", r -> {
            User u = st.user(r);
            Map<String, Object> general = new LinkedHashMap<>(map(st.seed.get("settings")));
            general.put("file_url", st.fileUrl(r));
            general.put("server_url", r.base);
            general.put("base_url_dictionary", r.base);
            general.put("about_us", str(map(map(st.seed.get("about_us")).get("communication")), "about_us"));
            general.put("limited_device", String.valueOf(num(st.app, "device_limit")));
            int unread = 0;
            if (u != null) for (Map<String, Object> msg : st.messages) if (num(msg, "type") == 0 && u.uuid.equals(msg.get("to")) && num(msg, "seen") == 0) unread++;
            String freeCourse = "";
            for (Map<String, Object> n : st.nodes.values()) if (st.kind(n).equals("course") && st.access(n, null) && freeCourse.isEmpty()) freeCourse = str(n, "uuid");
            return m("channel_count", maps(st.seed.get("channels")).size(), "forum_count", count(4), "message_count", unread,
                    "wallet", u == null ? "0" : String.valueOf(u.wallet),
                    "settings", m("general", general, "about_us", general.get("about_us"), "privacy", general.get("privacy"),
                            "version_app", general.get("version_android"), "version_text", general.get("version_text_android"),
                            "new_app_url", general.get("new_app_url"), "file_url", st.fileUrl(r), "server_url", r.base),
                    "current_time", System.currentTimeMillis() / 1000, "sort_config", st.seed.get("sort_config"),
                    "static_uuids", m("course", freeCourse));
        });
        for (String[] s : new String[][]{{"Get_Slider", "slider"}, {"Get_Special_Offer", "special_offer"}, {"Get_Ad", "ad"}, {"Get_Banner", "banner"}})
            h.put(s[0], r -> m("data", sliders(map(st.seed.get("sliders")).get(s[1]))));
        h.put("Get_Blogs", r -> m("data", blogs(st.user(r), 0)));
        h.put("Get_Categories", r -> m("data", categories("training", 0), "meta", st.meta(1, categories("training", 0).size(), st.perPage)));
        h.put("Get_Free_Files", r -> {
            List<Map<String, Object>> free = new ArrayList<>();
            for (Map<String, Object> n : st.nodes.values())
                if (st.kind(n).equals("file") && !bool(n, "hidden") && num(n, "type") != 4 && st.parentOf(n) != null && st.access(n, null)) free.add(freeFile(n));
            return m("data", st.page(free, r.page(), st.perPage), "meta", st.meta(r.page(), free.size(), st.perPage));
        });
        h.put("Get_HashTags", r -> m("data", st.tagList(st.page(st.hashtags, 1, 12)), "meta", st.meta(1, st.hashtags.size(), 12)));
        h.put("Get_ShopProducts", r -> m("data", items(st.shop, st.user(r))));
        h.put("Get_Stories", r -> {
            User u = st.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000;
            int i = 0;
            for (Map<String, Object> s : maps(st.seed.get("stories"))) {
                Map<String, Object> f = st.node(st.mediaFile(str(s, "uuid") + "-f", str(s, "title"), (int) num(s, "type_file")));
                Map<String, Object> vote = u == null ? null : u.votes.get(str(s, "uuid"));
                out.add(m("uuid", str(s, "uuid"), "title", str(s, "title"), "icon_path", "img/" + str(s, "uuid") + "-icon.png",
                        "img_path", "img/" + str(s, "uuid") + ".png", "link_path", str(s, "link_path"), "status", 1, "sort", ++i,
                        "ended_at", now + 86400, "is_watch", 0, "rate", vote == null ? 0 : num(vote, "rate"), "type_file", num(s, "type_file"),
                        "created_at", State.today(), "id_clickable", str(s, "link_path").isEmpty() ? 0 : 1, "action_type", num(s, "action_type"),
                        "training_related", num(s, "training_related"), "file", st.fileJson(f, true), "time", str(s, "time")));
            }
            return m("data", out);
        });
        h.put("Get_Teachers", r -> m("data", teachers(), "meta", st.meta(1, teachers().size(), st.perPage)));
        h.put("Get_Trains", r -> m("data", items(sorted(st.trainings), st.user(r))));
        h.put("Get_AboutUS", r -> m("about-us", st.seed.get("about_us")));
        h.put("get_education_list", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> v : maps(st.seed.get("learning_videos"))) {
                Map<String, Object> it = st.item(v, st.user(r));
                it.put("file", fileOf(str(v, "uuid")));
                all.add(it);
            }
            return st.paged(all, r);
        });
    }

    private int count(int kind) {
        int n = 0;
        for (Map<String, Object> msg : st.messages) if (num(msg, "type") == kind) n++;
        return n;
    }

    private List<Map<String, Object>> sliders(Object raw) {
        List<Map<String, Object>> out = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> s : maps(raw))
            out.add(m("uuid", str(s, "uuid"), "title", str(s, "title"), "cover", str(s, "cover"), "action_type", num(s, "action_type"),
                    "target", str(s, "target"), "action_uuid", str(s, "action_uuid"), "continuous", 0, "sort", ++i,
                    "color", m("bg", "#ffffff", "border", "#dddddd", "text", "#222222"),
                    "file", s.get("file") == null ? m("path", "", "size", "0", "time", "", "type", 0)
                            : fileOf(st.mediaFile(str(s, "uuid") + "-f", str(s, "title"), (int) num(map(s.get("file")), "type")))));
        return out;
    }

    /** A free file of the home screen: video and voice are played online (a plain token), the others are downloaded encrypted. */
    private Map<String, Object> freeFile(Map<String, Object> f) {
        Map<String, Object> file = st.fileJson(f, true);
        int type = (int) num(f, "type");
        return m("uuid", str(f, "uuid"), "title", str(f, "title"), "path", type == 1 || type == 2 ? file.get("online_path") : file.get("path"), "image", "img/" + str(f, "uuid") + ".png",
                "sort", num(f, "sort"), "price", "0", "size", file.get("size"), "type", num(f, "type"), "key_number", 1, "time", file.get("time"));
    }

    private List<Map<String, Object>> teachers() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : st.nodes.values())
            if (st.kind(t).equals("teacher")) {
                int n = 0;
                for (Map<String, Object> tr : st.trainings) if (str(tr, "teacher").equals(str(t, "uuid"))) n++;
                out.add(m("uuid", str(t, "uuid"), "fullName", str(t, "fullName"), "full_name", str(t, "fullName"), "image", str(t, "image"),
                        "description", str(t, "description"), "productCount", String.valueOf(n)));
            }
        return out;
    }

    /** All five networks the teacher page reads (telegram, facebook, instagram, twitter, site), empty where the teacher has none. */
    private List<Map<String, Object>> socialMedia(Map<String, Object> teacher) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String network : List.of("telegram", "facebook", "instagram", "twitter", "site")) {
            String handle = "";
            for (Map<String, Object> s : maps(teacher.get("social_media"))) if (str(s, "title").equals(network)) handle = str(s, "description");
            out.add(m("title", network, "description", handle));
        }
        return out;
    }

    private List<Map<String, Object>> categories(String kind, long parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : maps(st.seed.get("categories")))
            if (str(c, "section").equals(kind) && (parent < 0 || num(c, "parent_id") == parent))
                out.add(m("uuid", str(c, "uuid"), "title", str(c, "title"), "image", str(c, "image"), "status", 1, "id", num(c, "id")));
        return out;
    }

    private List<Map<String, Object>> items(List<Map<String, Object>> nodes, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : nodes) out.add(st.item(n, u));
        return out;
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> nodes) {
        List<Map<String, Object>> out = new ArrayList<>(nodes);
        out.sort(Comparator.comparingLong(n -> num(n, "sort")));
        return out;
    }

    private List<Map<String, Object>> blogs(User u, long category) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : st.nodes.values())
            if (st.kind(b).equals("blog") && (category <= 0 || num(b, "category_id") == category)) out.add(blog(b, u));
        return out;
    }

    private Map<String, Object> blog(Map<String, Object> b, User u) {
        Map<String, Object> cat = null;
        for (Map<String, Object> c : maps(st.seed.get("categories"))) if (num(c, "id") == num(b, "category_id")) cat = c;
        return m("uuid", str(b, "uuid"), "title", str(b, "title"), "description", str(b, "description"), "image", str(b, "image"),
                "summery", str(b, "summery"), "parent_uuid", str(cat, "uuid"), "parent_title", str(cat, "title"), "type", 0, "sort", 0,
                "price", "0", "learning_status", 0, "tags", st.tagList(b.get("tags")), "count_children", 0,
                "bookmark", u != null && u.favs.contains(str(b, "uuid")) ? 1 : 0);
    }

    // =================================================================== categories, teachers, search, favourites, trainings

    private void catalogue() {
        h.put("category_list", r -> {
            List<Map<String, Object>> all = categories("training", r.i("parent_id"));
            return st.paged(all, r);
        });
        h.put("getcategoryList", r -> {
            String kind = r.i("level") == 2 ? "webinar" : "forum";
            List<Map<String, Object>> all = categories(kind, r.i("level") == 2 ? -1 : r.i("parent_id"));
            return m("data", all, "meta", st.meta(1, all.size(), Math.max(st.perPage, all.size())));
        });
        h.put("moreteacher", r -> {
            int per = r.i("page_size") > 0 ? r.i("page_size") : st.perPage;
            return m("data", st.page(teachers(), r.page(), per), "meta", st.meta(r.page(), teachers().size(), per));
        });
        h.put("teachersingle", r -> {
            Map<String, Object> t = st.need(r.s("teacher_uuid"), "teacher");
            User u = st.user(r);
            List<Map<String, Object>> trains = new ArrayList<>();
            for (Map<String, Object> tr : st.trainings) if (str(tr, "teacher").equals(str(t, "uuid"))) trains.add(st.item(tr, u));
            int per = r.i("page_size") > 0 ? r.i("page_size") : st.perPage;
            return m("data", st.page(trains, r.page(), per), "meta", st.meta(r.page(), trains.size(), per),
                    "detail", m("uuid", str(t, "uuid"), "fullName", str(t, "fullName"), "image", str(t, "image"), "video", str(t, "video"),
                            "resume", str(t, "resume"), "description", str(t, "description"), "productCount", trains.size()),
                    "social_media", socialMedia(t));
        });
        h.put("get_search", r -> {
            User u = st.user(r);
            String q = r.s("keyword");
            int type = r.i("type");
            String kind = type == 4 ? "shop" : type == 3 ? "file" : type == 2 ? "course" : "training";
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : st.nodes.values()) {
                if (!st.kind(n).equals(kind) || bool(n, "hidden") || st.parentOf(n) == null && kind.equals("file")) continue;
                if (!has(str(n, "title") + " " + str(n, "description") + " " + String.join(" ", strings(n.get("tags"))), q)) continue;
                Map<String, Object> it = st.item(n, u), parent = st.parentOf(n);
                String size = kind.equals("file") ? str(map(it.get("file")), "size") : "";
                out.add(m("uuid", str(n, "uuid"), "title", str(n, "title"), "image", it.get("image"), "type", kind.equals("shop") ? "shopProduct" : "product",
                        "price", it.get("price"), "ex_price", it.get("ex_price"), "discount_price", it.get("discount_price"),
                        "next_level", kind.equals("training") ? 1 : kind.equals("course") ? 2 : 3,
                        "parent_uuid", str(n, "parent"), "parent_title", str(parent, "title"), "size", size));
            }
            if (r.i("order") == 1) out.sort(Comparator.comparing(o -> str(o, "title")));
            Map<String, Object> res = st.paged(out, r);
            res.put("status", true);
            return res;
        });
        h.put("get_tablayout_favotire", r -> m("data", List.of(
                m("uuid", "training", "title", "training", "description", "Trainings"),
                m("uuid", "course", "title", "course", "description", "Courses"),
                m("uuid", "file", "title", "file", "description", "Files")), "meta", st.meta(1, 3, st.perPage)));
        h.put("get_favorite", r -> {
            User u = st.need(r);
            String kind = r.s("type_uuid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : u.favs) {
                Map<String, Object> n = st.node(id);
                if (n != null && st.kind(n).equals(kind)) out.add(st.item(n, u));
            }
            return st.paged(out, r);
        });
        h.put("favorite_store", r -> {
            User u = st.need(r);
            String id = !r.s("shop_product_uuid").isEmpty() && st.node(r.s("shop_product_uuid")) != null ? r.s("shop_product_uuid") : r.s("product_uuid");
            Map<String, Object> n = st.node(id);
            if (n == null) throw fail(404, "Not found: " + id);
            boolean now = !u.favs.remove(id);
            if (now) u.favs.add(id);
            return m("status", true, "bookmark", now ? 1 : 0, "message", now ? "Added to favourites" : "Removed from favourites");
        });
        h.put("get_course", r -> single(r, st.node(r.s("product_uuid")), -1));
        h.put("get_files", r -> single(r, st.node(r.s("product_uuid")), r.i("file_type")));
        h.put("get_allfile", r -> {
            User u = st.user(r);
            Map<String, Object> c = st.need(r.s("product_uuid"), "course");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : st.children(c, "file"))
                if (r.i("file_type") <= 0 || num(f, "type") == r.i("file_type")) out.add(st.item(f, u));
            return m("data", out);
        });
        h.put("freeFile", r -> {
            User u = st.need(r);
            Map<String, Object> f = st.need(r.s("product_uuid"), "file", "course", "training");
            if (!st.access(f, u)) return no("This file is not free", "bookmark", 0);
            if (st.price(f) == 0) u.owned.add(str(f, "uuid"));
            return ok("Added to your files", "bookmark", u.favs.contains(str(f, "uuid")) ? 1 : 0);
        });
        h.put("setPercentFile", r -> {
            User u = st.need(r);
            List<Map<String, Object>> rows;
            try {
                rows = StubServer.SEED_GSON.fromJson(r.s("files"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            } catch (RuntimeException e) {
                throw fail(400, "files: a JSON list of {file_uuid, percent, counter}");
            }
            int n = 0;
            for (Map<String, Object> row : rows == null ? List.<Map<String, Object>>of() : rows) {
                Map<String, Object> f = st.node(str(row, "file_uuid"));
                if (f == null || !st.access(f, u)) continue;
                u.progress.merge(str(f, "uuid"), (int) Math.min(100, num(row, "percent")), Math::max);
                n++;
            }
            return ok(n + " files saved");
        });
        Function<Req, Object> results = r -> {
            User u = st.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> msg : st.messages) {
                if (num(msg, "type") != 1 || str(msg, "file_uuid").isEmpty()) continue;
                if (!r.s("product_uuid").equals(str(msg, "product")) && !r.s("product_uuid").equals(str(msg, "webinar"))) continue;
                User a = st.users.get(str(msg, "user"));
                // the results grid plays file_url + path as it is (Adapter_UsersResults, "online"): the plain path
                Map<String, Object> file = fileOf(str(msg, "file_uuid"));
                Map<String, Object> it = m("uuid", str(msg, "uuid"), "title", a == null ? "" : a.fullName(), "description", str(msg, "description"),
                        "image", a == null ? "" : a.image, "price", "0", "type", 0, "bookmark", 0, "progress_percent", -1, "tags", List.of(),
                        "file", file, "user_uuid", u == null ? "" : u.uuid);
                out.add(it);
            }
            return st.paged(out, r);
        };
        h.put("listUserResult", results);
        h.put("listUserResultWebinar", results);
        h.put("sharedTrainPlan", r -> {
            User u = st.user(r);
            long until = u == null ? 0 : u.subs.getOrDefault("train", 0L);
            boolean active = until > System.currentTimeMillis();
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> p : maps(st.seed.get("train_plans"))) plans.add(copy(p, "id", "title", "price"));
            return m("data", plans, "subscription_status", active,
                    "subscription_message", active ? "Your subscription is active for " + days(until) + " more days" : "You have no subscription",
                    "subscription_description", "A subscription opens every training sold by subscription.",
                    "subscription_description_bottom", "Pay from the wallet or online.");
        });
        h.put("get_my_trains", r -> {
            User u = st.need(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : sorted(st.trainings)) {
                boolean mine = st.access(t, u) && (st.price(t) > 0 || bool(t, "shared"));
                for (Map<String, Object> c : st.children(t, "course")) {
                    mine |= u.owned.contains(str(c, "uuid"));
                    for (Map<String, Object> f : st.children(c, "file")) mine |= u.owned.contains(str(f, "uuid"));
                }
                if (mine) out.add(st.item(t, u));
            }
            return st.paged(out, r);
        });
    }

    private static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        for (Object x : list(o)) out.add(String.valueOf(x));
        return out;
    }

    private static long days(long until) {
        return Math.max(0, (until - System.currentTimeMillis() + 86399999L) / 86400000L);
    }

    /**
     * get_course / get_files: a training (its courses), a course (its files, of one type or all: file_type -1) or a
     * training category (its trainings), with the information and config of the page.
     */
    private Map<String, Object> single(Req r, Map<String, Object> n, int fileType) {
        if (n == null) throw fail(404, "Not found: " + r.s("product_uuid"));
        User u = st.user(r);
        String k = st.kind(n);
        List<Map<String, Object>> children = new ArrayList<>();
        switch (k) {
            case "training":
                for (Map<String, Object> c : st.children(n, "course")) {
                    int p = u != null && st.access(c, u) ? st.progress(c, u) : 0;
                    int type = r.i("type");
                    // the percent page's tabs: type 0 the completed courses, 1 those in progress, 2 all
                    if (r.name.equals("get_course") && r.f.containsKey("type") && type == 0 && p < 100) continue;
                    if (r.name.equals("get_course") && type == 1 && (p == 0 || p >= 100)) continue;
                    children.add(c);
                }
                break;
            case "course":
                for (Map<String, Object> f : st.children(n, "file")) if (fileType < 0 || num(f, "type") == fileType) children.add(f);
                break;
            case "category":
                for (Map<String, Object> t : st.trainings) {
                    Map<String, Object> c = st.node(str(t, "category"));
                    if (c == n || c != null && num(c, "parent_id") == num(n, "id")) children.add(t);
                }
                break;
            default:
                throw fail(404, "Not a training, course or category: " + r.s("product_uuid"));
        }
        Map<String, Object> t = st.trainingOf(n), item = st.item(n, u);
        List<Map<String, Object>> slider = new ArrayList<>();
        slider.add(m("uuid", str(n, "uuid") + "-s", "title", str(n, "title"), "cover", item.get("image"), "action_type", 0, "target", "",
                "action_uuid", "", "continuous", 0, "sort", 1, "color", m("bg", "#ffffff", "border", "#dddddd", "text", "#222222"),
                "file", m("path", "", "size", "0", "time", "", "type", 0)));
        List<String> introduced = u == null ? List.of() : u.introduced.getOrDefault(str(t, "uuid"), List.of());
        int users = 0;
        for (User x : st.users.values()) if (st.access(n, x) && st.price(n) > 0) users++;
        Map<String, Object> info = m("uuid", str(n, "uuid"), "title", str(n, "title"), "description", str(n, "description"),
                "image", item.get("image"), "price", item.get("price"), "ex_price", str(n, "ex_price"), "bookmark", item.get("bookmark"),
                "introduce_count", Math.max(0, num(t, "introduce_count") - introduced.size()),
                "introduce_status", u != null && st.access(n, u) && num(t, "introduce_count") > 0 ? 1 : 0,
                "limit_access_message", "", "progress_percent", item.get("progress_percent"),
                "remember_status", t == null || !t.containsKey("remember_status") ? 1 : num(t, "remember_status"), "continuous", num(t, "continuous"),
                "rule_link_status", num(t, "rule_link_status"), "rule_link_text", str(t, "rule_link_text"), "slider", slider, "support_status", bool(t, "support") ? 1 : 0,
                "tags", st.tagList(n.get("tags")), "userAccessCount", users);
        List<Map<String, Object>> page = st.page(children, r.page(), st.perPage);
        return m("data", m("config", m("bookmark_able", 1, "comment_able", 1, "discuss_able", 1, "quiz_able", bool(t, "quiz") ? 1 : 0),
                        "information", info, "list", items(page, u), "meta", st.meta(r.page(), children.size(), st.perPage),
                        "parent", st.parentOf(n) == null || k.equals("category") ? m("uuid", "", "title", "", "image", "") : st.item(st.parentOf(n), u)),
                "max_size", num(st.app, "max_upload_size"));
    }

    /**
     * The file of a message, answer, ticket, channel post, user's result or learning video: the app reads it as
     * file_url + path, a plain link, and compares its size with File.length() (bytes).
     */
    private Map<String, Object> fileOf(String fileUuid) {
        Map<String, Object> up = st.uploads.get(fileUuid);
        if (up != null) {
            String ext = str(up, "ext");
            int type = ext.matches("png|jpe?g|gif|webp") ? 0 : ext.matches("mp4|3gp|mkv") ? 1 : ext.equals("pdf") ? 3 : 2;
            return m("type", type, "cover", "", "size", String.valueOf(((byte[]) up.get("bytes")).length), "time", "00:00", "watermarkable", 0,
                    "downloadable", 1, "key_number", 1, "hls_path", "", "path", "up/" + fileUuid + "." + ext, "online_path", "up/" + fileUuid + "." + ext);
        }
        Map<String, Object> f = st.node(fileUuid);
        if (f == null) return null;
        Map<String, Object> o = st.fileJson(f, true);
        o.put("path", st.fileToken(f, false));
        o.put("online_path", st.fileToken(f, false));
        o.put("size", String.valueOf(st.mediaBytes(f).length));
        return o;
    }

    // =================================================================== shop, basket, orders, addresses

    private void shop() {
        h.put("get_shop_list", r -> {
            User u = st.user(r);
            String cat = r.s("category_uuid");
            List<Map<String, Object>> parents = new ArrayList<>();
            for (Map<String, Object> c : st.nodes.values())
                if (st.kind(c).equals("shopcat") && str(c, "parent").equals(cat))
                    parents.add(m("uuid", str(c, "uuid"), "title", str(c, "title"), "image", str(c, "image"), "status", 1));
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> p : st.shop) if (cat.isEmpty() || inShopCategory(p, cat)) products.add(st.item(p, u));
            Map<String, Object> res = st.paged(products, r);
            res.put("parents", parents);
            return res;
        });
        h.put("shopProduct_single", r -> {
            User u = st.user(r);
            Map<String, Object> p = st.need(r.s("product_uuid"), "shop");
            Map<String, Object> it = st.item(p, u);
            it.put("colors", p.get("colors"));
            List<Map<String, Object>> sizes = new ArrayList<>();
            for (Object size : list(p.get("sizes"))) sizes.add(m("title", String.valueOf(size)));
            it.put("sizes", sizes);
            it.put("attributes", attributes(p));
            it.put("rate", rate(str(p, "uuid")));
            List<Map<String, Object>> suggested = new ArrayList<>();
            for (Map<String, Object> o : st.shop) if (o != p && str(o, "category").equals(str(p, "category"))) suggested.add(st.item(o, u));
            if (suggested.isEmpty()) for (Map<String, Object> o : st.shop) if (o != p) suggested.add(st.item(o, u));
            it.put("suggested_list", suggested);
            it.put("slider", sliders(List.of(m("uuid", str(p, "uuid") + "-s", "title", str(p, "title"), "cover", str(p, "image")))));
            return m("data", it);
        });
        h.put("add_basket", r -> {
            User u = st.need(r);
            Map<String, Object> p = st.need(r.s("product_uuid"), "shop");
            int count = Math.max(1, r.i("count"));
            Map<String, Object> row = null;
            long inBasket = 0;
            for (Map<String, Object> b : u.basket) {
                if (str(b, "product").equals(str(p, "uuid"))) inBasket += num(b, "count");
                if (str(b, "product").equals(str(p, "uuid")) && str(b, "color_id").equals(r.s("color")) && str(b, "size").equals(r.s("size"))) row = b;
            }
            long want = count + (row == null ? 0 : num(row, "count"));
            if (count + inBasket > num(p, "count")) return created(no(num(p, "count") == 0 ? "Out of stock" : "Only " + num(p, "count") + " left"));
            if (row == null) {
                row = m("uuid", UUID.randomUUID().toString(), "product", str(p, "uuid"), "color_id", r.s("color"), "size", r.s("size"), "count", 0L);
                u.basket.add(row);
            }
            row.put("count", want);
            return created(ok("Added to the basket", "total", String.valueOf(u.basket.size())));
        });
        h.put("set_alert", r -> {
            User u = st.need(r);
            Map<String, Object> p = st.need(r.s("product_uuid"), "shop");
            if (r.i("status") == 1) u.alerts.add(str(p, "uuid"));
            else u.alerts.remove(str(p, "uuid"));
            return created(ok(r.i("status") == 1 ? "We will tell you when it is in stock" : "Alert removed"));
        });
        h.put("productVote", r -> {
            User u = st.need(r);
            String target = st.node(r.s("story_uuid")) != null ? r.s("story_uuid") : r.s("product_uuid");
            String comment = target.equals(r.s("story_uuid")) ? r.s("product_uuid") : r.s("story_uuid");
            if (st.node(target) == null) throw fail(404, "Not found: " + target);
            long rate = Math.max(0, Math.min(5, Math.round(Double.parseDouble(r.s("rate").isEmpty() ? "0" : r.s("rate")))));
            u.votes.put(target, m("rate", rate, "comment", comment));
            return ok("Thank you for your vote", "rate", rate(target));
        });
        h.put("get_order_list", r -> {
            User u = st.need(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : u.orders) out.add(orderJson(o, u));
            return st.paged(out, r);
        });
        h.put("get_orderSingle", r -> {
            User u = st.need(r);
            return m("status", true, "data", orderJson(order(u, r.s("order_uuid")), u));
        });
        h.put("get_order", r -> {
            User u = st.need(r);
            return m("data", orderJson(order(u, r.s("order_uuid")), u));
        });
        h.put("check_order", r -> {
            User u = st.need(r);
            Map<String, Object> o = order(u, r.s("order_uuid"));
            List<Map<String, Object>> problems = new ArrayList<>();
            if (num(o, "status") != -2) problems.add(m("uuid", str(o, "uuid"), "title", "Order " + str(o, "factor_number"), "count", 0, "message", "already paid"));
            for (Map<String, Object> b : maps(o.get("baskets"))) {
                Map<String, Object> p = st.node(str(map(b.get("shopProduct")), "shopProduct_uuid"));
                if (p == null || num(p, "count") < num(b, "count"))
                    problems.add(m("uuid", str(b, "uuid"), "title", str(map(b.get("shopProduct")), "title"), "count", p == null ? 0 : num(p, "count"),
                            "message", p == null || num(p, "count") == 0 ? "out of stock" : "only " + num(p, "count") + " left"));
            }
            return m("data", problems);
        });
        h.put("discouunt", r -> {
            User u = st.need(r);
            Map<String, Object> o = order(u, r.s("order_uuid"));
            Map<String, Object> d = st.discountCode(r.s("code"), u, "order");
            if (d == null || num(o, "status") != -2) return no(d == null ? "Invalid discount code" : "The order is already paid");
            long sub = num(o, "subtotal");
            o.put("discount", sub - State.off(sub, d));
            o.put("code", str(d, "code"));
            total(o);
            return ok(str(d, "message"), "percent", String.valueOf(num(d, "percent")), "total", String.valueOf(num(o, "total")),
                    "sumDiscount", String.valueOf(num(o, "discount")), "price_old", String.valueOf(sub), "price_new", String.valueOf(sub - num(o, "discount")),
                    "type_discount", r.i("type_discount"), "order_uuid", str(o, "uuid"));
        });
        h.put("set_address", r -> {
            User u = st.need(r);
            if (r.s("address").isEmpty()) return created(no("The address is empty"));
            Map<String, Object> a = null;
            for (Map<String, Object> x : u.addresses) if (str(x, "uuid").equals(r.s("communication_uuid"))) a = x;
            if (a == null) u.addresses.add(a = m("uuid", UUID.randomUUID().toString()));
            a.put("address", r.s("address"));
            a.put("postal_code", r.s("postal_code"));
            a.put("province_id", r.i("province_id"));
            a.put("city_id", r.i("city_id"));
            return created(ok("Address saved", "uuid", str(a, "uuid")));
        });
        h.put("getProvinces", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : maps(st.seed.get("provinces"))) out.add(copy(p, "id", "name"));
            return m("data", out);
        });
        h.put("getCities", r -> {
            for (Map<String, Object> p : maps(st.seed.get("provinces")))
                if (num(p, "id") == r.i("province_id")) {
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> c : maps(p.get("cities"))) out.add(copy(c, "id", "name"));
                    return m("data", out);
                }
            return new Res(203, m("data", List.of()));
        });
        h.put("get_basket_list", r -> {
            User u = st.need(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : u.basket) out.add(basketJson(b));
            return st.paged(out, r);
        });
        h.put("delete_basket", r -> {
            User u = st.need(r);
            boolean gone = u.basket.removeIf(b -> str(b, "uuid").equals(r.s("basket_uuid")));
            return gone ? ok("Removed from the basket") : no("Not in the basket");
        });
        h.put("get_delivery_information", r -> {
            User u = st.need(r);
            return m("status", true, "communications", u.addresses, "delivery_ways", st.seed.get("delivery_ways"));
        });
        h.put("delete_address", r -> {
            User u = st.need(r);
            boolean gone = u.addresses.removeIf(a -> str(a, "uuid").equals(r.s("communication_uuid")));
            return gone ? ok("Address removed") : no("No such address");
        });
        h.put("set_order", r -> {
            User u = st.need(r);
            if (u.basket.isEmpty()) return no("The basket is empty");
            Map<String, Object> a = null, way = null;
            for (Map<String, Object> x : u.addresses) if (str(x, "uuid").equals(r.s("communication_uuid"))) a = x;
            for (Map<String, Object> w : maps(st.seed.get("delivery_ways"))) if (num(w, "id") == r.i("delivery_way_id")) way = w;
            if (a == null) return no("Choose an address");
            if (way == null) return no("Choose a delivery way");
            List<Map<String, Object>> rows = new ArrayList<>();
            long sub = 0;
            for (Map<String, Object> b : u.basket) {
                Map<String, Object> row = basketJson(b);
                rows.add(row);
                sub += st.price(st.node(str(b, "product"))) * num(b, "count");
            }
            Map<String, Object> o = m("uuid", UUID.randomUUID().toString(), "factor_number", String.valueOf(++st.factorCounter), "status", -2L,
                    "address", new LinkedHashMap<>(a), "baskets", rows, "subtotal", sub, "shipping", num(way, "price"), "discount", 0L,
                    "created_at", State.today(), "time", State.now(), "code", "");
            total(o);
            u.orders.add(0, o);
            u.basket.clear();
            return ok("Order made; pay it to finish", "order_uuid", str(o, "uuid"), "total", String.valueOf(num(o, "total")));
        });
        h.put("get_favorite_product", r -> {
            User u = st.need(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : u.favs) if (st.node(id) != null && st.kind(st.node(id)).equals("shop")) out.add(st.item(st.node(id), u));
            return st.paged(out, r);
        });
        h.put("get_installments", r -> {
            User u = st.need(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> in : u.instalments) {
                boolean paid = bool(in, "paid");
                out.add(m("uuid", str(in, "uuid"), "product_name", str(in, "product_name"), "date", str(in, "date"),
                        "amount", paid ? "-2" : str(in, "amount"), "receipt_image", paid ? "img/receipt-" + str(in, "uuid") + ".png" : "", "status", paid ? "Paid" : "Unpaid",
                        "status_color", paid ? "#4caf50" : "#f44336"));
            }
            return st.paged(out, r);
        });
    }

    private boolean inShopCategory(Map<String, Object> p, String cat) {
        for (Map<String, Object> c = st.node(str(p, "category")); c != null; c = st.parentOf(c)) if (str(c, "uuid").equals(cat)) return true;
        return false;
    }

    private List<Map<String, Object>> attributes(Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> a : maps(p.get("attributes"))) {
            List<Map<String, Object>> values = new ArrayList<>();
            int j = 0;
            i++;
            for (Map<String, Object> v : maps(a.get("data")))
                values.add(m("uuid", str(p, "uuid") + "-a" + i + "-" + (++j), "title", str(v, "title"), "description", str(v, "title"), "price", "0"));
            out.add(m("title", str(a, "title"), "data", values));
        }
        return out;
    }

    private long rate(String uuid) {
        long sum = 0, n = 0;
        for (User u : st.users.values()) {
            Map<String, Object> v = u.votes.get(uuid);
            if (v != null) {
                sum += num(v, "rate");
                n++;
            }
        }
        return n == 0 ? 0 : Math.round((double) sum / n);
    }

    private Map<String, Object> basketJson(Map<String, Object> b) {
        Map<String, Object> p = st.node(str(b, "product"));
        Map<String, Object> color = null;
        for (Map<String, Object> c : maps(p.get("colors"))) if (str(c, "id").equals(str(b, "color_id"))) color = c;
        List<String> sizes = new ArrayList<>();
        for (Map<String, Object> a : attributes(p))
            for (Map<String, Object> v : maps(a.get("data"))) if (("," + str(b, "size") + ",").contains("," + str(v, "uuid") + ",")) sizes.add(str(v, "title"));
        String size = sizes.isEmpty() ? str(b, "size") : String.join(", ", sizes);
        return m("uuid", str(b, "uuid"), "count", num(b, "count"), "size", size, "color", color,
                "shopProduct", m("uuid", str(b, "uuid"), "shopProduct_uuid", str(p, "uuid"), "title", str(p, "title"), "image", str(p, "image"),
                        "price", String.valueOf(num(p, "price")), "discount_percent", num(p, "discount_percent"),
                        "discount_price", String.valueOf(st.price(p)), "count", num(b, "count"), "size", size, "color", color));
    }

    private Map<String, Object> order(User u, String uuid) {
        for (Map<String, Object> o : u.orders) if (str(o, "uuid").equals(uuid)) return o;
        throw fail(404, "No such order: " + uuid);
    }

    private void total(Map<String, Object> o) {
        long afterDiscount = num(o, "subtotal") - num(o, "discount");
        long tax = afterDiscount * num(st.app, "tax_percent") / 100;
        o.put("tax", tax);
        o.put("total", afterDiscount + tax + num(o, "shipping"));
    }

    private Map<String, Object> orderJson(Map<String, Object> o, User u) {
        return m("uuid", str(o, "uuid"), "factor_number", str(o, "factor_number"), "status", num(o, "status"), "type", 0,
                "address", o.get("address"), "baskets", o.get("baskets"), "baskets_meta", m(), "discount", String.valueOf(num(o, "discount")),
                "shipping_cost", String.valueOf(num(o, "shipping")), "tax", String.valueOf(num(o, "tax")), "total", String.valueOf(num(o, "total")),
                "time", str(o, "time"), "created_at", str(o, "created_at"), "user", st.userJson(u, ""));
    }

    // =================================================================== payments and wallet

    /** What a product payment buys: {what, target, amount, title, days} from the request's ids. */
    private Map<String, Object> target(Req r) {
        String support = r.s("question_subscription_uuid").isEmpty() ? r.s("subscription_uuid") : r.s("question_subscription_uuid");
        if (!support.isEmpty())
            for (Map<String, Object> p : maps(st.seed.get("support_plans")))
                if (str(p, "uuid").equals(support))
                    return m("what", "support_plan", "target", support, "amount", num(p, "price"), "title", str(p, "title"), "days", num(p, "days"));
        // a training plan's id: subscription_id (wallet), or subscription_uuid (online, Dialog_Codeoff)
        int plan = r.i("subscription_id") > 0 ? r.i("subscription_id") : r.i("subscription_uuid");
        if (plan > 0)
            for (Map<String, Object> p : maps(st.seed.get("train_plans")))
                if (num(p, "id") == plan)
                    return m("what", "train_plan", "target", str(p, "id"), "amount", num(p, "price"), "title", str(p, "title"), "days", num(p, "days"));
        String id = !r.s("webinar_uuid").isEmpty() ? r.s("webinar_uuid") : r.s("product_uuid");
        Map<String, Object> n = st.node(id);
        if (n == null) throw fail(404, "Nothing to pay for");
        if (st.kind(n).equals("webinar")) {
            Map<String, Object> price = null;
            for (Map<String, Object> p : maps(n.get("prices"))) if (price == null || str(p, "uuid").equals(r.s("price_uuid"))) price = p;
            return m("what", "webinar", "target", id, "amount", num(price, "price"), "title", str(n, "title") + " (" + str(price, "title") + ")");
        }
        if (!List.of("training", "course", "file").contains(st.kind(n)) || st.priceCode(n, null).equals("-1") || bool(st.trainingOf(n), "shared"))
            throw fail(400, "This item is not sold by itself");
        return m("what", "product", "target", id, "amount", st.price(n), "title", str(n, "title"));
    }

    private boolean alreadyHas(User u, Map<String, Object> t) {
        String what = str(t, "what");
        if (what.equals("product")) return st.access(st.node(str(t, "target")), u) && !st.priceCode(st.node(str(t, "target")), u).equals("0");
        if (what.equals("webinar")) return u.owned.contains(str(t, "target"));
        return false;
    }

    private void money() {
        h.put("applyDiscountCode", r -> {
            User u = st.need(r);
            Map<String, Object> t = target(r);
            Map<String, Object> d = st.discountCode(r.s("code"), u, "product");
            long old = num(t, "amount");
            if (d == null) return m("status", false, "message", "Invalid discount code", "price_old", String.valueOf(old), "price_new", String.valueOf(old), "percent", "0", "reagent_user", "");
            return m("status", true, "message", num(d, "percent") + "%", "percent", String.valueOf(num(d, "percent")), "price_old", String.valueOf(old),
                    "price_new", String.valueOf(State.off(old, d)), "reagent_user", str(d, "reagent_user"));
        });

        h.put("submit_payment_online", r -> {
            User u = st.need(r);
            int type = r.i("type");
            if (type == 2) { // wallet charge
                long amount = r.l("amount");
                Map<String, Object> s = map(st.seed.get("settings"));
                if (amount < num(s, "walletChargeMinimum") || amount > num(s, "walletChargeMaximum"))
                    return no("The amount must be between " + num(s, "walletChargeMinimum") + " and " + num(s, "walletChargeMaximum"));
                Map<String, Object> p = st.newPayment(r, u, "charge", "", amount, "Wallet charge");
                return ok("Go to the gateway", "url", str(p, "url"), "wallet", String.valueOf(u.wallet));
            }
            if (type == 3) { // an order
                Map<String, Object> o = order(u, r.s("product_uuid"));
                if (num(o, "status") != -2) return no("The order is already paid");
                Map<String, Object> d = num(o, "discount") == 0 ? st.discountCode(r.s("code"), u, "order") : null;
                if (d != null) {
                    o.put("discount", num(o, "subtotal") - State.off(num(o, "subtotal"), d));
                    total(o);
                }
                return pay(r, u, m("what", "order", "target", str(o, "uuid"), "amount", num(o, "total"), "title", "Order " + str(o, "factor_number")));
            }
            if (type == 4) { // an instalment
                for (Map<String, Object> in : u.instalments)
                    if (str(in, "uuid").equals(r.s("product_uuid"))) {
                        if (bool(in, "paid")) return no("This instalment is paid");
                        return pay(r, u, m("what", "instalment", "target", str(in, "uuid"), "amount", num(in, "amount"), "title", "Instalment of " + str(in, "product_name")));
                    }
                throw fail(404, "No such instalment");
            }
            Map<String, Object> t = target(r);
            if (alreadyHas(u, t)) return no("You have it already");
            Map<String, Object> d = st.discountCode(r.s("code"), u, "product");
            t.put("amount", State.off(num(t, "amount"), d));
            return pay(r, u, t);
        });

        h.put("submitPaymentWebinar", r -> {
            User u = st.need(r);
            Map<String, Object> t = target(r);
            if (alreadyHas(u, t)) return no("You have a ticket already");
            t.put("amount", State.off(num(t, "amount"), st.discountCode(r.s("code"), u, "product")));
            return pay(r, u, t);
        });

        h.put("submit_payment_wallet", r -> {
            User u = st.need(r);
            Map<String, Object> o = order(u, r.s("order_uuid"));
            if (num(o, "status") != -2) return no("The order is already paid", "wallet", String.valueOf(u.wallet));
            Map<String, Object> d = num(o, "discount") == 0 ? st.discountCode(r.s("code"), u, "order") : null;
            if (d != null) {
                o.put("discount", num(o, "subtotal") - State.off(num(o, "subtotal"), d));
                total(o);
            }
            return fromWallet(u, m("what", "order", "target", str(o, "uuid"), "amount", num(o, "total"), "title", "Order " + str(o, "factor_number")));
        });

        h.put("submit_payment_walletDialog", r -> {
            User u = st.need(r);
            Map<String, Object> t = target(r);
            if (alreadyHas(u, t)) return no("You have it already", "wallet", String.valueOf(u.wallet));
            t.put("amount", State.off(num(t, "amount"), st.discountCode(r.s("code"), u, "product")));
            return fromWallet(u, t);
        });

        h.put("submit_payment_walletWebinar", r -> {
            User u = st.need(r);
            Map<String, Object> t = target(r);
            if (alreadyHas(u, t)) return no("You have a ticket already", "wallet", String.valueOf(u.wallet));
            t.put("amount", State.off(num(t, "amount"), st.discountCode(r.s("code"), u, "product")));
            return fromWallet(u, t);
        });

        h.put("walletProduct", r -> {
            st.need(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : maps(st.seed.get("wallet_products"))) out.add(copy(p, "sku", "price", "title"));
            return m("data", out);
        });

        // the Cafe Bazaar billing stand-in records no purchase: a charge through it is never verified
        h.put("charge_wallet_cafebazaar", r -> {
            User u = st.need(r);
            return m("success", 0, "success_code", 0, "error", 1, "error_code", 402,
                    "msg", "Cafe Bazaar did not confirm this purchase: nothing was paid", "wallet", String.valueOf(u.wallet));
        });
    }

    /** Online: 200 with the gateway URL; nothing left to pay (a 100% code): paid at once, 201. */
    private Object pay(Req r, User u, Map<String, Object> t) {
        if (num(t, "amount") <= 0) {
            st.grant(u, t);
            st.paymentRecord(u, 0, str(t, "title"), 2, "CODE");
            return created(ok("Paid with the discount code", "url", "", "wallet", String.valueOf(u.wallet)));
        }
        Map<String, Object> p = st.newPayment(r, u, str(t, "what"), str(t, "target"), num(t, "amount"), str(t, "title"));
        p.put("days", num(t, "days"));
        return ok("Go to the gateway", "url", str(p, "url"), "wallet", String.valueOf(u.wallet));
    }

    private Object fromWallet(User u, Map<String, Object> t) {
        long amount = num(t, "amount");
        if (amount > u.wallet) return no("Your wallet has " + u.wallet + "; " + amount + " is needed", "wallet", String.valueOf(u.wallet));
        if (amount > 0) st.walletMove(u, amount, false, str(t, "title"), 2);
        st.grant(u, t);
        st.paymentRecord(u, amount, str(t, "title"), 2, "W" + System.currentTimeMillis() % 1000000);
        return ok("Paid from the wallet", "wallet", String.valueOf(u.wallet));
    }

    // =================================================================== referral (reagent) and introduce

    private void referral() {
        h.put("reagent", r -> {
            User u = st.need(r);
            Map<String, Object> t = map(st.seed.get("reagent"));
            long income = 0, paid = 0;
            for (Map<String, Object> in : u.incomes) income += num(in, "user_sales_share");
            for (Map<String, Object> d : u.deposits) paid += num(d, "amount");
            Map<String, Long> byUser = new LinkedHashMap<>();
            for (Map<String, Object> in : u.incomes) byUser.merge(str(in, "user_name"), num(in, "user_sales_share"), Long::sum);
            List<Map<String, Object>> best = new ArrayList<>();
            byUser.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                    .forEach(e -> best.add(m("name", e.getKey(), "amount", e.getValue(), "image", "")));
            return m("text_share", str(t, "text_share").replace("{code}", u.reagentCode), "title_request_deposit", str(t, "title_request_deposit"),
                    "reagent_code", u.reagentCode, "text_way_income", str(t, "text_way_income"), "text_roll_income", str(t, "text_roll_income"),
                    "best_Seller", best, "income_details", st.page(u.incomes, 1, st.perPage),
                    "user_card_information", m("card_number", u.card, "shaba_number", u.shaba),
                    "account_details", m("balance", u.reagentBalance, "total_income", income, "total_payment", paid));
        });
        h.put("reagentRequestSet", r -> {
            User u = st.need(r);
            long amount = r.l("amount");
            if (amount <= 0 || amount > u.reagentBalance) return no("You can withdraw up to " + u.reagentBalance);
            if (r.s("card_number").isEmpty() && r.s("shaba_number").isEmpty()) return no("Enter a card or shaba number");
            if (!r.s("card_number").isEmpty()) u.card = r.s("card_number");
            if (!r.s("shaba_number").isEmpty()) u.shaba = r.s("shaba_number");
            u.reagentBalance -= amount;
            u.deposits.add(0, m("id", u.deposits.size() + 1, "amount", String.valueOf(amount), "shaba_number", u.shaba, "card_number", u.card,
                    "created_at", State.today(), "status", "Pending", "status_color", "#ff9800", "description", ""));
            return ok("Your request was registered");
        });
        h.put("listSubset", r -> {
            User u = st.need(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (User x : st.users.values())
                if (!u.reagentCode.isEmpty() && u.reagentCode.equalsIgnoreCase(x.referrer)) out.add(m("firstName", x.first, "lastName", x.last, "image", x.image));
            return st.paged(out, r);
        });
        h.put("getRequestDeposit", r -> st.paged(st.need(r).deposits, r));
        h.put("getPaymentSubsets", r -> st.paged(st.need(r).incomes, r));

        h.put("list_introduce", r -> {
            User u = st.need(r);
            Map<String, Object> t = st.trainingOf(st.need(r.s("product_uuid"), "training", "course", "file"));
            List<String> given = u.introduced.getOrDefault(str(t, "uuid"), List.of());
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : given) {
                User x = st.users.get(id);
                if (x != null) out.add(m("user", m("firstName", x.first, "lastName", x.last, "mobile", "0" + x.mobile)));
            }
            return m("access", st.access(t, u) && given.size() < num(t, "introduce_count"), "data", out);
        });
        h.put("introduce_check", r -> {
            User u = st.need(r);
            User x = st.byMobile(r.s("phone"));
            return x == null || x == u ? m("status", false, "name", "") : m("status", true, "name", x.fullName());
        });
        h.put("introduce_add", r -> {
            User u = st.need(r);
            Map<String, Object> t = st.trainingOf(st.need(r.s("product_uuid"), "training", "course", "file"));
            User x = st.byMobile(r.s("phone"));
            List<String> given = u.introduced.computeIfAbsent(str(t, "uuid"), k -> new ArrayList<>());
            if (x == null || x == u || !st.access(t, u) || given.size() >= num(t, "introduce_count") || st.access(t, x)) return m("status", false);
            x.owned.add(str(t, "uuid"));
            given.add(x.uuid);
            return m("status", true);
        });
    }

    // =================================================================== messages, discussions, forum, support

    private void messages() {
        h.put("get_question", r -> {
            User u = st.user(r);
            int type = r.i("type");
            String q = r.s("search");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> msg : st.messages) {
                if (num(msg, "type") != (type == 3 ? 2 : type)) continue;
                switch (type) {
                    case 0:
                        if (u == null) throw fail(401, "Login needed");
                        if (!u.uuid.equals(msg.get("to")) && !u.uuid.equals(msg.get("user"))) continue;
                        break;
                    case 1:
                    case 2:
                    case 3:
                        if (!aboutThing(msg, r)) continue;
                        if (!r.s("message_uuid").isEmpty() && !r.s("message_uuid").equals(msg.get("parent"))) continue; // a channel post's comments
                        if (type == 3 && (u == null || !u.uuid.equals(msg.get("user")))) continue;
                        break;
                    case 4:
                        if (!r.s("parent_uuid").isEmpty() && !inCategory(str(msg, "category"), r.s("parent_uuid"))) continue;
                        if (r.i("level") == 1 && (u == null || !u.uuid.equals(msg.get("user")))) continue;
                        if (r.i("level") == 2 && (u == null || !answeredBy(msg, u.uuid))) continue;
                        break;
                    default:
                        break;
                }
                if (!has(str(msg, "title") + " " + str(msg, "description"), q)) continue;
                Map<String, Object> o = messageJson(msg, u, false);
                out.add(o);
            }
            return messageList(out, r, u);
        });
        h.put("get_comments", r -> {
            User u = st.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> msg : st.messages)
                if (num(msg, "type") == 1 && aboutThing(msg, r)) out.add(messageJson(msg, u, false));
            return messageList(out, r, u);
        });
        h.put("get_discuss_search", r -> {
            User u = st.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> msg : st.messages)
                if (num(msg, "type") == 2 && aboutThing(msg, r) && has(str(msg, "title") + " " + str(msg, "description"), r.s("keyword")))
                    out.add(messageJson(msg, u, false));
            return messageList(out, r, u);
        });
        h.put("getSingledisscuss", r -> {
            User u = st.user(r);
            Map<String, Object> msg = st.need(r.s("message_uuid"), "message");
            Map<String, Object> o = messageJson(msg, u, true);
            List<Map<String, Object>> answers = maps(o.get("answers"));
            o.put("answer", answers.isEmpty() ? m() : answers.get(0));
            Map<String, Object> f = map(o.get("file"));
            o.put("file", m("path", f.get("path"), "size", f.get("size"), "time", f.get("time"), "type", f.get("type")));
            return m("data", o);
        });
        h.put("getSingleData", r -> {
            User u = st.user(r);
            Map<String, Object> msg = st.need(r.s("message_uuid"), "message");
            if (num(msg, "type") == 0 || num(msg, "type") == 5) {
                if (u == null) throw fail(401, "Login needed");
                if (!u.uuid.equals(msg.get("to")) && !u.uuid.equals(msg.get("user"))) throw fail(404, "Not found");
                if (u.uuid.equals(msg.get("to"))) msg.put("seen", num(msg, "seen") + 1);
            }
            return m("data", messageJson(msg, u, true));
        });
        h.put("submit_vote", r -> {
            User u = st.need(r);
            Map<String, Object> target = st.node(r.s("message_uuid"));
            if (target == null) target = findAnswer(r.s("message_uuid"));
            if (target == null) throw fail(404, "Not found: " + r.s("message_uuid"));
            @SuppressWarnings("unchecked") Set<String> likes = (Set<String>) target.get("likes");
            @SuppressWarnings("unchecked") Set<String> dislikes = (Set<String>) target.get("dislikes");
            int vote = r.i("vote");
            boolean wasLike = likes.remove(u.uuid), wasDislike = dislikes.remove(u.uuid);
            if (vote > 0 && !wasLike) likes.add(u.uuid);
            if (vote < 0 && !wasDislike) dislikes.add(u.uuid);
            return m("status", true, "vote", likes.contains(u.uuid) ? 1 : dislikes.contains(u.uuid) ? -1 : 0,
                    "likes_count", likes.size(), "disLikes_count", dislikes.size());
        });
        h.put("Submit", r -> {
            User u = st.need(r);
            if (r.s("description").isEmpty() && r.s("file_uuid").isEmpty()) return new Res(400, no("The message is empty"));
            int type = r.i("type");
            Map<String, Object> msg = st.message(type, null, u.uuid, r.s("title"), r.s("description"));
            msg.put("file_uuid", r.s("file_uuid"));
            msg.put("product", r.s("product_uuid"));
            msg.put("webinar", r.s("webinar_uuid"));
            msg.put("shop", r.s("shop_product_uuid"));
            msg.put("parent", r.s("parent_uuid"));
            msg.put("category", r.s("category_uuid"));
            if (type == 0) msg.put("to", "support");
            st.tagsOf(r.s("description"));
            st.messages.add(0, msg);
            st.nodes.put(str(msg, "uuid"), msg);
            return created(ok("Sent", "uuid", str(msg, "uuid")));
        });
        h.put("SubmitAnswer", r -> {
            User u = st.need(r);
            if (r.s("description").isEmpty() && r.s("file_uuid").isEmpty()) return new Res(400, no("The answer is empty"));
            Map<String, Object> to = st.node(r.s("message_uuid"));
            if (to == null || !"message".equals(to.get("kind"))) to = findAnswer(r.s("message_uuid"));
            if (to == null) throw fail(404, "Not found: " + r.s("message_uuid"));
            Map<String, Object> a = st.answer(null, u.uuid, r.s("description"), r.s("file_uuid"), null);
            list(to.get("answers")).add(a);
            st.tagsOf(r.s("description"));
            return created(ok("Sent", "uuid", str(a, "uuid")));
        });
        h.put("SubmitForum", r -> {
            User u = st.need(r);
            if (r.s("title").isEmpty() || r.s("description").isEmpty()) return new Res(400, no("Title and text are needed"));
            Map<String, Object> msg = st.message(4, null, u.uuid, r.s("title"), r.s("description"));
            msg.put("category", r.s("category_uuid"));
            msg.put("file_uuid", r.s("file_uuid"));
            st.tagsOf(r.s("description"));
            st.messages.add(0, msg);
            st.nodes.put(str(msg, "uuid"), msg);
            return created(ok("Your topic was posted", "uuid", str(msg, "uuid")));
        });
        h.put("upload_File", r -> {
            User u = st.need(r);
            if (r.file == null || r.file.length == 0) return no("No file", "file_uuid", "");
            if (r.file.length > num(st.app, "max_upload_size") * 1024) return no("The file is too big", "file_uuid", "");
            return m("status", true, "file_uuid", str(upload(r, u), "uuid"));
        });
        h.put("getSupportList", r -> {
            User u = st.need(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> msg : st.messages)
                if (num(msg, "type") == 5 && u.uuid.equals(msg.get("user")) && (r.s("product_uuid").isEmpty() || r.s("product_uuid").equals(msg.get("product"))))
                    out.add(messageJson(msg, u, false));
            return messageList(out, r, u);
        });
        h.put("checkSubscription", r -> {
            User u = st.need(r);
            Map<String, Object> res = messageList(new ArrayList<>(), r, u);
            res.put("status", true);
            return res;
        });
        h.put("setQuestionSupport", r -> {
            User u = st.need(r);
            if (u.subs.getOrDefault("support", 0L) < System.currentTimeMillis()) return no("Buy a support subscription to ask the support team");
            if (r.s("description").isEmpty() && r.s("file_uuid").isEmpty()) return no("The message is empty");
            if (!r.s("question_uuid").isEmpty()) {
                Map<String, Object> t = st.need(r.s("question_uuid"), "message");
                list(t.get("answers")).add(st.answer(null, u.uuid, r.s("description"), r.s("file_uuid"), null));
                t.put("status", 1L);
                return ok("Sent", "uuid", str(t, "uuid"));
            }
            Map<String, Object> t = st.message(5, null, u.uuid, "Ticket " + (count(5) + 1), r.s("description"));
            t.put("product", r.s("product_uuid"));
            t.put("file_uuid", r.s("file_uuid"));
            t.put("to", "support");
            list(t.get("answers")).add(st.answer(null, "support", "We received your question and will answer within a day.", "", null));
            st.messages.add(0, t);
            st.nodes.put(str(t, "uuid"), t);
            return ok("Your ticket was registered", "uuid", str(t, "uuid"));
        });
        h.put("sharedPlan", r -> {
            User u = st.need(r);
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> p : maps(st.seed.get("support_plans"))) plans.add(copy(p, "uuid", "title", "price"));
            long until = u.subs.getOrDefault("support", 0L);
            return m("data", plans, "question-subscription_status", until > System.currentTimeMillis(),
                    "question-subscription_message", supportMessage(u));
        });
    }

    private String supportMessage(User u) {
        long until = u == null ? 0 : u.subs.getOrDefault("support", 0L);
        return until > System.currentTimeMillis() ? "Your support subscription is active for " + days(until) + " more days" : "You have no support subscription";
    }

    private boolean aboutThing(Map<String, Object> msg, Req r) {
        String p = r.s("product_uuid"), w = r.s("webinar_uuid"), s = r.s("shop_product_uuid"), parent = r.s("parent_uuid");
        if (!p.isEmpty()) return p.equals(msg.get("product")) || p.equals(msg.get("shop")) || p.equals(msg.get("parent"));
        if (!w.isEmpty()) return w.equals(msg.get("webinar"));
        if (!s.isEmpty()) return s.equals(msg.get("shop"));
        if (!parent.isEmpty()) return parent.equals(msg.get("parent"));
        return true;
    }

    private boolean inCategory(String cat, String wanted) {
        for (Map<String, Object> c = st.node(cat); c != null; ) {
            if (str(c, "uuid").equals(wanted)) return true;
            Map<String, Object> parent = null;
            for (Map<String, Object> x : maps(st.seed.get("categories"))) if (num(x, "id") == num(c, "parent_id") && num(c, "parent_id") != 0) parent = x;
            c = parent;
        }
        return false;
    }

    private boolean answeredBy(Map<String, Object> msg, String user) {
        for (Map<String, Object> a : maps(msg.get("answers"))) if (user.equals(a.get("user")) || answeredBy(a, user)) return true;
        return false;
    }

    private Map<String, Object> findAnswer(String uuid) {
        for (Map<String, Object> msg : st.messages) {
            Map<String, Object> a = findAnswer(msg, uuid);
            if (a != null) return a;
        }
        return null;
    }

    private Map<String, Object> findAnswer(Map<String, Object> in, String uuid) {
        for (Map<String, Object> a : maps(in.get("answers"))) {
            if (str(a, "uuid").equals(uuid)) return a;
            Map<String, Object> deeper = findAnswer(a, uuid);
            if (deeper != null) return deeper;
        }
        return null;
    }

    private Map<String, Object> messageList(List<Map<String, Object>> out, Req r, User u) {
        Map<String, Object> res = st.paged(out, r);
        res.put("message", "");
        res.put("question-subscription_status", u != null && u.subs.getOrDefault("support", 0L) > System.currentTimeMillis());
        res.put("question-subscription_message", supportMessage(u));
        res.put("max_upload_size", num(st.app, "max_upload_size"));
        res.put("video_mime", "mp4,3gp");
        res.put("video_size", String.valueOf(num(st.app, "max_upload_size")));
        res.put("sound_mime", "mp3,m4a,wav,aac");
        res.put("sound_size", String.valueOf(num(st.app, "max_upload_size")));
        return res;
    }

    /** A message's or answer's file when it has none, as the app reads it: type -1 and no path. */
    private static Map<String, Object> noFile() {
        return m("type", -1, "size", "", "time", "", "cover", "");
    }

    /** The uploaded or catalogue file of a message or answer, or {@link #noFile()} when it has none. */
    private Map<String, Object> fileOrNone(String fileUuid) {
        Map<String, Object> f = fileUuid.isEmpty() ? null : fileOf(fileUuid);
        return f == null ? noFile() : f;
    }

    private Map<String, Object> person(String uuid) {
        User a = st.users.get(uuid);
        if (a != null) return st.userJson(a, "");
        return m("uuid", uuid, "firstName", uuid.equals("support") ? "Support" : "", "lastName", uuid.equals("support") ? "team" : "", "image", "",
                "mobile", "", "gender", 0, "wallet", "0", "api_token", "", "card_number", "", "reagentCode", "");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> answerJson(Map<String, Object> a, User u) {
        Set<String> likes = (Set<String>) a.get("likes"), dislikes = (Set<String>) a.get("dislikes");
        Map<String, Object> who = person(str(a, "user"));
        List<Map<String, Object>> nested = new ArrayList<>();
        for (Map<String, Object> x : maps(a.get("answers"))) nested.add(answerJson(x, u));
        return m("uuid", str(a, "uuid"), "full_name", (str(who, "firstName") + " " + str(who, "lastName")).trim(), "avatar", str(who, "image"),
                "date", str(a, "created_at"), "description", str(a, "description"), "type", str(a, "user").equals("support") ? "admin" : "user",
                "status", 1, "status_message", "", "file", fileOrNone(str(a, "file_uuid")),
                "vote_status", u != null && likes.contains(u.uuid) ? 1 : u != null && dislikes.contains(u.uuid) ? -1 : 0,
                "likes_count", likes.size(), "disLikes_count", dislikes.size(), "answer", nested);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> messageJson(Map<String, Object> msg, User u, boolean withAnswers) {
        Set<String> likes = (Set<String>) msg.get("likes"), dislikes = (Set<String>) msg.get("dislikes");
        Map<String, Object> who = person(str(msg, "user").isEmpty() ? "support" : str(msg, "user"));
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Map<String, Object> a : maps(msg.get("answers"))) answers.add(answerJson(a, u));
        Map<String, Object> cat = st.node(str(msg, "category"));
        int vote = u != null && likes.contains(u.uuid) ? 1 : u != null && dislikes.contains(u.uuid) ? -1 : 0;
        String desc = str(msg, "description");
        return m("uuid", str(msg, "uuid"), "title", str(msg, "title"), "description", desc,
                "summary", desc.length() > 80 ? desc.substring(0, 80) + "..." : desc, "type", num(msg, "type"),
                // an inbox message is unread (0) until its addressee opens it
                "status", num(msg, "type") == 0 && u != null && u.uuid.equals(msg.get("to")) ? (num(msg, "seen") > 0 ? 1 : 0) : num(msg, "status"),
                "status_message", "", "access_status", 1, "is_open", 1, "color", 0, "seen_count", num(msg, "seen"),
                "created_at", str(msg, "created_at"), "updated_at", str(msg, "created_at"), "date", str(msg, "created_at"), "time", "",
                "category", str(cat, "title"), "user", who, "firstName", str(who, "firstName"), "lastName", str(who, "lastName"),
                "full_name", (str(who, "firstName") + " " + str(who, "lastName")).trim(), "avatar", str(who, "image"), "image", str(who, "image"),
                "file", fileOrNone(str(msg, "file_uuid")), "tags", st.tagList(st.tagsOf(desc)),
                "detail", m("vote_status", 2, "comment_status", 1), "vote_status", vote, "likes_count", likes.size(),
                "disLikes_count", dislikes.size(), "answer_count", answers.size(), "message_count", answers.size(),
                "answers", withAnswers ? answers : List.of(), "answer", withAnswers ? answers : List.of());
    }

    // =================================================================== channels, hashtags, blog, push

    private void channels() {
        h.put("get_channel_list", r -> {
            // last_update: [{channel_uuid, updated_at}] of the channels the app has read; "count" is the posts after that
            Map<String, String> seen = new LinkedHashMap<>();
            if (r.s("last_update").startsWith("["))
                for (Map<String, Object> x : StubServer.SEED_GSON.<List<Map<String, Object>>>fromJson(r.s("last_update"), new TypeToken<List<Map<String, Object>>>() { }.getType()))
                    seen.put(str(x, "channel_uuid"), str(x, "updated_at"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.nodes.values())
                if (st.kind(c).equals("channel"))
                    out.add(m("uuid", str(c, "uuid"), "title", str(c, "title"), "description", str(c, "description"), "image", str(c, "image"),
                            "time", lastPost(c), "count", posts(c).stream().filter(p -> str(p, "created_at").compareTo(seen.getOrDefault(str(c, "uuid"), "")) > 0).count()));
            return st.paged(out, r);
        });
        h.put("get_channel_single", r -> {
            User u = st.user(r);
            Map<String, Object> c = st.need(r.s("channel_uuid"), "channel");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : posts(c)) out.add(messageJson(p, u, false));
            Map<String, Object> res = m("uuid", str(c, "uuid"), "title", str(c, "title"), "description", str(c, "description"),
                    "user_count", num(c, "user_count"), "file", m("type", 0, "path", "", "online_path", "", "cover", str(c, "image"), "size", "0", "time", ""),
                    "last_update_message", lastPost(c), "posts", st.page(out, r.page(), st.perPage), "meta", st.meta(r.page(), out.size(), st.perPage));
            return res;
        });
        h.put("get_single_post_channel", r -> m("data", messageJson(st.need(r.s("message_uuid"), "message"), st.user(r), true)));
        h.put("get_carets_list", r -> {
            st.user(r);
            return m("data", st.tagList(st.page(st.hashtags, r.page(), st.perPage)), "meta", st.meta(r.page(), st.hashtags.size(), st.perPage));
        });
        h.put("hashtagFileSearch", r -> {
            User u = st.user(r);
            String tag = r.s("keyword").replace("#", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : st.nodes.values()) {
                String k = st.kind(n);
                boolean files = r.i("type") == 2;
                if (files ? !k.equals("file") || bool(n, "hidden") : !k.equals("training") && !k.equals("course")) continue;
                Map<String, Object> holder = files ? st.trainingOf(n) : n.containsKey("tags") ? n : st.trainingOf(n);
                Map<String, Object> it = st.item(n, u);
                it.putIfAbsent("file", m("type", -1)); // the list reads a file of every row: none for a training or course
                if (holder != null && strings(holder.get("tags")).stream().anyMatch(t -> t.equalsIgnoreCase(tag))) out.add(it);
            }
            return st.paged(out, r);
        });
        h.put("hashtagChannelForumSearch", r -> {
            User u = st.user(r);
            String tag = "#" + r.s("keyword").replace("#", "");
            int kind = r.i("type") == 1 ? 4 : 6;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> msg : allMessages())
                if (num(msg, "type") == kind && str(msg, "description").toLowerCase(Locale.ROOT).contains(tag.toLowerCase(Locale.ROOT)))
                    out.add(messageJson(msg, u, false));
            return messageList(out, r, u);
        });
        h.put("GetList", r -> st.paged(blogs(st.user(r), r.i("category_id")), r));
        h.put("getsingle", r -> {
            User u = st.user(r);
            Map<String, Object> b = st.need(r.s("blog_uuid"), "blog");
            return m("data", m("information", blog(b, u), "config", m("comment_able", 1, "discuss_able", 0, "bookmark_able", 1)));
        });
        h.put("get_favBlog", r -> {
            User u = st.need(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : u.favs) if (st.node(id) != null && st.kind(st.node(id)).equals("blog")) out.add(blog(st.node(id), u));
            return st.paged(out, r);
        });
        h.put("Send_Push", r -> {
            User u = st.need(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : maps(st.seed.get("push_topics"))) {
                List<Map<String, Object>> data = new ArrayList<>();
                for (Map<String, Object> d : maps(t.get("data")))
                    data.add(m("uuid", str(d, "uuid"), "text", str(d, "text"), "type", num(d, "type"),
                            "status", u.push.getOrDefault(str(d, "uuid"), (int) num(d, "status"))));
                out.add(m("title", str(t, "title"), "data", data));
            }
            return m("status", true, "data", out);
        });
        h.put("edit_Push", r -> {
            User u = st.need(r);
            List<Map<String, Object>> rows;
            try {
                rows = StubServer.SEED_GSON.fromJson(r.s("data"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            } catch (RuntimeException e) {
                throw fail(400, "data: a JSON list of {uuid, status}");
            }
            for (Map<String, Object> row : rows == null ? List.<Map<String, Object>>of() : rows) u.push.put(str(row, "uuid"), (int) num(row, "status"));
            return m("status", true);
        });
    }

    private List<Map<String, Object>> allMessages() {
        List<Map<String, Object>> all = new ArrayList<>(st.messages);
        for (Map<String, Object> n : st.nodes.values()) if ("message".equals(n.get("kind")) && !st.messages.contains(n)) all.add(n);
        return all;
    }

    private List<Map<String, Object>> posts(Map<String, Object> channel) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : st.nodes.values()) if ("message".equals(n.get("kind")) && str(channel, "uuid").equals(n.get("channel"))) out.add(0, n);
        return out;
    }

    /** The date of the channel's newest post. */
    private String lastPost(Map<String, Object> channel) {
        String last = "";
        for (Map<String, Object> p : posts(channel)) if (str(p, "created_at").compareTo(last) > 0) last = str(p, "created_at");
        return last;
    }

    // =================================================================== webinars

    private String lastWebinar = "";

    private void webinars() {
        h.put("webinar", r -> {
            User u = st.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : st.nodes.values())
                if (st.kind(w).equals("webinar") && (r.s("category_uuid").isEmpty() || r.s("category_uuid").equals(str(w, "category"))))
                    out.add(webinarJson(w, u, r, false));
            return st.paged(out, r);
        });
        h.put("webinarSingle", r -> {
            User u = st.user(r);
            Map<String, Object> w = st.need(r.s("product_uuid"), "webinar");
            lastWebinar = str(w, "uuid");
            return m("data", webinarJson(w, u, r, true));
        });
        h.put("getLoginUrlWebinar", r -> {
            User u = st.need(r);
            Map<String, Object> w = st.node(r.s("email"));
            if (w == null || !st.kind(w).equals("webinar")) w = st.node(lastWebinar);
            if (w == null) throw fail(404, "Which webinar?");
            if (num(w, "public") != 1 && !u.owned.contains(str(w, "uuid")))
                return m("status", false, "message", "Buy a ticket first", "link", "", "event_place", num(w, "event_place"));
            return m("status", true, "message", "", "link", r.base + "room/" + str(w, "uuid"), "event_place", num(w, "event_place"));
        });
    }

    private Map<String, Object> webinarJson(Map<String, Object> w, User u, Req r, boolean full) {
        boolean registered = u != null && (u.owned.contains(str(w, "uuid")) || num(w, "public") == 1);
        long min = Long.MAX_VALUE;
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Map<String, Object> p : maps(w.get("prices"))) {
            min = Math.min(min, num(p, "price"));
            prices.add(m("uuid", str(p, "uuid"), "title", str(p, "title"), "price", num(p, "price")));
        }
        List<Map<String, Object>> teachers = new ArrayList<>();
        for (Object t : list(w.get("teachers"))) {
            Map<String, Object> te = st.node(String.valueOf(t));
            if (te != null) teachers.add(m("uuid", str(te, "uuid"), "fullName", str(te, "fullName"), "full_name", str(te, "fullName"),
                    "image", str(te, "image"), "description", str(te, "description"), "productCount", "0"));
        }
        int participants = 0;
        for (User x : st.users.values()) if (x.owned.contains(str(w, "uuid"))) participants++;
        Map<String, Object> o = m("uuid", str(w, "uuid"), "title", str(w, "title"), "image", str(w, "image"),
                "category_title", str(st.node(str(w, "category")), "title"), "event_status", num(w, "event_status"),
                "event_status_text", registered ? "Registered" : str(w, "event_status_text"), "event_place", num(w, "event_place"),
                "event_place_text", str(w, "event_place_text"), "remaining_time", num(w, "remaining_time"), "public", num(w, "public"),
                "public_text", str(w, "public_text"), "price", registered ? -2 : min == Long.MAX_VALUE ? 0 : min, "teachers", teachers,
                "max_capacity", num(w, "max_capacity"), "participant_count", participants, "link", registered ? r.base + "room/" + str(w, "uuid") : "");
        o.put("bookmark", u != null && u.favs.contains(str(w, "uuid")) ? 1 : 0);
        if (full) {
            o.put("description", str(w, "description"));
            o.put("slider", sliders(List.of(m("uuid", str(w, "uuid") + "-s", "title", str(w, "title"), "cover", str(w, "image")))));
            o.put("sessions", w.get("sessions"));
            o.put("prices", prices);
            o.put("has_archive", !str(w, "archive").isEmpty());
            o.put("archive_uuid", str(w, "archive"));
            o.put("user_result", ((Map<?, ?>) h.get("listUserResultWebinar").apply(r)).get("data"));
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> x : st.nodes.values()) if (st.kind(x).equals("webinar") && x != w) others.add(webinarJson(x, u, r, false));
            o.put("suggestion_webinar", others);
        }
        return o;
    }
}

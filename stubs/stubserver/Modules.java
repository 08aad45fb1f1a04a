package stubserver;

import static stubserver.State.fail;
import static stubserver.State.list;
import static stubserver.State.m;
import static stubserver.State.maps;
import static stubserver.State.num;
import static stubserver.State.str;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.State.User;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * The two Kotlin modules' APIs: the quiz (com.garvidor.barexamlibrary ApiService, POST v1/quiz/..., the user in
 * the user_uuid / user_api_token headers) and the dictionary (ir.welnevo.dictionarymodule ApiService, POST
 * v1/public/api/word/search).
 */
final class Modules {

    private final State st;

    Modules(State st) {
        this.st = st;
    }

    // ------------------------------------------------------------------ quiz

    Res quiz(Req r, String action) {
        User u = st.user(r);
        if (u == null) throw fail(401, "Login needed");
        Object body;
        switch (action) {
            case "get-quiz-list": {
                Map<Long, Map<String, Object>> cats = new LinkedHashMap<>();
                for (Map<String, Object> q : quizzes())
                    if (r.s("product_uuid").isEmpty() || r.s("product_uuid").equals(str(q, "product_uuid")))
                        list(cats.computeIfAbsent(num(q, "category_id"), k -> m("id", k, "title", str(q, "category"),
                                "image", r.base + "files/img/quizcat-" + k + ".png", "quizzes", new ArrayList<>())).get("quizzes")).add(quizItem(q, u, r));
                body = m("status", true, "message", "", "data", new ArrayList<>(cats.values()));
                break;
            }
            case "get-quiz-with-details": {
                Map<String, Object> q = quiz(r), d = quizItem(q, u, r);
                d.put("images", List.of(r.base + "files/img/quiz-" + num(q, "id") + "-1.png", r.base + "files/img/quiz-" + num(q, "id") + "-2.png"));
                d.put("has_result", u.quizResults.containsKey((int) num(q, "id")));
                d.put("link", r.base + "quiz/" + num(q, "id"));
                d.put("wallet", u.wallet);
                Map<String, Object> sheet = st.node(st.mediaFile("quiz-" + num(q, "id") + "-sheet", str(q, "title"), 3));
                d.put("files", List.of(m("title", str(q, "title") + " (answer sheet)", "format", "pdf", "url", r.base + "files/" + st.fileToken(sheet, false))));
                body = m("status", true, "message", "", "data", d);
                break;
            }
            case "get-quiz-question": {
                Map<String, Object> q = quiz(r);
                if (!bought(q, u)) {
                    body = m("status", false, "message", "Buy this quiz first", "data", null, "question_ids", List.of());
                    break;
                }
                List<Map<String, Object>> qs = maps(q.get("questions"));
                List<Long> ids = new ArrayList<>();
                Map<String, Object> question = qs.isEmpty() ? null : qs.get(0);
                for (Map<String, Object> x : qs) {
                    ids.add(num(x, "id"));
                    if (num(x, "id") == r.i("question_id")) question = x;
                }
                body = m("status", question != null, "message", question == null ? "No questions" : "", "data", question == null ? null : questionJson(q, question, r),
                        "question_ids", ids);
                break;
            }
            case "set-quiz-result": {
                Map<String, Object> q = quiz(r);
                if (!bought(q, u)) {
                    body = m("status", false, "message", "Buy this quiz first", "data", null);
                    break;
                }
                Map<String, Object> answers;
                try {
                    answers = StubServer.SEED_GSON.fromJson(r.s("user_answers").isEmpty() ? "{}" : r.s("user_answers"), new TypeToken<Map<String, Object>>() { }.getType());
                } catch (RuntimeException e) {
                    throw fail(400, "user_answers: a JSON object {question id: answer id}");
                }
                int correct = 0, wrong = 0, total = 0;
                for (Map<String, Object> x : maps(q.get("questions"))) {
                    total++;
                    Object a = answers == null ? null : answers.get(String.valueOf(num(x, "id")));
                    if (a == null) continue;
                    if ((long) Double.parseDouble(String.valueOf(a)) == num(x, "correct")) correct++;
                    else wrong++;
                }
                int score = total == 0 ? 0 : correct * 100 / total;
                Map<String, Object> res = m("quiz_id", num(q, "id"), "title", str(q, "title"), "total", total, "correct", correct, "wrong", wrong,
                        "unanswered", total - correct - wrong, "score", score, "passed", score >= num(q, "pass_score"), "date", State.today());
                u.quizResults.put((int) num(q, "id"), res);
                body = m("status", true, "message", score >= num(q, "pass_score") ? "Passed" : "Not passed", "data", res);
                break;
            }
            case "get-quiz-result": {
                Map<String, Object> res = u.quizResults.get((int) num(quiz(r), "id"));
                body = m("status", res != null, "message", res == null ? "You have no result of this quiz" : "", "data", res);
                break;
            }
            case "wallet/buy": {
                Map<String, Object> q = quiz(r);
                long price = State.off(num(q, "price"), st.discountCode(r.s("code"), u, "product"));
                if (bought(q, u)) {
                    body = m("status", true, "wallet", u.wallet, "message", "Bought already");
                } else if (price > u.wallet) {
                    body = m("status", false, "wallet", u.wallet, "message", "Not enough credit");
                } else {
                    if (price > 0) st.walletMove(u, price, false, "Quiz: " + str(q, "title"), 2);
                    u.quizzes.add((int) num(q, "id"));
                    st.paymentRecord(u, price, "Quiz: " + str(q, "title"), 2, "Q" + num(q, "id"));
                    body = m("status", true, "wallet", u.wallet, "message", "Bought");
                }
                break;
            }
            case "payment/create": {
                Map<String, Object> q = quiz(r);
                long price = State.off(num(q, "price"), st.discountCode(r.s("code"), u, "product"));
                if (bought(q, u) || price <= 0) {
                    u.quizzes.add((int) num(q, "id"));
                    body = m("status", false, "message", "Nothing to pay: the quiz is yours", "link", null);
                } else {
                    Map<String, Object> p = st.newPayment(r, u, "quiz", String.valueOf(num(q, "id")), price, "Quiz: " + str(q, "title"));
                    p.put("quiz", num(q, "id"));
                    body = m("status", true, "message", "", "link", str(p, "url"));
                }
                break;
            }
            case "discount/apply": {
                Map<String, Object> q = quiz(r), d = st.discountCode(r.s("code"), u, "product");
                long old = num(q, "price");
                body = m("status", d != null, "message", d == null ? "Invalid discount code" : str(d, "message"), "percent", String.valueOf(d == null ? 0 : num(d, "percent")),
                        "price_old", String.valueOf(old), "price_new", String.valueOf(State.off(old, d)), "reagent_user", d == null ? "" : str(d, "reagent_user"));
                break;
            }
            default:
                throw fail(404, "No such quiz call: " + action);
        }
        return new Res(200, body);
    }

    private List<Map<String, Object>> quizzes() {
        return maps(st.seed.get("quizzes"));
    }

    private Map<String, Object> quiz(Req r) {
        for (Map<String, Object> q : quizzes()) if (num(q, "id") == r.i("quiz_id")) return q;
        throw fail(404, "No such quiz: " + r.s("quiz_id"));
    }

    private boolean bought(Map<String, Object> q, User u) {
        return num(q, "price") == 0 || u.quizzes.contains((int) num(q, "id"));
    }

    private Map<String, Object> quizItem(Map<String, Object> q, User u, Req r) {
        return m("id", num(q, "id"), "title", str(q, "title"), "description", str(q, "description"), "image", r.base + "files/" + str(q, "image"),
                "price", num(q, "price"), "question_count", maps(q.get("questions")).size(), "time", num(q, "time"), "is_buy", bought(q, u));
    }

    private Map<String, Object> questionJson(Map<String, Object> q, Map<String, Object> x, Req r) {
        String id = "quiz-" + num(q, "id") + "-q" + num(x, "id");
        String voice = State.bool(x, "voice") ? r.base + "files/" + st.fileToken(st.node(st.mediaFile(id + "-voice", str(x, "title"), 2)), false) : null;
        String image = State.bool(x, "image") ? r.base + "files/img/" + id + ".png" : null;
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Map<String, Object> a : maps(x.get("answers"))) answers.add(m("id", num(a, "id"), "title", str(a, "title")));
        return m("id", num(x, "id"), "title", str(x, "title"), "image", image, "voice", voice, "answers", answers);
    }

    // ------------------------------------------------------------------ dictionary

    Res dictionary(Req r) {
        String lang = r.s("lang"), word = r.s("word").trim().toLowerCase(Locale.ROOT);
        int per = r.i("per_page") > 0 ? r.i("per_page") : 10, page = r.page();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> w : maps(st.seed.get("dictionary"))) {
            if (!lang.isEmpty() && !lang.equals(str(w, "lang"))) continue;
            if (!word.isEmpty() && !str(w, "word").toLowerCase(Locale.ROOT).contains(word)) continue;
            String id = "word-" + Integer.toHexString(str(w, "word").hashCode());
            all.add(m("word", str(w, "word"), "categories", w.get("categories"), "status", "1", "action", "",
                    "image", r.base + "files/img/" + id + ".png",
                    "voice", r.base + "files/" + st.fileToken(st.node(st.mediaFile(id, str(w, "word"), 2)), false)));
        }
        return new Res(200, m("list", st.page(all, page, per), "meta", m("current_page", String.valueOf(page), "per_page", String.valueOf(per),
                "total_items", all.size(), "total_pages", (all.size() + per - 1) / per)));
    }
}

// Stand-in for the app's server: the endpoints that rest/ApiInterface calls and the state
// they keep (users, tokens, choices, progress, downloads, quiz attempts, purchases), in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

final class Api {
    static final String PROFILE_DIR = "/public/uploads/user_profile/";
    static final String APPROVED = "tok_approved_";
    static final int PAGE = 2;

    record Reply(int code, JsonObject body) {}
    record Node(JsonObject item, JsonObject subject, JsonObject category, JsonObject sub) {}
    record View(int status, String resumeFrom, String at, long seq, boolean finishedOnce) {}
    record Attempt(int user, int quiz, int number, int correct, int total, String at) {}
    record Purchase(int user, List<Integer> categories, String amount, String promo, String token, String at) {}

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final JsonObject seed;
    final String root;
    String latest, minimum;
    final Map<Integer, Node> items = new HashMap<>(), videos = new HashMap<>(), plans = new LinkedHashMap<>();
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, View> views = new HashMap<>();
    final Set<String> downloads = new HashSet<>(), usedCardTokens = new HashSet<>();
    final List<Attempt> attempts = new ArrayList<>();
    final List<Purchase> purchases = new ArrayList<>();
    final Map<String, String> resets = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long seq;

    Api(JsonObject seed, String root) {
        this.seed = seed;
        this.root = root;
        latest = seed.getAsJsonObject("version").get("latest").getAsString();
        minimum = seed.getAsJsonObject("version").get("minimum").getAsString();
        for (JsonElement s : arr(seed, "subjects"))
            for (JsonElement l : arr(s, "languages"))
                for (JsonElement c : arr(l, "categories")) {
                    JsonObject so = s.getAsJsonObject(), co = c.getAsJsonObject();
                    if (co.has("plan")) plans.put(co.get("id").getAsInt(), new Node(null, so, co, null));
                    index(co, so, co, null);
                    for (JsonElement sc : arr(co, "subcategories")) index(sc.getAsJsonObject(), so, co, sc.getAsJsonObject());
                }
        for (JsonElement u : arr(seed, "users")) {
            Map<String, String> p = new HashMap<>();
            u.getAsJsonObject().entrySet().forEach(e -> p.put(e.getKey(), e.getValue().getAsString()));
            addUser(p, null);
        }
    }

    private void index(JsonObject holder, JsonObject subject, JsonObject category, JsonObject sub) {
        for (JsonElement e : arr(holder, "allData")) {
            Node n = new Node(e.getAsJsonObject(), subject, category, sub);
            if (items.put(n.item.get("id").getAsInt(), n) != null) throw new IllegalStateException("duplicate content id " + n.item.get("id"));
            if (n.item.has("video_url")) videos.put(n.item.getAsJsonObject("video_url").get("id").getAsInt(), n);
        }
    }

    Reply handle(StubServer.Req r) {
        try {
            return route(r);
        } catch (Fail f) {
            return new Reply(f.code, obj("status", 0, "code", f.code, "message", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new Reply(500, obj("status", 0, "code", 500, "message", "Server error: " + e));
        }
    }

    private Reply route(StubServer.Req r) {
        String[] s = r.path.split("/");
        String key = r.method + " " + Arrays.stream(s).map(x -> x.matches("-?\\d+") ? "*" : x).collect(Collectors.joining("/"));
        return switch (key) {
            case "GET countries" -> ok("OK", list(arr(seed, "countries"), "states"));
            case "GET countries/*/states" -> ok("OK", list(arr(find(arr(seed, "countries"), num(s[1]), "Country"), "states"), "cities"));
            case "GET countries/*/states/*/cities" ->
                    ok("OK", list(arr(find(arr(find(arr(seed, "countries"), num(s[1]), "Country"), "states"), num(s[3]), "State"), "cities")));
            case "GET getAllStores" -> ok("OK", stores());
            case "GET versionUpdate" -> version(r.header("Version"));
            case "POST register" -> register(r);
            case "POST login" -> login(r);
            case "POST forgotPassword" -> forgotPassword(r.get("email_address"));
            case "GET logout" -> logout(r);
            case "GET getCategoriesWithContents" -> ok("OK", catalogue(user(r)));
            case "POST saveLanguage" -> saveLanguage(user(r), r);
            case "GET userSubscription" -> subscription(user(r));
            case "GET mySubscriptionData" -> ok("OK", obj("categories", planList(user(r))));
            case "POST checkPromoCode" -> checkPromo(user(r), r);
            case "POST stripPay" -> pay(user(r), r);
            case "PATCH users/me/password" -> password(user(r), r);
            case "POST users/me" -> profile(user(r), r);
            case "GET contents/*/type/*" -> content(user(r), num(s[1]), s[3]);
            case "POST endQuiz" -> endQuiz(user(r), r);
            case "POST pauseVideo" -> pause(user(r), r);
            case "POST syncOfflineData" -> sync(user(r), r);
            case "GET videos/*/downloaded" -> downloaded(user(r), num(s[1]), "1");
            case "GET worksheets/*/downloaded" -> downloaded(user(r), num(s[1]), "3");
            case "GET getAllPerformanceData/*" -> performance(user(r), num(s[1]));
            case "GET stub/state" -> ok("OK", Optional.ofNullable(state(r.get("email"))).orElseThrow(() -> new Fail(404, "No such user")));
            case "POST stub/version" -> {
                latest = Optional.ofNullable(r.get("latest")).orElse(latest);
                minimum = Optional.ofNullable(r.get("minimum")).orElse(minimum);
                yield ok("Versions set", obj("latest", latest, "minimum", minimum));
            }
            default -> throw new Fail(404, "Not found: " + r.method + " " + r.path);
        };
    }

    // ---- users and sessions

    private JsonObject user(StubServer.Req r) {
        String h = r.header("Authorization");
        JsonObject u = h == null ? null : tokens.get(h.replaceFirst("^Bearer", "").trim());
        if (u == null) throw new Fail(401, "Unauthorized");
        return u;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : users) if (u.get("email_address").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        return null;
    }

    private JsonObject addUser(Map<String, String> p, StubServer.Req.Upload image) {
        String email = p.getOrDefault("email_address", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Please enter a valid email address");
        if (p.getOrDefault("password", "").isEmpty()) throw new Fail(400, "Password is required");
        if (p.getOrDefault("first_name", "").isBlank()) throw new Fail(400, "First name is required");
        if (byEmail(email) != null) throw new Fail(409, "Email already registered");
        JsonObject u = obj("id", users.size() + 1, "password", p.get("password"), "image", "NULL", "language_id", 0, "subject_id", 0,
                "category_id", 0, "device_token", p.getOrDefault("token", ""), "created_at", now());
        setProfile(u, p, image);
        users.add(u);
        return u;
    }

    private void setProfile(JsonObject u, Map<String, String> p, StubServer.Req.Upload image) {
        for (String k : List.of("email_address", "first_name", "last_name", "contact", "dob", "time_zone", "phonecode")) {
            String v = p.get(k);
            if (v != null) u.addProperty(k, k.equals("phonecode") ? v.replaceAll("\\D", "") : v.trim());
            else if (!u.has(k)) u.addProperty(k, "");
        }
        String c = p.get("country_id");
        if (c != null || !u.has("country_id")) {
            boolean other = c != null && !c.trim().matches("\\d+");
            u.addProperty("country_id", other ? 0 : toInt(c, 0));
            u.addProperty("provience_id", other ? 0 : toInt(p.get("provience_id"), 0));
            u.addProperty("city_id", other ? 0 : toInt(p.get("city_id"), 0));
            for (String k : List.of("country_text", "state_text", "city_text")) u.addProperty(k, other ? p.getOrDefault(k, "") : "");
        }
        if (image != null && !image.filename().isBlank() && !new String(image.data()).isBlank()) {
            String name = u.get("id").getAsInt() + "_" + (uploads.size() + 1) + ext(image.filename());
            uploads.put(name, image.data());
            u.addProperty("image", PROFILE_DIR + name);
        }
    }

    private JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("device_token");
        return o;
    }

    private Reply register(StubServer.Req r) {
        JsonObject u = addUser(r.params, r.files.get("image"));
        return new Reply(201, obj("status", 1, "code", 201, "message", "Registration successful, please log in",
                "data", obj("id", u.get("id"), "email_address", u.get("email_address"))));
    }

    private Reply login(StubServer.Req r) {
        JsonObject u = byEmail(r.get("email_address"));
        if (u == null || !u.get("password").getAsString().equals(r.get("password"))) throw new Fail(401, "Invalid email or password");
        String token = hex(20);
        tokens.put(token, u);
        if (r.get("token") != null) u.addProperty("device_token", r.get("token"));
        return ok("Login successful", obj("authorization_token", token, "user", publicUser(u)));
    }

    private Reply forgotPassword(String email) {
        JsonObject u = byEmail(email);
        if (u == null) throw new Fail(404, "No account with this email");
        String code = hex(4);
        resets.put(u.get("email_address").getAsString(), code);
        // No mail goes out here, although the reply says a link was sent: the code only reaches
        // standard output and resets, which state reports as reset_requested.
        System.out.println("[stubserver] password reset code for " + email + ": " + code);
        return ok("A reset link has been sent to " + u.get("email_address").getAsString(), null);
    }

    private Reply logout(StubServer.Req r) {
        JsonObject u = user(r);
        tokens.remove(r.header("Authorization").replaceFirst("^Bearer", "").trim());
        if (u.get("device_token").getAsString().equals(r.get("token"))) u.addProperty("device_token", "");
        return ok("Logged out", null);
    }

    private Reply saveLanguage(JsonObject u, StubServer.Req r) {
        for (String k : List.of("subject_id", "language_id", "category_id")) u.addProperty(k, toInt(r.get(k), 0));
        return ok("Saved", null);
    }

    private Reply password(JsonObject u, StubServer.Req r) {
        String current = r.get("current_password"), pw = r.get("password");
        if (current == null || !current.equals(u.get("password").getAsString())) throw new Fail(400, "Current password is incorrect");
        if (pw == null || pw.length() < 8) throw new Fail(400, "The new password must have at least 8 characters");
        if (!pw.equals(r.get("confirm_password"))) throw new Fail(400, "The passwords do not match");
        if (pw.equals(current)) throw new Fail(400, "The new password must differ from the current one");
        u.addProperty("password", pw);
        return ok("Password changed", null);
    }

    private Reply profile(JsonObject u, StubServer.Req r) {
        String email = r.get("email_address");
        if (email != null && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Please enter a valid email address");
        JsonObject other = byEmail(email);
        if (other != null && other != u) throw new Fail(409, "Email already in use");
        setProfile(u, r.params, r.files.get("image"));
        JsonObject d = new JsonObject();
        for (String k : List.of("email_address", "first_name", "last_name", "image", "contact", "phonecode", "dob", "country_id", "city_id", "provience_id"))
            d.add(k, u.get(k));
        return ok("Profile updated", d);
    }

    JsonObject state(String email) {
        JsonObject u = byEmail(email);
        if (u == null) return null;
        int id = u.get("id").getAsInt();
        JsonObject o = publicUser(u);
        o.addProperty("logged_in", tokens.containsValue(u));
        o.add("purchased", tree(purchased(u)));
        o.add("purchases", tree(purchases.stream().filter(p -> p.user() == id).toList()));
        JsonObject v = new JsonObject();
        views.forEach((k, x) -> { if (k.startsWith(id + ":")) v.add(k.substring(k.indexOf(':') + 1), tree(x)); });
        o.add("views", v);
        o.add("downloads", tree(downloads.stream().filter(k -> k.startsWith(id + ":")).map(k -> k.substring(k.indexOf(':') + 1)).sorted().toList()));
        o.add("attempts", tree(attempts.stream().filter(a -> a.user() == id).toList()));
        o.addProperty("reset_requested", resets.containsKey(u.get("email_address").getAsString()));
        return o;
    }

    // ---- catalogue

    private JsonArray catalogue(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement s : arr(seed, "subjects")) {
            JsonObject so = copy(s.getAsJsonObject(), "languages");
            JsonArray la = new JsonArray();
            for (JsonElement l : arr(s, "languages")) {
                JsonObject lo = copy(l.getAsJsonObject(), "categories");
                lo.add("subject_id", so.get("id"));
                lo.addProperty("is_lower_level_cat", 1);
                JsonArray ca = new JsonArray();
                for (JsonElement c : arr(l, "categories")) {
                    JsonObject co = copy(c.getAsJsonObject(), "plan", "subcategories", "allData");
                    int status = purchaseStatus(u, c.getAsJsonObject());
                    co.add("subject_id", so.get("id"));
                    co.addProperty("purchaseStatus", status);
                    co.addProperty("is_lower_level_cat", 1);
                    JsonArray sa = new JsonArray();
                    for (JsonElement sc : arr(c, "subcategories")) {
                        JsonObject sco = copy(sc.getAsJsonObject(), "allData");
                        sco.add("parent_id", co.get("id"));
                        sco.addProperty("purchaseStatus", status);
                        sco.addProperty("is_lower_level_cat", 1);
                        sco.add("allData", items(u, arr(sc, "allData")));
                        sa.add(sco);
                    }
                    co.add("subcategories", sa);
                    co.add("allData", items(u, arr(c, "allData")));
                    ca.add(co);
                }
                lo.add("categories", ca);
                la.add(lo);
            }
            so.addProperty("is_lower_level_cat", 1);
            so.add("categories", la);
            out.add(so);
        }
        return out;
    }

    private JsonArray items(JsonObject u, JsonArray data) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data) {
            JsonObject src = e.getAsJsonObject(), it = copy(src, "quizquestions", "thumbnail", "video_url");
            for (String k : List.of("title_chi", "title_ru", "description", "description_chi", "description_ru"))
                if (!it.has(k)) it.add(k, JsonNull.INSTANCE);
            String flag = flag(src);
            if (!it.has(flag)) it.addProperty(flag, 0);
            if (src.has("thumbnail")) {
                it.addProperty("thumbnail_160_90", abs(src.get("thumbnail").getAsString()));
                it.addProperty("thumbnail_128_72", abs(src.get("thumbnail").getAsString()));
            }
            if (src.has("video_url")) it.add("video_url", videoUrl(u, src.getAsJsonObject("video_url")));
            if (src.has("quizquestions")) it.addProperty("quizquestions_count", src.getAsJsonArray("quizquestions").size());
            out.add(it);
        }
        return out;
    }

    private JsonObject videoUrl(JsonObject u, JsonObject vu) {
        JsonObject o = copy(vu);
        int vid = vu.get("id").getAsInt();
        View v = views.get(uid(u) + ":" + vid);
        boolean dl = downloads.contains(uid(u) + ":video:" + vid);
        o.add("views_detail", v == null && !dl ? JsonNull.INSTANCE : obj("video_url_id", vid, "view_status", v == null ? 0 : v.status(),
                "resume_from", v == null ? null : v.resumeFrom(), "video_viewing_app_status_permanent", v != null && v.finishedOnce() ? 1 : 0,
                "video_app_download", dl ? 1 : 0));
        return o;
    }

    private Reply content(JsonObject u, int id, String type) {
        Node n = items.get(id);
        if (n == null || !n.item.get("content_type").getAsString().equals(type)) throw new Fail(404, "Content not found");
        JsonObject it = n.item, d = obj("id", id, "title", it.get("title"), "title_chi", it.get("title_chi"), "title_ru", it.get("title_ru"));
        switch (type) {
            case "1" -> {
                JsonObject vu = videoUrl(u, it.getAsJsonObject("video_url"));
                if (vu.get("views_detail").isJsonNull())
                    vu.add("views_detail", obj("video_url_id", vu.get("id"), "view_status", 0, "resume_from", null, "video_viewing_app_status_permanent", 0));
                vu.add("video_status", it.get("video_status"));
                JsonArray a = new JsonArray();
                a.add(vu);
                d.add("video_urls", a);
            }
            case "2" -> {
                d.addProperty("no_of_attempt", attempts.stream().filter(a -> a.user() == uid(u) && a.quiz() == id).count() + 1);
                d.addProperty("quiz_status", it.has("quiz_status") ? it.get("quiz_status").getAsInt() : 0);
                JsonArray qs = new JsonArray();
                for (JsonElement q : arr(it, "quizquestions")) {
                    JsonObject qo = copy(q.getAsJsonObject(), "quizquestionsoptions"), qsrc = q.getAsJsonObject();
                    qo.addProperty("quiz_id", id);
                    for (String k : List.of("question_image", "question_audio")) if (!qo.has(k)) qo.add(k, JsonNull.INSTANCE);
                    JsonArray os = new JsonArray();
                    for (JsonElement op : arr(qsrc, "quizquestionsoptions")) {
                        JsonObject oo = op.getAsJsonObject().deepCopy();
                        oo.add("quiz_question_id", qsrc.get("id"));
                        os.add(oo);
                    }
                    qo.addProperty("quizquestionscorrectoptions_count", correctOptions(qsrc).size());
                    qo.add("quizquestionsoptions", os);
                    qs.add(qo);
                }
                d.add("quizquestions", qs);
            }
            default -> {
                d.add("worksheet_status", it.get("worksheet_status"));
                d.add("file_name", it.get("file_name"));
                d.add("original_file_name", it.get("original_file_name"));
                d.add("worksheet_downloads", obj("worksheet_id", id, "worksheet_download", downloads.contains(uid(u) + ":worksheet:" + id) ? 1 : 0));
            }
        }
        return ok("OK", d);
    }

    // ---- progress, downloads, quizzes, performance

    private Reply pause(JsonObject u, StubServer.Req r) {
        int vid = toInt(r.get("id"), 0);
        if (!videos.containsKey(vid)) throw new Fail(404, "Video not found");
        int status = "1".equals(r.get("video_status")) ? 1 : 2;
        view(u, vid, r.get("duration"), status);
        return ok("Saved", status);
    }

    private Reply sync(JsonObject u, StubServer.Req r) {
        if (r.json == null || !r.json.isJsonArray()) throw new Fail(400, "Expected a JSON array");
        int n = 0;
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int vid = toInt(o.has("video_url_id") ? o.get("video_url_id").getAsString() : null, 0);
            if (!videos.containsKey(vid)) continue;
            view(u, vid, o.get("duration").getAsString(), o.has("video_status") && o.get("video_status").getAsString().equals("1") ? 1 : 2);
            n++;
        }
        return ok("Synced " + n + " of " + r.json.getAsJsonArray().size(), n);
    }

    private void view(JsonObject u, int vid, String duration, int status) {
        if (duration == null || !duration.matches("\\d{1,3}:[0-5]\\d:[0-5]\\d")) throw new Fail(400, "Duration must be HH:MM:SS");
        String k = uid(u) + ":" + vid;
        View old = views.get(k);
        views.put(k, new View(status, duration, now(), ++seq, status == 1 || old != null && old.finishedOnce()));
    }

    private Reply downloaded(JsonObject u, int id, String type) {
        Node n = type.equals("1") ? videos.get(id) : items.get(id);
        if (n == null || !n.item.get("content_type").getAsString().equals(type))
            throw new Fail(404, type.equals("1") ? "Video not found" : "Worksheet not found");
        if (flagOf(n.item) == 1 && purchaseStatus(u, n.category) == 2) throw new Fail(403, "Buy " + n.category.get("category_name").getAsString() + " to download this");
        downloads.add(uid(u) + (type.equals("1") ? ":video:" : ":worksheet:") + id);
        return ok("Recorded", null);
    }

    private Reply endQuiz(JsonObject u, StubServer.Req r) {
        JsonArray qa = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().getAsJsonArray("quizattempts") : null;
        if (qa == null || qa.size() == 0) throw new Fail(400, "No answers sent");
        int quiz = qa.get(0).getAsJsonObject().get("quiz_id").getAsInt();
        Node n = items.get(quiz);
        if (n == null || !n.item.has("quizquestions")) throw new Fail(404, "Quiz not found");
        Map<Integer, Set<String>> answers = new HashMap<>();
        for (JsonElement e : qa) {
            JsonObject a = e.getAsJsonObject();
            answers.put(a.get("question_id").getAsInt(), new TreeSet<>(Arrays.asList(a.get("attempted_answer").getAsString().split("\\s*,\\s*"))));
        }
        int correct = 0, total = 0;
        for (JsonElement q : arr(n.item, "quizquestions")) {
            total++;
            if (correctOptions(q.getAsJsonObject()).equals(answers.get(q.getAsJsonObject().get("id").getAsInt()))) correct++;
        }
        int number = (int) attempts.stream().filter(a -> a.user() == uid(u) && a.quiz() == quiz).count() + 1;
        attempts.add(new Attempt(uid(u), quiz, number, correct, total, now()));
        return ok("Quiz saved", obj("correct_answers_count", correct, "quizquestions_count", total, "no_of_attempt", number));
    }

    private Reply performance(JsonObject u, int page) {
        if (page < 0) throw new Fail(400, "Bad page");
        Map<Integer, List<Attempt>> byQuiz = new LinkedHashMap<>();
        for (int i = attempts.size() - 1; i >= 0; i--)
            if (attempts.get(i).user() == uid(u)) byQuiz.computeIfAbsent(attempts.get(i).quiz(), k -> new ArrayList<>()).add(attempts.get(i));
        JsonArray quizzes = new JsonArray();
        double sum = 0;
        for (List<Attempt> l : byQuiz.values()) {
            Attempt last = l.get(0);
            Node n = items.get(last.quiz());
            sum += 100.0 * last.correct() / Math.max(1, last.total());
            JsonObject q = names(n);
            q.addProperty("quiz_id", last.quiz());
            q.addProperty("correct_answers_count", last.correct());
            q.addProperty("quizquestions_count", last.total());
            q.addProperty("total_questions_count", last.total());
            q.addProperty("total_attempts_count", l.size());
            q.addProperty("attempted_at", last.at());
            quizzes.add(q);
        }
        String prefix = uid(u) + ":";
        List<Map.Entry<String, View>> watched = views.entrySet().stream().filter(e -> e.getKey().startsWith(prefix))
                .sorted(Comparator.comparingLong((Map.Entry<String, View> e) -> e.getValue().seq()).reversed()).toList();
        JsonArray vids = new JsonArray();
        for (Map.Entry<String, View> e : watched.subList(Math.min(watched.size(), page * PAGE), Math.min(watched.size(), (page + 1) * PAGE))) {
            int vid = Integer.parseInt(e.getKey().substring(prefix.length()));
            Node n = videos.get(vid);
            JsonObject details = names(n), vu = n.item.getAsJsonObject("video_url");
            details.addProperty("thumbnail_128_72", n.item.has("thumbnail") ? abs(n.item.get("thumbnail").getAsString()) : null);
            vids.add(obj("video_url_id", vid, "view_status", e.getValue().status(), "resume_from", e.getValue().resumeFrom(),
                    "updated_at", e.getValue().at(), "video_details", details, "video_url", copy(vu)));
        }
        double avg = byQuiz.isEmpty() ? 0 : Math.round(10 * sum / byQuiz.size()) / 10.0;
        return ok("OK", obj("quizCount", byQuiz.size(), "videoCount", watched.size(), "averageQuizPerformance", avg,
                "moreVideos", (page + 1) * PAGE < watched.size() ? 1 : 0, "attemptedQuiz", quizzes, "viewedVideos", vids));
    }

    private JsonObject names(Node n) {
        return obj("title", n.item.get("title"), "title_chi", n.item.get("title_chi"), "title_ru", n.item.get("title_ru"),
                "category_name", n.category.get("category_name"), "subcategory_name", n.sub == null ? null : n.sub.get("subcategory_name"));
    }

    // ---- plans, promo codes, payment

    private Reply subscription(JsonObject u) {
        int subject = u.get("subject_id").getAsInt();
        boolean offered = plans.values().stream().anyMatch(p -> subject == 0 || p.subject.get("id").getAsInt() == subject);
        return ok("OK", obj("is_subscription", offered ? 1 : 0, "purchased_categories", tree(purchased(u))));
    }

    private JsonArray planList(JsonObject u) {
        JsonArray out = new JsonArray();
        plans.forEach((id, n) -> {
            JsonObject p = obj("id", id, "subject_id", n.subject.get("id"), "subjectName", n.subject.get("subject_display_name"),
                    "category_name", n.category.get("category_name"), "description", null, "description_chi", null, "description_ru", null);
            copyInto(n.category.getAsJsonObject("plan"), p);
            copyInto(seed.getAsJsonObject("currency"), p);
            p.addProperty("status", 1);
            p.addProperty("purchaseStatus", purchaseStatus(u, n.category));
            out.add(p);
        });
        return out;
    }

    private List<Integer> chosenPlans(JsonObject u, String ids, boolean forPayment) {
        List<Integer> out = new ArrayList<>();
        for (String s : (ids == null ? "" : ids).split("\\s*,\\s*")) {
            if (s.isEmpty()) continue;
            Node n = plans.get(toInt(s, -1));
            if (n == null) throw new Fail(200, "Unknown plan: " + s);
            if (forPayment && purchased(u).contains(toInt(s, -1))) throw new Fail(200, "Already purchased: " + n.category.get("category_name").getAsString());
            if (!out.contains(toInt(s, -1))) out.add(toInt(s, -1));
        }
        if (out.isEmpty()) throw new Fail(200, "Please choose a plan");
        return out;
    }

    /** Total in USD after the promo code (null or empty = none); a code that does not apply is refused. */
    private double total(List<Integer> ids, String code) {
        double total = 0, off = 0;
        JsonObject promo = null;
        if (code != null && !code.isBlank()) {
            for (JsonElement e : arr(seed, "promo_codes"))
                if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) promo = e.getAsJsonObject();
            if (promo == null) throw new Fail(200, "Invalid promo code");
            if (promo.has("expires") && LocalDate.now(ZoneOffset.UTC).isAfter(LocalDate.parse(promo.get("expires").getAsString())))
                throw new Fail(200, "This promo code has expired");
        }
        boolean applies = false;
        for (int id : ids) {
            double price = plans.get(id).category.getAsJsonObject("plan").get("category_price").getAsDouble();
            total += price;
            if (promo != null && (!promo.has("category_ids") || promo.getAsJsonArray("category_ids").contains(new JsonPrimitive(id)))) {
                off += price * promo.get("percent").getAsDouble() / 100;
                applies = true;
            }
        }
        if (promo != null && !applies) throw new Fail(200, "This promo code does not apply to the chosen plans");
        return Math.round((total - off) * 100) / 100.0;
    }

    private Reply checkPromo(JsonObject u, StubServer.Req r) {
        if (r.get("promo_code") == null || r.get("promo_code").isBlank()) throw new Fail(200, "Please enter a promo code");
        double t = total(chosenPlans(u, r.get("category_id"), false), r.get("promo_code"));
        return ok("Promo code applied", money(t));
    }

    private Reply pay(JsonObject u, StubServer.Req r) {
        String token = r.get("source_token");
        if (token == null || token.isBlank()) throw new Fail(200, "No card token was sent");
        List<Integer> ids = chosenPlans(u, r.get("category_id"), true);
        String amount = money(total(ids, r.get("promo_code")));
        // No charge goes through Stripe here: only tokens starting with APPROVED, which
        // Stripe.createToken in com.stripe.android makes for an approved payment, pass, and each
        // only once; a token from Stripe's own API lacks that prefix and is declined.
        if (!token.startsWith(APPROVED)) throw new Fail(200, "Your card was declined");
        if (!usedCardTokens.add(token)) throw new Fail(200, "This card token was already used");
        purchases.add(new Purchase(uid(u), ids, amount, r.get("promo_code"), token, now()));
        return ok("Payment successful: $" + amount + " paid", obj("amount", amount, "currency", "USD", "category_id", tree(ids)));
    }

    private Set<Integer> purchased(JsonObject u) {
        Set<Integer> s = new TreeSet<>();
        purchases.stream().filter(p -> p.user() == uid(u)).forEach(p -> s.addAll(p.categories()));
        return s;
    }

    private int purchaseStatus(JsonObject u, JsonObject category) {
        return !category.has("plan") ? 0 : purchased(u).contains(category.get("id").getAsInt()) ? 1 : 2;
    }

    // ---- version and stores

    private Reply version(String v) {
        int status = cmp(v, minimum) < 0 ? 2 : cmp(v, latest) < 0 ? 1 : 0;
        JsonObject vs = seed.getAsJsonObject("version");
        String msg = status == 2 ? vs.get("forced_message").getAsString() : status == 1 ? vs.get("optional_message").getAsString() : "";
        return ok("OK", obj("status", status, "message", msg, "latest_version", latest, "play_store_link", stores().get(0).getAsJsonObject().get("link")));
    }

    private JsonArray stores() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(seed, "stores")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("link", abs(o.get("link").getAsString()));
            out.add(o);
        }
        return out;
    }

    private static int cmp(String a, String b) {
        String[] x = (a == null ? "0" : a).trim().split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? toInt(x[i], 0) : 0, i < y.length ? toInt(y[i], 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---- helpers

    private static Reply ok(String message, Object data) {
        JsonObject o = obj("status", 1, "code", 200, "message", message);
        if (data != null) o.add("data", el(data));
        return new Reply(200, o);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        return new JsonPrimitive(v.toString());
    }

    private static JsonElement tree(Object o) {
        return StubServer.GSON.toJsonTree(o);
    }

    private JsonObject copy(JsonObject src, String... skip) {
        JsonObject o = new JsonObject();
        src.entrySet().forEach(e -> {
            if (!List.of(skip).contains(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
        });
        for (String k : List.of("subject_image", "category_gif_url", "video_oss_url", "video_oss_url_mp4"))
            if (o.has(k) && o.get(k).isJsonPrimitive()) o.addProperty(k, abs(o.get(k).getAsString()));
        return o;
    }

    private static void copyInto(JsonObject src, JsonObject dst) {
        if (src != null) src.entrySet().forEach(e -> dst.add(e.getKey(), e.getValue().deepCopy()));
    }

    private static JsonArray list(JsonArray src, String... skip) {
        JsonArray out = new JsonArray();
        for (JsonElement e : src) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String k : skip) o.remove(k);
            out.add(o);
        }
        return out;
    }

    private static JsonObject find(JsonArray a, int id, String what) {
        for (JsonElement e : a) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Fail(404, what + " not found");
    }

    private static JsonArray arr(JsonElement o, String key) {
        JsonElement a = o.getAsJsonObject().get(key);
        return a == null || !a.isJsonArray() ? new JsonArray() : a.getAsJsonArray();
    }

    private static String flag(JsonObject item) {
        return switch (item.get("content_type").getAsString()) {
            case "1" -> "video_status";
            case "2" -> "quiz_status";
            default -> "worksheet_status";
        };
    }

    private static int flagOf(JsonObject item) {
        return item.has(flag(item)) ? item.get(flag(item)).getAsInt() : 0;
    }

    private static Set<String> correctOptions(JsonObject q) {
        Set<String> s = new TreeSet<>();
        for (JsonElement o : arr(q, "quizquestionsoptions"))
            if (o.getAsJsonObject().get("correct_answer").getAsInt() == 1) s.add(o.getAsJsonObject().get("id").getAsString());
        return s;
    }

    private String abs(String p) {
        return p != null && p.startsWith("/") ? root + p : p;
    }

    private static int uid(JsonObject u) {
        return u.get("id").getAsInt();
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String ext(String filename) {
        String e = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        return e.matches("\\.[a-z0-9]{1,5}") ? e : ".jpg";
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}

/*
 * Stands in for the app's backend server (MotorHttpClient.BASEURL, https://api.app.example/):
 * a local HTTP server on a free port that answers the requests the app makes, from the data in
 * stubs/server/seed.json. Retrofit calls get the Result envelope {code, msg, value}, MyCallBack
 * calls the SimpleResult envelope {code, message, data}. One handler per endpoint, in route().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Store.num;
import static backend.Store.page;
import static backend.Store.str;

public class Backend {
    /** success code of both envelopes (C.http.HTTP_SUCCESS_STR / SimpleResult.isOk()) */
    static final int OK = 0;
    /** the invalid-token code the app handles (MyCallBack, RetrofitSubscriber2) */
    static final int TOKEN_INVALID = 1003;
    static final int PAGE_SIZE = 20;

    enum Envelope { RESULT, SIMPLE, BOTH, PLAIN }

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: method, path after the base URL, query + form parameters, token header. */
    static class Req {
        String method;
        String path;
        String tail;
        final Map<String, String> params = new HashMap<>();
        String token;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int i(String name) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Envelope> envelopes = new HashMap<>();
    final Store store;
    private HttpServer http;
    /** The headers of the last request served. */
    public volatile com.sun.net.httpserver.Headers lastHeaders;

    public Backend(Store store) {
        this.store = store;
        route();
    }

    /** Starts on a free local port with the seed data. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(Store.load());
        backend.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.http.createContext("/", backend::serve);
        backend.http.start();
        return backend;
    }

    /** Base URL ending in "/": what MotorHttpClient.BASEURL is set to. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS gateway's outbox: the code last sent to this phone (null if none is pending). */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start();
        System.out.println("backend listening at " + backend.url());
    }

    private void on(String method, String path, Envelope envelope, Handler handler) {
        handlers.put(method + " " + path, handler);
        envelopes.put(method + " " + path, envelope);
    }

    // region routes: one place per endpoint
    private void route() {
        Envelope R = Envelope.RESULT, B = Envelope.BOTH;
        // modules/account/AccountApi, KtAccountApi, http/HttpHost
        on("POST", "uic/account/loginNormal", R, this::loginNormal);
        on("POST", "uic/mobile/requestCode", R, this::requestCode);
        on("POST", "uic/mobile/login", R, this::loginByCode);
        on("POST", "uic/mobile/setupMobile", B, this::setupMobile);
        on("POST", "uic/mobile/thirdPartyNextMobile", B, this::thirdPartyNextMobile);
        on("POST", "uic/account/email", Envelope.SIMPLE, this::passwordEmail);
        on("POST", "uic/account/retrieve", Envelope.SIMPLE, this::passwordRetrieve);
        on("POST", "uic/info/modify", Envelope.SIMPLE, this::modifyInfo);
        // message/MotorMessageApi
        on("GET", "uic/message/informCue", R, this::informCue);
        on("POST", "uic/message/updateStatus", R, this::messageRead);
        on("POST", "uic/message/readAllMsg", R, this::messageReadAll);
        on("POST", "uic/message/deleteMsg", R, this::messageDelete);
        on("GET", "uic/message/user/list", R, this::messageList);
        on("GET", "uic/pms/list", R, this::pmsList);
        on("POST", "uic/pms/delete", R, this::pmsDelete);
        // modules/home/recommend/RecommendApi, RecommendApi2
        on("GET", "forum/public/forumController.do?action=20002v2", R, this::banners);
        on("GET", "forum/public/motorotherController.do?action=20085", R, this::recommends);
        on("GET", "forum/public/forumController.do?action=20040", R, this::feed20040);
        on("GET", "forum/public/forumController.do?action=20041V2", R, this::guide20041);
        on("GET", "forum/public/forumController.do?action=20042", R, this::modules20042);
        on("GET", "forum/public/topicController.do?action=20119", R, this::topics);
        // modules/carbarn/compare/result/MotorCompareResultApi
        on("GET", "carport/goods/praise/score/*", R, this::goodScore);
        // modules/splash/api/MotorSplashApi (FetchAdService)
        on("GET", "forum/public/adController.do?action=adConfig", R, this::adConfig);
        // data/ctr/CtrApi (UpdateLogAndCtrService)
        on("POST", "forum/public/ctr/update", Envelope.PLAIN, r -> save("ctrUploads", r));
        // the milo log service's upload (com.milo.log.Config.URL_LOG_UPDATE; UpdateLogAndCtrService)
        on("POST", "log/update", Envelope.PLAIN, r -> save("logUploads", r));
    }
    // endregion

    // region account
    private Object loginNormal(Req r) throws Fail {
        JsonObject user = store.first("users", u -> (str(u, "username").equals(r.p("username"))
                || str(u, "mobile").equals(r.p("username"))) && str(u, "password").equals(r.p("password")));
        if (user == null) {
            throw new Fail(2001, "账号或密码错误");
        }
        return signIn(user);
    }

    private Object requestCode(Req r) throws Fail {
        if (r.p("mobile").isEmpty()) {
            throw new Fail(2002, "请输入手机号");
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        synchronized (store) {
            store.smsCodes.put(r.p("mobile"), code);
        }
        System.out.println("backend: SMS code " + code + " sent to " + r.p("mobile"));
        return "";
    }

    /** Log in by SMS code; a phone without an account registers one. */
    private Object loginByCode(Req r) throws Fail {
        checkCode(r.p("mobile"), r.p("code"));
        JsonObject user = store.first("users", u -> str(u, "mobile").equals(r.p("mobile")));
        if (user == null) {
            user = new JsonObject();
            long uid = store.newId();
            user.addProperty("uid", uid);
            user.addProperty("username", "用户" + uid);
            user.addProperty("mobile", r.p("mobile"));
            user.addProperty("avatar", "");
            user.addProperty("gender", 0);
            user.addProperty("availableCnt", 0);
            store.insert("users", user);
        }
        return signIn(user);
    }

    private Object setupMobile(Req r) throws Fail {
        JsonObject user = self(r);
        checkCode(r.p("mobile"), r.p("code"));
        if (store.first("users", u -> str(u, "mobile").equals(r.p("mobile")) && u != user) != null) {
            throw new Fail(2004, "该手机号已绑定其他账号");
        }
        user.addProperty("mobile", r.p("mobile"));
        return signIn(user);
    }

    /** Puts the phone on the third-party (WeChat) account, or signs in the account that has the phone. */
    private Object thirdPartyNextMobile(Req r) throws Fail {
        JsonObject user = self(r);
        checkCode(r.p("mobile"), r.p("code"));
        JsonObject owner = store.first("users", u -> str(u, "mobile").equals(r.p("mobile")));
        if (owner == null) {
            user.addProperty("mobile", r.p("mobile"));
            owner = user;
        } else if (owner != user) {
            owner.addProperty("thirdPartyType", r.i("type"));
            store.table("users").remove(user);
        }
        return signIn(owner);
    }

    /** Sends a password-reset code to the account's e-mail. */
    private Object passwordEmail(Req r) throws Fail {
        if (store.first("users", u -> str(u, "email").equals(r.p("email")) && !r.p("email").isEmpty()) == null) {
            throw new Fail(2005, "该邮箱未绑定账号");
        }
        return requestCode(withMobile(r, r.p("email")));
    }

    private Object passwordRetrieve(Req r) throws Fail {
        checkCode(r.p("email"), r.p("code"));
        JsonObject user = store.first("users", u -> str(u, "email").equals(r.p("email")));
        if (user == null || r.p("password").isEmpty()) {
            throw new Fail(2005, "该邮箱未绑定账号");
        }
        user.addProperty("password", r.p("password"));
        return "";
    }

    /** Changes the given fields of the signed-in user's profile. */
    private Object modifyInfo(Req r) throws Fail {
        JsonObject user = self(r);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (user.has(e.getKey()) && !Arrays.asList("uid", "password", "mobile", "token").contains(e.getKey())) {
                user.addProperty(e.getKey(), e.getValue());
            }
        }
        return userView(user);
    }
    // endregion

    // region messages
    private Object informCue(Req r) throws Fail {
        long uid = num(self(r), "uid");
        JsonObject cue = new JsonObject();
        String[][] kinds = {{"1", "officialCnt", "officialStatus", "recSysMsgDesc"},
                {"2", "praFacCnt", "praiseFacStatus", "recPraFacDesc"},
                {"3", "followsCnt", "followsStatus", "recFollowDesc"}};
        for (String[] k : kinds) {
            List<JsonObject> unread = store.find("messages", m -> num(m, "uid") == uid
                    && str(m, "type").equals(k[0]) && num(m, "hasRead") == 0);
            unread.sort(Comparator.comparingLong(m -> -num(m, "dateline")));
            cue.addProperty(k[1], unread.size());
            cue.addProperty(k[2], unread.isEmpty() ? "0" : "1");
            cue.addProperty(k[3], unread.isEmpty() ? "" : str(unread.get(0), "content"));
        }
        return cue;
    }

    /** Marks the messages whose ids are in hasRead as read. */
    private Object messageRead(Req r) throws Fail {
        long uid = num(self(r), "uid");
        Set<Long> ids = ids(r.p("hasRead"));
        for (JsonObject m : store.find("messages", m -> num(m, "uid") == uid && ids.contains(num(m, "id")))) {
            m.addProperty("hasRead", 1);
        }
        return "";
    }

    private Object messageReadAll(Req r) throws Fail {
        long uid = num(self(r), "uid");
        for (JsonObject m : store.find("messages", m -> num(m, "uid") == uid
                && (r.p("type").isEmpty() || str(m, "type").equals(r.p("type"))))) {
            m.addProperty("hasRead", 1);
        }
        return "";
    }

    private Object messageDelete(Req r) throws Fail {
        long uid = num(self(r), "uid");
        Set<Long> ids = ids(r.p("ids"));
        synchronized (store) {
            store.table("messages").removeIf(m -> num(m, "uid") == uid && ids.contains(num(m, "id")));
        }
        return "";
    }

    private Object messageList(Req r) throws Fail {
        long uid = num(self(r), "uid");
        List<JsonObject> list = store.find("messages", m -> num(m, "uid") == uid && str(m, "type").equals(r.p("type")));
        list.sort(Comparator.comparingLong(m -> -num(m, "dateline")));
        return page(list, r.i("page"), PAGE_SIZE);
    }

    /** Chat threads of the user: the last message of each thread, newest first. */
    private Object pmsList(Req r) throws Fail {
        long uid = num(self(r), "uid");
        Set<Long> hidden = new HashSet<>();
        for (JsonObject d : store.find("pmsDeleted", d -> num(d, "uid") == uid)) {
            hidden.add(num(d, "plid"));
        }
        Map<Long, JsonObject> last = new HashMap<>();
        for (JsonObject c : store.find("chats", c -> (num(c, "authorid") == uid || num(c, "touid") == uid)
                && !hidden.contains(num(c, "plid")))) {
            JsonObject seen = last.get(num(c, "plid"));
            if (seen == null || num(seen, "dateline") <= num(c, "dateline")) {
                last.put(num(c, "plid"), c);
            }
        }
        List<JsonObject> threads = new ArrayList<>();
        for (JsonObject c : last.values()) {
            long other = num(c, "authorid") == uid ? num(c, "touid") : num(c, "authorid");
            JsonObject t = c.deepCopy();
            JsonObject o = store.first("users", u -> num(u, "uid") == other);
            t.addProperty("uid", other);
            t.addProperty("username", o == null ? "" : str(o, "username"));
            t.addProperty("avatar", o == null ? "" : str(o, "avatar"));
            t.addProperty("gender", o == null ? 0 : num(o, "gender"));
            threads.add(t);
        }
        threads.sort(Comparator.comparingLong(t -> -num(t, "dateline")));
        return page(threads, r.i("page"), PAGE_SIZE);
    }

    /** Hides the threads (plids in json) from the user's list. */
    private Object pmsDelete(Req r) throws Fail {
        long uid = num(self(r), "uid");
        for (long plid : ids(r.p("json"))) {
            JsonObject d = new JsonObject();
            d.addProperty("uid", uid);
            d.addProperty("plid", plid);
            store.insert("pmsDeleted", d);
        }
        return "";
    }
    // endregion

    // region home
    private Object banners(Req r) {
        List<JsonObject> list = store.find("banners", b -> r.p("location").isEmpty() || str(b, "location").equals(r.p("location")));
        list.sort(Comparator.comparingLong(b -> num(b, "sort")));
        return page(list, 1, list.size());
    }

    private Object recommends(Req r) {
        List<JsonObject> list = store.find("recommends", b -> r.p("location").isEmpty() || str(b, "location").equals(r.p("location")));
        return page(list, r.i("page"), PAGE_SIZE);
    }

    /** The feed by score, continued after lastPartId when given, else by page. */
    private Object feed20040(Req r) {
        List<JsonObject> list = store.find("feed", f -> true);
        list.sort(Comparator.comparingLong(f -> -num(f, "score")));
        return after(list, "id", r.p("lastPartId"), r.i("page"));
    }

    private Object guide20041(Req r) {
        return page(store.find("guides", g -> true), r.i("page"), PAGE_SIZE);
    }

    /** For each requested module ({moduleId, lastPartId}), its next parts; each carries its own lastPartId. */
    private Object modules20042(Req r) {
        String module = r.p("module");
        if (module.startsWith("%")) {
            module = decode(module);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(module.isEmpty() ? "[]" : module).getAsJsonArray()) {
            JsonObject req = e.getAsJsonObject();
            String moduleId = str(req, "moduleId");
            JsonArray parts = after(store.find("moduleParts", p -> str(p, "moduleId").equals(moduleId)),
                    "partId", str(req, "lastPartId"), r.i("page"));
            for (JsonElement p : parts) {
                p.getAsJsonObject().addProperty("lastPartId", str(p.getAsJsonObject(), "partId"));
                out.add(p);
            }
        }
        return out;
    }

    private Object topics(Req r) {
        return page(store.find("topics", t -> true), 1, PAGE_SIZE);
    }

    private Object goodScore(Req r) throws Fail {
        JsonObject score = store.first("goodScores", s -> str(s, "goodId").equals(r.tail));
        if (score == null) {
            throw new Fail(2006, "暂无该车型评分");
        }
        return score;
    }
    // endregion

    // region ads and logs
    private Object adConfig(Req r) {
        JsonObject external = new JsonObject();
        external.add("adPoints", gson.toJsonTree(store.find("adPoints", a -> true)));
        JsonObject config = new JsonObject();
        config.add("splash", gson.toJsonTree(store.find("splashAds", a -> true)));
        config.add("external", external);
        return config;
    }

    /** The forms uploaded to one of the upload tables (ctrUploads, logUploads). */
    public List<JsonObject> uploads(String table) {
        return store.find(table, u -> true);
    }

    /** Keeps the form of an upload in the table. */
    private Object save(String table, Req r) {
        store.insert(table, gson.toJsonTree(r.params).getAsJsonObject());
        return new JsonObject();
    }
    // endregion

    // region helpers
    /** Issues a new token for the user and returns the user as the app reads it. */
    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (store) {
            store.tokens.put(token, (int) num(user, "uid"));
        }
        JsonObject view = userView(user);
        view.addProperty("token", token);
        return view;
    }

    private static JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }

    /** The user the token names; a given uid parameter must be that user. */
    private JsonObject self(Req r) throws Fail {
        Integer uid;
        synchronized (store) {
            uid = r.token == null ? null : store.tokens.get(r.token);
        }
        JsonObject user = uid == null ? null : store.first("users", u -> num(u, "uid") == uid);
        if (user == null || (!r.p("uid").isEmpty() && r.i("uid") != uid)) {
            throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    private void checkCode(String phone, String code) throws Fail {
        synchronized (store) {
            if (phone.isEmpty() || code.isEmpty() || !code.equals(store.smsCodes.get(phone))) {
                throw new Fail(2003, "验证码错误");
            }
            store.smsCodes.remove(phone);
        }
    }

    private static Req withMobile(Req r, String mobile) {
        r.params.put("mobile", mobile);
        return r;
    }

    /** The numbers in a text such as "[1,2]" or "1,2". */
    private static Set<Long> ids(String text) {
        Set<Long> ids = new HashSet<>();
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            ids.add(Long.parseLong(m.group()));
        }
        return ids;
    }

    /** The rows after the one whose key is cursor, or page {@code page} when there is no cursor. */
    private static JsonArray after(List<JsonObject> rows, String key, String cursor, int page) {
        if (cursor.isEmpty()) {
            return page(rows, page, PAGE_SIZE);
        }
        int i = 0;
        while (i < rows.size() && !str(rows.get(i), key).equals(cursor)) {
            i++;
        }
        return page(rows.subList(Math.min(i + 1, rows.size()), rows.size()), 1, PAGE_SIZE);
    }
    // endregion

    // region HTTP
    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().substring(1);
        r.token = ex.getRequestHeaders().getFirst("token");
        lastHeaders = ex.getRequestHeaders();
        parse(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), r.params);
        }
        String key = r.method + " " + r.path + (r.params.containsKey("action") ? "?action=" + r.params.get("action") : "");
        if (!handlers.containsKey(key) && r.path.contains("/")) {
            r.tail = r.path.substring(r.path.lastIndexOf('/') + 1);
            key = r.method + " " + r.path.substring(0, r.path.lastIndexOf('/') + 1) + "*";
        }
        Handler handler = handlers.get(key);
        int status = 200;
        String text;
        if (handler == null) {
            status = 404;
            text = "{\"code\":404,\"msg\":\"no such endpoint\",\"message\":\"no such endpoint\"}";
        } else {
            Envelope envelope = envelopes.get(key);
            try {
                Object value = handler.handle(r);
                text = gson.toJson(envelope == Envelope.PLAIN ? value : wrap(envelope, OK, "ok", value));
            } catch (Fail f) {
                text = gson.toJson(wrap(envelope, f.code, f.getMessage(), null));
            } catch (RuntimeException e) {
                text = gson.toJson(wrap(envelope, 1001, "参数错误: " + e, null));
            }
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject wrap(Envelope envelope, int code, String msg, Object value) {
        JsonObject o = new JsonObject();
        JsonElement v = gson.toJsonTree(value);
        if (envelope != Envelope.SIMPLE) {
            o.addProperty("code", String.valueOf(code));
            o.addProperty("msg", msg);
            o.add("value", v);
        }
        if (envelope != Envelope.RESULT) {
            o.addProperty("code", code);
            o.addProperty("message", msg);
            o.add("data", v);
        }
        return o;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
    // endregion
}

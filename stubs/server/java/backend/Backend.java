/*
 * Stands in for the app's backend server (MotorHttpClient.BASEURL, https://api.app.example/):
 * a local HTTP server on a free port that answers the requests the app makes, from the data in
 * stubs/server/seed.json. Retrofit calls get the Result envelope {code, msg, value}, MyCallBack
 * calls the SimpleResult envelope {code, message, data}. One handler per endpoint, in route().
 * It serves, too, the files uploaded, the milo log upload and, under paradigm/, the 4paradigm service.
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static backend.Store.num;
import static backend.Store.page;
import static backend.Store.str;

public class Backend {
    /** success code of both envelopes (C.http.HTTP_SUCCESS_STR / SimpleResult.isOk()) */
    static final int OK = 0;
    /** the invalid-token code the app handles (MyCallBack, RetrofitSubscriber2) */
    static final int TOKEN_INVALID = 1003;
    static final int PAGE_SIZE = 20;
    /** items a pull of the recommend feed brings */
    static final int PULL_SIZE = 5;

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
        /** the files of a multipart form, by field name */
        final Map<String, byte[]> files = new HashMap<>();
        /** the body as text (a JSON body is read by its handler) */
        String body;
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
    volatile Store store;
    private HttpServer http;
    /** The headers of the last request served. */
    public volatile com.sun.net.httpserver.Headers lastHeaders;

    public Backend(Store store) {
        this.store = store;
        route();
    }

    private static Backend running;

    /**
     * Starts on a free local port with the seed data. One server serves the whole test JVM, since
     * the app's API singletons keep the first base URL they are built with: a later start gives it
     * the seed data again.
     */
    public static synchronized Backend start() throws IOException {
        if (running != null) {
            running.store = Store.load();
            return running;
        }
        Backend backend = running = new Backend(Store.load());
        backend.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.http.createContext("/", backend::serve);
        backend.http.start();
        return backend;
    }

    /** Base URL ending in "/": what MotorHttpClient.BASEURL is set to. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Kept running for the JVM's next tests (see start). */
    public void stop() {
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
        // search/car/Api, search/car/brand/Api
        on("GET", "search/car", R, this::searchCars);
        on("GET", "search/brand", R, this::searchBrands);
        on("GET", "search/relateTip", R, this::searchTip);
        // modules/account/AccountApi, KtAccountApi, http/HttpHost
        on("POST", "uic/account/loginNormal", R, this::loginNormal);
        on("POST", "uic/mobile/requestCode", R, this::requestCode);
        on("POST", "uic/mobile/login", R, this::loginByCode);
        on("POST", "uic/mobile/setupMobile", B, this::setupMobile);
        on("POST", "uic/mobile/thirdPartyNextMobile", B, this::thirdPartyNextMobile);
        on("POST", "uic/account/email", Envelope.SIMPLE, this::passwordEmail);
        on("POST", "uic/account/retrieve", Envelope.SIMPLE, this::passwordRetrieve);
        on("POST", "uic/info/modify", Envelope.SIMPLE, this::modifyInfo);
        // http/WebApi (login/RegistActivity): the phone comes AES-encrypted (common/utils/AESUtils)
        on("POST", "uic/account/telCode", Envelope.SIMPLE, r -> requestCode(withMobile(r, decryptMobile(r))));
        on("POST", "uic/account/registerByCode", Envelope.SIMPLE, this::registerByCode);
        on("POST", "uic/account/codeLogin", Envelope.SIMPLE, r -> loginByCode(withMobile(r, decryptMobile(r))));
        // http/WebApi (mine/FollowListFragment)
        on("POST", "uic/follow/add", Envelope.SIMPLE, this::follow);
        on("POST", "uic/follow/cancel", Envelope.SIMPLE, this::unfollow);
        on("GET", "uic/follow/followees", Envelope.SIMPLE, r -> followList(r, "uid", "followId"));
        on("GET", "uic/follow/followers", Envelope.SIMPLE, r -> followList(r, "followId", "uid"));
        // api/forum/ForumApi (mine/FeedBackActivity)
        on("POST", "forum/public/feedback", R, this::feedback);
        // message/MotorMessageApi
        on("GET", "uic/message/informCue", R, this::informCue);
        on("POST", "uic/message/updateStatus", R, this::messageRead);
        on("POST", "uic/message/readAllMsg", R, this::messageReadAll);
        on("POST", "uic/message/deleteMsg", R, this::messageDelete);
        on("GET", "uic/message/user/list", R, this::messageList);
        on("GET", "uic/pms/list", R, this::pmsList);
        on("POST", "uic/pms/delete", R, this::pmsDelete);
        // http/WebApi (message/ChatDetailFragment), mine/bio/UserBioApi, mine/index/MineIndexApi
        on("GET", "uic/pms/chatDetail", Envelope.SIMPLE, this::chatDetail);
        on("POST", "uic/pms/send", Envelope.SIMPLE, this::sendChat);
        on("GET", "uic/user/bio", B, this::userBio);
        on("POST", "uic/blacklist/add", R, r -> blacklist(r, true));
        on("POST", "uic/blacklist/remove", R, r -> blacklist(r, false));
        // mine/api/EnergySignApi (mine/mvp/EnergySignPresenter, SignDatePresenter)
        on("GET", "uic/energy/sign/check", R, r -> checkSign(num(self(r), "uid")));
        on("POST", "uic/energy/sign", R, this::sign);
        on("POST", "uic/energy/sign/supplement", R, this::supplementSign);
        on("GET", "uic/energy/sign/month", R, this::signMonth);
        on("GET", "uic/energy/count", R, this::energyCount);
        on("GET", "uic/energy/tasks", R, this::energyTasks);
        on("POST", "uic/energy/task/earn", R, this::earnEnergy);
        on("GET", "uic/energy/sign21", R, r -> sign21(num(self(r), "uid")));
        on("POST", "uic/energy/sign21/accept", R, this::acceptPrize);
        on("GET", "uic/energy/games", R, r -> store.find("energyGames", g -> true));
        on("GET", "uic/energy/activities", R, r -> store.find("energyActs", a -> true));
        // modules/home/recommend/RecommendApi, RecommendApi2
        on("GET", "forum/public/forumController.do?action=20002v2", R, this::banners);
        on("GET", "forum/public/motorotherController.do?action=20085", R, this::recommends);
        on("GET", "forum/public/forumController.do?action=20040", R, this::feed20040);
        on("GET", "forum/public/forumController.do?action=20041V2", R, this::feed20041);
        on("GET", "forum/public/forumController.do?action=20042", R, this::modules20042);
        on("GET", "forum/public/topicController.do?action=20119", R, this::topics);
        // modules/moment/follow/Api (follow feed), modules/moment/MomentApi (like, follow)
        on("GET", "forum/public/momentController.do?action=22011", Envelope.PLAIN, this::followTopics);
        on("GET", "forum/public/momentController.do?action=22012", Envelope.PLAIN, r -> topics(r));
        on("GET", "forum/public/momentController.do?action=22020", Envelope.PLAIN, this::followFeed);
        on("GET", "forum/public/momentController.do?action=20042", Envelope.PLAIN, this::moduleLists);
        on("POST", "forum/public/momentController.do?action=22030", R, this::praiseItem);
        on("POST", "forum/public/momentController.do?action=22031", R, this::followAuthor);
        // modules/carbarn/compare/result/MotorCompareResultApi
        on("GET", "carport/goods/praise/score/*", R, this::goodScore);
        // modules/carbarn: hot ranking, pick by conditions, brands of a city
        on("GET", "carport/goods/hot/list", R, this::hotMotors);
        on("GET", "carport/goods/filter/list", R, r -> page(filterGoods(r), r.i("page"), PAGE_SIZE));
        on("GET", "carport/goods/filter/count", R, r -> filterGoods(r).size());
        on("GET", "carport/brand/list", R, this::cityBrands);
        // map/mvp/StoreApi (map/StoreDetailActivity), cars/MotorListInBrandFragment
        on("GET", "carport/shop/detail", R, this::storeDetail);
        on("GET", "carport/shop/list", R, this::storeList);
        on("GET", "carport/shop/activity/list", R, r -> store.find("storeActivities", a -> str(a, "shopId").equals(r.p("shopId"))));
        on("GET", "carport/shop/phone", R, r -> str(shop(r), "tel"));
        on("GET", "carport/shop/brand/goods", R, r -> {
            JsonArray goodIds = shop(r).getAsJsonArray("goodIds");
            return store.find("goods", g -> str(g, "brandId").equals(r.p("brandId")) && goodIds.contains(g.get("goodId")));
        });
        // http/WebApi.getPraiseList (home/PraiseListFragment)
        on("GET", "forum/public/praise/list", Envelope.SIMPLE, this::praiseList);
        // cars/mvp/QuestionListApi (cars/QuestionListActivity, QuestionListFragment)
        on("GET", "forum/public/question/list", R, this::questionList);
        // cars/api/CarportApiManager (cars/MoYouShouFragment: 摩友说 of a motor, posts of a short topic)
        on("GET", "carport/moyoushuo/list", R, this::moyoushuoList);
        // home/mvp/LabelApi (home/LabelActivity)
        on("GET", "forum/public/label/detail", R, this::labelDetail);
        // modules/splash/api/MotorSplashApi (FetchAdService)
        on("GET", "forum/public/adController.do?action=adConfig", R, this::adConfig);
        // data/ctr/CtrApi (UpdateLogAndCtrService)
        on("POST", "forum/public/ctr/update", Envelope.PLAIN, r -> save("ctrUploads", r));
        // the milo log service's upload (com.milo.log.Config.URL_LOG_UPDATE; UpdateLogAndCtrService)
        on("POST", "log/update", Envelope.PLAIN, r -> save("logUploads", r));
        // the 4paradigm service (com.pelrorex.paradigmsdk.ParadigmAPI.SERVER_URL): the action log of the SDK's
        // events and of ParadigmManager's actions, and the SDK's recommendations
        on("POST", "paradigm/action/api/log", Envelope.PLAIN, this::paradigmLog);
        on("POST", "paradigm/api/v0/recom/recall", Envelope.PLAIN, this::recall);
        // modules/home/HomeApi, group/GroupPeopleRecommend (WebApi)
        on("GET", "forum/public/messageController.do?action=messageCnt", Envelope.PLAIN, this::messageCnt);
        on("GET", "forum/public/momentController.do?action=recommendPeople", Envelope.SIMPLE, this::recommendPeople);
        // http/WebApi (group/GroupFollowFragment, GroupFragment, GroupHomeItemBaseView), edit/api/PublishApiManager
        on("GET", "forum/public/momentController.do?action=momentV50", Envelope.SIMPLE, this::momentV50);
        on("POST", "forum/public/momentController.do?action=praise", Envelope.SIMPLE, this::praiseMoment);
        on("POST", "forum/public/reply/add", R, this::addReply);
        on("POST", "forum/public/moment/publish", R, this::publishMoment);
        on("GET", "forum/public/banner/list", Envelope.SIMPLE, this::banners);
        // modules/home/moment/topic/TopicApi (topic square)
        on("GET", "forum/public/shortTopic/followed", R, this::followedShortTopics);
        on("GET", "forum/public/shortTopic/recommend", R, this::recommendShortTopics);
        on("GET", "forum/public/nearby/users", R, this::nearbyUsers);
        // topics: http/WebApi (group/HotShortTopicListFragment, list/ShortTopicFollowListFragment, view/FollowView),
        // modules/home/HomeApi (group/mvp/ShortTopicDetailPresenter), group/api/GroupApi (SelectGroupPresenter)
        on("GET", "forum/public/shortTopic/hot", B, r -> page(hotShortTopics(), r.i("page"), r.i("limit") > 0 ? r.i("limit") : PAGE_SIZE));
        on("GET", "forum/public/shortTopic/followers", Envelope.SIMPLE, this::shortTopicFollowers);
        on("POST", "forum/public/shortTopic/follow", Envelope.SIMPLE, r -> followShortTopic(r, true));
        on("POST", "forum/public/shortTopic/unfollow", Envelope.SIMPLE, r -> followShortTopic(r, false));
        on("GET", "forum/public/shortTopic/detail", R, this::shortTopicDetail);
        on("GET", "forum/public/shortTopic/search", R, r -> page(store.find("shortTopics", t -> matches(str(t, "title"), r.p("title"))),
                r.i("page"), r.i("limit") > 0 ? r.i("limit") : PAGE_SIZE));
        on("POST", "forum/public/shortTopic/create", R, this::createShortTopic);
        // http/WebApi.uploadPhotos, reportForum (modules/report/ReportFragment)
        on("POST", "forum/public/upload", Envelope.SIMPLE, this::upload);
        on("GET", "attachments/*", Envelope.PLAIN, this::attachment);
        on("POST", "forum/public/report", Envelope.SIMPLE, this::report);
        // mall/mvp/MallApi (mall/MallFragment)
        on("GET", "uic/youzan/token", R, this::youzanToken);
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

    /** Makes an account for a phone that has none; the code stays valid for the login that follows. */
    private Object registerByCode(Req r) throws Fail {
        String mobile = decryptMobile(r);
        synchronized (store) {
            if (r.p("code").isEmpty() || !r.p("code").equals(store.smsCodes.get(mobile))) {
                throw new Fail(2003, "验证码错误");
            }
        }
        if (store.first("users", u -> str(u, "mobile").equals(mobile)) != null) {
            throw new Fail(2007, "该手机号已注册");
        }
        JsonObject user = new JsonObject();
        long uid = store.newId();
        user.addProperty("uid", uid);
        user.addProperty("username", "用户" + uid);
        user.addProperty("mobile", mobile);
        user.addProperty("avatar", "");
        user.addProperty("gender", 0);
        user.addProperty("availableCnt", 0);
        store.insert("users", user);
        return "";
    }

    /** The phone of a WebApi account request, sent AES/ECB-encrypted in Base64 with the app's key. */
    private static String decryptMobile(Req r) throws Fail {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    "mf-mobile-aes-16".getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(r.p("mobile"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(2002, "请输入手机号");
        }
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

    // region follows: rows {uid, followId, dateline} = uid follows followId
    private boolean follows(long uid, long other) {
        return store.first("follows", f -> num(f, "uid") == uid && num(f, "followId") == other) != null;
    }

    private Object follow(Req r) throws Fail {
        long uid = num(self(r), "uid");
        long other = r.i("memberId");
        if (other == uid || store.first("users", u -> num(u, "uid") == other) == null) {
            throw new Fail(2008, "不能关注该用户");
        }
        if (follows(uid, other)) {
            throw new Fail(2009, "已关注该用户");
        }
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("followId", other);
        row.addProperty("dateline", System.currentTimeMillis() / 1000);
        store.insert("follows", row);
        return "";
    }

    private Object unfollow(Req r) throws Fail {
        long uid = num(self(r), "uid");
        long other = r.i("memberId");
        synchronized (store) {
            if (!store.table("follows").removeIf(f -> num(f, "uid") == uid && num(f, "followId") == other)) {
                throw new Fail(2010, "未关注该用户");
            }
        }
        return "";
    }

    /** The users on the other side of authorId's follow rows (newest first); mutual: they follow back. */
    private Object followList(Req r, String ownKey, String otherKey) {
        long author = r.i("authorId");
        List<JsonObject> rows = store.find("follows", f -> num(f, ownKey) == author);
        rows.sort(Comparator.comparingLong(f -> -num(f, "dateline")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : rows) {
            long other = num(f, otherKey);
            JsonObject u = store.first("users", x -> num(x, "uid") == other);
            if (u == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("followId", other);
            row.addProperty("name", str(u, "username"));
            row.addProperty("avatar", str(u, "avatar"));
            row.addProperty("gender", str(u, "gender"));
            row.add("certifyList", u.has("certifyList") ? u.get("certifyList") : new JsonArray());
            row.addProperty("mutual", ownKey.equals("uid") ? (follows(other, author) ? 1 : 0) : (follows(author, other) ? 1 : 0));
            out.add(row);
        }
        return page(out, r.i("page"), PAGE_SIZE);
    }
    // endregion

    /** Keeps the signed-in user's (autherid) feedback; content: JSON list with a text bean. */
    private Object feedback(Req r) throws Fail {
        r.params.put("uid", r.p("autherid"));
        JsonObject user = self(r);
        JsonArray content = JsonParser.parseString(r.p("content").isEmpty() ? "[]" : r.p("content")).getAsJsonArray();
        boolean hasText = false;
        for (JsonElement e : content) {
            hasText |= !str(e.getAsJsonObject(), "content").trim().isEmpty();
        }
        if (!hasText) {
            throw new Fail(2014, "反馈内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.newId());
        row.addProperty("uid", num(user, "uid"));
        row.add("content", content);
        row.addProperty("dateline", System.currentTimeMillis() / 1000);
        store.insert("feedbacks", row);
        return null;
    }

    // region energy sign-in: signs are days "yyyy-MM-dd"; signing gives 5 energy
    private boolean signed(long uid, java.time.LocalDate day) {
        return store.first("energySigns", g -> num(g, "uid") == uid && str(g, "day").equals(day.toString())) != null;
    }

    private JsonObject energyAccount(long uid) {
        JsonObject account = store.first("energyAccounts", a -> num(a, "uid") == uid);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("uid", uid);
            store.insert("energyAccounts", account);
        }
        return account;
    }

    private void addSign(long uid, java.time.LocalDate day) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("day", day.toString());
        store.insert("energySigns", row);
    }

    /** The run of consecutive signed days up to today (or yesterday while today is unsigned). */
    private JsonObject checkSign(long uid) {
        java.time.LocalDate day = java.time.LocalDate.now();
        boolean today = signed(uid, day);
        if (!today) day = day.minusDays(1);
        int run = 0;
        for (; signed(uid, day); day = day.minusDays(1)) run++;
        JsonObject out = new JsonObject();
        out.addProperty("totalSignDays", run);
        out.addProperty("todaySigned", today);
        return out;
    }

    private Object sign(Req r) throws Fail {
        JsonObject user = self(r);
        long uid = num(user, "uid");
        synchronized (store) {
            if (signed(uid, java.time.LocalDate.now())) throw new Fail(3001, "今天已签到");
            addSign(uid, java.time.LocalDate.now());
            user.addProperty("availableCnt", num(user, "availableCnt") + 5);
            for (JsonObject task : store.find("energyTasks", t -> num(t, "uid") == uid && str(t, "type").equals("sign"))) {
                task.addProperty("finished", num(task, "required"));
                task.addProperty("status", 2);
            }
        }
        return checkSign(uid);
    }

    /** Uses a card to sign the latest unsigned day of this month before today. */
    private Object supplementSign(Req r) throws Fail {
        long uid = num(self(r), "uid");
        synchronized (store) {
            JsonObject account = energyAccount(uid);
            if (num(account, "supplement") <= 0) throw new Fail(3002, "补签卡不足");
            java.time.LocalDate day = java.time.LocalDate.now().minusDays(1);
            while (day.getMonth() == java.time.LocalDate.now().getMonth() && signed(uid, day)) day = day.minusDays(1);
            if (day.getMonth() != java.time.LocalDate.now().getMonth()) throw new Fail(3003, "本月没有可补签的日期");
            addSign(uid, day);
            account.addProperty("supplement", num(account, "supplement") - 1);
        }
        return checkSign(uid);
    }

    private Object signMonth(Req r) throws Fail {
        long uid = num(self(r), "uid");
        java.time.YearMonth month = java.time.YearMonth.now().plusMonths(r.i("offset"));
        JsonArray days = new JsonArray();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            if (signed(uid, month.atDay(d))) days.add(d);
        }
        JsonObject out = new JsonObject();
        out.addProperty("year", month.getYear());
        out.addProperty("month", month.getMonthValue());
        out.addProperty("days", month.lengthOfMonth());
        out.add("signDays", days);
        return out;
    }

    private Object energyCount(Req r) throws Fail {
        JsonObject user = self(r);
        JsonObject account = energyAccount(num(user, "uid"));
        JsonObject out = new JsonObject();
        out.addProperty("energy", String.valueOf(num(user, "availableCnt")));
        out.addProperty("gift", String.valueOf(num(account, "gift")));
        out.addProperty("supplement", String.valueOf(num(account, "supplement")));
        return out;
    }

    /** The user's tasks, grouped in their seed order. */
    private Object energyTasks(Req r) throws Fail {
        long uid = num(self(r), "uid");
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject task : store.find("energyTasks", t -> num(t, "uid") == uid)) {
            JsonObject group = groups.computeIfAbsent(str(task, "group"), name -> {
                JsonObject g = new JsonObject();
                g.addProperty("groupName", name);
                g.add("tasks", new JsonArray());
                return g;
            });
            group.getAsJsonArray("tasks").add(task.deepCopy());
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return out;
    }

    private Object earnEnergy(Req r) throws Fail {
        JsonObject user = self(r);
        synchronized (store) {
            JsonObject task = store.first("energyTasks", t -> num(t, "uid") == num(user, "uid") && str(t, "taskId").equals(r.p("taskId")));
            if (task == null || num(task, "status") != 1) throw new Fail(3005, "任务未完成或已领取");
            task.addProperty("status", 2);
            user.addProperty("availableCnt", num(user, "availableCnt") + num(task, "earn"));
            return num(task, "earn");
        }
    }

    /** The 21-day prize: 3 claimable after 21 days in a row, 4 claimed, else 1 running. */
    private JsonObject sign21(long uid) {
        int run = checkSign(uid).get("totalSignDays").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("signDays", Math.min(run, 21));
        out.addProperty("status", energyAccount(uid).has("prizeAccepted") && energyAccount(uid).get("prizeAccepted").getAsBoolean() ? 4 : run >= 21 ? 3 : 1);
        return out;
    }

    private Object acceptPrize(Req r) throws Fail {
        long uid = num(self(r), "uid");
        synchronized (store) {
            if (sign21(uid).get("status").getAsInt() != 3) throw new Fail(3004, "还未连续签到21天");
            JsonObject account = energyAccount(uid);
            account.addProperty("prizeAccepted", true);
            account.addProperty("gift", num(account, "gift") + 1);
        }
        return sign21(uid);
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

    /**
     * The chat of the user with otherUid: the messages before lastDateline (0: the newest), newest
     * first, one page; the messages to the user are read from now on.
     */
    private Object chatDetail(Req r) throws Fail {
        long uid = num(self(r), "uid");
        long other = r.i("otherUid");
        long before = Long.parseLong(r.p("lastDateline").isEmpty() ? "0" : r.p("lastDateline"));
        List<JsonObject> rows = store.find("chats", c -> (num(c, "authorid") == uid && num(c, "touid") == other
                || num(c, "authorid") == other && num(c, "touid") == uid) && (before == 0 || num(c, "dateline") < before));
        Collections.reverse(rows); // newest first also within one second: the sort below keeps this order
        rows.sort(Comparator.comparingLong(c -> -num(c, "dateline")));
        for (JsonObject c : rows.subList(0, Math.min(PAGE_SIZE, rows.size()))) {
            if (num(c, "touid") == uid) {
                c.addProperty("hasRead", 1);
            }
        }
        JsonArray list = page(rows, 1, PAGE_SIZE);
        JsonObject o = store.first("users", u -> num(u, "uid") == other);
        JsonObject data = new JsonObject();
        data.add("ucpmMessageList", list);
        data.addProperty("oppositeGender", o == null ? "0" : str(o, "gender"));
        data.addProperty("oppositeAvatar", o == null ? "" : str(o, "avatar"));
        return data;
    }

    /** The user (uid) sends message to toUid; [img]aid[/img] of an own upload becomes its URL. */
    private Object sendChat(Req r) throws Fail {
        long uid = num(self(r), "uid");
        long to = r.i("toUid");
        if (to == uid || store.first("users", u -> num(u, "uid") == to) == null) {
            throw new Fail(2021, "用户不存在");
        }
        if (r.p("message").trim().isEmpty()) {
            throw new Fail(2022, "消息不能为空");
        }
        if (blacklisted(to, uid)) {
            throw new Fail(2023, "对方已将你拉黑，无法发送");
        }
        Matcher m = Pattern.compile("\\[img\\](\\d+)\\[/img\\]").matcher(r.p("message"));
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            JsonObject a = store.first("attachments", x -> num(x, "uid") == uid && str(x, "aid").equals(m.group(1)));
            m.appendReplacement(text, Matcher.quoteReplacement(a == null ? m.group() : "[img]" + str(a, "url") + "[/img]"));
        }
        m.appendTail(text);
        JsonObject thread = store.first("chats", c -> num(c, "authorid") == uid && num(c, "touid") == to
                || num(c, "authorid") == to && num(c, "touid") == uid);
        JsonObject row = new JsonObject();
        row.addProperty("id", store.newId());
        row.addProperty("plid", thread == null ? store.newId() : num(thread, "plid"));
        row.addProperty("authorid", uid);
        row.addProperty("touid", to);
        row.addProperty("message", text.toString());
        row.addProperty("dateline", System.currentTimeMillis() / 1000);
        return store.insert("chats", row).deepCopy();
    }

    /** A user's profile; blacklist: 1 when the signed-in viewer (uid) has blacklisted the user. */
    private Object userBio(Req r) throws Fail {
        JsonObject u = store.first("users", x -> num(x, "uid") == r.i("otherUid"));
        if (u == null) {
            throw new Fail(2021, "用户不存在");
        }
        long viewer = r.i("uid") > 0 ? num(self(r), "uid") : 0;
        JsonObject info = userView(u);
        info.remove("mobile");
        info.remove("email");
        info.addProperty("blacklist", blacklisted(viewer, num(u, "uid")) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("userInfo", info);
        return data;
    }

    /** The user (uid) puts aid on (add) or takes aid off the blacklist; needs a bound phone (1001). */
    private Object blacklist(Req r, boolean add) throws Fail {
        JsonObject me = self(r);
        long uid = num(me, "uid");
        long aid = r.i("aid");
        if (aid == uid || store.first("users", u -> num(u, "uid") == aid) == null) {
            throw new Fail(2021, "用户不存在");
        }
        if (str(me, "mobile").isEmpty()) {
            throw new Fail(1001, "绑定手机号后才能操作");
        }
        synchronized (store) {
            store.table("blacklist").removeIf(b -> num(b, "uid") == uid && num(b, "aid") == aid);
        }
        if (add) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("aid", aid);
            store.insert("blacklist", row);
        }
        return "";
    }

    private boolean blacklisted(long uid, long aid) {
        return store.first("blacklist", b -> num(b, "uid") == uid && num(b, "aid") == aid) != null;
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

    /** Older feed items (newest first), continued after lastPartId when given, else by page. */
    private Object feed20040(Req r) {
        return feedView(r, after(newestFeed(f -> true), "id", r.p("lastPartId"), r.i("page")));
    }

    /** A pull of the recommend feed: page {@code page} of the newest items, PULL_SIZE a page. */
    private Object feed20041(Req r) {
        return feedView(r, page(newestFeed(f -> true), r.i("page"), PULL_SIZE));
    }

    /** The follow feed: items of the authors the user (autherid) follows; none for a guest. */
    private Object followFeed(Req r) throws Fail {
        long uid = r.i("autherid") > 0 ? num(self(r), "uid") : 0;
        int limit = r.i("limit") > 0 ? r.i("limit") : PAGE_SIZE;
        return feedView(r, page(newestFeed(f -> uid > 0 && follows(uid, num(f, "autherid"))), r.i("page"), limit));
    }

    /** The topics the user (autherid) follows. */
    private Object followTopics(Req r) throws Fail {
        long uid = num(self(r), "uid");
        return page(store.find("topics", t -> store.first("topicFollows", f -> num(f, "uid") == uid
                && num(f, "topicId") == num(t, "id")) != null), 1, PAGE_SIZE);
    }

    /** Likes the item, or takes the like back when the user has liked it. */
    private Object praiseItem(Req r) throws Fail {
        long uid = num(self(r), "uid");
        JsonObject item = feedItem(r.i("id"));
        synchronized (store) {
            boolean had = store.table("praises").removeIf(p -> num(p, "uid") == uid && num(p, "id") == num(item, "id"));
            if (!had) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("id", num(item, "id"));
                store.insert("praises", row);
            }
            item.addProperty("praise", num(item, "praise") + (had ? -1 : 1));
        }
        return itemView(uid, item);
    }

    /** Follows the item's author, or unfollows when already following. */
    private Object followAuthor(Req r) throws Fail {
        long uid = num(self(r), "uid");
        JsonObject item = feedItem(r.i("id"));
        long author = num(item, "autherid");
        if (author == uid) {
            throw new Fail(2008, "不能关注该用户");
        }
        synchronized (store) {
            if (!store.table("follows").removeIf(f -> num(f, "uid") == uid && num(f, "followId") == author)) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("followId", author);
                row.addProperty("dateline", System.currentTimeMillis() / 1000);
                store.insert("follows", row);
            }
        }
        return itemView(uid, item);
    }

    /** For each requested module, its parts: [{moduleId, moduleEntityList}]. */
    private Object moduleLists(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(decode(r.p("module")).isEmpty() ? "[]" : decode(r.p("module"))).getAsJsonArray()) {
            String moduleId = str(e.getAsJsonObject(), "moduleId");
            JsonObject module = new JsonObject();
            module.addProperty("moduleId", moduleId);
            module.add("moduleEntityList", gson.toJsonTree(store.find("moduleParts", p -> str(p, "moduleId").equals(moduleId))));
            out.add(module);
        }
        return out;
    }

    private List<JsonObject> newestFeed(java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> list = store.find("feed", filter);
        list.sort(Comparator.comparingLong(f -> -num(f, "dateline")));
        return list;
    }

    private JsonObject feedItem(int id) throws Fail {
        JsonObject item = store.first("feed", f -> num(f, "id") == id);
        if (item == null) {
            throw new Fail(2011, "内容不存在");
        }
        return item;
    }

    /** The items as the signed-in user (if any) sees them: liked, following the author, lastScore. */
    private JsonArray feedView(Req r, JsonArray items) {
        long uid;
        try {
            uid = num(self(r), "uid");
        } catch (Fail guest) {
            uid = 0;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(itemView(uid, e.getAsJsonObject()));
        }
        return out;
    }

    private JsonObject itemView(long uid, JsonObject item) {
        JsonObject view = item.deepCopy();
        view.addProperty("lastScore", String.valueOf(num(item, "score")));
        view.addProperty("praised", store.first("praises", p -> num(p, "uid") == uid && num(p, "id") == num(item, "id")) != null ? 1 : 0);
        view.addProperty("followType", follows(uid, num(item, "autherid")) ? 1 : 0);
        return view;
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

    /** Popularity ranking: the goods of a type (all types without one), most popular first. */
    private Object hotMotors(Req r) {
        List<JsonObject> list = store.find("goods", g -> r.p("type").isEmpty() || str(g, "type").equals(r.p("type")));
        list.sort(Comparator.comparingLong(g -> -num(g, "hot")));
        return page(list, 1, PAGE_SIZE);
    }

    /** Goods matching the conditions given (brandId, type, price range in yuan), most popular first. */
    private List<JsonObject> filterGoods(Req r) {
        List<JsonObject> list = store.find("goods", g -> (r.p("brandId").isEmpty() || str(g, "brandId").equals(r.p("brandId")))
                && (r.p("type").isEmpty() || str(g, "type").equals(r.p("type")))
                && (r.p("minPrice").isEmpty() || num(g, "maxPrice") >= r.i("minPrice"))
                && (r.p("maxPrice").isEmpty() || num(g, "minPrice") <= r.i("maxPrice")));
        list.sort(Comparator.comparingLong(g -> -num(g, "hot")));
        return list;
    }

    /** The users who praised a target, latest first, paged by page and limit. */
    private Object praiseList(Req r) {
        List<JsonObject> list = store.find("praises", p -> str(p, "type").equals(r.p("type"))
                && str(p, "targetId").equals(r.p("targetId")));
        list.sort(Comparator.comparingLong(p -> -num(p, "dateline")));
        JsonArray out = new JsonArray();
        for (JsonElement e : page(list, r.i("page"), r.i("limit") > 0 ? r.i("limit") : PAGE_SIZE)) {
            JsonObject user = store.first("users", u -> num(u, "uid") == num(e.getAsJsonObject(), "uid"));
            JsonObject row = new JsonObject();
            row.addProperty("uid", num(e.getAsJsonObject(), "uid"));
            row.addProperty("username", user == null ? "" : str(user, "username"));
            row.addProperty("avatar", user == null ? "" : str(user, "avatar"));
            out.add(row);
        }
        return out;
    }

    /** Questions about id, newest first, after the cursor (the last id of the previous page; "-1": from the start). */
    private Object questionList(Req r) {
        long cursor = r.p("cursor").equals("-1") ? Long.MAX_VALUE : r.i("cursor");
        List<JsonObject> list = store.find("questions", q -> str(q, "relatedId").equals(r.p("id")) && num(q, "id") < cursor);
        list.sort(Comparator.comparingLong(q -> -num(q, "id")));
        JsonArray rows = page(list, 1, PAGE_SIZE);
        for (JsonElement e : rows) {
            JsonObject user = store.first("users", u -> num(u, "uid") == num(e.getAsJsonObject(), "autherid"));
            e.getAsJsonObject().addProperty("auther", user == null ? "" : str(user, "username"));
        }
        JsonObject topic = store.first("questionTopics", t -> str(t, "id").equals(r.p("id")));
        JsonObject out = new JsonObject();
        out.addProperty("cursor", rows.size() == 0 ? r.p("cursor") : str(rows.get(rows.size() - 1).getAsJsonObject(), "id"));
        out.addProperty("carouselId", topic == null ? "" : str(topic, "carouselId"));
        out.add("list", rows);
        return out;
    }

    private JsonObject shop(Req r) throws Fail {
        JsonObject shop = store.first("stores", s -> str(s, "shopId").equals(r.p("shopId")));
        if (shop == null) {
            throw new Fail(2010, "商家不存在");
        }
        return shop;
    }

    /**
     * A store with its distance from the caller (km, one decimal), its photo count, its discount
     * lines and the brands of the motors it sells (authStatus for the brands it is authorised for).
     */
    private Object storeDetail(Req r) throws Fail {
        JsonObject shop = shop(r).deepCopy();
        double lat1 = Math.toRadians(shop.get("latitude").getAsDouble()), lat2 = Math.toRadians(parse(r.p("lat")));
        double dLon = Math.toRadians(shop.get("longitude").getAsDouble() - parse(r.p("lon")));
        double km = 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon)));
        shop.addProperty("distance", String.format(java.util.Locale.US, "%.1f", km));
        shop.addProperty("imgNums", shop.getAsJsonArray("imgUrls").size());
        shop.add("activityList", gson.toJsonTree(store.find("storeActivities", a -> str(a, "shopId").equals(r.p("shopId")))));
        JsonArray brands = new JsonArray();
        Set<Long> seen = new HashSet<>();
        for (JsonObject g : store.find("goods", g -> shop.getAsJsonArray("goodIds").contains(g.get("goodId")))) {
            if (seen.add(num(g, "brandId"))) {
                JsonObject b = new JsonObject();
                b.addProperty("brandId", num(g, "brandId"));
                b.addProperty("brandName", str(g, "brandName"));
                b.addProperty("authStatus", shop.getAsJsonArray("authBrands").contains(g.get("brandId")));
                brands.add(b);
            }
        }
        shop.add("brandInfoList", brands);
        return shop;
    }

    /** The stores of the city, each as its detail, only those selling the brand when one is given. */
    private Object storeList(Req r) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.find("stores", s -> str(s, "city").equals(r.p("cityName")))) {
            Req one = new Req();
            one.params.putAll(r.params);
            one.params.put("shopId", str(s, "shopId"));
            JsonObject shop = (JsonObject) storeDetail(one);
            if (r.p("brandId").isEmpty() || shop.getAsJsonArray("brandInfoList").toString().contains("\"brandId\":" + r.i("brandId") + ",")) {
                out.add(shop);
            }
        }
        return out;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Brands sold in the city, of the energy type (1 fuel, 2 electric, 3 any). */
    private Object cityBrands(Req r) throws Fail {
        if (r.p("cityName").isEmpty()) {
            throw new Fail(2007, "请选择城市");
        }
        String energy = r.p("brandEnergyType");
        return store.find("brands", b -> (energy.equals("3") || str(b, "energyType").equals(energy))
                && b.getAsJsonArray("cities").toString().contains("\"" + r.p("cityName") + "\""));
    }
    // endregion

    // region moments (motor-circle tab)
    /** New posts of the people the user follows since the follow feed was last read, and unread messages. */
    private Object messageCnt(Req r) throws Fail {
        JsonObject user = self(r);
        long uid = num(user, "uid");
        long readTime = num(user, "followReadTime");
        JsonObject cnt = new JsonObject();
        cnt.addProperty("followNotice", store.find("feed", p -> num(p, "dateline") > readTime
                && follows(uid, num(p, "autherid"))).size());
        cnt.addProperty("mineNotify", store.find("messages", m -> num(m, "uid") == uid && num(m, "hasRead") == 0).size());
        cnt.addProperty("sysMsgCnt", store.find("messages", m -> num(m, "uid") == uid && str(m, "type").equals("1")
                && num(m, "hasRead") == 0).size());
        cnt.addProperty("normMessage", store.find("chats", c -> num(c, "touid") == uid && num(c, "hasRead") == 0).size());
        return cnt;
    }

    /** Moments newest first, of the user and the people followed (type 1) or all (type 0), after the post lastPartId. */
    private Object momentV50(Req r) throws Fail {
        JsonObject user = r.i("uid") > 0 ? self(r) : null;
        long uid = user == null ? 0 : num(user, "uid");
        boolean follow = r.p("type").equals("1");
        List<JsonObject> list = store.find("moments", f -> !follow || num(f, "autherid") == uid || follows(uid, num(f, "autherid")));
        list.addAll(store.find("feed", f -> num(f, "autherid") > 0 && (!follow || follows(uid, num(f, "autherid")))));
        list.sort(Comparator.comparingLong(f -> -num(f, "dateline")));
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (num(list.get(i), "id") == r.i("lastPartId")) from = i + 1;
        }
        if (follow && user != null && r.i("page") == 1) {
            user.addProperty("followReadTime", System.currentTimeMillis() / 1000);
        }
        JsonArray out = new JsonArray();
        for (JsonObject item : list.subList(from, Math.min(from + PAGE_SIZE, list.size()))) {
            out.add(momentView(uid, item));
        }
        return out;
    }

    /** A moment (or a post of the home feed) by id. */
    private JsonObject momentItem(int id) throws Fail {
        JsonObject item = store.first("moments", f -> num(f, "id") == id);
        return item != null ? item : feedItem(id);
    }

    /** A feed item as a moment: praise is the user's own, praisecnt the count, followType 0 following the author, 2 not. */
    private JsonObject momentView(long uid, JsonObject item) {
        JsonObject view = item.deepCopy();
        view.addProperty("praisecnt", num(item, "praise"));
        view.addProperty("praise", store.first("praises", p -> num(p, "uid") == uid && num(p, "id") == num(item, "id")) != null ? 1 : 0);
        view.addProperty("followType", uid == num(item, "autherid") || follows(uid, num(item, "autherid")) ? 0 : 2);
        JsonArray replies = new JsonArray();
        for (JsonObject reply : store.find("replies", x -> num(x, "repostid") == num(item, "id"))) {
            replies.add(reply);
        }
        view.add("replycontents", replies);
        return view;
    }

    /**
     * A label: its related labels, its posts (each with its author's certifications) and the tabs its page shows: role 0
     * (all posts), and role 1 (certified authors) when one of the posts has such an author.
     */
    private Object labelDetail(Req r) throws Fail {
        JsonObject label = store.first("labels", l -> num(l, "id") == r.i("id"));
        if (label == null) {
            throw new Fail(2015, "标签不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", num(label, "id"));
        out.addProperty("type", num(label, "type"));
        out.addProperty("name", str(label, "name"));
        JsonArray related = new JsonArray();
        for (JsonElement id : label.getAsJsonArray("relatedIds")) {
            JsonObject tag = store.first("labels", l -> num(l, "id") == id.getAsLong());
            if (tag != null) {
                JsonObject row = new JsonObject();
                row.addProperty("id", num(tag, "id"));
                row.addProperty("type", num(tag, "type"));
                row.addProperty("name", str(tag, "name"));
                related.add(row);
            }
        }
        out.add("relatedTags", related);
        JsonArray posts = new JsonArray();
        JsonArray roleIds = new JsonArray();
        roleIds.add(0);
        for (JsonElement id : label.getAsJsonArray("postIds")) {
            JsonObject post = momentView(r.i("uid"), momentItem(id.getAsInt()));
            JsonObject author = store.first("users", u -> num(u, "uid") == num(post, "autherid"));
            post.add("certifyList", author != null && author.has("certifyList") ? author.get("certifyList") : new JsonArray());
            if (post.getAsJsonArray("certifyList").size() > 0 && roleIds.size() == 1) {
                roleIds.add(1);
            }
            posts.add(post);
        }
        out.add("roleIds", roleIds);
        out.add("list", posts);
        return out;
    }

    /**
     * 摩友说 of the motor relatedId (type 3) or posts of the short topic relatedId (type 2, by their circleFrom): newest
     * reply first (digest 5) or newest post first, the page after the post lastPartId.
     */
    private Object moyoushuoList(Req r) {
        String order = r.p("digest").equals("5") ? "replyTime" : "dateline";
        List<JsonObject> list = r.p("type").equals("2")
                ? store.find("moments", m -> m.has("circleFrom") && str(m.getAsJsonObject("circleFrom"), "shortTopicId").equals(r.p("relatedId")))
                : store.find("motorMoments", m -> str(m, "motorId").equals(r.p("relatedId")));
        list.sort(Comparator.comparingLong(m -> -num(m, order)));
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (num(list.get(i), "id") == r.i("lastPartId")) from = i + 1;
        }
        int limit = r.i("limit") > 0 ? r.i("limit") : PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (JsonObject item : list.subList(from, Math.min(from + limit, list.size()))) {
            out.add(momentView(r.i("autherid"), item));
        }
        return out;
    }

    /** Praises a moment (cmd collect) or takes the praise back (cmd cancel). */
    private Object praiseMoment(Req r) throws Fail {
        long uid = num(self(r), "uid");
        JsonObject item = momentItem(r.i("id"));
        boolean collect = r.p("cmd").equals("collect");
        synchronized (store) {
            boolean had = store.first("praises", p -> num(p, "uid") == uid && num(p, "id") == num(item, "id")) != null;
            if (had == collect) {
                throw new Fail(2012, collect ? "已经赞过了" : "还没有赞过");
            }
            if (collect) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("id", num(item, "id"));
                store.insert("praises", row);
            } else {
                store.table("praises").removeIf(p -> num(p, "uid") == uid && num(p, "id") == num(item, "id"));
            }
            item.addProperty("praise", num(item, "praise") + (collect ? 1 : -1));
        }
        return momentView(uid, item);
    }

    /** A comment on a moment (repostid), or a reply to one of its comments (realityid). */
    private Object addReply(Req r) throws Fail {
        JsonObject user = self(r);
        JsonObject item = momentItem(r.i("repostid"));
        if (r.p("content").trim().isEmpty()) {
            throw new Fail(2013, "评论内容不能为空");
        }
        JsonObject reply = new JsonObject();
        synchronized (store) {
            reply.addProperty("realityid", store.table("replies").size() + 1);
            reply.addProperty("repostid", num(item, "id"));
            reply.addProperty("uid", num(user, "uid"));
            reply.addProperty("auther", str(user, "username"));
            reply.addProperty("content", r.p("content"));
            reply.addProperty("replyTo", r.i("realityid"));
            store.insert("replies", reply);
            item.addProperty("replycnt", num(item, "replycnt") + 1);
        }
        return reply;
    }

    /**
     * A post of the signed-in user with the uploaded pictures (image: JSON list of URLs): an ask joins the question
     * list whose carouselId it names, any other post is a moment, in the short topic shortTopicId when given, and
     * keeps its topic (JSON {topicType, topicColor, topicName}) when given.
     */
    private Object publishMoment(Req r) throws Fail {
        JsonObject user = self(r);
        if (r.p("content").trim().isEmpty()) {
            throw new Fail(2013, "内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.newId());
        row.addProperty("autherid", num(user, "uid"));
        JsonArray images = new JsonArray();
        for (JsonElement url : JsonParser.parseString(r.p("image").isEmpty() ? "[]" : r.p("image")).getAsJsonArray()) {
            JsonObject image = new JsonObject();
            image.add("imgUrl", url);
            image.add("imgOrgUrl", url);
            images.add(image);
        }
        row.add("image", images);
        row.addProperty("replycnt", 0);
        if (!r.p("carouselId").isEmpty()) {
            JsonObject list = store.first("questionTopics", t -> str(t, "carouselId").equals(r.p("carouselId")));
            if (list == null) {
                throw new Fail(2016, "问题列表不存在");
            }
            row.addProperty("relatedId", str(list, "id"));
            row.addProperty("title", r.p("content"));
            return store.insert("questions", row);
        }
        row.addProperty("type", "moment_detail");
        row.addProperty("content", r.p("content"));
        row.addProperty("auther", str(user, "username"));
        row.addProperty("autherimg", str(user, "avatar"));
        JsonObject topic = store.first("shortTopics", t -> str(t, "id").equals(r.p("shortTopicId")));
        if (topic != null) {
            JsonObject from = new JsonObject();
            from.addProperty("name", str(topic, "title"));
            from.addProperty("shortTopicId", str(topic, "id"));
            from.addProperty("shortType", str(topic, "shortType"));
            row.add("circleFrom", from);
            row.addProperty("isNeedCirclerFrom", true);
        }
        if (!r.p("topic").isEmpty()) {
            row.add("topic", JsonParser.parseString(r.p("topic")));
        }
        row.addProperty("praise", 0);
        row.addProperty("dateline", System.currentTimeMillis() / 1000);
        row.addProperty("score", str(row, "id"));
        row.addProperty("hot", 0);
        return store.insert("moments", row);
    }

    /** A topic as the topic square lists it; sortId orders followed topics (when followed, newest first). */
    private JsonObject squareTopic(JsonObject topic, JsonObject follow) {
        JsonObject item = new JsonObject();
        item.addProperty("id", num(topic, "id"));
        item.addProperty("topicName", str(topic, "title"));
        item.addProperty("img", str(topic, "logo"));
        item.addProperty("shortType", str(topic, "shortType"));
        item.addProperty("followType", follow == null ? 0 : 1);
        item.addProperty("sortId", follow == null ? "" : String.valueOf(num(follow, "dateline")));
        return item;
    }

    /** The topics the user follows, latest follow first: after the follow lastPartId (a sortId), or page of them when it is -1. */
    private Object followedShortTopics(Req r) throws Fail {
        long uid = num(self(r), "uid");
        long last = r.p("lastPartId").isEmpty() || r.i("lastPartId") < 0 ? Long.MAX_VALUE : r.i("lastPartId");
        List<JsonObject> follows = store.find("shortTopicFollows", f -> num(f, "uid") == uid && num(f, "dateline") < last);
        follows.sort(Comparator.comparingLong(f -> -num(f, "dateline")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : follows) {
            JsonObject topic = store.first("shortTopics", t -> num(t, "id") == num(f, "topicId"));
            if (topic != null) out.add(squareTopic(topic, f));
        }
        return page(out, last == Long.MAX_VALUE ? r.i("page") : 1, r.i("limit") > 0 ? r.i("limit") : PAGE_SIZE);
    }

    /** Hot topics a guest or the signed-in user does not follow, in batches of limit. */
    private Object recommendShortTopics(Req r) {
        long uid;
        try {
            uid = num(self(r), "uid");
        } catch (Fail guest) {
            uid = 0;
        }
        final long user = uid;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject topic : hotShortTopics()) {
            if (store.first("shortTopicFollows", f -> num(f, "uid") == user && num(f, "topicId") == num(topic, "id")) == null) {
                out.add(squareTopic(topic, null));
            }
        }
        return page(out, r.i("page"), r.i("limit") > 0 ? r.i("limit") : PAGE_SIZE);
    }

    /** Riders within 50 km of latitude / longitude (none without a location), the first five of them. */
    private Object nearbyUsers(Req r) {
        List<JsonObject> near = new ArrayList<>();
        if (!r.p("latitude").isEmpty() && !r.p("longitude").isEmpty()) {
            double lat = Double.parseDouble(r.p("latitude")), lng = Double.parseDouble(r.p("longitude"));
            for (JsonObject u : store.find("users", u -> u.has("latitude"))) {
                double dLat = Math.toRadians(u.get("latitude").getAsDouble() - lat);
                double dLng = Math.toRadians(u.get("longitude").getAsDouble() - lng);
                double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                        * Math.cos(Math.toRadians(u.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
                if (2 * 6371 * Math.asin(Math.sqrt(a)) <= 50) near.add(u);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalNums", near.size());
        JsonArray list = new JsonArray();
        for (JsonObject u : near.subList(0, Math.min(5, near.size()))) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", num(u, "uid"));
            user.addProperty("username", str(u, "username"));
            user.addProperty("avatar", str(u, "avatar"));
            list.add(user);
        }
        out.add("list", list);
        return out;
    }

    /** Users a guest or the signed-in user does not follow yet, as recommended people. */
    private Object recommendPeople(Req r) throws Fail {
        long uid = r.i("uid") > 0 ? num(self(r), "uid") : 0;
        JsonArray people = new JsonArray();
        for (JsonObject u : store.find("users", u -> num(u, "uid") != uid && !follows(uid, num(u, "uid")))) {
            JsonObject p = new JsonObject();
            p.addProperty("followId", num(u, "uid"));
            p.addProperty("name", str(u, "username"));
            p.addProperty("avatar", str(u, "avatar"));
            p.addProperty("gender", String.valueOf(num(u, "gender")));
            p.addProperty("signature", str(u, "signature"));
            p.addProperty("recommendLabel", follows(num(u, "uid"), uid) ? "关注了你" : "");
            p.addProperty("followType", 0);
            people.add(p);
        }
        return people;
    }

    /** Topics by popularity: views plus ten per follower, most popular first. */
    private List<JsonObject> hotShortTopics() {
        List<JsonObject> list = store.find("shortTopics", t -> true);
        list.sort(Comparator.comparingLong(t -> -(num(t, "view") + 10L * topicFans(num(t, "id")))));
        return list;
    }

    private int topicFans(long topicId) {
        return store.find("shortTopicFollows", f -> num(f, "topicId") == topicId).size();
    }

    private JsonObject shortTopic(long id) throws Fail {
        JsonObject topic = store.first("shortTopics", t -> num(t, "id") == id);
        if (topic == null) {
            throw new Fail(2011, "该话题不存在");
        }
        return topic;
    }

    /** The topic with its fans and whether the signed-in user (uid given) follows it; a view is counted. */
    private Object shortTopicDetail(Req r) throws Fail {
        long uid = r.i("uid") > 0 ? num(self(r), "uid") : 0;
        JsonObject topic = shortTopic(r.i("sid"));
        topic.addProperty("view", num(topic, "view") + 1);
        JsonObject vo = topic.deepCopy();
        vo.addProperty("fans", topicFans(num(topic, "id")));
        vo.addProperty("followType", store.first("shortTopicFollows", f -> num(f, "topicId") == num(topic, "id")
                && num(f, "uid") == uid) != null ? 1 : 0);
        return vo;
    }

    /** The users who follow the topic, latest first. */
    private Object shortTopicFollowers(Req r) throws Fail {
        shortTopic(r.i("id"));
        List<JsonObject> rows = store.find("shortTopicFollows", f -> num(f, "topicId") == r.i("id"));
        rows.sort(Comparator.comparingLong(f -> -num(f, "dateline")));
        JsonArray out = new JsonArray();
        for (JsonElement e : page(rows, r.i("page"), r.i("limit") > 0 ? r.i("limit") : PAGE_SIZE)) {
            JsonObject u = store.first("users", x -> num(x, "uid") == num(e.getAsJsonObject(), "uid"));
            JsonObject row = new JsonObject();
            row.addProperty("autherid", num(e.getAsJsonObject(), "uid"));
            row.addProperty("autherName", u == null ? "" : str(u, "username"));
            row.addProperty("image", u == null ? "" : str(u, "avatar"));
            row.addProperty("gender", u == null ? "0" : String.valueOf(num(u, "gender")));
            row.addProperty("signature", u == null ? "" : str(u, "signature"));
            out.add(row);
        }
        return out;
    }

    private Object followShortTopic(Req r, boolean follow) throws Fail {
        long uid = num(self(r), "uid");
        long id = num(shortTopic(r.i("id")), "id");
        synchronized (store) {
            boolean followed = store.first("shortTopicFollows", f -> num(f, "topicId") == id && num(f, "uid") == uid) != null;
            if (follow == followed) {
                throw new Fail(follow ? 2012 : 2013, follow ? "已关注该话题" : "未关注该话题");
            }
            if (follow) {
                store.insert("shortTopicFollows", followRow(uid, id));
            } else {
                store.table("shortTopicFollows").removeIf(f -> num(f, "topicId") == id && num(f, "uid") == uid);
            }
        }
        return "";
    }

    private static JsonObject followRow(long uid, long topicId) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("topicId", topicId);
        row.addProperty("dateline", System.currentTimeMillis() / 1000);
        return row;
    }

    /** A new topic of the signed-in user; a title already taken gives that topic. */
    private Object createShortTopic(Req r) throws Fail {
        self(r);
        String title = r.p("title").trim();
        if (title.isEmpty()) {
            throw new Fail(2014, "请输入话题名称");
        }
        JsonObject topic = store.first("shortTopics", t -> str(t, "title").equals(title));
        if (topic == null) {
            topic = new JsonObject();
            topic.addProperty("id", store.newId());
            topic.addProperty("title", title);
            topic.addProperty("shortType", "0");
            topic.addProperty("isNew", true);
            topic.addProperty("view", 0);
            store.insert("shortTopics", topic);
        }
        return topic;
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

    /** Adds a row to a table, for a test that needs more rows than the seed has (gone at the next start). */
    public void insert(String table, JsonObject row) {
        store.insert(table, row);
    }

    /** Keeps the form of an upload in the table. */
    private Object save(String table, Req r) {
        store.insert(table, gson.toJsonTree(r.params).getAsJsonObject());
        return new JsonObject();
    }

    /** Keeps each action logged: the SDK sends a list of events, ParadigmManager {date, actions}. */
    private Object paradigmLog(Req r) {
        JsonElement body = JsonParser.parseString(r.body);
        for (JsonElement action : body.isJsonArray() ? body.getAsJsonArray() : body.getAsJsonObject().getAsJsonArray("actions")) {
            action.getAsJsonObject().addProperty("clientToken", r.p("clientToken"));
            store.insert("paradigmActions", action.getAsJsonObject());
        }
        return new JsonObject();
    }

    /**
     * Recommendations for the asking user (userId, customUserId): the feed's items by score, but the one
     * asked about (itemID) and those the user has an action logged for.
     */
    private Object recall(Req r) {
        JsonObject ask = JsonParser.parseString(r.body).getAsJsonObject();
        Set<String> user = new HashSet<>(Arrays.asList(str(ask, "userId"), str(ask, "customUserId")));
        user.remove("");
        Set<String> seen = new HashSet<>();
        for (JsonObject a : store.find("paradigmActions", a -> user.contains(str(a, "userId")) || user.contains(str(a, "customUserId")))) {
            seen.add(str(a, "itemId"));
        }
        List<JsonObject> items = store.find("feed", f -> !seen.contains(str(f, "id")) && !str(f, "id").equals(str(ask, "itemID")));
        items.sort(Comparator.comparingLong(f -> -num(f, "score")));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // ParadigmRecomItem's publish_time
        JsonArray out = new JsonArray();
        for (JsonObject f : items.subList(0, Math.min(PULL_SIZE, items.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("item_id", str(f, "id"));
            item.addProperty("title", str(f, "title"));
            item.addProperty("content", str(f, "content"));
            item.addProperty("category_id", str(f, "type"));
            item.addProperty("publisher_id", str(f, "autherid"));
            item.addProperty("publish_time", time.format(new Date(num(f, "dateline") * 1000)));
            out.add(item);
        }
        return out;
    }
    // endregion

    // region search: a key matches a row whose name contains it (letters in any case)
    private static boolean matches(String text, String key) {
        return !key.trim().isEmpty() && text.toLowerCase().contains(key.trim().toLowerCase());
    }

    private Object searchCars(Req r) {
        String key = r.p("keywords");
        return page(store.find("searchCars", c -> matches(str(c, "brandName") + " " + str(c, "goodName"), key)),
                r.i("page"), PAGE_SIZE);
    }

    /** Brands whose name contains the key, each with its number of models. */
    private Object searchBrands(Req r) {
        JsonArray out = page(store.find("searchBrands", b -> matches(str(b, "brandName"), r.p("keywords"))),
                r.i("page"), PAGE_SIZE);
        for (JsonElement e : out) {
            String name = str(e.getAsJsonObject(), "brandName");
            e.getAsJsonObject().addProperty("goodsCount", store.find("searchCars", c -> str(c, "brandName").equals(name)).size());
        }
        return out;
    }

    /** The assistant's tip for exactly this key, or null. */
    private Object searchTip(Req r) {
        return store.first("searchTips", t -> str(t, "keywords").equals(r.p("keywords").trim()));
    }
    // endregion

    // region report and shop
    /**
     * Keeps a file the signed-in user uploads; data: [{aid, url, ...}] of the stored file, its url ending in
     * the picture's size "?x{width}_{height}" (ChatDetailAdapter.parseImageSize) when it is one.
     */
    private Object upload(Req r) throws Fail {
        long uid = num(self(r), "uid");
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            throw new Fail(2011, "请选择文件");
        }
        long aid = store.newId();
        JsonObject row = new JsonObject();
        row.addProperty("aid", aid);
        row.addProperty("uid", uid);
        row.addProperty("from", r.p("from"));
        row.addProperty("type", r.p("type"));
        row.addProperty("size", file.length);
        row.addProperty("url", url() + "attachments/" + aid + ".jpg" + pictureSize(file));
        synchronized (store) {
            store.files.put(aid + ".jpg", file);
        }
        JsonArray out = new JsonArray();
        out.add(store.insert("attachments", row).deepCopy());
        return out;
    }

    private static String pictureSize(byte[] file) {
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(file));
            return picture == null ? "" : "?x" + picture.getWidth() + "_" + picture.getHeight();
        } catch (IOException e) {
            return "";
        }
    }

    /** The bytes of an uploaded file (tail: its name). */
    private Object attachment(Req r) throws Fail {
        byte[] file;
        synchronized (store) {
            file = store.files.get(r.tail);
        }
        if (file == null) {
            throw new Fail(404, "no such file");
        }
        return file;
    }

    /** The signed-in user (uid) reports relateid of idtype, and user to when given; content: JSON list. */
    private Object report(Req r) throws Fail {
        long uid = num(self(r), "uid");
        JsonArray content = JsonParser.parseString(r.p("content")).getAsJsonArray();
        if (content.size() == 0) {
            throw new Fail(2012, "举报内容不能为空");
        }
        if (!r.p("to").isEmpty() && store.first("users", u -> str(u, "uid").equals(r.p("to"))) == null) {
            throw new Fail(2013, "被举报的用户不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.newId());
        row.addProperty("uid", uid);
        row.addProperty("to", r.p("to"));
        row.addProperty("relateid", r.p("relateid"));
        row.addProperty("idtype", r.p("idtype"));
        row.add("content", content);
        row.addProperty("dateline", System.currentTimeMillis() / 1000);
        store.insert("reports", row);
        return "";
    }

    /** The shop (Youzan) login of the signed-in user: issued once, then the same for that user. */
    private Object youzanToken(Req r) throws Fail {
        long uid = num(self(r), "uid");
        JsonObject token = store.first("youzanTokens", t -> num(t, "uid") == uid);
        if (token == null) {
            token = new JsonObject();
            token.addProperty("uid", uid);
            token.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("cookieKey", "open_cookie_shop");
            token.addProperty("cookieValue", UUID.randomUUID().toString().replace("-", ""));
            store.insert("youzanTokens", token);
        }
        return token;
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

    /** The rows after the one whose key is cursor, or page {@code page} when there is no cursor ("" or "-1"). */
    private static JsonArray after(List<JsonObject> rows, String key, String cursor, int page) {
        if (cursor.isEmpty() || cursor.equals("-1")) {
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
        r.body = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9), body, r);
        }
        String key = r.method + " " + r.path + (r.params.containsKey("action") ? "?action=" + r.params.get("action") : "");
        if (!handlers.containsKey(key) && r.path.contains("/")) {
            r.tail = r.path.substring(r.path.lastIndexOf('/') + 1);
            key = r.method + " " + r.path.substring(0, r.path.lastIndexOf('/') + 1) + "*";
        }
        Handler handler = handlers.get(key);
        int status = 200;
        String text;
        byte[] file = null;
        if (handler == null) {
            status = 404;
            text = "{\"code\":404,\"msg\":\"no such endpoint\",\"message\":\"no such endpoint\"}";
        } else {
            Envelope envelope = envelopes.get(key);
            try {
                Object value = handler.handle(r);
                file = value instanceof byte[] ? (byte[]) value : null;
                text = file != null ? "" : gson.toJson(envelope == Envelope.PLAIN ? value : wrap(envelope, OK, "ok", value));
            } catch (Fail f) {
                text = gson.toJson(wrap(envelope, f.code, f.getMessage(), null));
            } catch (RuntimeException e) {
                text = gson.toJson(wrap(envelope, 1001, "参数错误: " + e, null));
            }
        }
        byte[] out = file != null ? file : text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file != null ? "image/jpeg" : "application/json; charset=utf-8");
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

    /** The fields (into params) and files (into files) of a multipart/form-data body. */
    private static void parseMultipart(String boundary, byte[] body, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headEnd < 0 || !name.find()) {
                continue;
            }
            // the part ends with the CRLF before the next boundary
            byte[] value = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headEnd).contains("filename=")) {
                r.files.put(name.group(1), value);
            } else {
                r.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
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

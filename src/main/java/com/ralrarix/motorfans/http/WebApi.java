/*
 * Builds one request per backend endpoint: each method fills a new string map, picks a relative
 * path and calls MotorHttpClient.get or post. Most methods pass the caller's MyCallBack through
 * untouched, so the caller gets the raw reply text and must check the envelope itself. A few
 * methods wrap the callback instead: the UploadCallback upload and reportForum check the envelope
 * through SimpleResult, and sendMsg and the JSON upload go through jsonCallBack, which also parses
 * the reply. getGroupRecommendPeople and getMomentV50 read the signed-in uid from the shared
 * IUserInfoHolder.userInfo at call time rather than taking it as an argument.
 */
package com.ralrarix.motorfans.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import java.io.File;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.zenderen.android.http.HttpCallBack;
import com.zenderen.android.util.OrangeToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Static requests to the app's backend (MotorHttpClient.BASEURL); the callbacks get the body as
 * text in the {code, message, data} envelope.
 */
public class WebApi {

    /** SMS code for a phone (encrypted). */
    public static void getTeleCode(String mobile, MyCallBack callBack) {
        // Each call builds its own map, so calls share no parameter state. Every value is a
        // String, and numeric arguments are turned into decimal text with String.valueOf.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        MotorHttpClient.post("uic/account/telCode", params, callBack);
    }

    /** Registers a phone (encrypted) with the SMS code sent to it. */
    public static void registerByCode(String mobile, String code, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        MotorHttpClient.post("uic/account/registerByCode", params, callBack);
    }

    /** Logs in by phone (encrypted) and SMS code; the data is the user with its token. */
    public static void codeLogin(String mobile, String code, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        MotorHttpClient.post("uic/account/codeLogin", params, callBack);
    }

    /** The signed-in user follows memberId. */
    public static void follow(String memberId, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        MotorHttpClient.post("uic/follow/add", params, callBack);
    }

    /**
     * Counterpart of follow: the same memberId parameter is posted to the cancel path, and the
     * reply goes to the caller unchanged.
     */
    public static void unFollow(String memberId, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        MotorHttpClient.post("uic/follow/cancel", params, callBack);
    }

    /** A page of the users authorId follows. */
    public static void getmyFollowees(int page, int authorId, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // Ints are sent as decimal text, so page 2 and authorId 15 become "2" and "15".
        params.put("page", String.valueOf(page));
        params.put("authorId", String.valueOf(authorId));
        MotorHttpClient.get("uic/follow/followees", params, callBack);
    }

    /** A page of the users who follow authorId. */
    public static void getMyFollowers(int page, int authorId, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("authorId", String.valueOf(authorId));
        MotorHttpClient.get("uic/follow/followers", params, callBack);
    }

    /** A page of the users who praised the target (type: what the target is). */
    public static void getPraiseList(String type, int page, String targetId, int limit, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("targetId", targetId);
        params.put("limit", String.valueOf(limit));
        MotorHttpClient.get("forum/public/praise/list", params, callBack);
    }

    /** People recommended to the signed-in user (or to a guest) to follow. */
    public static void getGroupRecommendPeople(MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The uid is read from the shared user holder when this runs, so the result follows
        // whoever is signed in at that moment. The action is part of the path's own query string,
        // and the map's parameters are sent beside it.
        params.put("uid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        MotorHttpClient.get("forum/public/momentController.do?action=recommendPeople", params, callBack);
    }

    /** A page of the topics ranked by popularity. */
    public static void getHotShortTopicList(int page, int limit, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        // Same path as getHotTopicV150, but this call sends no type parameter.
        MotorHttpClient.get("forum/public/shortTopic/hot", params, callBack);
    }

    /** A page of the users who follow the topic. */
    public static void getShortTopicFollowerList(int topicId, String topicType, int page, int limit, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The topic id goes under "id" and its type under "shortType", the parameter names
        // followShortTopic uses too.
        params.put("id", String.valueOf(topicId));
        params.put("shortType", topicType);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        MotorHttpClient.get("forum/public/shortTopic/followers", params, callBack);
    }

    /** The signed-in user follows (or, follow false, unfollows) the topic. */
    public static void followShortTopic(int id, String shortType, boolean follow, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("shortType", shortType);
        // One method serves both directions with the same parameters: follow true posts to the
        // follow path, false to the unfollow path.
        MotorHttpClient.post(follow ? "forum/public/shortTopic/follow" : "forum/public/shortTopic/unfollow", params, callBack);
    }

    /**
     * Uploads a picture (from: the page it is for); the callback gets the file with the URL the
     * server keeps it under, or the failure.
     */
    public static void uploadPhotos(final String path, final File file, boolean isPhoto, String from, final UploadCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        // isPhoto only picks the type field: true sends "img", false sends "file".
        params.put("type", isPhoto ? "img" : "file");
        // The file's own name is sent as the upload name, together with the file and the form
        // fields.
        MotorHttpClient.post("forum/public/upload", file.getName(), file, params, new MyCallBack() {
            @Override
            public void onSuccess(String json) {
                // The reply is read twice: first into SimpleResult to check the envelope's code,
                // then again as a JSON tree below to reach the data array.
                SimpleResult result = Utility.getGson().fromJson(json, SimpleResult.class);
                if (!result.isOk()) {
                    // A reply that is not ok counts as a remote failure: the local message is
                    // null, the server's code and message are passed on, and the method returns
                    // before data is read.
                    callback.uploadFail(path, file.getPath(), null, result.getCode(), result.getMessage());
                    return;
                }
                // The data field must be an array of objects that have a url. Only the first
                // entry's url is handed on, and an empty array gives null, so data [] still calls
                // uploadSuccessfully, with the file and a null result.
                JsonArray data = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data");
                callback.uploadSuccessfully(file, data.size() == 0 ? null : data.get(0).getAsJsonObject().get("url").getAsString());
            }

            @Override
            public void onError(int typeError, String tip) {
                // A transport error counts as a local failure: tip becomes the local message, the
                // remote code is 0 and the remote message is null.
                callback.uploadFail(path, file.getPath(), tip, 0, null);
            }
        });
    }

    /**
     * Reports content (relateid of idType) of user uid; to: the author reported too, or "";
     * content: JSON list of text and image ContentBeans.
     */
    public static void reportForum(String to, int uid, String content, int relateid, String idType, final HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("to", to);
        params.put("uid", String.valueOf(uid));
        params.put("content", content);
        params.put("relateid", String.valueOf(relateid));
        params.put("idtype", idType);
        MotorHttpClient.post("forum/public/report", params, new MyCallBack() {
            @Override
            public void onSuccess(String json) {
                SimpleResult result = Utility.getGson().fromJson(json, SimpleResult.class);
                // Unlike the plain endpoints, the envelope is checked here: only an ok reply
                // reaches onSuccess, and it arrives as the raw JSON text.
                if (result.isOk()) {
                    callback.onSuccess(json);
                } else {
                    // A reply that is not ok gives the server's code and message to onFailure.
                    callback.onFailure(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onError(int typeError, String tip) {
                // A transport error uses the same onFailure, with its error type where the server
                // code would go, so callers see both kinds of failure through one method.
                callback.onFailure(typeError, tip);
            }
        });
    }

    /** A page of the chat of uid with otherUid: the messages before lastDateline (0: the newest), newest first. */
    public static void getChatDetail(int otherUid, int uid, long lastDateline, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("otherUid", String.valueOf(otherUid));
        params.put("uid", String.valueOf(uid));
        params.put("lastDateline", String.valueOf(lastDateline));
        // The long lastDateline is sent as decimal text under the same key name.
        MotorHttpClient.get("uic/pms/chatDetail", params, callBack);
    }

    /** uid sends msg to toUid; the callback gets the reply, or the failure. */
    public static void sendMsg(int uid, int toUid, String msg, final HttpCallBack<JsonObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("toUid", String.valueOf(toUid));
        params.put("message", msg);
        // Going through jsonCallBack means the caller gets the parsed reply object, not text, and
        // a rejection from the server is also shown as a toast.
        MotorHttpClient.post("uic/pms/send", params, jsonCallBack(callback));
    }

    /** Uploads a picture (from: the page it is for); the callback gets the reply, data: [{aid, url}]. */
    public static void uploadPhotos(final String path, final File file, boolean isPhoto, String from, final HttpCallBack<JsonObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("type", isPhoto ? "img" : "file");
        // The request is the same as in the UploadCallback overload. The two overloads differ only
        // in how the reply is delivered: here the whole parsed reply reaches the caller through
        // jsonCallBack, with no url extracted.
        MotorHttpClient.post("forum/public/upload", file.getName(), file, params, jsonCallBack(callback));
    }

    /** Praises (cmd "collect") or takes back the praise (cmd "cancel") of a post. */
    public static void publishLike(String cmd, int id, String type, int realityid, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("id", String.valueOf(id));
        params.put("type", type);
        params.put("realityid", String.valueOf(realityid));
        // cmd and type are sent as given, and the two ids as decimal text; like the recommendation
        // call, the action sits in the path's query string.
        MotorHttpClient.post("forum/public/momentController.do?action=praise", params, callBack);
    }

    /**
     * A page of moments, newest first (follow "1": of the people the signed-in user follows, "0":
     * all); later pages start after the post lastPartId (its dateline lastTime, score lastScore).
     */
    public static void getMomentV50(int page, String digest, boolean hot, int lastPartId, String lastTime, String follow, String lastScore, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("digest", digest);
        // hot is sent as "1" or "0", and follow goes under the "type" key, not under "follow".
        params.put("hot", hot ? "1" : "0");
        params.put("lastPartId", String.valueOf(lastPartId));
        params.put("lastTime", lastTime);
        params.put("type", follow);
        params.put("lastScore", lastScore);
        // Like getGroupRecommendPeople, the uid comes from the shared user holder at call time.
        params.put("uid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        MotorHttpClient.get("forum/public/momentController.do?action=momentV50", params, callBack);
    }

    /** The banners of a place in the app (location). */
    public static void getHomeBanner(int location, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("location", String.valueOf(location));
        MotorHttpClient.get("forum/public/banner/list", params, callBack);
    }

    /** A page of the hot topics of a kind (type). */
    public static void getHotTopicV150(int type, int page, int limit, MyCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        // Same path as getHotShortTopicList, with an extra type parameter.
        MotorHttpClient.get("forum/public/shortTopic/hot", params, callBack);
    }

    /**
     * Adapts the text callback to HttpCallBack<JsonObject>. An ok reply is parsed into a
     * JsonObject for onSuccess. A reply that is not ok shows the server's message as a toast and
     * fails with that message. A transport error fails with the tip.
     */
    private static MyCallBack jsonCallBack(final HttpCallBack<JsonObject> callback) {
        return new MyCallBack() {
            @Override
            public void onSuccess(String json) {
                SimpleResult result = Utility.getGson().fromJson(json, SimpleResult.class);
                if (result.isOk()) {
                    // The reply was already read into SimpleResult above; it is parsed a second
                    // time here so the caller gets the whole envelope, data included.
                    callback.onSuccess(JsonParser.parseString(json).getAsJsonObject());
                } else {
                    OrangeToast.showToast(result.getMessage());
                    // The second argument tells the caller whether the failure was a network
                    // error; a rejection from the server is never one, so it is false here.
                    callback.onFailed(new IllegalStateException(result.getMessage()), false);
                }
            }

            @Override
            public void onError(int typeError, String tip) {
                // Only the ERROR_NET type counts as a network error; any other transport error
                // type passes false.
                callback.onFailed(new IllegalStateException(tip), typeError == ERROR_NET);
            }
        };
    }
}

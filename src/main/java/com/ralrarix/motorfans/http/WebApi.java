package com.ralrarix.motorfans.http;

import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Static requests to the app's backend (MotorHttpClient.BASEURL); the callbacks get the body as
 * text in the {code, message, data} envelope.
 */
public class WebApi {

    /** SMS code for a phone (encrypted). */
    public static void getTeleCode(String mobile, MyCallBack callBack) {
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
}

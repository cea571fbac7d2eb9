/*
 * Builds endpoint URLs by appending paths to the API base copied from MotorHttpClient.BASEURL, or
 * to a fixed config root. Because HOST is not final, fields derived from it keep the value read at
 * class initialization.
 */
package com.ralrarix.motorfans.http;

public class HttpHost {

    public static String HOST = MotorHttpClient.BASEURL;

    public static final String OSS_URL = "http://res.app.example/oss/clientconfig/";

    public static String BIND_PHONE = HOST + "uic/mobile/" + "setupMobile";

    public static String WX_BIND_PHONE = HOST + "uic/mobile/" + "thirdPartyNextMobile";

    public static String getPassEamil = HOST + "uic/account/" + "email";

    public static String modifyPassEamil = HOST + "uic/account/" + "retrieve";

    public static String modifyInfo = HOST + "uic/info/" + "modify";

    /**
     * %1$s is a positional placeholder to fill with String.format before the URL is used.
     */
    public static final String URL_ACTIVITY = OSS_URL + "activityShare/%1$s/activityShare.json";


}

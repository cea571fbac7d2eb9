/*
 * Builds ACTION_VIEW intents for the backend's H5 pages. Each named starter hands a page path,
 * with any query string already appended, to start. start prefixes BASEURL and h5/ and adds the
 * title extra. startNormal skips the prefix and uses the link as given. Which activity opens
 * depends on which one matches the intent.
 */
package com.ralrarix.motorfans.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrarix.motorfans.http.MotorHttpClient;

/**
 * Opens the app's H5 pages (served under the backend's h5/ path) in a browser screen.
 */
public class WebActivityStarter {
    /**
     * This is the key of the title extra. The value is null when a starter passes no title.
     */
    public static final String EXTRA_TITLE = "title";

    private static void start(Context context, String page, String title) {
        // This is plain concatenation. The page agreement becomes BASEURL followed by
        // h5/agreement, so the ending of BASEURL decides the separator.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MotorHttpClient.BASEURL + "h5/" + page));
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    public static void startUserAgreement(Context context, String title) {
        start(context, "agreement", title);
    }

    /** A store's marketing activity page. */
    public static void startAgencyActivity(Context context, String activityId, String shopId) {
        // The ids are appended without encoding. activityId 7 and shopId 9 give
        // agency/activity?id=7&shopId=9.
        start(context, "agency/activity?id=" + activityId + "&shopId=" + shopId, null);
    }

    /** The page to report a store's wrong information. */
    public static void startStoreCorrect(Context context, String shopId) {
        start(context, "store/correct?shopId=" + shopId, null);
    }

    /** The energy sign-in centre's pages. */
    public static void startEnergyRecord(Context context) {
        start(context, "energy/record", "能量记录");
    }

    public static void startGiftRecord(Context context) {
        start(context, "energy/gift", "礼品记录");
    }

    public static void startEnergyExplain(Context context) {
        start(context, "energy/explain", "能量说明");
    }

    public static void startShareSign21Success(Context context) {
        // This starter and the next two pass a null title, so the title extra is null.
        start(context, "energy/sign21/share", null);
    }

    public static void startAcceptPrizeSuccess(Context context) {
        start(context, "energy/sign21/prize", null);
    }

    public static void start21SignActivity(Context context) {
        start(context, "energy/sign21", null);
    }

    /** Any link, as given. */
    public static void startNormal(Context context, String url, String title) {
        // The url is parsed exactly as passed, with no BASEURL or h5/ prefix.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}

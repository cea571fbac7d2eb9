package com.ralrarix.motorfans.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrarix.motorfans.http.MotorHttpClient;

/**
 * Opens the app's H5 pages (served under the backend's h5/ path) in a browser screen.
 */
public class WebActivityStarter {
    public static final String EXTRA_TITLE = "title";

    private static void start(Context context, String page, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MotorHttpClient.BASEURL + "h5/" + page));
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    public static void startUserAgreement(Context context, String title) {
        start(context, "agreement", title);
    }
}

package com.ralrarix.motorfans.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

/**
 * Opens where a banner or push link leads.
 */
public class IntentUtil {

    /**
     * Opens the link (a web or app address); an empty or unopenable link does nothing.
     */
    public static void toIntent(Context context, String link, String type) {
        toIntent(context, link, type, null);
    }

    public static void toIntent(Context context, String link, String type, String relatedType) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens the target a push carries: the link in its content, by its relation type. */
    public static void toIntent(Context context, ContentBean bean) {
        if (bean != null) {
            toIntent(context, bean.content, bean.relationType, bean.relationType);
        }
    }
}

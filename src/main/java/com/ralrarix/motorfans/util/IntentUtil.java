/*
 * Routes banner, task and push entries: toIntent checks whether the type is a link, opens links in
 * a viewer and opens other types on their own screen.
 */
package com.ralrarix.motorfans.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

/**
 * Opens where a banner, task or push entry leads, by its type: a link as a web page, an entry of a
 * type whose screen the app has as that screen, with the entry's id.
 */
public class IntentUtil {

    public static void toIntent(Context context, String link, String type) {
        toIntent(context, link, type, null);
    }

    /**
     * link is the address of a link ("link", "activity", or no type) and the id of anything else:
     * a short topic (relatedType: its kind), a user, a store or a ride opens its screen; any other
     * type, or an empty value, does nothing.
     */
    public static void toIntent(Context context, String link, String type, String relatedType) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        // A null type counts as a link, so a bare address opens as a web page.
        if (isLink(type)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // Starting an activity from a context that is not an Activity requires NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }
        // The type is never null here, because a null type was handled as a link above.
        switch (type) {
            case "short_topic":
                ShortTopicDetailActivity2.startActivity(context, link, relatedType);
                break;
            case "user_detail":
                // For user_detail here and riding_detail below, link must hold a decimal int,
                // because it is parsed.
                UserBio2Activity.startActivity(context, Integer.parseInt(link));
                break;
            case "shop_detail":
                StoreDetailActivity.newInstance(context, link);
                break;
            case "riding_detail":
                RidingDetailActivity.startByNet(context, Integer.parseInt(link));
                break;
        }
    }

    /** Opens the target a push carries: its content for a link, else its id, by its relation type. */
    public static void toIntent(Context context, ContentBean bean) {
        if (bean != null) {
            // Link types carry their address in content; every other type carries its id.
            toIntent(context, isLink(bean.relationType) ? bean.content : bean.id, bean.relationType, null);
        }
    }

    private static boolean isLink(String type) {
        // Three cases count as a link: null, "link" and "activity".
        return type == null || type.equals("link") || type.equals("activity");
    }
}

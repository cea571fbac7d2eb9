/*
 * Opens a user's profile page with the user's id in the intent.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseActiviy;

/**
 * A user's profile page, opened with the user's id (extra UID).
 */
public class UserBio2Activity extends BaseActiviy {
    /**
     * Key of the int extra. Readers must use getIntExtra, because the value is put as an int.
     */
    public static final String UID = "uid";

    /**
     * Builds an explicit intent for this activity and starts it from the given context, adding no
     * extra flags.
     */
    public static void startActivity(Context context, int uid) {
        Intent intent = new Intent(context, UserBio2Activity.class);
        intent.putExtra(UID, uid);
        context.startActivity(intent);
    }
}

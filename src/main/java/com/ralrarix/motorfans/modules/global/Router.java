/*
 * Opens screens for a given purpose. The single INSTANCE has a private constructor, so Java
 * callers use Router.INSTANCE the same way they would use a Kotlin object.
 */
package com.ralrarix.motorfans.modules.global;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.group.publish.CommonPublishActivity;

/**
 * Opens screens by purpose.
 */
public final class Router {
    public static final Router INSTANCE = new Router();

    private Router() {
    }

    /** The publish screen, to ask a question under carouselId ("ask_self" when askSelf). */
    public void toAskMy(Context context, String carouselId, String mime, String title, String content, boolean askSelf) {
        // The extra keys must match the ones the publish screen reads. askSelf is sent as the
        // boolean extra "ask_self".
        Intent intent = new Intent(context, CommonPublishActivity.class);
        intent.putExtra("carousel_id", carouselId);
        intent.putExtra("mime", mime);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("ask_self", askSelf);
        context.startActivity(intent);
    }
}

/*
 * A share sheet listing the fixed TARGETS followed by caller-added actions. Tapping an entry
 * either runs that action or shares through share(). Optional MoreEvent ids are logged when the
 * sheet is shown and on every share pick. Every share target except the last uses the system
 * ACTION_SEND chooser.
 */
package com.ralrarix.motorfans.common.ui.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.zenderen.android.util.OrangeToast;

/**
 * The share sheet of a page. The share SDKs (WeChat, QQ, Weibo) are outside the app: their entries
 * hand the text to the system share chooser instead; "复制链接" copies the link.
 */
public class More {
    /**
     * Order matters: the dialog's item index is used directly as an index into this array.
     */
    public static final String[] TARGETS = {"微信好友", "朋友圈", "QQ", "微博", "复制链接"};

    public final ShareConfig config;
    /**
     * Set by show, so it refers to the most recently shown sheet.
     */
    public AlertDialog dialog;
    private MoreEvent event;
    private final List<ActionConfig> actions = new ArrayList<>();

    public More(ShareConfig config) {
        this.config = config;
    }

    public static More of(ShareConfig config) {
        return new More(config);
    }

    public static More of(ShareConfig config, MoreEvent event) {
        More more = new More(config);
        more.event = event;
        return more;
    }

    /** An extra entry after the share targets. */
    public void addAction(ActionConfig action) {
        actions.add(action);
    }

    public void show(Activity activity) {
        List<String> items = new ArrayList<>(Arrays.asList(TARGETS));
        for (ActionConfig a : actions) items.add(a.name);
        // The show event is logged before the dialog is built.
        if (event != null) MotorLogManager.track(event.showEventId, event.params);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(config.title)
                .setItems(items.toArray(new String[0]), (d, which) -> {
                    // Indexes past TARGETS map to added actions. With five targets, which 6 runs
                    // the second added action.
                    if (which >= TARGETS.length) actions.get(which - TARGETS.length).action.run();
                    else share(activity, which);
                })
                .show();
    }

    public void share(Activity activity, int which) {
        // The share event is logged for every target, including copying the link.
        if (event != null) MotorLogManager.track(event.shareEventId, event.params);
        if (TARGETS[which].equals("复制链接")) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the url goes to the clipboard, with the title as the clip's label.
            cm.setPrimaryClip(ClipData.newPlainText(config.title, config.url));
            OrangeToast.showToast("链接已复制");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, config.title);
        // The receiving app gets the content and the url joined by one space; the chooser is
        // titled with the target's name.
        intent.putExtra(Intent.EXTRA_TEXT, config.content + " " + config.url);
        activity.startActivity(Intent.createChooser(intent, TARGETS[which]));
    }

    public static class ShareConfig {
        public final String title;
        public final String content;
        public final String imgUrl;
        public final String url;
        public final String type;
        public final int id;

        public ShareConfig(String title, String content, String imgUrl, String url, String type, int id) {
            this.title = title;
            this.content = content;
            this.imgUrl = imgUrl;
            this.url = url;
            this.type = type;
            this.id = id;
        }
    }

    public static class ActionConfig {
        public final int icon;
        public final String name;
        public final Runnable action;

        public ActionConfig(int icon, String name, Runnable action) {
            this.icon = icon;
            this.name = name;
            this.action = action;
        }
    }
}

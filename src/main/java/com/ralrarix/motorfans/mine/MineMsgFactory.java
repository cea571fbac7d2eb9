/*
 * Reads one stored preference through a single shared instance.
 */
package com.ralrarix.motorfans.mine;

import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;

/**
 * The user's setting for the "mine" tab's new-message dot: "1" shows it (the default).
 */
public class MineMsgFactory {
    public static final String KEY_MINE_MSG = "key_mine_msg";
    private static final MineMsgFactory INSTANCE = new MineMsgFactory();

    public static MineMsgFactory getInstance() {
        return INSTANCE;
    }

    public String getMineMsgVaue() {
        // Defaults to "1" when nothing is stored; String.valueOf yields a string whatever type the
        // preference helper returns.
        return String.valueOf(SharePrefrenceUtil.getInstance().read(KEY_MINE_MSG, "1"));
    }
}

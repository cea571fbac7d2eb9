/*
 * A bottom sheet whose one item gets its text from the chat fragment's block status every time the
 * sheet is shown; tapping the item dismisses the sheet and tells the fragment to act on the block.
 */
package com.ralrarix.motorfans.message;

import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity;

/**
 * The chat's more menu: its one item blocks the other user, or unblocks one already blocked.
 */
public class ChatBottomDialog extends BottomSheetDialog {
    private final ChatDetailActivity activity;
    private final TextView blackItem;

    public ChatBottomDialog(ChatDetailActivity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_chat_bottom);
        blackItem = findViewById(R.id.tv_chat_black);
        blackItem.setOnClickListener(v -> {
            dismiss();
            activity.getChatFragment().actionBlack();
        });
    }

    @Override
    public void show() {
        // The label is worked out again on each show, so a reused dialog is still right after a
        // change: 解除拉黑 when the user is blocked, 拉黑 otherwise.
        blackItem.setText(activity.getChatFragment().getBlackStatus() == UserBriefEntity.STATUE_BLACK.BLACK
                ? "解除拉黑" : "拉黑");
        super.show();
    }
}

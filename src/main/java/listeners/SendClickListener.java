/*
 * Click handler of the comment dialog's send button. It trims the input and refuses blank text
 * with a toast, leaving the dialog open. Otherwise it passes the text, the reply target and the
 * anchor to the card's updateComments, then dismisses the dialog.
 */
package listeners;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.group.GroupHomeItemBaseView;

/**
 * Send in the comment dialog: an empty comment is refused with a toast; otherwise it is sent and
 * the dialog closes.
 */
public class SendClickListener implements View.OnClickListener {
    private final GroupHomeItemBaseView itemView;
    private final EditText editText;
    private final View anchor;
    private final MotionEntity.ReplyContent item;
    private final Dialog dialog;

    public SendClickListener(GroupHomeItemBaseView itemView, EditText editText, View anchor, MotionEntity.ReplyContent item, Dialog dialog) {
        this.itemView = itemView;
        this.editText = editText;
        this.anchor = anchor;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Because the text is trimmed first, input of only spaces counts as empty: "  " becomes ""
        // and is refused.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(v.getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sending happens before dismissing. The trimmed text is what gets passed on, so leading
        // and trailing spaces are dropped from the comment.
        itemView.updateComments(item, content, anchor);
        dialog.dismiss();
    }
}

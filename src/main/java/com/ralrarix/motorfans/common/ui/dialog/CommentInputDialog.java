/*
 * Shows a comment input box anchored at the bottom of the screen. The constructor inflates the
 * layout, stores the hint and the send listener, then runs initViews and initWindow in that order.
 * initViews focuses the text field and passes the dialog to a separate click listener on the send
 * button. The static getters let outside code reach the listener and the text field of a given
 * dialog. Overriding show forces the soft keyboard open each time the dialog appears.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrarix.motorfans.R;

import nb.SendCommentClickListener;

/**
 * 评论对话框
 */
@Deprecated
public class CommentInputDialog extends Dialog {

    /************************************* 接口 ***********************************************/

    public interface OnSendCommentListener {
        /**
         * 发送评论
         * @param inputText
         *      评论内容
         */
        void onSendComment(String inputText);
    }

    /************************************* 变量 ***********************************************/

    public String hintText;


    /**
     * Given at construction and marked NonNull, and read out through getSendListener.
     */
    public OnSendCommentListener sendListener;

    public TextView sendButton;
    public EditText inputEdit;

    /************************************* 构造 ***********************************************/

    public CommentInputDialog(@NonNull Context context, String hint, @NonNull OnSendCommentListener listener) {
        // The custom style sets the dialog's base look before the window changes made in
        // initWindow.
        super(context, R.style.CustomDialogStyle);
        // Inflated with no parent, so the window settings in initWindow decide the width and
        // height instead of a parent container.
        View contentView = LayoutInflater.from(context).inflate(R.layout.simple_dialog_comment_input, null);
        // Must be set before initViews runs, since initViews reads hintText.
        this.hintText = hint;
        sendListener = listener;
        setContentView(contentView);
        initViews(contentView);
        initWindow();
    }

    private void initViews(View contentView) {
        sendButton = (TextView) contentView.findViewById(R.id.send_button);
        inputEdit = (EditText) contentView.findViewById(R.id.input_edit);
        // Focus goes to the field at once, so with the keyboard mode set in show, typing can start
        // right away.
        inputEdit.requestFocus();
        sendButton.setOnClickListener(new SendCommentClickListener(this));

        // A null or empty hint keeps the hint defined in the layout. Otherwise the text is
        // formatted into the reply string resource.
        if (!TextUtils.isEmpty(hintText)) {
            inputEdit.setHint(getContext().getString(R.string.dialog_reply_floor_indicator, hintText));
        }
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Animation, gravity and full width with wrapped height make the dialog a sheet pinned to
        // the bottom edge.
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
    }

    /************************************* 方法 ***********************************************/

    @Override
    public void show() {
        super.show();
        // Applied after super.show so the keyboard is requested for the window that is now on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }
    /************************************* GETTER && SETTER ***********************************************/

    public static OnSendCommentListener getSendListener(CommentInputDialog dialog) {
        // Static accessor that takes the dialog as an argument, so it works without a reference to
        // a field of the dialog.
        return dialog.sendListener;
    }

    public static EditText getInputEdit(CommentInputDialog dialog) {
        return dialog.inputEdit;
    }
}

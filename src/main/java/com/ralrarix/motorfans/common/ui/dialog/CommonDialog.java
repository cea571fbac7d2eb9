/*
 * A dialog that shows a message with a cancel button and a confirm button, plus a title that can
 * be hidden. Texts and listeners are fixed at construction. onCreate inflates the layout, fills
 * the views and wires both buttons. The title is the only part that can change later, through
 * setTitle.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * Two-button confirm dialog: an optional title, a message, a cancel and a confirm button. Either
 * button closes it after calling its listener.
 */
public class CommonDialog extends Dialog {
    public String title;
    public final String message, cancelText, confirmText;
    public final OnCancelListener cancelListener;
    public final OnConfirmListener confirmListener;
    /**
     * Null until onCreate has run, so setTitle before then only records the text.
     */
    public TextView titleView;

    public interface OnCancelListener {
        void onClick();
    }

    public interface OnConfirmListener {
        void onClick();
    }

    public CommonDialog(Context context, String title, String message, String cancelText, String confirmText,
                        OnCancelListener cancelListener, OnConfirmListener confirmListener) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // The views can only be found after setContentView, so these lookups must follow it.
        titleView = findViewById(R.id.dialog_title);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        TextView cancel = findViewById(R.id.dialog_cancel);
        TextView confirm = findViewById(R.id.dialog_confirm);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        // dismiss runs before the listener, so the dialog is already closing when the callback
        // fires. A null listener just closes the dialog.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) cancelListener.onClick();
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onClick();
        });
        // Applies the title stored before creation now that titleView exists.
        setTitle(title);
    }

    /**
     * Always stores the title. When the view exists, it shows the text, and a null or empty title
     * hides the view with GONE so it takes no space.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }
}

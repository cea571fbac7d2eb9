/*
 * A centred pop-up shows the auto sign-in success message in a TextView with a close icon that
 * dismisses it. Callers build it with the message and then call showDialog. showDialog sets the
 * animation, centring and a transparent background, then shows it, which makes onCreate inflate
 * the layout and fill in the text.
 */
package com.ralrarix.motorfans.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrarix.motorfans.R;

import signdialog.DialogDismissListener;

/**
 * @Description 自动签到成功弹框
 */
public class AutoSignSuccessDialog extends Dialog {

    /**
     * Only the message constructor sets this, so the other constructors leave it null and onCreate
     * sets null text.
     */
    public String signMessage;

    public AutoSignSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public AutoSignSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AutoSignSuccessDialog(@NonNull Context context, String signMessage) {
        // Passes cancelable false, so the back key does not close the dialog and only the close
        // icon dismisses it.
        this(context, false, null);
        this.signMessage = signMessage;
    }

    public AutoSignSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_auto_sign_success);
        initViews();
    }

    private void initViews() {
        TextView mTvMessage = findViewById(R.id.tv_dasse_message);
        mTvMessage.setText(signMessage);
        findViewById(R.id.iv_dasse_close).setOnClickListener(new DialogDismissListener(this));
    }

    public void showDialog() {
        getWindow().setWindowAnimations(R.style.pw_animstyle);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        show();
    }
}

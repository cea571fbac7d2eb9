/*
 * Shows a non-cancelable dialog where the user enters a nickname beside an avatar. The caller
 * supplies the initial nickname, the avatar path and two listeners. Avatar taps go straight to
 * OnAvatarClickedListener. The done button checks that the trimmed nickname is not empty, then
 * opens a CommonDialog, whose confirm button passes the trimmed text to OnConfirmClickedListener.
 * Views are bound in onCreate, so setImage and showMessage depend on the dialog having been
 * created.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenderen.android.util.ToastUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class PhotoAndNickDialog extends Dialog {

    public Context context;
    public ImageView clearView;
    public MotorGenderView genderView;
    public EditText nickEditText;

    /**
     * Fixed at construction; both onCreate and show pass it to setImage, so a path given to a
     * later setImage call is replaced on the next show.
     */
    public final String avatarPath;

    public TextView messageView;
    public String nickname;
    @NonNull
    public OnConfirmClickedListener confirmListener;
    @NonNull
    public OnAvatarClickedListener avatarListener;

    /**
     * Built on the first non-empty done tap and reused afterwards, with its title set again on
     * each tap.
     */
    public CommonDialog confirmDialog;

    public PhotoAndNickDialog(Context context,
                              String nickname,
                              String avatarPath,
                              @NonNull OnConfirmClickedListener listener,
                              @NonNull OnAvatarClickedListener avatarListener) {
        super(context, R.style.NODimDialog);
        this.context = context;
        this.avatarPath = avatarPath;
        this.avatarListener = avatarListener;
        this.nickname = nickname;
        this.confirmListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_photo);
        RelativeLayout dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        Button button = (Button) findViewById(R.id.buttonDone);
        messageView = (TextView) findViewById(R.id.message_textview);

        clearView = (ImageView) findViewById(R.id.iv_clear);
        // Clearing the text triggers afterTextChanged, which hides this button again.
        clearView.setOnClickListener(view -> PhotoAndNickDialog.this.nickEditText.setText(""));

        nickEditText = (EditText) findViewById(R.id.dialog_input_et);
        nickEditText.setText(nickname);

        if (nickname != null) {
            nickEditText.setSelection(nickname.length());
        }

        // Added after the initial setText, so the clear button starts with the visibility set in
        // the layout rather than one based on the prefilled nickname.
        nickEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if (content == null || TextUtils.isEmpty(content)) {
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        });

        genderView = findViewById(R.id.gender_view);
        iv.setOnClickListener(view -> avatarListener.onClickAvatar());

        // Tapping the dialog background hides the soft keyboard only; the dialog stays open.
        dialogLayout.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nickEditText.getWindowToken(), 0);
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input made only of whitespace counts as empty and shows a toast instead of the
                // confirm dialog.
                String nickname = PhotoAndNickDialog.this.nickEditText.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showToast("请输入昵称");
                    return;
                }

                if (confirmDialog == null) {
                    confirmDialog = createConfirmDialog();
                }
                confirmDialog.setTitle("确定使用该昵称?");
                confirmDialog.show();
            }
        });
        // Full-width, content-height window placed at the left edge and centred vertically, fully
        // opaque, with center_dialog_anim_style animations.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.center_dialog_anim_style);  //添加动画
        dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 1f; // 透明度
        dialogWindow.setAttributes(lp);

        /** 点击外部区域不关闭 */
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setImage(avatarPath);
    }

    public void setImage(String path) {
        Log.i("JDD", "SSS路径:```" + path);
        // Needs genderView, which is bound in onCreate; calling this before the dialog is created
        // throws NullPointerException.
        genderView.setData("0", path);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so genderView exists before setImage runs;
        // the tracking event fires on every show.
        super.show();
        MotorLogManager.track("P_ZCDL0182");
        setImage(avatarPath);
    }

    /**
     * messageView is bound in onCreate, so this works only after the dialog has been created.
     */
    public void showMessage(String message){
        messageView.setText(message);
    }


    /**
     * Cancel adds nothing beyond CommonDialog's own handling. Confirm reads and trims the field
     * again at that moment and hands the text to confirmListener; this dialog is not dismissed
     * here.
     */
    private CommonDialog createConfirmDialog() {
        return new CommonDialog(this.context, null,
                "用户名注册后不可修改，确认提交",
                "取消", "确定",
                new CommonDialog.OnCancelListener() {
                    @Override
                    public void onClick() {

                    }
                },
                new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        String nickname = PhotoAndNickDialog.this.nickEditText.getText().toString().trim();
                        PhotoAndNickDialog.this.confirmListener.onConfirmNickname(nickname);
                    }
                }
        );
    }

    public interface OnConfirmClickedListener {
        void onConfirmNickname(String nickname);
    }

    public interface OnAvatarClickedListener {
        void onClickAvatar();
    }


}

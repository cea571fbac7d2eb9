/*
 * Registration screen that signs a user up with a phone number and an SMS verification code.
 * Button clicks go through onClick, which checks the phone number (and, when registering, the
 * code) before calling WebApi. The phone number is AES-encrypted with AESUtils before every
 * request, while the code is sent as typed. Each request gets a registpage callback object holding
 * this activity. The public static helpers at the end let those callbacks reach the views, the tag
 * and the private steps setResultAndFinish and loginWithCode.
 */
package com.ralrarix.motorfans.login;

import registpage.PhoneInputFilter;
import registpage.AgreementClickListener;
import registpage.PhoneTextWatcher;
import registpage.VerifyCodeCallback;
import registpage.VerifyCountDownTimer;
import registpage.RegisterCallback;
import registpage.CodeLoginCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.LoginActionToken;
import com.zenderen.android.LoginTrigger;
import com.zenderen.android.TokenFactory;
import com.zenderen.android.util.CenterToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.account.BP_RegisterPage;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

@BP_RegisterPage
public class RegistActivity extends BaseActiviy implements View.OnClickListener {

    public Context context;

    public Button verifyButton, registerButton; //获取验证码button
    public EditText phoneInput, codeInput; //手机号码输入框
    public CommonDialog dialog;//弹窗
    public View agreementView; //用户注册协议按钮
    public ImageView clearButton;// 清除输入内容按钮
    public TextView tipView; //验证码下面的提示语
    /**
     * Runs 60000 ms with a tick every 1000 ms, so about 60 ticks; VerifyCountDownTimer decides
     * what each tick and the finish do. onDestroy sets it to null, so it must not be touched after
     * that.
     */
    public CountDownTimer countDownTimer = new VerifyCountDownTimer(this, 60000L, 1000L);//验证码倒计时
    public String TAG = "JDD@RegistActivity";
    /**
     * The same filter instance is attached to both the phone and the code inputs in initViews.
     */
    public InputFilter inputFilter = new PhoneInputFilter(this);

    /**
     * Start RegistActivity with token specified
     *
     * @param requester
     */
    public static void startActivityWithAction(Context requester) {
        Intent loginIntent = new Intent(requester, RegistActivity.class);
        LoginActionToken currToken = TokenFactory.loginToken(requester);

        // Only a requester that implements LoginTrigger receives the token; any other context
        // still starts the screen, and the intent carries no extras either way.
        if (requester instanceof LoginTrigger) {
            ((LoginTrigger) requester).setLoginToken(currToken.getToken());
        }
        requester.startActivity(loginIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accoutn_register_activity);
        context = this;
        // Must run after setContentView, because each findViewById in initViews returns null until
        // the layout is set.
        initViews();

    }

    private void initViews() {
        registerButton = (Button) findViewById(R.id.register_button);
        agreementView = findViewById(R.id.agreementBt);
        registerButton.setOnClickListener(this);
        registerButton.setClickable(true);
        clearButton = findViewById(R.id.clear_phone_input);
        clearButton.setOnClickListener(this);
        phoneInput = findViewById(R.id.phoneInputRegister);
        codeInput = findViewById(R.id.codeInputRegister);
        verifyButton = findViewById(R.id.verify_button);
        verifyButton.setOnClickListener(this);
        phoneInput.setFilters(new InputFilter[]{inputFilter});
        codeInput.setFilters(new InputFilter[]{inputFilter});

        agreementView.setOnClickListener(new AgreementClickListener(this));
        ImageView back = (ImageView) findViewById(R.id.mBack);
        tipView = findViewById(R.id.verifyTipRegister);
        tipView.setVisibility(View.GONE);
        back.setOnClickListener(this);
        findViewById(R.id.lawBT).setOnClickListener(this);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        String phoneNumber;
        String verifyCode;
        // Checks run in a fixed order, and the first failure shows a toast and returns: empty
        // phone, then the format check by StringUtil.isMobileNO, then (for registering) empty
        // code. Input is not trimmed, so it is judged exactly as typed.
        switch (v.getId()) {
            case R.id.register_button:
                phoneNumber = phoneInput.getText().toString();
                verifyCode = codeInput.getText().toString();
                if (phoneNumber.isEmpty()) {
                    CenterToast.showToast("手机号码不能为空");
                    return;
                }
                if (!StringUtil.isMobileNO(phoneNumber)) {
                    CenterToast.showToast("非法手机号,请重新输入");
                    return;
                }
                if (verifyCode.isEmpty()) {
                    CenterToast.showToast("验证码不能为空");
                    return;
                }
                registerWithCode(phoneNumber, verifyCode);
                break;
            case R.id.verify_button:
                phoneNumber = phoneInput.getText().toString();
                if (phoneNumber.isEmpty()) {
                    CenterToast.showToast(R.string.please_input_phone_number);
                    return;
                }
                if (!StringUtil.isMobileNO(phoneNumber)) {
                    CenterToast.showToast(R.string.please_input_correct_phone);
                    return;
                }
                // The request is asynchronous, so the countdown starts as soon as it is sent,
                // whether or not the server succeeds.
                getVerifyCode(phoneNumber);
                countDownTimer.start();
                break;
            case R.id.mBack:
                finish();
                break;
            case R.id.lawBT:
                WebActivityStarter.startUserAgreement(this, "用户注册协议");
                break;
            case R.id.clear_phone_input:
                // Setting the text also fires the PhoneTextWatcher added in initViews.
                phoneInput.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 验证码登录
     *
     * @param phoneNumber 手机号
     * @param verifyCode  验证码
     */
    private void loginWithCode(String phoneNumber, String verifyCode) {
        WebApi.codeLogin(AESUtils.encrypt(phoneNumber), verifyCode, new CodeLoginCallback(this));
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before the reference is dropped, so no later tick reaches the
        // destroyed activity; super.onDestroy runs last.
        context = null;
        countDownTimer.cancel();
        countDownTimer = null;
        Debug.d("MotorFans", "registerActivity destroy");
        super.onDestroy();
    }

    private void registerWithCode(String phoneNumber, String verifyCode) {
        // Blocks repeated taps while the request is out. Nothing in this class makes the button
        // clickable again, but other code can reach it through getRegisterButton.
        registerButton.setClickable(false);
        WebApi.registerByCode(AESUtils.encrypt(phoneNumber), verifyCode,
                new RegisterCallback(this, phoneNumber, verifyCode));
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber 手机号码
     */
    public void getVerifyCode(String phoneNumber) {
        WebApi.getTeleCode(AESUtils.encrypt(phoneNumber), new VerifyCodeCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a tracking event under a fixed key on every resume, including the first one
        // after onCreate.
        MotorLogManager.track("P_ZCDL0105");
    }

    private void setResultAndFinish() {
        // Returns RESULT_OK with the extra "result" = "yes" to the activity that started this one
        // for a result, then closes.
        Intent intent = new Intent();
        intent.putExtra("result", "yes");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void hideLoadingDialog() {
        try {
            // After the base class hides its dialog, any mLoadingDialog still referenced is
            // dismissed and cleared. An exception from either step is printed and swallowed, so
            // this method never throws to its caller.
            super.hideLoadingDialog();
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does exactly what showLoadingMessage does; both call showLoadingDialog(message).
     */
    public static void showLoadingDialog(RegistActivity activity, String message) {
        activity.showLoadingDialog(message);
    }

    public static void showLoadingMessage(RegistActivity activity, String message) {
        activity.showLoadingDialog(message);
    }

    /**
     * Static accessors that let the registpage callbacks and listeners read this activity's views
     * and tag from the instance they were given.
     */
    public static Button getVerifyButton(RegistActivity activity) {
        return activity.verifyButton;
    }

    public static Button getRegisterButton(RegistActivity activity) {
        return activity.registerButton;
    }

    public static TextView getTipView(RegistActivity activity) {
        return activity.tipView;
    }

    public static String getTag(RegistActivity activity) {
        return activity.TAG;
    }

    /**
     * Public static wrappers around private methods, so classes in other packages can run them on
     * a given instance.
     */
    public static void setResultAndFinish(RegistActivity activity) {
        activity.setResultAndFinish();
    }

    public static ImageView getClearButton(RegistActivity activity) {
        return activity.clearButton;
    }

    public static void loginWithCode(RegistActivity activity, String phoneNumber, String verifyCode) {
        activity.loginWithCode(phoneNumber, verifyCode);
    }
}

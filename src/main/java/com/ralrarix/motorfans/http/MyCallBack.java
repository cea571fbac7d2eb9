/*
 * Base string callback for the app's requests. onResponse hands the raw body to the subclass's
 * onSuccess, and onError reduces failures to a network-or-server type plus a localized tip.
 * Subclasses call processResult or analyzeResult to parse a body into SimpleResult and decide
 * success. These helpers share handleErrorResult, which picks a message by error code and, for
 * code 1003, clears the stored user info and posts logout events on EventBus. Toasts are shown
 * only when the caller's flag allows, with the exceptions noted below.
 */
package com.ralrarix.motorfans.http;

import android.content.Context;
import android.text.TextUtils;

import com.zenderen.android.log.L_2;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;

import okhttp3.Call;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;

public abstract class MyCallBack extends StringCallback {

    /**
     * 网络问题
     */
    public static final int ERROR_NET = 1;
    /**
     * 服务器返回的error
     */
    public static final int ERROR_SERVER = 2;

    /**
     * The same code that fetchMsg and handleErrorResult treat as a generic load failure.
     */
    public static final int ERROR_ILLEGAL_PARAMS = 1001;  //参数错误

    /**
     * Returns true only when the body parses to a SimpleResult whose isOk() is true. A null
     * context or an empty body returns false without any toast.
     */
    public boolean processResult(String response, Context context, boolean showToast) {

        if (context == null) {
            return false;
        }

        boolean isOk = false;
        if (!TextUtils.isEmpty(response)) {
            try {
                SimpleResult simpleResult = Utility.getGson().fromJson(response, SimpleResult.class);
                if (simpleResult != null) {
                    if (simpleResult.isOk()) {
                        isOk = true;
                    } else {
                        // Code 1003 is handled here instead of in handleErrorResult, so its
                        // message toast shows even when showToast is false.
                        if (simpleResult.getCode() == 1003) {
                            //token不可用
                            UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                            EventBus.getDefault().post(new TokenErrorEntity());
                            EventBus.getDefault().post(new LoginEvent(false));
                            OrangeToast.showToast(simpleResult.getMessage());
                        } else {
                            // The server message is passed as the tip, so for codes -1, 1001 and
                            // 1002 it is what gets logged.
                            handleErrorResult(simpleResult, simpleResult.getMessage(), showToast);
                        }
                    }
                } else {
                    if (showToast) {
                        OrangeToast.showToast(R.string.error_result);
                    }
                }
            } catch (Exception e) {
                // Parse failures always toast here, unlike analyzeResult, which honours its flag.
                e.printStackTrace();
                OrangeToast.showToast(R.string.exceptionError);
            }
        }
        return isOk;
    }

    /**
     * Like processResult, but needs no context, takes the tip to log or show from the caller, and
     * sends code 1003 through handleErrorResult.
     */
    public boolean analyzeResult(String json, String tip, boolean checkToast) {
        boolean isOk = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                SimpleResult simpleResult = Utility.getGson().fromJson(json, SimpleResult.class);
                if (simpleResult != null) {
                    if (simpleResult.isOk()) {
                        isOk = true;
                    } else {
                        handleErrorResult(simpleResult, tip, checkToast);
                    }
                } else {
                    if (checkToast) {
                        OrangeToast.showToast(R.string.error_result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (checkToast) {
                    OrangeToast.showToast(R.string.exceptionError);
                }
            }
        }
        return isOk;
    }

    /**
     * 支持明确错误信息回显
     */
    public boolean analyzeResult(SimpleResult result, String tip, boolean checkToast) {
        // Skips parsing. The try only catches failures raised from isOk() or handleErrorResult,
        // and a null result counts as a failed request.
        boolean isOk = false;
        try {
            if (result != null) {
                if (result.isOk()) {
                    isOk = true;
                } else {
                    handleErrorResult(result, tip, checkToast);
                }
            } else {
                if (checkToast) {
                    OrangeToast.showToast(R.string.error_result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (checkToast) {
                OrangeToast.showToast(R.string.exceptionError);
            }
        }
        return isOk;
    }

    /**
     * Codes -1, 1001 and 1002 map to a fixed retry message and any other code to the server
     * message. A null result gives "".
     */
    public String fetchMsg(SimpleResult simpleResult) {
        if (simpleResult == null) {
            return "";
        }
        int code = simpleResult.getCode();
        if (code == -1
                || code == 1001
                || code == 1002) {
            return "数据加载异常，请重试";

        } else {
            return simpleResult.getMessage();
        }
    }


    /**
     * Codes -1, 1001 and 1002 log the tip and show a generic server-error toast. Every other code
     * shows the server message, or the tip when the message is empty.
     */
    private void handleErrorResult(SimpleResult simpleResult, String tip, boolean checkToast) {
        switch (simpleResult.getCode()) {
            case -1:
            case 1001:
            case 1002:
                L_2.e(tip);
                if (checkToast) {
                    OrangeToast.showToast(R.string.sever_error);
                }
                break;
            // With no break, 1003 continues into default, so its message is also toasted when
            // checkToast is true.
            case 1003:
                //token不可用，之后继续提示错误信息
                UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                EventBus.getDefault().post(new TokenErrorEntity());
                EventBus.getDefault().post(new LoginEvent(false));
            default:
                if (TextUtils.isEmpty(simpleResult.getMessage())) {
                    if (checkToast) {
                        OrangeToast.showToast(tip);
                    }
                } else {
                    String msg = simpleResult.getMessage();
                    // Newlines are removed so the message shows as one line in the toast.
                    String showMsg = msg.replace("\n", "");
                    if (checkToast) {
                        OrangeToast.showToast(showMsg);
                    }
                }
                break;
        }
    }

    /**
     * No connectivity, or a socket or connect timeout, gives ERROR_NET with a matching tip. Any
     * other exception gives ERROR_SERVER.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        // The starting value is overwritten in every branch below.
        int errorType = 1;
        String tip = "";
        //网络问题
        if (!Utility.isNetworkConnected(MyApplication.getInstance())) {
            errorType = ERROR_NET;
            tip = MyApplication.getInstance().getResources().getString(R.string.no_network);
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            errorType = ERROR_NET;
            tip = MyApplication.getInstance().getResources().getString(R.string.network_is_slow);
        } else {
            errorType = ERROR_SERVER;
            tip = MyApplication.getInstance().getResources().getString(R.string.other_error);
        }
        // Subclasses receive only the type and the tip. The Call and the exception are not passed
        // on.
        onError(errorType, tip);
    }

    /**
     * Receives the raw body unparsed. Subclasses decide whether to check it with processResult or
     * analyzeResult.
     */
    public abstract void onSuccess(String json);

    /**
     * @param typeError ERROR_NET 网络错误  ERROR_SERVER 其他错误
     * @param tip
     */
    public void onError(int typeError, String tip) {
    }

    @Override
    public void onResponse(String response, int id) {
        onSuccess(response);
    }


    /**
     * No-op callback for requests whose result the caller ignores. Errors still go through the
     * inherited onError handling.
     */
    public static final class Empty extends MyCallBack {
        @Override
        public void onSuccess(String json) {

        }
    }

}

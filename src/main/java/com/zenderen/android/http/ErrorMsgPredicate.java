/*
 * Subscriber base that compares each reply's code with the success constant before passing the
 * reply on. Failures go to onOperationErr with a numeric code, and subclasses can override it to
 * handle codes themselves.
 */
package com.zenderen.android.http;

import androidx.annotation.Nullable;

import com.zenderen.android.constant.C;
import com.zenderen.android.util.OrangeToast;

/**
 * Takes a code/message reply as data only when its code is success; any other code goes to
 * onOperationErr, which shows the message.
 */
public abstract class ErrorMsgPredicate<T extends BaseData> extends DefaultConsumer<T> {
    @Override
    public abstract void onData(@Nullable T t);

    @Override
    public void onNext(T t) {
        if (t != null && C.http.HTTP_SUCCESS_STR.equals(t.code)) {
            onData(t);
        } else {
            int code;
            try {
                // Example: code "1001" gives 1001; a null reply, a null code or a non-numeric code
                // gives -1.
                code = Integer.parseInt(t == null ? "" : t.code);
            } catch (NumberFormatException e) {
                code = -1;
            }
            onOperationErr(code, t == null ? null : t.msg);
        }
    }

    public void onOperationErr(int rescode, String restMsg) {
        OrangeToast.showToast(restMsg);
    }
}

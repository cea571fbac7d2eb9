/*
 * Stands in for the missing callback of a CallbackWrap: the body is never parsed, success is
 * ignored, and errors are logged under CallbackWrap.LOG_TAG with the wrap's briefInfo.
 */
package callbackwrap;

import com.zenderen.android.log.L_2;
import com.ralrarix.motorfans.common.CallbackWrap;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The delegate of a CallbackWrap made without a callback: the reply is dropped, failures are
 * logged.
 */
public class FallbackCallback extends Callback {
    private final CallbackWrap wrap;

    public FallbackCallback(CallbackWrap wrap) {
        this.wrap = wrap;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        // Nothing is read from the response, so onResponse receives null.
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The log line names the wrapped call through briefInfo, so failures can be traced.
        L_2.d(CallbackWrap.LOG_TAG, wrap.briefInfo + " no callback, error: " + e);
    }

    @Override
    public void onResponse(Object response, int id) {
    }
}

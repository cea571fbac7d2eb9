/*
 * Stands in for the missing callback of a CallbackWrap2: the body is never parsed, success is
 * ignored, and errors go to Debug under CallbackWrap2.LOG_TAG with the wrap's briefInfo.
 */
package callbackwrap;

import com.ralrarix.motorfans.common.CallbackWrap2;
import com.ralrarix.motorfans.common.utils.Debug;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The delegate of a CallbackWrap2 made without a callback: the reply is dropped, failures are
 * logged.
 */
public class FallbackCallbackWeak extends Callback {
    private final CallbackWrap2 wrap;

    public FallbackCallbackWeak(CallbackWrap2 wrap) {
        this.wrap = wrap;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        // Nothing is read from the response, so onResponse receives null.
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Logged through Debug, not L_2 as FallbackCallback does.
        Debug.d(CallbackWrap2.LOG_TAG, wrap.briefInfo + " no callback, error: " + e);
    }

    @Override
    public void onResponse(Object response, int id) {
    }
}

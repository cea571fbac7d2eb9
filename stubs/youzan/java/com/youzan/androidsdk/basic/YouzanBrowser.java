// Stands in for the Youzan shop SDK's com.youzan.androidsdk.basic.YouzanBrowser (not served by a
// registry): a WebView that loads the page it is given; sync puts the token's cookie on the page.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;

public class YouzanBrowser extends WebView {

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The SDK's page bridge that would fire the event is not rebuilt, so the event is not kept.
     */
    public void subscribe(AbsAuthEvent event) {
    }

    public void sync(YouzanToken token) {
        if (token != null && getUrl() != null) {
            CookieManager.getInstance().setCookie(getUrl(), token.getCookieKey() + "=" + token.getCookieValue());
        }
    }
}

// Stands in for the Youzan shop SDK's com.youzan.androidsdk.basic.YouzanBrowser (not served by a
// registry): a WebView that loads the page it is given; sync puts the token's cookie on the page.
// The SDK's page bridge is not rebuilt: the page's request for the user's login (the subscribed
// AbsAuthEvent) is made once each page load starts, without forcing a login.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;

public class YouzanBrowser extends WebView {
    private AbsAuthEvent authEvent;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(AbsAuthEvent event) {
        authEvent = event;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        if (authEvent != null) {
            authEvent.call(getContext(), false);
        }
    }

    public void sync(YouzanToken token) {
        if (token != null && getUrl() != null) {
            CookieManager.getInstance().setCookie(getUrl(), token.getCookieKey() + "=" + token.getCookieValue());
        }
    }
}

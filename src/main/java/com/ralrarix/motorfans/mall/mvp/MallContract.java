/*
 * Declares the two sides of the shop page: the presenter asks the server for the signed-in user's
 * shop token, and the view receives either that token or a call saying there is none.
 */
package com.ralrarix.motorfans.mall.mvp;

import com.zenderen.android.mvp.IBaseView;
import com.youzan.androidsdk.YouzanToken;

/**
 * The shop page: the signed-in user's shop token goes to the page's browser.
 */
public interface MallContract {

    interface View extends IBaseView {
        void syncToken(YouzanToken token);

        /** No token (nobody signed in, or the request failed). */
        void syncNullToken();
    }

    interface Presenter {
        /** Asks the app's server for the signed-in user's shop token. */
        void requestToken();

        void onDestroy();
    }
}

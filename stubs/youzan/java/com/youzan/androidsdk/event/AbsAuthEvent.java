// Stands in for the Youzan shop SDK's com.youzan.androidsdk.event.AbsAuthEvent (not served by a
// registry): the shop page's request for the user's login. Only the SDK's page bridge fires it,
// and that bridge is not rebuilt here.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {
    public abstract void call(Context context, boolean needLogin);
}

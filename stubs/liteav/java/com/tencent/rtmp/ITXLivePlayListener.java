// Stands in for Tencent LiteAV's com.tencent.rtmp.ITXLivePlayListener (not served by a registry):
// the player's older listener form, only ever cleared by the app.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

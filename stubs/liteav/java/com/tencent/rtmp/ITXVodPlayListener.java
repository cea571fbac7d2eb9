// Stands in for Tencent LiteAV's com.tencent.rtmp.ITXVodPlayListener (not served by a registry):
// told the player's events (TXLiveConstants codes) and network status.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}

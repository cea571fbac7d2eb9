// Stands in for Tencent LiteAV's com.tencent.rtmp.TXVodPlayConfig (not served by a registry):
// player settings; only the cache folder is set by the app.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setCacheFolderPath(String path) {
    }
}

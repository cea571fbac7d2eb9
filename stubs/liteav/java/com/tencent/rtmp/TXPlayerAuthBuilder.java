// Stands in for Tencent LiteAV's com.tencent.rtmp.TXPlayerAuthBuilder (not served by a registry):
// names a video by cloud file id and app id.
package com.tencent.rtmp;

public class TXPlayerAuthBuilder {
    String fileId;

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setAppId(int appId) {
    }
}

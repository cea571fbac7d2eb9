// Stands in for Tencent LiteAV's com.tencent.rtmp.TXLiveConstants (not served by a registry):
// the player event codes the app reads.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
}

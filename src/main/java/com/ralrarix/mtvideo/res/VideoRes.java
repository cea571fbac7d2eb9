/*
 * One-method contract for a video source that starts playing on a TXVodPlayer and returns an int
 * result.
 */
package com.ralrarix.mtvideo.res;

import com.tencent.rtmp.TXVodPlayer;

/**
 * A video source the player can start.
 */
public interface VideoRes {
    int startPlay(TXVodPlayer player);
}

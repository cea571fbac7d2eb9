/*
 * Video-on-demand player that sets mute again before every start and every resume, so playback
 * stays silent even if something unmuted it in between.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayer;

/**
 * 始终静音的点播播放器：创建、开始播放及恢复播放时都会设置静音
 */
public class GroupMuteTXVodPlayer extends TXVodPlayer {

    public GroupMuteTXVodPlayer(Context context) {
        super(context);
        setMute(true);
    }

    @Override
    public int startPlay(String url) {
        setMute(true);
        return super.startPlay(url);
    }

    @Override
    public void resume() {
        setMute(true);
        super.resume();
    }
}

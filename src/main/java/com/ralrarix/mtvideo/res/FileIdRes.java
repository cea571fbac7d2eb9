package com.ralrarix.mtvideo.res;

import com.tencent.rtmp.TXPlayerAuthBuilder;
import com.tencent.rtmp.TXVodPlayer;

/**
 * The auth builder is filled once at construction, and every startPlay call reuses it unchanged.
 */
public class FileIdRes implements VideoRes{
    public final TXPlayerAuthBuilder authBuilder;
    public final String             fileId;
    public final int                appId;

    public FileIdRes(String fileId,int appId) {
        this.fileId = fileId;
        this.appId = appId;
        authBuilder = new TXPlayerAuthBuilder();
        authBuilder.setFileId(this.fileId);
        authBuilder.setAppId(this.appId);
    }

    @Override
    public int startPlay(TXVodPlayer player) {
        return player.startPlay(authBuilder);
    }
}

package com.ralrarix.motorfans.modules.home;

import android.util.Pair;

import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;

/**
 * The feed item last opened from the recommend feed and the car the opened page tied to it; the
 * feed shows the car under the item when it comes back.
 */
public class HomeMotorLinkHandler {
    private static final HomeMotorLinkHandler INSTANCE = new HomeMotorLinkHandler();
    private BaseItemVo baseItem;
    private ContentBean contentBean;

    public static HomeMotorLinkHandler getInstance() {
        return INSTANCE;
    }

    public void setBaseItem(BaseItemVo baseItem) {
        this.baseItem = baseItem;
        this.contentBean = null;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public Pair<BaseItemVo, ContentBean> getData() {
        return baseItem == null ? null : new Pair<>(baseItem, contentBean);
    }
}

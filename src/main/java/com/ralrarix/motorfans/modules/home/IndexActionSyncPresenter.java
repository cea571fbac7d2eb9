package com.ralrarix.motorfans.modules.home;

import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Carries a like or follow done anywhere into the rows of this list that show the same item or
 * author.
 */
public class IndexActionSyncPresenter<T extends DataSet> {

    /**
     * A like (the item as it is now) or a follow (followType of its author) was done.
     */
    public static class ActionEvent {
        public final IndexItemEntity item;
        public final boolean follow;

        public ActionEvent(IndexItemEntity item, boolean follow) {
            this.item = item;
            this.follow = follow;
        }
    }

    private final T dataSet;

    public IndexActionSyncPresenter(T dataSet) {
        this.dataSet = dataSet;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ActionEvent event) {
        for (int i = 0; i < dataSet.getCount(); i++) {
            DataSet.Data data = dataSet.getDataByIndex(i);
            if (!(data instanceof BaseItemVo)) {
                continue;
            }
            IndexItemEntity item = ((BaseItemVo) data).item;
            if (event.follow && item.autherid == event.item.autherid) {
                item.followType = event.item.followType;
            } else if (!event.follow && item.id == event.item.id) {
                item.praise = event.item.praise;
                item.praised = event.item.praised;
            }
        }
        dataSet.notifyChanged();
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }
}

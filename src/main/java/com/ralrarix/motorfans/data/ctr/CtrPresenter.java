package com.ralrarix.motorfans.data.ctr;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrarix.motorfans.modules.home.vo.IndexAdvertisingVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Counts how often the items of a list are shown and tapped, for the click rate of the page.
 */
public class CtrPresenter {
    private String pageId;

    public void injectRvData(String pageId, String eventId, RecyclerView recyclerView, DataSet dataSet) {
        this.pageId = pageId;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                DataSet.Data data = dataSet.getDataByIndex(recyclerView.getChildAdapterPosition(view));
                if (data instanceof BaseItemVo) {
                    BaseItemVo vo = (BaseItemVo) data;
                    CtrMemoryCache.getInstance().count(pageId, String.valueOf(vo.item.id), vo.item.type, false);
                } else if (data instanceof IndexAdvertisingVoImpl) {
                    IndexAdvertisingVoImpl vo = (IndexAdvertisingVoImpl) data;
                    CtrMemoryCache.getInstance().count(pageId, vo.getId(), vo.getType(), false);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public void updateClickTimes2Item(String id, String type) {
        CtrMemoryCache.getInstance().count(pageId, id, type, true);
    }

    public void updateCtr() {
        CtrMemoryCache.getInstance().updateCtr();
    }
}

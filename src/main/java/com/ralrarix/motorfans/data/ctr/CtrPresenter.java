/*
 * Turns a RecyclerView's items into ctr counts for one page. injectRvData stores the page id and
 * listens for item views attaching. Each BaseItemVo or IndexAdvertisingVoImpl shown counts as an
 * exposure at most once per presenter, while every updateClickTimes2Item call counts a click. All
 * counts go to the shared CtrMemoryCache, and updateCtr saves what has gathered there.
 */
package com.ralrarix.motorfans.data.ctr;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import com.ralrarix.motorfans.modules.home.vo.IndexAdvertisingVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Counts the items of a list shown (once each) and tapped, for the click rate of the page.
 */
public class CtrPresenter {
    private String pageId;
    /**
     * Keyed by type and id without the page, so scrolling an item back into view does not count it
     * again.
     */
    private final Set<String> exposed = new HashSet<>();

    public void injectRvData(String pageId, String eventId, RecyclerView recyclerView, DataSet dataSet) {
        this.pageId = pageId;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                DataSet.Data data = dataSet.getDataByIndex(recyclerView.getChildAdapterPosition(view));
                // Data of any other kind is not counted.
                if (data instanceof BaseItemVo) {
                    BaseItemVo vo = (BaseItemVo) data;
                    expose(String.valueOf(vo.item.id), vo.item.type);
                } else if (data instanceof IndexAdvertisingVoImpl) {
                    IndexAdvertisingVoImpl vo = (IndexAdvertisingVoImpl) data;
                    expose(vo.getId(), vo.getType());
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    private void expose(String id, String type) {
        if (exposed.add(type + "_" + id)) {
            CtrMemoryCache.getInstance().count(pageId, id, type, false);
        }
    }

    public void updateClickTimes2Item(String id, String type) {
        // pageId stays null until injectRvData has run.
        CtrMemoryCache.getInstance().count(pageId, id, type, true);
    }

    public void updateCtr() {
        CtrMemoryCache.getInstance().updateCtr();
    }
}

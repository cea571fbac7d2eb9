/*
 * RecyclerView adapter that takes its row count, view types, holders and bound items from a
 * DataSetLM. It registers as that data set's observer, so each notifyChanged refreshes dataCount
 * and triggers notifyDataSetChanged. The load-more callbacks set loadState and write a matching
 * footer state and message into the data set, which in turn fires that notice. canLoading allows a
 * new load only in state 3. hasReachEnd reports whether the holder attached most recently sat on
 * the last counted row.
 */
package com.ralrarix.motorfans.common.base.adapter;

import android.util.Log;
import android.view.ViewGroup;

import com.avatarqing.lib.loadmore.LoadMoreContainer;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.ui.loadmore.ILoadMoreAdapter;

public class LoadMoreRvAdapter extends RvAdapter implements ILoadMoreAdapter, DataSet.DataObserver {
    /**
     * Copy of dataSet.getCount() taken at construction and at each change notice, footer row
     * included.
     */
    public int dataCount=0;
    /**
     * Rewritten on every attach, so it reflects the holder attached most recently, not a scan of
     * all visible rows.
     */
    public boolean reachedEnd=false;

    /**
     * States used here are 1 loading, 2 no more, 3 ready, and 4 error.
     */
    @ILoadMoreAdapter.State public int loadState=3;// 当前的加载状态; 默认是下拉加载更多状态

    public final DataSetLM dataSet;

    public LoadMoreRvAdapter(DataSetLM dataSet) {
        super(dataSet);
        this.dataSet=dataSet;
        dataCount=dataSet.getCount();
        // The count is copied before registering, so dataCount is valid even before the first
        // change notice.
        dataSet.addDataObserver(this);
    }


    @Override
    public boolean canLoading() {
        return loadState==3;
    }

    @Override
    public int getItemCount() {
        // Reads the live count rather than the dataCount copy.
        return dataSet.getCount();
    }

    /**
     * 此处 只是使用{@link DataSetLM}的{@link DataSetLM#getItemViewTypeV2(int)}
     */
    @Override
    public int getItemViewType(int position) {
        return dataSet.getItemViewTypeV2(position);
    }

    @Override
    public boolean hasReachEnd() {
        Log.d("lmsg","be asked reachEnd:"+reachedEnd);
        return this.reachedEnd;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        dataSet.getItem(position).setToViewHolder(holder);
    }

    /**
     * 响应DataSet的数据监听
     */
    @Override
    public void onDataSetChanged() {
        dataCount=dataSet.getCount();
        super.notifyDataSetChanged();
    }

    /**
     * 加载更多响应
     */

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        // After an error, canLoading stays false until onLoadFinish is called with hasMore and
        // puts the state back to 3.
        loadState = 4;
        dataSet.setFooterData(loadState, errorMessage);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // Only hasMore decides the state; the empty flag is not read.
        if (!hasMore) {
            loadState = 2;     // 显示结束状态
            dataSet.setFooterData(loadState, "没有更多了");
        } else {
            loadState = 3;
            // State 3 hides the footer row, so the count drops by one.
            dataSet.setFooterData(loadState, "");
        }
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        loadState = 1;
        dataSet.setFooterData(loadState, "努力加载中...");
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {

    }


    @Override
    public void onViewAttachedToWindow(AbsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // With 10 items plus a shown footer, dataCount is 11. A holder at position 10 gives 11 >=
        // 11, so reachedEnd is true; position 9 gives 10 < 11, so it is false.
        if(holder.getAdapterPosition()+1 >=dataCount){
            this.reachedEnd=true;
        }else {
            this.reachedEnd=false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(AbsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dataSet.createViewHolderV2(parent,viewType);
    }
}

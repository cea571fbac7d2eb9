/*
 * List-backed load-more data set. Its rows are the items list followed by a single footer row
 * while footerData is shown. appendData adds to the list and setData replaces it; both call
 * notifyChanged, but removeAt does not. getItem maps any index past the items to the footer, while
 * getItem2 returns null there.
 */
package com.ralrarix.motorfans.common.base.adapter.data;

import androidx.annotation.Nullable;

import com.ralrarix.motorfans.common.ui.loadmore.ILoadMoreAdapter;
import com.ralrarix.motorfans.common.utils.Debug;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ListDataSetLM<T extends DataSet.Data> extends DataSetLM<T> {
    public List<T> items;
    /**
     * This hides DataSetLM.footerData, and this class's setFooterData and shouldDisplayFooter read
     * and write this instance instead.
     */
    public final DataSetLM.FooterData footerData=new DataSetLM.FooterData();

    /**
     * 加载更多的时候用
     */
    public void appendData(List<T> data) {
        // Null data appends nothing, but observers are still notified.
        if(data!=null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            // If a list given through setData rejects addAll, for example a fixed-size list, the
            // exception is only printed.
            try {
                // 数据源异常时只打印异常
                items.addAll(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.notifyChanged();
    }


    public int dataCountWithoutFooter() {
        if(null==items) return 0;
        else return items.size();
    }


    @Override
    public int getCount() {
        // With 5 items, state 1 gives 6 rows and state 3 gives 5. With null items, state 2 gives 1
        // row.
        int footerRows=footerData.shouldDisplay() ? 1 : 0;
        if (null == items) return footerRows;
        return items.size() + footerRows;
    }

    @Override
    public DataSet.Data getItem(int pos) {
        // Any position at or past the item count returns the footer; with 5 items, both position 5
        // and position 7 yield footerData.
        if (null == items || items.size() <= pos) return footerData;
        return items.get(pos);
    }

    /**
     * 返回Nullable
     */
    @Nullable
    public T getItem2(int position) {
        if (null == items || items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    public void removeAt(int pos) {
        // Positions at or past the item count, the footer included, are logged instead of removed.
        // With null items, every non-negative position is logged.
        if (pos < dataCountWithoutFooter()) {
            items.remove(pos);
        } else {
            Debug.e("index out of boundary when remove at:" + pos);
        }
    }

    public void setData(List<T> data) {
        // The list is held by reference, so later appendData calls add into the caller's list.
        this.items = data;
        notifyChanged();
    }


    public void setFooterData(@ILoadMoreAdapter.State int state, String message){
        footerData.setState(state);
        footerData.setMessage(message);
        notifyChanged();
    }

    @Override
    public boolean shouldDisplayFooter(){
        return footerData.shouldDisplay();
    }
}

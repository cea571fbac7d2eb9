/*
 * Abstract data set that carries one FooterData describing the load-more footer. setFooterData
 * stores a state and a message, then calls notifyChanged so that observers rebuild their rows.
 * FooterData is the footer row's item: it is shown for every state except 3 and binds itself to a
 * LoadingMoreFooterViewHolder.
 */
package com.ralrarix.motorfans.common.base.adapter.data;

import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.ui.loadmore.ILoadMoreAdapter;

/**
 * Description: 加载更多的底部提示文本所有的DataSet必须要有这个功能。
 */
@Deprecated
public abstract class DataSetLM<T extends DataSet.Data> extends DataSet {

    /**
     * ListDataSetLM declares its own footerData and overrides both methods that use it, so in that
     * subclass this instance is hidden.
     */
    public final FooterData footerData=new FooterData();

    public void setFooterData(@ILoadMoreAdapter.State int state, String message){
        footerData.setState(state);
        footerData.setMessage(message);
        // Observers are notified only after both the state and the message are set, so they never
        // see a half-updated pair.
        notifyChanged();
    }

    public boolean shouldDisplayFooter(){
        return footerData.shouldDisplay();
    }

    @Deprecated
    public final static class FooterData implements DataSet.Data<FooterData,LoadingMoreFooterViewHolder> {
        public String message;
        public @ILoadMoreAdapter.State int state=3;
        public static final int UNIQUE_CODE=100;

        public boolean shouldDisplay(){
            // State 3 is the ready state, in which the footer row is left out.
            return state!=3;
        }

        @Override
        public void setToViewHolder(LoadingMoreFooterViewHolder viewHolder) {
            viewHolder.setData(this);
        }

        public String getMessage() {
            return message;
        }

        @ILoadMoreAdapter.State
        public int getState() {
            return state;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setState(@ILoadMoreAdapter.State int state) {
            this.state = state;
        }

    }
}

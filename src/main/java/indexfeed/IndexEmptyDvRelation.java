/*
 * Maps empty-section value objects to a one-line row holder. The row always shows the same fixed
 * text and never reads the item it wraps. There is a single view type and one holder per value.
 */
package indexfeed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.modules.home.IndexDVPresenter;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Rows saying a section has nothing yet (type empty_detail).
 */
public class IndexEmptyDvRelation implements DateVhMappingPool.DVRelation<IndexEmptyDvRelation.EmptyVo> {

    /**
     * Wraps an index item so the adapter pool can send it to this relation's holder.
     */
    public static class EmptyVo implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
        public final IndexItemEntity item;

        public EmptyVo(IndexItemEntity item) {
            this.item = item;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            // Binding goes back through the holder's setData, which lets the holder decide how to
            // draw the value.
            holder.setData(this);
        }
    }

    public IndexEmptyDvRelation(IndexDVPresenter presenter) {
    }

    @Override
    public Class<EmptyVo> getDataClz() {
        return EmptyVo.class;
    }

    @Override
    public int one2N() {
        return 1;
    }

    @Override
    public String subTypeToken(EmptyVo data) {
        return SINGLE_TYPE_TOKEN;
    }

    @Override
    public ViewHolderCreator getVhCreator(String subTypeToken) {
        return new ViewHolderCreator() {
            @Override
            public AbsViewHolder2<EmptyVo> createViewHolder(ViewGroup parent) {
                // The cast in setData assumes the root of item_index_topic_line is a TextView.
                return new AbsViewHolder2<EmptyVo>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_topic_line, parent, false)) {
                    @Override
                    public void setData(EmptyVo data) {
                        ((TextView) itemView).setText("暂无内容");
                    }
                };
            }
        };
    }
}

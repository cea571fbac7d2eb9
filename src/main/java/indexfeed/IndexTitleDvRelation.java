/*
 * Maps section title value objects to a one-line row holder. The holder shows the title of the
 * wrapped item. There is a single view type and one holder per value.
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
 * Section title rows (type title_detail) of the feeds.
 */
public class IndexTitleDvRelation implements DateVhMappingPool.DVRelation<IndexTitleDvRelation.TitleVo> {

    /**
     * Wraps an index item so the adapter pool can send it to this relation's holder.
     */
    public static class TitleVo implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
        public final IndexItemEntity item;

        public TitleVo(IndexItemEntity item) {
            this.item = item;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            // Binding goes back through the holder's setData, which reads item.title.
            holder.setData(this);
        }
    }

    public IndexTitleDvRelation(IndexDVPresenter presenter) {
    }

    @Override
    public Class<TitleVo> getDataClz() {
        return TitleVo.class;
    }

    @Override
    public int one2N() {
        return 1;
    }

    @Override
    public String subTypeToken(TitleVo data) {
        return SINGLE_TYPE_TOKEN;
    }

    @Override
    public ViewHolderCreator getVhCreator(String subTypeToken) {
        return new ViewHolderCreator() {
            @Override
            public AbsViewHolder2<TitleVo> createViewHolder(ViewGroup parent) {
                // The cast in setData assumes the root of item_index_topic_line is a TextView.
                return new AbsViewHolder2<TitleVo>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_topic_line, parent, false)) {
                    @Override
                    public void setData(TitleVo data) {
                        ((TextView) itemView).setText(data.item.title);
                    }
                };
            }
        };
    }
}

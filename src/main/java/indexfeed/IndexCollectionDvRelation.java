/*
 * Maps collection value objects to a row view holder in the pandora adapter pool. There is one
 * view type, and a new creator is made for each call to getVhCreator. Each bind writes the module
 * title and rebuilds the list of part lines. A tap on a part sends a collection track event
 * through the presenter, and when a follow event is set on the presenter it is logged as well.
 */
package indexfeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.IndexDVPresenter;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Collection rows: the module's title and its parts; a tap on a part is tracked.
 */
public class IndexCollectionDvRelation implements DateVhMappingPool.DVRelation<IndexCollectionVoImpl> {
    /**
     * Read at click time, not at bind time, so the click handler sees the presenter's current
     * collectionFollowEvent.
     */
    private final IndexDVPresenter presenter;

    public IndexCollectionDvRelation(IndexDVPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Class<IndexCollectionVoImpl> getDataClz() {
        return IndexCollectionVoImpl.class;
    }

    @Override
    public int one2N() {
        // Each collection value maps to exactly one view holder type.
        return 1;
    }

    @Override
    public String subTypeToken(IndexCollectionVoImpl data) {
        return SINGLE_TYPE_TOKEN;
    }

    @Override
    public ViewHolderCreator getVhCreator(String subTypeToken) {
        return new ViewHolderCreator() {
            @Override
            public AbsViewHolder2<IndexCollectionVoImpl> createViewHolder(ViewGroup parent) {
                // attachToRoot is false because the RecyclerView adds the row itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_collection, parent, false);
                return new AbsViewHolder2<IndexCollectionVoImpl>(view) {
                    @Override
                    public void setData(IndexCollectionVoImpl data) {
                        ((TextView) itemView.findViewById(R.id.index_collection_title)).setText(data.item.title);
                        LinearLayout parts = itemView.findViewById(R.id.index_collection_parts);
                        // Recycled holders keep the part lines from their previous item, so the
                        // lines are cleared before new ones are added; without this, lines would
                        // pile up across binds.
                        parts.removeAllViews();
                        for (ModuleEntity part : data.moduleList) {
                            // A new line view is inflated for each part on every bind; an empty
                            // moduleList leaves only the title.
                            TextView line = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_index_topic_line, parts, false);
                            line.setText(part.title);
                            line.setOnClickListener(v -> {
                                // part and data are captured per line, so each tap reports the
                                // part it belongs to and the row's type.
                                IndexDVPresenter.forwardCollectionTrack(presenter, part.partId, data.getType());
                                // Checked on every tap, because the follow event can be unset, and
                                // in that case only the collection track is sent.
                                if (presenter.collectionFollowEvent != null) {
                                    MotorLogManager.track(presenter.collectionFollowEvent.recommendUserFollowEvent);
                                }
                            });
                            parts.addView(line);
                        }
                    }
                };
            }
        };
    }
}

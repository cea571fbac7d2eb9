/*
 * Shows a nested five-column grid of HomeTopItem entries inside a single row of a larger list. The
 * constructor builds the grid once per holder: the layout manager, a data set with a HomeGridVH
 * creator, an RvAdapter2 kept in step with that data set through Pandora, and the item spacing.
 * After that, setData only swaps the grid's items, so a recycled holder keeps reusing the same
 * adapter. Clicks on grid items are passed outward through the ItemInteract given at construction.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.top.HomeGridVH;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * desc:话题王，5 列宫格展示
 */
public class TopicKingVH2 extends AbsViewHolder2<TopicKingVO2> {

    /**
     * The constructor uses this right after super(itemView), so it must already be bound when that
     * call returns.
     */
    @BindView(R.id.rv)
    public RecyclerView vRecyclerView;

    /**
     * Holds the grid's items, and setData replaces its whole contents.
     */
    public PandoraRealRvDataSet<HomeTopItem> dataSet;

    public final ItemInteract interact;
    public TopicKingVO2 data;

    public TopicKingVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The grid has five columns, and the item decoration below is also given 5, so change both
        // together.
        LinearLayoutManager layout = new GridLayoutManager(getContext(), 5);
        layout.setOrientation(GridLayoutManager.VERTICAL);
        vRecyclerView.setLayoutManager(layout);

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Each HomeTopItem is drawn by a HomeGridVH, and its click passes typeEn to
        // navigate2Detail as the type argument.
        dataSet.registerDVRelation(HomeTopItem.class, new HomeGridVH.Creator(new HomeGridVH.ItemInteract() {
                    @Override
                    public void OnClickItemInteract(String typeEn, String typeName, String router) {
                        interact.navigate2Detail(typeEn, typeName, router);
                    }
                }
        ));
        RvAdapter2 adapter = new RvAdapter2(dataSet);
        // Links the adapter to the real data set so that later setData calls refresh the grid.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        vRecyclerView.addItemDecoration(Divider.generalGridSpace(5, 0, Utility.dip2px(16), false));
        vRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(TopicKingVO2 data) {
        this.data = data;
        // data must be non-null here, and its list becomes the grid's entire content.
        this.dataSet.setData(data.getList());
    }

    public interface ItemInteract {
        void navigate2Detail(String type, String typeName, String router);
    }

    public static final class Creator extends ViewHolderCreator {
        public final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<TopicKingVO2> createViewHolder(ViewGroup parent) {
            // Inflates the row without attaching it to parent, so the parent RecyclerView adds it
            // itself.
            return new TopicKingVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_topic_king_v2_layout, parent, false), interact);
        }
    }
}

/*
 * A view holder for one section of the combined search results: a title naming the result type, a
 * nested vertical list of that type's items, and a "more" footer. Creator inflates
 * item_all_search2 and passes its shared ItemInteract and UserFollowListener into each holder. The
 * constructor builds a Pandora data set, registers a SearchDVRelation for the nested items, and
 * connects that data set through an RvAdapter2 to the nested RecyclerView. It then fills the
 * type-label map. setData stores the section, sets the title and footer from the label, and
 * replaces the nested list. Listener classes in another package reach the holder's state through
 * the static accessors.
 */
package com.ralrarix.motorfans.search.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.search.tab.SearchDVRelation;
import com.ralrarix.motorfans.search.tab.listener.UserFollowListener;

import java.util.HashMap;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

import listeners.AllSearchItemVH2DividerListener;
import listeners.AllSearchItemVH2FollowListener;
import listeners.AllSearchItemVH2MoreClickListener;

@ViewHolder(
        alias = "搜索-综合"
        , usage = {"Search *搜索通用*", "Search_All *搜索综合结果*"}
        , version = 2)
public class AllSearchItemVH2 extends AbsViewHolder2<AllSearchItemVO2> {

    // Callback that receives a result type string; the footer listener can reach it through
    // getItemInteract.
    public interface ItemInteract {
        void navigate2Tab(String type);
    }

    // Holds the callbacks so that every holder it inflates shares the same ones; inflating with
    // attachToRoot false leaves attaching the row to RecyclerView.
    public static final class Creator extends ViewHolderCreator {

        public final ItemInteract interact;
        public UserFollowListener followListener ;

        public Creator(ItemInteract interact,UserFollowListener followListener) {
            this.interact = interact;
            this.followListener = followListener ;
        }

        @Override
        public AbsViewHolder2<AllSearchItemVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_search2, parent, false);
            return new AllSearchItemVH2(itemView, interact,followListener);
        }

    }

    // The section last passed to setData; it stays null until the first bind.
    public AllSearchItemVO2 data;


    public final ItemInteract interact;

    @BindView(R.id.vTitleTV)
    public TextView vTitleTV;
    @BindView(R.id.vRecyclerview)
    public RecyclerView vRecyclerview;
    @BindView(R.id.vBottomTipTV)
    public TextView vBottomTipTV;
    @BindView(R.id.vBottomContainerLL)
    public LinearLayout vBottomContainerLL;

    public RvAdapter2 adapter;
    public UserFollowListener followListener ;
    public PandoraRealRvDataSet<DataSet.Data> dataSet;

    // Maps result type keys such as "car_detail" to the title shown for that section.
    public HashMap<String, String> typeLabels;

    public AllSearchItemVH2(View itemView, ItemInteract interact,UserFollowListener followListener) {
        super(itemView);
        this.interact = interact;
        this.followListener = followListener ;
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Follow events raised by the nested items go to an AllSearchItemVH2FollowListener that
        // holds this holder.
        SearchDVRelation searchDVRelation = new SearchDVRelation(getContext(),"A_SS0038000911","");
        searchDVRelation.setOnUserFollowListener(new AllSearchItemVH2FollowListener(AllSearchItemVH2.this));
        dataSet.registerDVRelation(searchDVRelation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerview.setLayoutManager(layoutManager);
        // A null animator turns off item animations, so replacing the whole nested list in setData
        // does not animate rows.
        vRecyclerview.setItemAnimator(null);
        
        vRecyclerview.addItemDecoration(Divider.generalRvDividerM14(getContext(), RecyclerView.VERTICAL, new AllSearchItemVH2DividerListener(AllSearchItemVH2.this)));

        this.adapter = new RvAdapter2(dataSet);
        // Links the real data set to the adapter, so dataSet.setData in setData updates the nested
        // list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        vRecyclerview.setAdapter(adapter);

        // This must run after super(itemView), because the short_topic label is read from
        // resources through getContext.
        initTypeLabels();


        vBottomContainerLL.setOnClickListener(new AllSearchItemVH2MoreClickListener(AllSearchItemVH2.this));
    }

    // accessors for the listener classes outside this package
    public static ItemInteract getItemInteract(AllSearchItemVH2 vh) {
        return vh.interact;
    }

    public static AllSearchItemVO2 getItemData(AllSearchItemVH2 vh) {
        return vh.data;
    }

    // Creates the map only when it is null; calling this again overwrites the same seven keys
    // rather than adding entries.
    private void initTypeLabels() {
        if (typeLabels == null) {
            typeLabels = new HashMap<>();
        }
        typeLabels.put("essay_detail", "文章");
        typeLabels.put("brand_detail", "品牌");
        typeLabels.put("car_detail", "车辆");
        typeLabels.put("short_topic", getContext().getString(R.string.search_label_short_topic));
        typeLabels.put("user_detail", "用户");
        typeLabels.put("shop_detail", "商家");
        typeLabels.put("topic_detail", "问答");
    }

    // Returns "" only when the map is null. A type missing from the map yields null from
    // HashMap.get.
    private String getTypeLabel(String type) {
        if (typeLabels == null) {
            return "";
        }
        return typeLabels.get(type);
    }

    // The list must be non-null. For example, a "car_detail" section with 2 items meets the
    // preview count of 2, so the footer shows "更多车辆". With 1 item the footer is hidden. Both
    // branches set visibility because holders are recycled.
    @Override
    public void setData(AllSearchItemVO2 data) {
        this.data = data;

        String typeLabel = getTypeLabel(data.getType());

        vTitleTV.setText(typeLabel);
        if (data.getList().size() >= getPreviewCount(data.getType())) {
            vBottomContainerLL.setVisibility(View.VISIBLE);
            vBottomTipTV.setText("更多" + typeLabel);
        } else {
            vBottomContainerLL.setVisibility(View.GONE);
        }

        // Replaces the nested list with the section's items after Utility.transform converts them.
        this.dataSet.setData(Utility.transform(data.getList()));

    }

    // Returns 2 whatever the type, so the footer appears whenever a section has two or more items.
    private int getPreviewCount(String type){
        return 2;
    }
}

/*
 * Shows one moment with its author, text, a nested list of parts, like and follow counts and an
 * optional car tip. The constructor wires clicks, registers the part holders and binds a child
 * RecyclerView to this holder's own part data set. setData then refills the views and rebuilds the
 * part list each time the holder is bound. Creator inflates item_moment2 and passes the reply
 * type, follow event and interact to each holder, and subclasses can add part kinds through
 * withDataSet.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;
import com.ralrarix.motorfans.modules.moment.voImpl.MomentImageVoImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A moment row: author, text, its parts (the pictures), the car tip, like and follow.
 */
public class MomentItemVH2 extends AbsViewHolder2<MomentItemVO2> {

    /**
     * Restricts replyType to 0 or 1 for lint checks only; the compiler does not enforce it.
     */
    @IntDef({0, 1})
    public @interface REPLYTYPE {
    }

    /**
     * Stored and exposed, but the binding shown here does not read it.
     */
    public final int replyType;
    /**
     * Passed unchanged to onFollowClick, so the click handler knows which follow event to use.
     */
    public final GroupEvent followEvent;
    private final ItemInteract interact;
    private final TextView vAuthorTV;
    private final TextView vContentTV;
    private final TextView vCarTipTV;
    private final TextView vPraiseTV;
    private final TextView vFollowTV;
    /**
     * Each holder has its own part data set, so rows never share or mix their parts.
     */
    private final PandoraRealRvDataSet<DataSet.Data> parts = new PandoraRealRvDataSet<>(Pandora.real());
    private MomentItemVO2 data;

    public MomentItemVH2(View itemView, @REPLYTYPE int replyType, GroupEvent followEvent, ItemInteract interact) {
        super(itemView);
        this.replyType = replyType;
        this.followEvent = followEvent;
        this.interact = interact;
        vAuthorTV = itemView.findViewById(R.id.moment_author);
        vContentTV = itemView.findViewById(R.id.moment_content);
        vCarTipTV = itemView.findViewById(R.id.moment_car_tip);
        vPraiseTV = itemView.findViewById(R.id.moment_praise);
        vFollowTV = itemView.findViewById(R.id.moment_follow);
        // All three listeners read data at tap time, so they report the row last bound, or null
        // before the first bind.
        itemView.setOnClickListener(v -> interact.onItemClick(data));
        vPraiseTV.setOnClickListener(v -> interact.onPraiseClick(data));
        vFollowTV.setOnClickListener(v -> interact.onFollowClick(data, followEvent));

        // Links image parts to their holder. interact fits here because ItemInteract extends
        // MomentImageVH2.ItemInteract.
        parts.registerDVRelation(MomentImageVoImpl.class, new MomentImageVH2.Creator(interact));
        // Runs inside this constructor, so a subclass override runs before that subclass's own
        // constructor has set its fields.
        withDataSet(parts);
        RvAdapter2<DataSet> adapter = new RvAdapter2<>(parts);
        // Binding the real data set to the adapter means each parts.setData call updates the child
        // list.
        Pandora.bind2RecyclerViewAdapter(parts.getRealDataSet(), adapter);
        RecyclerView vPartsRV = itemView.findViewById(R.id.moment_parts);
        // Parts are stacked vertically, one after another.
        vPartsRV.setLayoutManager(new LinearLayoutManager(getContext()));
        vPartsRV.setAdapter(adapter);
    }

    /** Where a row of another kind registers the holders of its own parts on the row's data set. */
    public void withDataSet(DataSet dataSet) {
    }

    @Override
    public void setData(MomentItemVO2 data) {
        this.data = data;
        IndexItemEntity item = data.getIndexItemEntity();
        vAuthorTV.setText(item.auther);
        vContentTV.setText(item.content);
        // The part list is rebuilt on every bind, so a reused holder never keeps the pictures of
        // its last row.
        List<DataSet.Data> list = new ArrayList<>();
        // One image part holds all the item's pictures. With no pictures the list is empty and the
        // child list shows nothing.
        if (!Check.isListNullOrEmpty(item.image)) {
            list.add(new MomentImageVoImpl(item.image));
        }
        parts.setData(list);
        vPraiseTV.setText(String.valueOf(item.praise));
        // Only the value 1 marks the like as the user's own, and every other value shows as not
        // liked.
        vPraiseTV.setSelected(item.praised == 1);
        // followType 1 shows the followed label, and any other value shows the follow label.
        vFollowTV.setText(item.followType == 1 ? "已关注" : "关注");
        // Only rows that are a BaseItemVo can have a car tip, and others always hide it.
        BaseItemVo vo = data instanceof BaseItemVo ? (BaseItemVo) data : null;
        // Visibility is set on every bind so that a reused holder does not show a tip from its
        // last row.
        vCarTipTV.setVisibility(vo == null || vo.carTipContentBean == null ? View.GONE : View.VISIBLE);
        if (vo != null && vo.carTipContentBean != null) {
            vCarTipTV.setText(vo.carTipContentBean.carName);
        }
    }

    public interface ItemInteract extends MomentImageVH2.ItemInteract {
        void onItemClick(MomentItemVO2 vo);

        void onPraiseClick(MomentItemVO2 vo);

        void onFollowClick(MomentItemVO2 vo, GroupEvent followEvent);
    }

    /**
     * Left open, with protected fields, so a subclass can reuse these three values to build
     * another holder type.
     */
    public static class Creator extends ViewHolderCreator {
        protected final ItemInteract interact;
        protected final int replyType;
        protected final GroupEvent followEvent;

        public Creator(ItemInteract interact, @REPLYTYPE int replyType, GroupEvent followEvent) {
            this.interact = interact;
            this.replyType = replyType;
            this.followEvent = followEvent;
        }

        @Override
        public AbsViewHolder2<MomentItemVO2> createViewHolder(ViewGroup parent) {
            // Inflates without attaching, and passes the Creator's values to every holder it
            // makes.
            return new MomentItemVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment2, parent, false),
                    replyType, followEvent, interact);
        }
    }
}

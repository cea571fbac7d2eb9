/*
 * A label parsed by Gson. It holds the name, related labels, the role ids that become tabs, and
 * the first page of posts that LabelPresenter hands to tabs by id. As a Pandora row of the
 * related-labels list, it binds by passing itself to its holder.
 */
package com.ralrarix.motorfans.home.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.MotionEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A label (Gson): its name, the labels related to it, the tabs (role ids) its page shows and the
 * first page of its posts; shown as a row of the related-labels list.
 */
public class LabelEntity implements DataSet.Data<LabelEntity, AbsViewHolder2<LabelEntity>> {
    public int id;
    public int type;
    public String name;
    public List<LabelEntity> relatedTags;
    /**
     * There is one tab per entry, in this order; ROLE_CERTIFIED marks the certified tab.
     */
    public List<Integer> roleIds;
    /**
     * This is served to tabs only while id matches the id they ask for.
     */
    public List<MotionEntity> list;

    public String getName() {
        return name;
    }

    public List<LabelEntity> getRelatedTags() {
        return relatedTags;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<LabelEntity> viewHolder) {
        viewHolder.setData(this);
    }
}

/*
 * A fixed home grid shortcut built from a type, a display name and a drawable; urlIcon and router
 * are public fields that stay null until assigned. setToViewHolder passes the item itself to the
 * holder.
 */
package com.ralrarix.motorfans.modules.home.top.entity;

import androidx.annotation.StringDef;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.top.HomeGridVO;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A shortcut of the home top grid: its type says where a tap leads.
 */
public class HomeTopItem implements HomeGridVO {

    /**
     * StringDef lets lint flag a constructor type outside these six strings; at run time any
     * string is accepted.
     */
    @StringDef({"type_car_new", "type_hot", "type_pk", "type_choose", "type_AGENCY", "type_near_user"})
    public @interface TopType {
    }

    public String type;
    public String typeName;
    public String urlIcon;
    public String router;
    public int typeIcon;

    public HomeTopItem(@TopType String type, String typeName, int typeIcon) {
        this.type = type;
        this.typeName = typeName;
        this.typeIcon = typeIcon;
    }

    @Override
    public String getUrlIcon() {
        return urlIcon;
    }

    @Override
    public int getTypeIcon() {
        return typeIcon;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getRouter() {
        return router;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}

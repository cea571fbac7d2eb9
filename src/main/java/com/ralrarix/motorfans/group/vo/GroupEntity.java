/*
 * Holds one group's server id, title and short type. Gson fills serverId from the JSON key id,
 * LitePalSupport stores the group on the device, Pandora binds it to a holder, and Parcelable
 * carries it between screens.
 */
package com.ralrarix.motorfans.group.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import org.litepal.crud.LitePalSupport;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A group (topic) a post goes to: from the server (Gson), kept on the device as a recent pick
 * (LitePal), a row of the picker and the picker's result (Parcelable).
 */
public class GroupEntity extends LitePalSupport implements Parcelable, DataSet.Data<GroupEntity, AbsViewHolder2<GroupEntity>> {
    /**
     * The JSON key id lands in this field; only the Java name differs.
     */
    @SerializedName("id")
    private int serverId;
    private String title;
    private String shortType;

    public GroupEntity() {
    }

    public GroupEntity(int serverId, String title, String shortType) {
        this.serverId = serverId;
        this.title = title;
        this.shortType = shortType;
    }

    protected GroupEntity(Parcel in) {
        // The read order must match writeToParcel: the int, then the title, then the short type.
        // Reordering either side swaps the two strings on read.
        this(in.readInt(), in.readString(), in.readString());
    }

    public int getServerId() {
        return serverId;
    }

    public String getTitle() {
        return title;
    }

    public String getShortType() {
        return shortType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serverId);
        dest.writeString(title);
        dest.writeString(shortType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field; it rebuilds a group through the parcel
     * constructor.
     */
    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    @Override
    public void setToViewHolder(AbsViewHolder2<GroupEntity> viewHolder) {
        viewHolder.setData(this);
    }
}

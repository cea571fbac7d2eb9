/*
 * Carries one guide topic from TopicPresenter to TopicGuideFragment through fragment arguments,
 * which is why it is Parcelable; its id and shortType also make it the TopicGuideItemVO2 that the
 * fragment hands to its host.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarix.motorfans.modules.home.moment.topic.vh.TopicGuideItemVO2;

/**
 * A topic offered by the topic guide.
 */
public class TopicGuideEntity implements Parcelable, TopicGuideItemVO2 {
    public final int id;
    public final String title;
    public final String shortType;
    public final String img;

    public TopicGuideEntity(int id, String title, String shortType, String img) {
        this.id = id;
        this.title = title;
        this.shortType = shortType;
        this.img = img;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getShortType() {
        return shortType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, title, shortType, img, and the CREATOR must read in exactly this
        // order.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(shortType);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicGuideEntity> CREATOR = new Creator<TopicGuideEntity>() {
        @Override
        public TopicGuideEntity createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads run in write order and
            // land in the matching constructor parameters.
            return new TopicGuideEntity(in.readInt(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public TopicGuideEntity[] newArray(int size) {
            return new TopicGuideEntity[size];
        }
    };
}

/*
 * Represents one content block of a post or a car linked to a post. Text blocks use type "1" with
 * content and image blocks use type "2" with img, and the two factories fill only those fields.
 * The Parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

/**
 * A block of a post's content (type "1" text in content, "2" an image in img), or a car named in a
 * post (the car tip under a feed item). Parcelable: pickers return chosen images as these (without
 * the images list).
 */
public class ContentBean implements Parcelable {
    public String carId;
    public String carName;
    public String relationType;
    public String content;
    /**
     * Not parcelled, so a bean read back from a Parcel always has null images.
     */
    public List<ImageEntity> images;
    public String id;
    public int original;
    public String type;
    public String img;
    /** video length in seconds */
    public String duration;

    public ContentBean() {
    }

    public static ContentBean createTextBean(String text) {
        ContentBean bean = new ContentBean();
        bean.type = "1";
        bean.content = text;
        return bean;
    }

    public static ContentBean createImageBean(String url) {
        ContentBean bean = new ContentBean();
        bean.type = "2";
        bean.img = url;
        return bean;
    }

    protected ContentBean(Parcel in) {
        // Reads in exactly the order writeToParcel writes, eight values in all. Adding, removing
        // or reordering a field on one side only shifts every later value.
        carId = in.readString();
        carName = in.readString();
        relationType = in.readString();
        content = in.readString();
        id = in.readString();
        original = in.readInt();
        type = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carId);
        dest.writeString(carName);
        dest.writeString(relationType);
        dest.writeString(content);
        dest.writeString(id);
        dest.writeInt(original);
        dest.writeString(type);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this exact field name, CREATOR, to rebuild beans from a Parcel.
     */
    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel in) {
            return new ContentBean(in);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };
}

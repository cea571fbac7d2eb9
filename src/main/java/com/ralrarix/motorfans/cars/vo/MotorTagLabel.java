/*
 * Gson-mapped tag label whose natural order puts labels with tag true before labels with tag
 * false.
 */
package com.ralrarix.motorfans.cars.vo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class MotorTagLabel implements Comparable<MotorTagLabel> {

    @SerializedName("labelId")
    public String labelId;
    @SerializedName("labelName")
    public String labelName;
    @SerializedName("tag")
    public boolean tag;

    @Override
    public int compareTo(@NonNull MotorTagLabel o) {
        return compare(o.tag, this.tag);
    }

    /**
     * Orders false before true: compare(true,false) gives 1, compare(false,true) gives -1, and
     * equal values give 0.
     */
    public static int compare(boolean x, boolean y){
        return (x == y) ? 0 : (x ? 1 : -1);
    }

}

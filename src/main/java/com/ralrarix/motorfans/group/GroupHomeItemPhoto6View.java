/*
 * Group home list item whose photo area comes from the view_group_home_item_photo6 layout.
 * GroupHomeItemBaseView supplies all other behaviour, and this class only returns that layout
 * resource from inflatePhotoView.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ralrarix.motorfans.R;

public class GroupHomeItemPhoto6View extends GroupHomeItemBaseView {
    /**
     * fromWhich is assigned only after the base constructor returns, so anything that constructor
     * does still sees the field's default value.
     */
    public GroupHomeItemPhoto6View(int fromWhich, Context context){
        super(context, null);
        this.fromWhich=fromWhich;
    }

    public GroupHomeItemPhoto6View(Context context) {
        super(context);
    }

    public GroupHomeItemPhoto6View(Context context, GroupEvent event) {
        super(context);
        this.event=event;
    }

    public GroupHomeItemPhoto6View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int inflatePhotoView() {
        return R.layout.view_group_home_item_photo6;
    }
}

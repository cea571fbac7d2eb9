/*
 * Group home list item whose photo area comes from the view_group_home_item_photo9 layout. The
 * adapter uses it for every item with nine or more images, so larger sets share this one layout.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ralrarix.motorfans.R;

public class GroupHomeItemPhoto9View extends GroupHomeItemBaseView {
    public GroupHomeItemPhoto9View(int fromWhich, Context context){
        super(context, null);
        this.fromWhich=fromWhich;
    }

    public GroupHomeItemPhoto9View(Context context) {
        super(context);
    }

    /**
     * event is assigned after the base constructor, so that constructor cannot see it.
     */
    public GroupHomeItemPhoto9View(Context context, GroupEvent event) {
        super(context);
        this.event=event;
    }

    public GroupHomeItemPhoto9View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int inflatePhotoView() {
        return R.layout.view_group_home_item_photo9;
    }
}

/*
 * Feeds MotionEntity items to a pull-to-refresh list and picks one of ten item views by how many
 * images an item carries. getItemViewType maps the image count to a type. getView uses that type
 * to either reuse the recycled row or build a fresh per-count item view, then binds the item with
 * setData. Each row stores its type under the tag_0 key and its ViewHolder as the plain tag. The
 * reuse check reads tag_0, so both tags are written on every pass, on new and reused rows alike.
 */
package com.ralrarix.motorfans.group;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.MotionEntity;

/**
 * 由于图片数量各不相同，必须采用多种图片的类型，以便于灵活显示
 * 注意：View的重用，只解决同一类型的重用
 */
public class GroupHomeListAdapter extends BasePtrLoadMoreListAdapter<MotionEntity> {

    /**
     * Type ids equal the image count from 0 to 8, and 9 also covers any larger count. They must
     * stay between 0 and getViewTypeCount() - 1, because ListView indexes its recycle pools by
     * them.
     */
    public static final int TYPE_PHOTO_0 = 0;
    public static final int TYPE_PHOTO_1 = 1;
    public static final int TYPE_PHOTO_2 = 2;
    public static final int TYPE_PHOTO_3 = 3;
    public static final int TYPE_PHOTO_4 = 4;
    public static final int TYPE_PHOTO_5 = 5;
    public static final int TYPE_PHOTO_6 = 6;
    public static final int TYPE_PHOTO_7 = 7;
    public static final int TYPE_PHOTO_8 = 8;
    public static final int TYPE_PHOTO_9 = 9;

    /**
     * Holds the row view itself. getView stores the holder as the row's plain tag and casts it
     * back when the row is recycled.
     */
    public static class ViewHolder {
        public View view;
    }

    @Override
    public int getViewTypeCount() {
        // ListView sizes its recycle pools from this count, so it must stay above the largest type
        // getItemViewType returns, which is 9.
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        int type=0;
        // A null image list counts as zero images, so such items take TYPE_PHOTO_0.
        int size=getItem(position).image == null ? 0 : getItem(position).image.size();
        switch (size){
            case 0:type=TYPE_PHOTO_0;break;
            case 1:type=TYPE_PHOTO_1;break;
            case 2:type=TYPE_PHOTO_2;break;
            case 3:type=TYPE_PHOTO_3;break;
            case 4:type=TYPE_PHOTO_4;break;
            case 5:type=TYPE_PHOTO_5;break;
            case 6:type=TYPE_PHOTO_6;break;
            case 7:type=TYPE_PHOTO_7;break;
            case 8:type=TYPE_PHOTO_8;break;
            // Every count from 9 up shares one type. For example, 12 images gives TYPE_PHOTO_9,
            // the same row as exactly 9.
            default:type=TYPE_PHOTO_9;break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides which view class is built. A row made for one type is never bound to an
        // item of another type, because each branch compares tag_0 with its own type.
        int viewType=getItemViewType(position);
        if (viewType == TYPE_PHOTO_0) {

            ViewHolder vh;
            // A recycled row is reused only when it was tagged with this same type. Otherwise a
            // new view replaces it, and convertView is pointed at that new view.
            if (convertView != null && (int) convertView.getTag(R.id.tag_0) == TYPE_PHOTO_0) {
                vh = (ViewHolder) convertView.getTag();
                Debug.i(getLogTag(),"TYPE_PHOTO_0");
            } else {
                vh = new ViewHolder();
                // Items without images are built with the one-image view class. They still keep
                // type 0 in tag_0, so rows are never swapped between type 0 and type 1.
                vh.view = new GroupHomeItemPhoto1View(parent.getContext()); 
                convertView = vh.view; 
            }
            ((GroupHomeItemPhoto1View) vh.view).setData(getItem(position));
            // Freshly built rows start with no tag_0 value, so the type is written here for the
            // next reuse check to read.
            convertView.setTag(R.id.tag_0, TYPE_PHOTO_0);
            // The plain tag holds the ViewHolder that the reuse branch casts back.
            convertView.setTag(vh);

        }else if (viewType == TYPE_PHOTO_1) {

            ViewHolder vh;
            if (convertView != null && (int) convertView.getTag(R.id.tag_0) == TYPE_PHOTO_1) {
                vh = (ViewHolder) convertView.getTag();
                Debug.i(getLogTag(),"TYPE_PHOTO_1");
            } else {
                vh = new ViewHolder();
                vh.view = new GroupHomeItemPhoto1View(parent.getContext()); 
                convertView = vh.view; 
            }
            ((GroupHomeItemPhoto1View) vh.view).setData(getItem(position));
            convertView.setTag(R.id.tag_0, TYPE_PHOTO_1);
            convertView.setTag(vh);

        }else if (viewType == TYPE_PHOTO_2) {

            ViewHolder vh;
            if (convertView != null && (int) convertView.getTag(R.id.tag_0) == TYPE_PHOTO_2) {
                vh = (ViewHolder) convertView.getTag();
                Debug.i(getLogTag(),"TYPE_PHOTO_2");
            } else {
                vh = new ViewHolder();
                vh.view = new GroupHomeItemPhoto2View(parent.getContext()); 
                convertView = vh.view; 
            }
            ((GroupHomeItemPhoto2View) vh.view).setData(getItem(position));
            convertView.setTag(R.id.tag_0, TYPE_PHOTO_2);
            convertView.setTag(vh);

        }else if (viewType == TYPE_PHOTO_3) {

            ViewHolder vh;
            if (convertView != null && (int) convertView.getTag(R.id.tag_0) == TYPE_PHOTO_3) {
                vh = (ViewHolder) convertView.getTag();
                Debug.i(getLogTag(),"TYPE_PHOTO_3");
            } else {
                vh = new ViewHolder();
                vh.view = new GroupHomeItemPhoto3View(parent.getContext()); 
                convertView = vh.view; 
            }
            ((GroupHomeItemPhoto3View) vh.view).setData(getItem(position));
            convertView.setTag(R.id.tag_0, TYPE_PHOTO_3);
            convertView.setTag(vh);

        }else if (viewType == TYPE_PHOTO_4) {

            ViewHolder vh;
            if (convertView != null && (int) convertView.getTag(R.id.tag_0) == TYPE_PHOTO_4) {
                vh = (ViewHolder) convertView.getTag();
                Debug.i(getLogTag(),"TYPE_PHOTO_4");
            } else {
                vh = new ViewHolder();
                vh.view = new GroupHomeItemPhoto4View(parent.getContext()); 
                convertView = vh.view; 
            }
            ((GroupHomeItemPhoto4View) vh.view).setData(getItem(position));
            convertView.setTag(R.id.tag_0, TYPE_PHOTO_4);
            convertView.setTag(vh);

        }else if (viewType == TYPE_PHOTO_5) {

            ViewHolder vh;
            if (convertView != null && (int) convertView.getTag(R.id.tag_0) == TYPE_PHOTO_5) {
                vh = (ViewHolder) convertView.getTag();
                Debug.i(getLogTag(),"TYPE_PHOTO_5");
            } else {
                vh = new ViewHolder();
                vh.view = new GroupHomeItemPhoto5View(parent.getContext()); 
                convertView = vh.view; 
            }
            ((GroupHomeItemPhoto5View) vh.view).setData(getItem(position));
            convertView.setTag(R.id.tag_0, TYPE_PHOTO_5);
            convertView.setTag(vh);

        }else if (viewType == TYPE_PHOTO_6) {

            ViewHolder vh;
            if (convertView != null && (int) convertView.getTag(R.id.tag_0) == TYPE_PHOTO_6) {
                vh = (ViewHolder) convertView.getTag();
                Debug.i(getLogTag(),"TYPE_PHOTO_6");
            } else {
                vh = new ViewHolder();
                vh.view = new GroupHomeItemPhoto6View(parent.getContext()); 
                convertView = vh.view; 
            }
            ((GroupHomeItemPhoto6View) vh.view).setData(getItem(position));
            convertView.setTag(R.id.tag_0, TYPE_PHOTO_6);
            convertView.setTag(vh);

        }else if (viewType == TYPE_PHOTO_7) {

            ViewHolder vh;
            if (convertView != null && (int) convertView.getTag(R.id.tag_0) == TYPE_PHOTO_7) {
                vh = (ViewHolder) convertView.getTag();
                Debug.i(getLogTag(),"TYPE_PHOTO_7");
            } else {
                vh = new ViewHolder();
                vh.view = new GroupHomeItemPhoto7View(parent.getContext()); 
                convertView = vh.view; 
            }
            ((GroupHomeItemPhoto7View) vh.view).setData(getItem(position));
            convertView.setTag(R.id.tag_0, TYPE_PHOTO_7);
            convertView.setTag(vh);

        }else if (viewType == TYPE_PHOTO_8) {

            ViewHolder vh;
            if (convertView != null && (int) convertView.getTag(R.id.tag_0) == TYPE_PHOTO_8) {
                vh = (ViewHolder) convertView.getTag();
                Debug.i(getLogTag(),"TYPE_PHOTO_8");
            } else {
                vh = new ViewHolder();
                vh.view = new GroupHomeItemPhoto8View(parent.getContext()); 
                convertView = vh.view; 
            }
            ((GroupHomeItemPhoto8View) vh.view).setData(getItem(position));
            convertView.setTag(R.id.tag_0, TYPE_PHOTO_8);
            convertView.setTag(vh);

        }else if (viewType == TYPE_PHOTO_9) {

            ViewHolder vh;
            if (convertView != null && (int) convertView.getTag(R.id.tag_0) == TYPE_PHOTO_9) {
                vh = (ViewHolder) convertView.getTag();
                Debug.i(getLogTag(),"TYPE_PHOTO_9");
            } else {
                vh = new ViewHolder();
                // Every item with nine or more images lands here, so all of them share the
                // nine-photo view.
                vh.view = new GroupHomeItemPhoto9View(parent.getContext()); 
                convertView = vh.view; 
            }
            ((GroupHomeItemPhoto9View) vh.view).setData(getItem(position));
            convertView.setTag(R.id.tag_0, TYPE_PHOTO_9);
            convertView.setTag(vh);

        }

        // Returns the reused or newly built row. ListView later hands it back as convertView for
        // an item of the same type.
        return convertView;
    }



}

/*
 * Fills each row of a list of motor activities with an image, a join marker and a status line, and
 * reuses row views through a holder stored in the view's tag. The status line depends on the
 * item's status code: upcoming items show their formatted begin time, while ongoing and ended ones
 * show fixed text.
 */
package com.ralrarix.motorfans.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;

public class MotorActAdapter extends BasePtrLoadMoreListAdapter<MotorActEntity> {

    public static class MotorActViewHolder{
        public ImageView image;
        public TextView  statusText;
        public TextView  joinFlag;
    }

    public static final String STATUE_START = "1" ;//进行中
    public static final String STATUE_IN    = "2" ;//将于xx开始
    public static final String STATUE_END   = "3" ;//已结束

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MotorActViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if(convertView != null){
            viewHolder = (MotorActViewHolder) convertView.getTag();
        }else {
            viewHolder   = new MotorActViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_act_item, parent, false);
            viewHolder.image  = ((ImageView) convertView.findViewById(R.id.img));
            viewHolder.joinFlag = ((TextView) convertView.findViewById(R.id.img_text));
            viewHolder.statusText = ((TextView) convertView.findViewById(R.id.statue));
            convertView.setTag(viewHolder);
        }

        // The placeholder from DayNightDao is shown until the image has loaded.
        ImageLoader.Factory.with(parent.getContext()).loadImg(viewHolder.image, getItem(position).img, DayNightDao.getPlaceHolderId());
        if (getItem(position).isJoin) {
            viewHolder.joinFlag.setVisibility(View.VISIBLE);
        }else {
            viewHolder.joinFlag.setVisibility(View.GONE);
        }
        // For code "2", the begin time string is parsed as a long and formatted by DateUtils, and
        // the date is placed inside the 将于…开始 text. A begin time that is not numeric throws
        // NumberFormatException.
        if(getItem(position).status.equals(STATUE_IN)){//将于XX开始
            String fromatDate = DateUtils.getFormatDateDiffYear(Long.valueOf(getItem(position).beginTime));
            viewHolder.statusText.setText("将于"+ fromatDate + "开始");
        }else if(getItem(position).status.equals(STATUE_START)){
            viewHolder.statusText.setText("进行中");
        }else if(getItem(position).status.equals(STATUE_END)){
            viewHolder.statusText.setText("已结束");
        }
        return convertView;
    }
}

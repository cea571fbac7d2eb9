/*
 * Lays out one circular avatar per rider in a LinearLayout, which is horizontal by default.
 * startAnim makes the row pulse while new data loads, and setData, which replaces every avatar,
 * stops the pulse.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;

import java.util.List;

/**
 * The avatars of riders nearby in a row; it pulses while a new set loads.
 */
public class NearByUserView extends LinearLayout {

    public NearByUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<?> users) {
        removeAllViews();
        // Each avatar is a 32dp square, converted to pixels by Utility.dip2px.
        int size = Utility.dip2px(32);
        for (Object user : users) {
            ImageView avatar = new CircleImageView(getContext());
            addView(avatar, new LayoutParams(size, size));
            // Every entry must be a NearByRidingEntity.User, or the cast throws
            // ClassCastException.
            ImageLoader.Factory.with(avatar).loadImg(avatar, ((NearByRidingEntity.User) user).avatar, R.drawable.default_head_round);
        }
        endAnim();
    }

    public void startAnim() {
        // Alpha goes from opaque to 0.3 in 500 ms and back again, repeating forever, so one full
        // pulse takes 1 s until endAnim clears it.
        Animation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    public void endAnim() {
        clearAnimation();
    }
}

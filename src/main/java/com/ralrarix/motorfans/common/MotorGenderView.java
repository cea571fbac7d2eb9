/*
 * Stacks two ImageViews in a FrameLayout. The avatar fills the view, and a 12 dp gender image sits
 * on top at the bottom end corner. setData picks the mark by comparing the gender text and always
 * loads the avatar with Glide as a circle crop. The int overload turns the number into text, so
 * both routes share the same comparison.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarix.motorfans.R;

/**
 * Round avatar with a small gender mark at its lower right: "1" male, "2" female, any other
 * value shows no mark.
 */
public class MotorGenderView extends FrameLayout {
    public final ImageView avatarView;
    public final ImageView genderView;

    public MotorGenderView(Context context) {
        this(context, null);
    }

    public MotorGenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        // Added first, so the gender mark added after it draws on top.
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        genderView = new ImageView(context);
        // Converts 12 dp to pixels, for example 36 px at density 3.0.
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        addView(genderView, new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM));
    }

    /** gender as a number: 1 male, 2 female, other values no mark. */
    public void setData(int gender, String avatar) {
        // For example, 1 becomes "1" and shows the male mark; 0 becomes "0" and shows none.
        setData(String.valueOf(gender), avatar);
    }

    public void setData(String gender, String avatar) {
        if ("1".equals(gender)) {
            genderView.setImageResource(R.drawable.ic_gender_male);
            genderView.setVisibility(View.VISIBLE);
        } else if ("2".equals(gender)) {
            genderView.setImageResource(R.drawable.ic_gender_female);
            genderView.setVisibility(View.VISIBLE);
        } else {
            // Also taken for a null gender. GONE hides a mark left from an earlier setData call on
            // the same view.
            genderView.setVisibility(View.GONE);
        }
        // Runs on every call, whichever gender branch was taken.
        Glide.with(this).load(avatar).apply(RequestOptions.circleCropTransform()).into(avatarView);
    }
}

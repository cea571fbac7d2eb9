/*
 * Shows a numeric score with a row of five stars drawn as full, half or empty. The constructors
 * inflate the layout into the view and collect the five star views in order. setScore writes the
 * score text and then repaints every star from it.
 */
package com.ralrarix.motorfans.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrarix.motorfans.R;

import java.util.ArrayList;
import java.util.List;

public class RatingStarView extends LinearLayout {


    //显示的评分数
    public TextView scoreText;
    //星星
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    /**
     * Stars in display order, first to fifth; setScore reaches each one by its position.
     */
    public List<ImageView> stars;


    public RatingStarView(Context context) {
        super(context);
        initViews(context);
    }

    public RatingStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RatingStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatingStarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * 初始化界面
     */
    private void initViews(Context context) {

        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rating, this);
        this.scoreText = (TextView) view.findViewById(R.id.rating_score);
        this.star1 = (ImageView) view.findViewById(R.id.rating_star1);
        this.star2 = (ImageView) view.findViewById(R.id.rating_star2);
        this.star3 = (ImageView) view.findViewById(R.id.rating_star3);
        this.star4 = (ImageView) view.findViewById(R.id.rating_star4);
        this.star5 = (ImageView) view.findViewById(R.id.rating_star5);

        //将星星放到list里面
        stars = new ArrayList<>();
        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);
    }

    /**
     * 设置评分数
     */
    public void setScore(double score) {
        String scoreStr = String.valueOf(score);
        scoreText.setText(scoreStr);
        // Scores at or below 0 show all stars empty and scores at or above 5 show all stars full,
        // so the last branch handles only values strictly between 0 and 5.
        if (score <= 0) {
            //显示空心的星星
            for (ImageView star : stars) {
                star.setImageResource(R.drawable.ic_rating_star_border);
            }

        } else if (score >= 5) {
            //显示实心的星星
            for (ImageView star : stars) {
                star.setImageResource(R.drawable.ic_rating_star);
            }
        } else {

            //评分整数部分
            int intPart = 0;
            //评分小数部分
            long floatPart = 0;
            // Splits the decimal text at the point. For 3.5 the integer part is 3 and the fraction
            // digits are 5, so stars one to three are full, the fourth is half and the fifth is
            // empty. For 3.0 the fraction is 0 and no half star is drawn. Any nonzero fraction, as
            // in 4.9, counts as one half star.
            if (scoreStr.contains(".")) {
                String[] strings = scoreStr.split("\\.");
                intPart = Integer.parseInt(strings[0]);
                floatPart = Long.parseLong(strings[1]);
            } else {
                intPart = Double.valueOf(score).intValue();
            }
            //显示实心星星
            int index = 0;
            for (int i = 0; i < intPart; i++, index++) {
                stars.get(i).setImageResource(R.drawable.ic_rating_star);
            }

            //显示半星
            if (floatPart > 0) {
                stars.get(index).setImageResource(R.drawable.ic_rating_star_half);
                index++;
            }

            //剩下的显示空心星星
            for (int i = index; i < stars.size(); i++) {
                stars.get(i).setImageResource(R.drawable.ic_rating_star_border);
            }

        }
    }

}

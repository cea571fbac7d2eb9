/*
 * Frame that the user drags up and down like a bottom sheet over a map. dispatchTouchEvent
 * classifies each gesture once, at the first move where both axes changed. Vertical gestures move
 * the frame itself through moveBy and are kept from the children, while horizontal ones pass
 * through to them. On release the frame either springs to a rest position in settleView or reports
 * reaching the bottom through SlideBottomListener. touchState and the last raw touch point are
 * shared across the events of one gesture and reset on each down.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.map.MapConst;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapScrollViewV2 extends FrameLayout {
    @Retention(RetentionPolicy.SOURCE)
    public @interface TouchState {
        int INIT = 0;//初始状态
        int VERTICAL = 1;//上下滑动
        int HORIZONTAL = 2;//左右滑动
    }

    public int touchState;
    /**
     * Raw screen coordinates of the last reference point; touchDownY moves forward with each
     * vertical move, so each move is applied as an increment.
     */
    public float touchDownX, touchDownY;

    public SlideBottomListener slideBottomListener;

    public interface SlideBottomListener {
        void onBottom();
    }

    public void setSlideBottomListener(SlideBottomListener slideBottomListener) {
        this.slideBottomListener = slideBottomListener;
    }

    public MapScrollViewV2(@NonNull Context context) {
        super(context);
    }

    public MapScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MapScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts nested scrolling only when the vertical axis is among the offered axes.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        L.d("MapScrollViewV2", "x = " + ev.getRawX() + "y= " + ev.getRawY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = TouchState.INIT;
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                switch (touchState) {
                    case TouchState.VERTICAL:
                        float moveDistance = ev.getRawY() - touchDownY;
                        moveBy(moveDistance);
                        touchDownY = ev.getRawY();

                        //消费了事件不分发
                        return true;
                    case TouchState.HORIZONTAL:
                        //给子view分发
                        break;
                    case TouchState.INIT:
                        float moveDistanceX = ev.getRawX() - touchDownX;
                        float moveDistanceY = ev.getRawY() - touchDownY;

                        // A first move along only one axis keeps the state at INIT; equal
                        // distances on both axes choose HORIZONTAL.
                        if (moveDistanceX != 0 && moveDistanceY != 0) {
                            if (Math.abs(ev.getRawX() - touchDownX) < Math.abs(ev.getRawY() - touchDownY)) {
                                touchState = TouchState.VERTICAL;
                                // The children got the down; they are cancelled, as they see no
                                // more of this gesture.
                                MotionEvent cancel = MotionEvent.obtain(ev);
                                cancel.setAction(MotionEvent.ACTION_CANCEL);
                                super.dispatchTouchEvent(cancel);
                                cancel.recycle();
                                // The whole first delta is applied, so the frame catches up with
                                // the finger.
                                moveBy(moveDistanceY);
                                touchDownY = ev.getRawY();
                                return true;
                            } else {
                                touchState = TouchState.HORIZONTAL;
                            }
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a frame moved down from the top gets settled; at or beyond its own height
                // it counts as fully slid away.
                if (getY() > 0) {
                    //回弹
                    if (getY() < getHeight()) {
                        settleView();
                    } else {
                        if (slideBottomListener != null) {
                            slideBottomListener.onBottom();
                        }
                    }
                }

                //竖向滚动需要消费事件 不给子view分发
                if (touchState == TouchState.VERTICAL) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void moveBy(float move) {
        if (move == 0) {
            return;
        }
        float moveY = getY() + move;
        // Clamps the new top to the range 0 to height; for example, with height 1000 and y 950, a
        // move of 100 gives 1050, which is set as 1000.
        float top = (moveY < 0) ? 0 : (moveY > getHeight()) ? getHeight() : moveY;
        if (top != getY()) {
            setY(top);
        }
    }

    /**
     * 回弹
     */
    private void settleView() {
        // Snaps by position. A y at most SCROLL_TOP goes to 0, and a y below height minus
        // SCROLL_BASE goes to that line. A y above that line also goes back to it while y is below
        // height minus SCROLL_CLOSE; otherwise the frame slides fully out in 100 ms and reports
        // the bottom. A y exactly on the base line starts no animation.
        if (getY() <= MapConst.SCROLL_TOP) {
            animate().y(0).setDuration(250);
        } else if (getY() < getHeight() - MapConst.SCROLL_BASE) {
            animate().y(getHeight() - MapConst.SCROLL_BASE).setDuration(250);
        } else if (getY() > getHeight() - MapConst.SCROLL_BASE) {
            if (getY() < getHeight() - MapConst.SCROLL_CLOSE) {
                animate().y(getHeight() - MapConst.SCROLL_BASE).setDuration(250);
            } else {
                animate().y(getHeight()).setDuration(100);
                if (slideBottomListener != null) {
                    slideBottomListener.onBottom();
                }
            }
        }
    }
}

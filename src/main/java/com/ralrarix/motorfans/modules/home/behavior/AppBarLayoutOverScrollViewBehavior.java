/*
 * Lets the app bar be pulled past its laid-out height to stretch a header image, then springs it
 * back when the finger lifts. On first layout the behavior finds the image by id and records the
 * bar's height as baseBottom, along with the image height. Touch pre-scrolls that pull down with
 * the bar at or past full height, or push up while it is stretched, go to applyOverScroll. That
 * method grows overScrollDistance, scales the image and moves the bar's bottom. When the nested
 * scroll stops, recover animates the scale back to 1 and tells the listener whether the pull
 * passed SNAP_THRESHOLD, and isRecovering and isAnimating block new pulls until the animation
 * ends.
 */
package com.ralrarix.motorfans.modules.home.behavior;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.zenderen.android.log.L;
import com.google.android.material.appbar.AppBarLayout;
import com.ralrarix.motorfans.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    public static final String OVER_SCROLL_KEY = "overScroll";//顶部滑动
    public static final String TOOLBAR_KEY = "toolbar";


    /**
     * Cap on overScrollDistance; at this value scale reaches its largest value, 1.5.
     */
    public static final float MAX_OVER_SCROLL = 1000f;//最大滑动距离
    /**
     * A release with more accumulated pull than this sets loadMore to true in the recovery
     * callbacks; at a pull of 800 the reported progress has also just reached 1.
     */
    public static final float SNAP_THRESHOLD = 800;

    public boolean isAnimating = false; //是否正在执行动画，用于防抖
    public boolean isRecovering = false; //是否正在执行拉回伸展之前的高度动画，用于防抖

    public final float dragFactor = 0.3f; //拖动系数

    public View zoomView;
    /**
     * Bottom edge of the unstretched bar, taken from its height at first layout; every stretch and
     * the recovery end point are measured from here.
     */
    public int baseBottom;
    public int zoomViewHeight;
    public Toolbar toolbar;
    public float scale;
    public float overScrollDistance;

    /**
     * Bottom edge last set on the app bar by a pull or by the recovery animation.
     */
    public int mLastBottom;//用于记录每一次AppBarLayout 的 变化值

    public onProgressChangeListener listener;

    public static final String TAG = "AppBarLayoutOverScrollViewBehavior";

    public boolean isScrolling;

    public Handler handler = new Handler();

    public final AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        }
    };


    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        // super lays the bar out first, so the heights read in prepareZoomView are the laid-out
        // ones.
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);

        if (toolbar == null) {
            toolbar = (Toolbar) parent.findViewWithTag(TOOLBAR_KEY);
        }
        // The lookup and measuring run only until the image is found, so later layouts keep the
        // first recorded baseBottom and zoomViewHeight.
        if (zoomView == null) {
            zoomView = parent.findViewById(R.id.v_iv);
            if (zoomView != null) {
                prepareZoomView(child);
            }
        }

        // One listener instance, so repeated layouts don't add it again.
        child.addOnOffsetChangedListener(offsetChangedListener);
        return handled;
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        L.d(TAG, "=====onNestedFling=====" + velocityY + " ");
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        L.d(TAG, "=====onNestedPreFling=====" + velocityY + " " + target.canScrollVertically(-1));
        // A downward fling (negative velocity) with the target already at its top is reported as
        // consumed, so the default pre-fling handling is skipped.
        if (velocityY < 0 && !target.canScrollVertically(-1)) {
            return true;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        L.d(TAG, "=====onNestedPreScroll===== mLastBottom ->" + mLastBottom + " child.getBottom()->" + child.getBottom());

        // While the spring-back runs, pre-scrolls are ignored and nothing is consumed, so a new
        // pull cannot fight the animation.
        if (isRecovering || isAnimating) {
            return;
        }
        // Only touch-driven scrolls (TYPE_TOUCH) are handled. Non-touch scrolls are dropped without
        // consuming anything.
        if (type == ViewCompat.TYPE_TOUCH) {
            if (zoomView != null) {
                // Negative dy is a pull downward. A pull stretches only from baseBottom or beyond,
                // and a push up is taken only while the bar is still stretched, so at exactly
                // baseBottom normal collapsing resumes.
                if (dy < 0 && child.getBottom() >= baseBottom || dy > 0 && child.getBottom() > baseBottom) {
                    //向下 上滑 child.getBottom() >= baseBottom
                    //向上 下滑
                    applyOverScroll(child, target, dy);
                } else {
                    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
                }
            } else {
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        L.d(TAG, "=====onStartNestedScroll=====" + type);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        L.d(TAG, "=====onStopNestedScroll=====");
        isScrolling = false;
        // mLastBottom still above baseBottom means a visible stretch is left to undo; recover also
        // clears overScrollDistance.
        if (mLastBottom > baseBottom) {
            recover(child);
        } else {
            // Released before the stretch showed: the next pull starts from zero.
            overScrollDistance = 0;
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    private void prepareZoomView(AppBarLayout appBarLayout) {
        // Lets the scaled image draw outside the bar's bounds.
        appBarLayout.setClipChildren(false);
        baseBottom = appBarLayout.getHeight();
        zoomViewHeight = zoomView.getHeight();
    }

    private void applyOverScroll(AppBarLayout child, View target, int dy) {
        L.d(TAG, "=====scale=====");
        // Further pulls are ignored once the bottom has been stretched 450 past its base.
        if (mLastBottom - baseBottom >= 450) {
            return;
        }
        // 这里的dy是负值，若往下滑则dy为正值
        overScrollDistance += -dy;
        //限制最大滑动距离
        overScrollDistance = Math.min(overScrollDistance, MAX_OVER_SCROLL);
        // 缩放比例不小于 1
        scale = Math.max(1f, overScrollDistance / MAX_OVER_SCROLL + 0.5f);

        // scale stays 1 until 500 of pull has built up: for example, 600 gives 600 / 1000 + 0.5 =
        // 1.1, and the cap of 1000 gives 1.5.
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);

        // The image scales about its centre, so the bar's bottom moves by half the image's extra
        // height: with zoomViewHeight 600 and scale 1.1, bottom = baseBottom + 300 * 0.1 =
        // baseBottom + 30; zoomViewHeight / 2 uses integer division.
        mLastBottom = baseBottom + (int) ((zoomViewHeight / 2) * (scale - 1));
        L.d(TAG, "mLastBottom :" + mLastBottom);
        child.setBottom(mLastBottom);

        // Holds the scrolling target at its top while the bar is stretched.
        target.setScrollY(0);
        if (listener != null) {
            // Progress reaches 1 at scale 1.3, which is a pull of 800; scale 1.1 gives 0.1 / 0.3,
            // about 0.33.
            float progress = Math.min((scale - 1f) / 0.3f, 1f);
            listener.onProgressChange(progress, false);
        }
    }

    private void recover(final AppBarLayout child) {
        // A second release while a recovery is already running does nothing.
        if (isRecovering) {
            return;
        }
        L.d(TAG, "recovery : " + overScrollDistance + " isAnimate->" + isAnimating);
        // With no accumulated pull there is nothing to undo, and both flags stay clear.
        if (overScrollDistance > 0) {
            isRecovering = true;

            // Decided from the pull before it is reset: a pull of 900 gives true, 700 gives false.
            final boolean loadMore = overScrollDistance > SNAP_THRESHOLD;

            overScrollDistance = 0;
            if (!isAnimating) {
                isAnimating = true;
                //重新伸展到初始状态的动画
                ValueAnimator animator = ValueAnimator.ofFloat(scale, 1f).setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        zoomView.setScaleX(value);
                        zoomView.setScaleY(value);

                        mLastBottom = baseBottom + (int) ((zoomViewHeight / 2) * (value - 1));
                        child.setBottom(mLastBottom);
                        if (listener != null) {
                            float progress = Math.min((value - 1f) / 0.3f, 1f);
                            listener.onProgressChange(progress, loadMore);
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                        isRecovering = false;
                    }
                });
                animator.start();
            } else {
                isRecovering = false;
                zoomView.setScaleX(1f);
                zoomView.setScaleY(1f);
                child.setBottom(baseBottom);
                if (listener != null) {
                    listener.onProgressChange(0, loadMore);
                }
            }
        }
    }

    /**
     * progress runs from 0 to 1 with the stretch; loadMore is false while pulling and, during
     * recovery, tells whether the pull exceeded SNAP_THRESHOLD.
     */
    public interface onProgressChangeListener {
        void onProgressChange(float progress, boolean loadMore);
    }

    public void setOnProgressChangeListener(onProgressChangeListener onProgressChangeListener) {
        this.listener = onProgressChangeListener;
    }
}

// Stands in for milo's com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip (a
// PagerSlidingTabStrip variant, not served by a registry), on ViewPager: one tab per page title,
// a tap selects its page, the selected tab is underlined, a tab may show a red dot or a left icon,
// and page changes are passed on to the listener set here.
package com.milo.ui.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

public class MPagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean silent;
    private Drawable[] leftIcons = new Drawable[0];
    private boolean[] dots = new boolean[0];

    public MPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.RED);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null && !silent) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs();
                if (delegatePageListener != null && !silent) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null && !silent) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        leftIcons = Arrays.copyOf(leftIcons, count);
        dots = Arrays.copyOf(dots, count);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // each tab keeps its own room around its title, also in a strip as wide as its tabs
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    /**
     * Moves the pager to the page without telling the listener set by setOnPageChangeListener.
     */
    public void setCurrentItemNoListener(int position) {
        silent = true;
        pager.setCurrentItem(position, false);
        silent = false;
    }

    public void showNot(int position, boolean show) {
        if (position < dots.length) {
            dots[position] = show;
            updateTabs();
        }
    }

    public void setLeftIcon(int position, int drawableRes) {
        if (position < leftIcons.length) {
            leftIcons[position] = ContextCompat.getDrawable(getContext(), drawableRes);
            updateTabs();
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(pager != null && i == pager.getCurrentItem());
            Drawable dot = null;
            if (dots[i]) {
                GradientDrawable red = new GradientDrawable();
                red.setShape(GradientDrawable.OVAL);
                red.setColor(Color.RED);
                red.setSize(12, 12);
                dot = red;
            }
            tab.setCompoundDrawablesWithIntrinsicBounds(leftIcons[i], null, dot, null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getCurrentItem() >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(pager.getCurrentItem());
        int height = getHeight();
        canvas.drawRect(tab.getLeft(), height - 6, tab.getRight(), height, indicatorPaint);
    }
}

// Stand-in for the ldf calendar library (com.ldf.calendar), written from this app's calls only.
package com.ldf.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of month pages. Page CURRENT_DAY_INDEX shows this month, each page further on the
 * next month. When a view height is set, the pager is measured that tall.
 */
public class MonthPager extends ViewPager {
    public static final int CURRENT_DAY_INDEX = 1000;

    private int viewHeight;

    /** The ViewPager listener, under the name the calendar's users write. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /** Height in px; 0 leaves the height to the layout. */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    /** Moves by offset months (-1 previous, +1 next). */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

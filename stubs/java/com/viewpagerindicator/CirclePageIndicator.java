// Stand-in for ViewPagerIndicator (com.viewpagerindicator.CirclePageIndicator): a plain stand-in
// written for this project, not the library's code. A plain View that follows its ViewPager's page
// and passes the pager's page-change calls on to the listener set on it. It draws no circles.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        // A pager without an adapter is accepted here, unlike the library, which throws
        // IllegalStateException.
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    /** As wide as its dots (3dp radius, one dot's width apart) and one dot high, within what the parent allows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(getPaddingLeft() + getPaddingRight() + getPageCount() * 2 * dot, widthMeasureSpec),
                resolveSize(getPaddingTop() + getPaddingBottom() + dot, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}

// Stand-in for com.nshmura.recyclertablayout (RecyclerTabLayout), not served here (JCenter only, and built on the
// old support library while the app hands it androidx ViewPagers). A horizontal RecyclerView of tabs bound to a
// ViewPager through a RecyclerTabLayout.Adapter: setUpWithAdapter() shows the adapter's tabs, follows the pager
// (the selected tab becomes getCurrentIndicatorPosition(), the tabs are rebound and scrolled into view) and, when
// the layout sets app:rtl_tabIndicatorHeight, draws an indicator bar (app:rtl_tabIndicatorColor) under the
// selected tab that slides with the pager. The tabs themselves are the app's views (their clicks move the pager).
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import garvidor.companyapp.training.R;

public class RecyclerTabLayout extends RecyclerView {

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorHeight;
    private final LinearLayoutManager tabLayoutManager;
    private Adapter<?> tabAdapter;
    private ViewPager boundPager;
    private final PagerListener pagerListener = new PagerListener();
    private int scrollPosition;
    private float scrollOffset;

    public RecyclerTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        int color = accentColor(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerTabLayout, defStyle, 0);
            color = a.getColor(R.styleable.RecyclerTabLayout_rtl_tabIndicatorColor, color);
            indicatorHeight = a.getDimensionPixelSize(R.styleable.RecyclerTabLayout_rtl_tabIndicatorHeight, 0);
            a.recycle();
        }
        indicatorPaint.setColor(color);
        tabLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(tabLayoutManager);
        setItemAnimator(null);
        setHorizontalScrollBarEnabled(false);
    }

    private static int accentColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF000000;
    }

    /** Shows the adapter's tabs and ties them to the adapter's ViewPager. */
    public void setUpWithAdapter(Adapter<?> adapter) {
        if (boundPager != null) {
            boundPager.removeOnPageChangeListener(pagerListener);
        }
        tabAdapter = adapter;
        boundPager = adapter.getViewPager();
        if (boundPager == null) {
            throw new IllegalArgumentException("The adapter has no ViewPager.");
        }
        boundPager.addOnPageChangeListener(pagerListener);
        setAdapter(adapter);
        int current = boundPager.getCurrentItem();
        scrollPosition = current;
        scrollOffset = 0f;
        selectTab(current, false);
    }

    private void selectTab(int position, boolean smooth) {
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.setCurrentIndicatorPosition(position);
        tabAdapter.notifyDataSetChanged();
        if (position >= 0 && position < tabAdapter.getItemCount()) {
            if (smooth) {
                smoothScrollToPosition(position);
            } else {
                tabLayoutManager.scrollToPosition(position);
            }
        }
        invalidate();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);   // the bar goes over the tabs
        if (indicatorHeight <= 0 || tabAdapter == null) {
            return;
        }
        View tab = tabLayoutManager.findViewByPosition(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = scrollOffset > 0f ? tabLayoutManager.findViewByPosition(scrollPosition + 1) : null;
        if (next != null) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        float bottom = getHeight();
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (boundPager != null) {
            boundPager.removeOnPageChangeListener(pagerListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (boundPager != null) {
            boundPager.removeOnPageChangeListener(pagerListener);
            boundPager.addOnPageChangeListener(pagerListener);
        }
    }

    private final class PagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollPosition = position;
            scrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            if (tabAdapter != null && tabAdapter.getCurrentIndicatorPosition() != position) {
                selectTab(position, true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && boundPager != null) {
                scrollPosition = boundPager.getCurrentItem();
                scrollOffset = 0f;
                invalidate();
            }
        }
    }

    /** The tabs of a RecyclerTabLayout: one item for each page of {@link #getViewPager()}. */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        protected ViewPager mViewPager;
        private int indicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        /** Marks the tab of {@code indicatorPosition} as the selected one. */
        public void setCurrentIndicatorPosition(int indicatorPosition) {
            this.indicatorPosition = indicatorPosition;
        }

        /** The position of the selected tab. */
        public int getCurrentIndicatorPosition() {
            return indicatorPosition;
        }
    }
}

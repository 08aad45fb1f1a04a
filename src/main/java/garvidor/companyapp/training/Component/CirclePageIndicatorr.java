/*
 * Draws one outlined circle per page of the attached ViewPager's adapter and a filled circle over
 * the current page, centred in the padded area. setViewPager subscribes the view to the pager's
 * page changes. onPageSelected moves the filled circle, and every pager event is passed on to the
 * optional listener set through setOnPageChangeListener. With no pager or no adapter the count is
 * 0 and nothing is drawn.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

// A row of circles under a ViewPager: one per page, the current page filled.
public class CirclePageIndicatorr extends View implements ViewPager.OnPageChangeListener {

    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicatorr(Context context) {
        this(context, null);
    }

    public CirclePageIndicatorr(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4dp and the stroke 1dp, both converted to pixels with the display density;
        // both paints are white.
        radius = 4 * getResources().getDisplayMetrics().density;
        paintPage.setStyle(Paint.Style.STROKE);
        paintPage.setStrokeWidth(getResources().getDisplayMetrics().density);
        paintPage.setColor(Color.WHITE);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        // Passing the same pager again does nothing. A previous pager loses this listener, so it
        // no longer moves the dots. The new pager must not be null.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Each circle is 2r wide with an r gap between circles, plus 1 for truncation. For
        // example, 3 pages at r 8px need 48 + 16 + 1 = 65px plus padding, and resolveSize then
        // fits this to the parent's spec.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
        int height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Centres are 3r apart and the row is centred. For example, a width of 100, no padding, 3
        // pages and r 8 give a row of 64 and a first centre of (100 - 64) / 2 + 8 = 26, then 50
        // and 74.
        float spacing = 3 * radius;
        float rowWidth = count * 2 * radius + (count - 1) * radius;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, paintPage);
        }
        // The fill is drawn last, over the current page's ring; it jumps from page to page because
        // scroll offsets do not move it.
        canvas.drawCircle(left + mCurrentPage * spacing, cy, radius, paintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll events are only forwarded and do not redraw anything.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}

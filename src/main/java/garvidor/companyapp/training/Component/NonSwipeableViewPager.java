package garvidor.companyapp.training.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// A ViewPager that the finger can't swipe: the pages change only from code (setCurrentItem).
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves touches to the children, so views inside a page still get
        // clicks.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event means a drag never turns the page.
        return false;
    }
}

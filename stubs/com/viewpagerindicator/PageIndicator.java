// Stand-in for com.viewpagerindicator (JakeWharton ViewPagerIndicator), not served here: it is published only as
// an apklib built on the old support library's ViewPager. The app only names the PageIndicator interface (as an
// anonymous androidx ViewPager.OnPageChangeListener), so this is that interface, written against androidx.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/** A page indicator bound to a ViewPager; it hears the pager's page changes. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /** Binds the indicator to the pager. */
    void setViewPager(ViewPager view);

    /** Binds the indicator to the pager and moves both to {@code initialPosition}. */
    void setViewPager(ViewPager view, int initialPosition);

    /** Moves the pager and the indicator to {@code item}. */
    void setCurrentItem(int item);

    /** A listener that gets the page changes after the indicator. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /** Redraws the indicator after the pager's adapter changed. */
    void notifyDataSetChanged();
}

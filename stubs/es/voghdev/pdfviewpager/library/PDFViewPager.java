// Stand-in for es.voghdev.pdfviewpager (PDFViewPager), not served here. The app (Pdfact) inflates it from its
// layout, gives it a PDFPagerAdapter and pages with setCurrentItem/arrowScroll/getCurrentItem: it is an androidx
// ViewPager (one PDF page a page) that keeps the neighbouring pages rendered.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
        setOffscreenPageLimit(1);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(1);
    }
}

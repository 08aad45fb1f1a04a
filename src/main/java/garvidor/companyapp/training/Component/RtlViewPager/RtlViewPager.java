/*
 * Mirrors the page order by wrapping the caller's adapter in a ReverseAdapter, and by turning each
 * position into count - 1 - position at every public entry point. It does this only when the app
 * declares RTL support and the default locale lays out right to left. isReversed reads the
 * installed adapter, so the RTL test is taken once per setAdapter, and a later locale change has
 * no effect until the next setAdapter. Page listeners are wrapped too, and reverseListeners lets
 * each one be removed later.
 */
package garvidor.companyapp.training.Component.RtlViewPager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Locale;

// A ViewPager whose pages run from right to left when the app is shown right-to-left: page 0 is then the
// rightmost one. The callers keep using the adapter's own positions (getAdapter, getCurrentItem,
// setCurrentItem and the page listeners all speak them); only the order on the screen is mirrored.
public class RtlViewPager extends ViewPager {

    /**
     * Maps each caller's listener to the wrapper actually registered with ViewPager, since the
     * caller only ever holds the original.
     */
    private final HashMap<OnPageChangeListener, ReverseOnPageChangeListener> reverseListeners = new HashMap<>();

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both conditions are needed: the app's supportsRtl flag and a right-to-left default locale.
     */
    private boolean isRtl() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    private boolean isReversed() {
        return super.getAdapter() instanceof ReverseAdapter;
    }

    /**
     * With 4 pages it maps 0 to 3 and 1 to 2; with no adapter the position passes through
     * unchanged.
     */
    private int reverse(int position) {
        PagerAdapter adapter = super.getAdapter();
        return adapter == null ? position : adapter.getCount() - 1 - position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = super.getAdapter();
        // Unregisters the old wrapper from its delegate, so changes to the old adapter no longer
        // notify a wrapper that is no longer shown.
        if (old instanceof ReverseAdapter) {
            ((ReverseAdapter) old).release();
        }
        if (adapter != null && isRtl()) {
            super.setAdapter(new ReverseAdapter(adapter));
            // super.setCurrentItem takes screen positions, so reverse(0) shows the adapter's first
            // page, which sits rightmost. Without this call ViewPager would start on screen 0, the
            // adapter's last page.
            super.setCurrentItem(reverse(0), false);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Returns the caller's own adapter, so code that casts or compares it never sees the
        // wrapper.
        return adapter instanceof ReverseAdapter ? ((ReverseAdapter) adapter).delegate : adapter;
    }

    @Override
    public int getCurrentItem() {
        // With 5 pages, screen position 4 is reported as adapter position 0.
        return isReversed() ? reverse(super.getCurrentItem()) : super.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(isReversed() ? reverse(item) : item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(isReversed() ? reverse(item) : item, smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        ReverseOnPageChangeListener reverseListener = new ReverseOnPageChangeListener(listener);
        reverseListeners.put(listener, reverseListener);
        super.addOnPageChangeListener(reverseListener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        ReverseOnPageChangeListener reverseListener = reverseListeners.remove(listener);
        // When no wrapper is recorded, the listener is passed as given, which removes it if it was
        // registered unwrapped.
        super.removeOnPageChangeListener(reverseListener != null ? reverseListener : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        // Clears the mapping together with the registrations, so no stale wrappers are kept.
        reverseListeners.clear();
        super.clearOnPageChangeListeners();
    }

    @Override
    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The single deprecated listener is wrapped but not recorded, because the next call to
        // this setter replaces it anyway.
        super.setOnPageChangeListener(listener == null ? null : new ReverseOnPageChangeListener(listener));
    }

    // Gives the listener the adapter's own positions.
    private class ReverseOnPageChangeListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        ReverseOnPageChangeListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!isReversed()) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            } else if (positionOffset == 0f) {
                listener.onPageScrolled(reverse(position), 0f, 0);
            } else {
                // between screen pages p and p+1 = between adapter pages reverse(p+1) and reverse(p)
                listener.onPageScrolled(reverse(position + 1), 1f - positionOffset,
                        Math.max(0, getWidth() - positionOffsetPixels));
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The selected screen position is turned back into the adapter position the caller
            // used.
            listener.onPageSelected(isReversed() ? reverse(position) : position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The scroll state carries no position, so it passes through unchanged.
            listener.onPageScrollStateChanged(state);
        }
    }

    // Shows the pages of the delegate in the opposite order.
    private static class ReverseAdapter extends PagerAdapter {
        private final PagerAdapter delegate;
        // delegate position of every page object handed out by instantiateItem
        private final HashMap<Object, Integer> positions = new HashMap<>();
        /**
         * ViewPager observes only the wrapper, so changes to the delegate are forwarded to make it
         * query the positions again.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        ReverseAdapter(PagerAdapter delegate) {
            this.delegate = delegate;
            // Because the wrapper registers itself here, setAdapter must call release when it
            // replaces the wrapper.
            delegate.registerDataSetObserver(observer);
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        private int reverse(int position) {
            return delegate.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return delegate.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            delegate.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int delegatePosition = reverse(position);
            Object object = delegate.instantiateItem(container, delegatePosition);
            // The delegate position is recorded so destroyItem and getItemPosition use the
            // position the object was made for, even after the count changes.
            positions.put(object, delegatePosition);
            return object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Integer delegatePosition = positions.remove(object);
            // Falls back to mirroring the screen position when the object was not handed out by
            // instantiateItem.
            delegate.destroyItem(container, delegatePosition != null ? delegatePosition : reverse(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The delegate is told the adapter position of the page now in front.
            delegate.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            delegate.finishUpdate(container);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = delegate.getItemPosition(object);
            Integer known = positions.get(object);
            if (position == POSITION_UNCHANGED && known != null) {
                return reverse(known); // the mirrored position moves when the count changes
            }
            if (position >= 0) {
                // Records the delegate's new position for a page it reports as moved.
                positions.put(object, position);
            }
            return position < 0 ? position : reverse(position); // POSITION_NONE stays
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by adapter position so they stay with their pages.
            return delegate.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return delegate.getPageWidth(reverse(position));
        }

        @Override
        public Parcelable saveState() {
            // The delegate saves and restores its own state, which holds no screen positions from
            // this wrapper.
            return delegate.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            delegate.restoreState(state, loader);
        }
    }
}

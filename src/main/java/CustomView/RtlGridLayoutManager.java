/*
 * Forces a RecyclerView grid to lay out right-to-left whatever the device locale or layout
 * direction; the constructors only forward to GridLayoutManager.
 */
package CustomView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class RtlGridLayoutManager extends GridLayoutManager {
    /**
     * Always returning true mirrors span placement and makes the first span the rightmost column.
     */
    @Override
    public final boolean isLayoutRTL() {
        return true;
    }

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

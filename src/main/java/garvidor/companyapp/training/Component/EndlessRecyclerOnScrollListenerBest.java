/*
 * Scroll listener that asks a subclass for more items once a downward scroll reaches the end of a
 * LinearLayoutManager's list.
 */
package garvidor.companyapp.training.Component;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListenerBest extends RecyclerView.OnScrollListener {
    public static String TAG = "EndlessRecyclerOnScrollListenerBest";

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListenerBest(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
            int visibleItemCount = mLinearLayoutManager.getChildCount();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();


            // Fires when the last visible position reaches the item count. For example, 5 visible
            // items starting at position 15 of 20 gives 5 + 15 = 20 >= 20. It fires again on each
            // further downward scroll event while that holds.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                onLoadMore();
            }

        }
    }

    public abstract void onLoadMore();
}

/*
 * A scroll listener that asks the subclass for the next page through onLoadMore when the list
 * nears its end, using the item counts of the LinearLayoutManager it was given.
 */
package garvidor.companyapp.training.Component;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "EndlessRecyclerOnScrollListener";

    private int previousTotal = 0; // total item count after the last load
    private boolean loading = true; // still waiting for the last page to arrive
    private int visibleThreshold = 5; // items left below the last visible one before loading more
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // A load counts as finished only once the item count grows. If a page brings no items,
            // loading stays true and onLoadMore is not called again.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // With 20 items, 8 on screen and the first visible at 7, 20 - 8 = 12 <= 7 + 5, so page 2
        // is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // the end has been reached
            current_page++;

            onLoadMore(current_page);

            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}

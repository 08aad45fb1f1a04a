/*
 * Forwards every scroll callback from a RecyclerView straight to an abstract onLoadMore hook,
 * passing the LinearLayoutManager given at construction. No threshold or loading flag is checked
 * here, so a subclass's onLoadMore runs on each onScrolled event and must itself decide whether
 * more items are needed.
 */
package garvidor.companyapp.training.Component;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListenerNew extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListenerNew(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

                // Runs on every onScrolled event, including tiny or upward scrolls, so onLoadMore
                // may be called many times in a row.
                onLoadMore(mLinearLayoutManager);

    }

    public abstract void onLoadMore(LinearLayoutManager mLinearLayoutManager);
}

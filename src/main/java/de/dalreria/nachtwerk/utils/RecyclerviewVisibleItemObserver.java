/*
 * Counts ad impressions in a RecyclerView: a scroll listener checks which positions are completely
 * visible and reports each adapter item id once to APIClient.postAdView. The set of reported ids
 * lives as long as this observer, so scrolling back to an ad does not report it again.
 */
package de.dalreria.nachtwerk.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import de.dalreria.nachtwerk.api.APIClient;

/**
 * Watches the ad list of one ViewAd: each ad is reported with APIClient.postAdView the first time
 * it comes fully into view. The adapter's stable item id is the ad id.
 */
public class RecyclerviewVisibleItemObserver {

    private final Context ctx;
    /**
     * Grows with every distinct ad seen and is never cleared, so each id is reported at most once
     * per observer.
     */
    private final Set<Long> reportedIds = new HashSet<>();

    public RecyclerviewVisibleItemObserver(Context context) {
        ctx = context;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        // onScrolled also runs with 0/0 after a layout that changes the visible range, so the
        // first ads shown are reported as well.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                checkVisibleItems(rv);
            }
        });
    }

    private void checkVisibleItems(RecyclerView recyclerView) {
        // Only a LinearLayoutManager (and so also a GridLayoutManager) can give the visible range.
        // Other layouts and a missing adapter are skipped quietly.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || recyclerView.getAdapter() == null) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Both are NO_POSITION (-1) when no item is completely visible. The loop condition then
        // ends at once.
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // For first = 2 and last = 4, positions 2, 3 and 4 are checked, and only ids not yet in
        // the set are posted.
        for (int position = first; position != RecyclerView.NO_POSITION && position <= last; position++) {
            long id = recyclerView.getAdapter().getItemId(position);
            // Set.add returns false for an id already reported. The long item id is narrowed to an
            // int for the API call.
            if (reportedIds.add(id)) APIClient.postAdView(ctx, (int) id);
        }
    }
}

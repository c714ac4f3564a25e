/*
 * Shows a horizontally paged carousel of ads read from Realm. It lists the active ads whose start
 * lies at or before now and whose end lies at or after now, with the highest priority first. The
 * results are live, and a change listener re-runs the visibility rule: the whole view hides when
 * no ad matches, and the page indicator hides when only one does. The Realm opened in the
 * constructor stays open until the host calls onDestroy, which also removes the listener.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterAds;
import de.dalreria.nachtwerk.database.Ad;
import de.dalreria.nachtwerk.utils.RecyclerviewVisibleItemObserver;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

public class ViewAd extends ConstraintLayout {

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.recyclerview_indicator) IndefinitePagerIndicator indicator;

    private LinearLayoutManager layoutManager;

    /**
     * Observes which ads are actually visible to the user.
     */
    private @Nullable RecyclerviewVisibleItemObserver itemObserver;

    private AdapterAds adapter;

    /**
     * Kept open for the life of the view, because ads is a live result bound to this instance.
     */
    private Realm realm;

    private RealmResults<Ad> ads;

    public ViewAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public ViewAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ViewAd(Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.view_ads, this);
        ButterKnife.bind(this);

        // Get all active ads
        realm = Realm.getDefaultInstance();
        // Both dates are fixed when the query is built: an ad that starts later never enters these
        // results, and one that ends later stays in them.
        ads = realm.where(Ad.class)
                .equalTo("active", 1)
                .and()
                .lessThanOrEqualTo("start", new Date())
                .and()
                .greaterThanOrEqualTo("end", new Date())
                .findAll()
                .sort("priority", Sort.DESCENDING);

        // Only visibility is updated here; the list content comes from the adapter, which holds
        // these same results.
        ads.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<Ad>>() {
            @Override
            public void onChange(RealmResults<Ad> objects, OrderedCollectionChangeSet changeSet) {
                toggleVisibility();
            }
        });

        loadAds();
    }

    /**
     * Loads the active ads into the list.
     */
    private void loadAds() {

        if (getContext() == null) { return; }

        // Runs before the list is set up, so an empty result hides the view at once.
        toggleVisibility();

        // Layout
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        itemObserver = new RecyclerviewVisibleItemObserver(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new AdapterAds(getContext(), Glide.with(this), ads);
        // setHasStableIds throws once the adapter has observers, so it must come before
        // setAdapter.
        adapter.setHasStableIds(true);

        // Add snap helper to force alignment
        SnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles each scroll on a single item, so every ad behaves like a page.
        snapHelper.attachToRecyclerView(recyclerView);

        // Add indicator
        indicator.attachToRecyclerView(recyclerView);

        // Add view to view hierarchy
        recyclerView.setAdapter(adapter);

        itemObserver.attachRecyclerView(recyclerView);
    }

    private void toggleVisibility() {
        // For example, 0 ads hide the view, 1 ad shows it without the indicator, and 3 ads show
        // both.
        if (ads.size() > 0) {
            setVisibility(VISIBLE);

            if (ads.size() <= 1) {
                indicator.setVisibility(GONE);
            } else {
                indicator.setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void logAdView() {
        if (getVisibility() != VISIBLE || layoutManager == null || recyclerView == null) { return; }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Has to be called by the host; without it the change listener and the Realm instance outlive
     * the view.
     */
    public void onDestroy() {
        if (ads != null) {
            ads.removeAllChangeListeners();
        }
        if (realm != null) {
            realm.close();
        }
    }
}

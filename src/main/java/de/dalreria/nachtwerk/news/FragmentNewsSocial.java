/*
 * Shows the stored social news newest first, sorted by createdAt, in a list with pull-to-refresh
 * that calls APIClient.loadNewsSocial. The adapter gets the activity, a Glide request manager tied
 * to this fragment, and the async query results. Each view creation reopens the Realm, and
 * onDestroy closes it. This screen sets no empty-state label and attaches no change listener of
 * its own.
 */
package de.dalreria.nachtwerk.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterNewsSocial;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.NewsSocial;
import de.dalreria.nachtwerk.views.VerticalSpaceItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class FragmentNewsSocial extends Fragment {

    // Views
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    // RecyclerView
    private LinearLayoutManager layoutManager;
    private AdapterNewsSocial adapter;

    // Realm Database
    private Realm realm;

    public static FragmentNewsSocial newInstance() {

        FragmentNewsSocial fragment = new FragmentNewsSocial();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public FragmentNewsSocial() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Opened here and closed in onDestroy, or here when the view is built again. The results
        // given to the adapter stay valid only while it is open.
        if(realm != null) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();

        // The refresh callback runs after the Realm below is opened, and the list reads from that
        // Realm.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                APIClient.loadNewsSocial(getActivity(), swipeRefreshLayout);
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_margin_double);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(margin));

        // The async query may still be empty when handed to the adapter; its contents fill in once
        // loading completes.
        RealmResults<NewsSocial> socialResults = realm.where(NewsSocial.class).findAllAsync().sort("createdAt", Sort.DESCENDING);

        // Glide.with(this) ties image loads to this fragment's lifecycle, so they stop when it
        // stops.
        adapter = new AdapterNewsSocial(getActivity(), Glide.with(this), socialResults);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Only calls the superclass; no extra work happens on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Destruction of the fragment, not of its view, ends the Realm's lifetime.
        super.onDestroy();

        if(realm != null) {
            realm.close();
        }
    }

}

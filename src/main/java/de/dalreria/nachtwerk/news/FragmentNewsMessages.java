/*
 * Shows the stored news messages newest first in a list with pull-to-refresh, and shows an
 * empty-text label while there are none. Each view creation opens a fresh Realm and runs an async
 * sorted query. The results go to the adapter, and a change listener on them toggles the label. A
 * refresh asks APIClient to reload the messages. The Realm stays open until onDestroy, not
 * onDestroyView, so a rebuilt view closes the previous one first.
 */
package de.dalreria.nachtwerk.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterNewsMessages;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.NewsMessages;
import de.dalreria.nachtwerk.views.VerticalSpaceItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class FragmentNewsMessages extends Fragment {

    // Views
    @BindView(R.id.swiperefresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.messages_empty_text) TextView emptyText;

    // RecyclerView
    private LinearLayoutManager layoutManager;
    private AdapterNewsMessages adapter;

    // Realm Database
    private RealmResults<NewsMessages> messages;
    private Realm realm;

    /**
     * Arguments are an empty Bundle; nothing reads them here.
     */
    public static FragmentNewsMessages newInstance() {

        FragmentNewsMessages fragment = new FragmentNewsMessages();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public FragmentNewsMessages() { }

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
        // and the adapter depend on it staying open.
        if(messages != null) {
            // The old listener refers to the previous view's emptyText, so it is removed before
            // the old Realm closes.
            messages.removeAllChangeListeners();
        }
        if(realm != null) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                APIClient.loadNewsMessages(getActivity(), swipeRefreshLayout);
            }
        });

        // The query is async, so the results may still be empty at the first check below; the
        // change listener corrects the label once data arrives.
        messages = realm.where(NewsMessages.class).findAllAsync().sort("sentAt", Sort.DESCENDING);
        messages.addChangeListener(newsMessages -> {
            emptyText.setVisibility(newsMessages.isEmpty() ? View.VISIBLE : View.GONE);
        });

        emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Content changes do not resize the RecyclerView itself, so layout passes can skip
        // measuring it.
        recyclerView.setHasFixedSize(true);
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_margin_double);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(margin));

        adapter = new AdapterNewsMessages(messages);
        // Stable ids let RecyclerView keep item views across data changes, which holds only if the
        // adapter returns a unique id per message.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(messages != null) {
            messages.removeAllChangeListeners();
        }

        if(realm != null) {
            realm.close();
        }
    }
}

/*
 * Lists every stored party-picture album in one column, newest date first, with a fixed gap
 * between cards. A Realm async query is shared by the adapter and an empty-state listener, so
 * albums that APIClient.loadPartyPics writes to Realm on pull to refresh show up without further
 * calls. The adapter registers its own change listeners, which have to be removed along with the
 * query's listeners and before the Realm instance is closed, both when the view is rebuilt and in
 * onDestroy.
 */
package de.dalreria.nachtwerk.partypics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterPartyPicAll;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.PartyPic;
import de.dalreria.nachtwerk.views.VerticalSpaceItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * "All" tab of the party pictures: every stored album, newest first. Pull to refresh reloads the
 * albums.
 */
public class FragmentPartyPicsAll extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;

    private Realm realm;
    private RealmResults<PartyPic> partyPics;
    private AdapterPartyPicAll adapter;

    public static FragmentPartyPicsAll newInstance() {
        FragmentPartyPicsAll fragment = new FragmentPartyPicsAll();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentPartyPicsAll() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_party_pics_all, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.recyclerview);
        emptyText = view.findViewById(R.id.party_pics_empty_text);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view built again first gives back what the one before it held.
        if (adapter != null) adapter.removeAllChangeListeners();
        if (partyPics != null) partyPics.removeAllChangeListeners();
        if (realm != null) realm.close();
        realm = Realm.getDefaultInstance();

        swipeRefreshLayout.setOnRefreshListener(() -> APIClient.loadPartyPics(getActivity(), swipeRefreshLayout));

        // The sort is applied to the async results, so the order holds on every update. For
        // example, an album dated later than all the others appears at the top.
        partyPics = realm.where(PartyPic.class).findAllAsync().sort("date", Sort.DESCENDING);
        partyPics.addChangeListener(results -> emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE));
        // This runs before the async load finishes, so an empty list first shows the empty text
        // until the first results arrive.
        emptyText.setVisibility(partyPics.isEmpty() ? View.VISIBLE : View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The recycler view is new with each view, so the decoration is added once per view and
        // not stacked.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.activity_margin_double)));

        adapter = new AdapterPartyPicAll(getActivity(), Glide.with(this), partyPics);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same order as in onViewCreated: listeners are removed before the Realm instance is
        // closed.
        if (adapter != null) adapter.removeAllChangeListeners();
        if (partyPics != null) partyPics.removeAllChangeListeners();
        if (realm != null) realm.close();
    }
}

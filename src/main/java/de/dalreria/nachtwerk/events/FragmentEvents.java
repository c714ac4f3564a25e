/*
 * Lists all stored events, sorted by startTime from earliest on, in a vertical list fed by an
 * asynchronous Realm query. Pull to refresh hands the swipe layout to APIClient.loadEvents. The
 * toolbar shows either an image or a text title, chosen by a boolean resource. The fragment opens
 * its Realm instance in onViewCreated, closing any earlier one first, and in onDestroy removes the
 * adapter's listeners before closing it.
 */
package de.dalreria.nachtwerk.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterEvents;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.views.VerticalSpaceItemDecoration;

import io.realm.Realm;
import io.realm.Sort;

public class FragmentEvents extends Fragment {

    private Realm realm;
    private LinearLayoutManager layoutManager;
    private AdapterEvents adapter;

    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitleText;
    @BindView(R.id.toolbar_title_image)
    ImageView toolbarTitleImage;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Arguments are set but empty; nothing in this class reads them.
     */
    public static FragmentEvents newInstance() {
        FragmentEvents fragment = new FragmentEvents();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentEvents() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_events, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view can be created again for the same fragment, and this closes the instance from the
        // earlier view before opening a new one.
        if(realm != null) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();

        loadToolbar();

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Passes the swipe layout along with the request, so the call is tied to
                        // this refresh gesture.
                        APIClient.loadEvents(getActivity(), swipeRefreshLayout);
                    }
                }
        );

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(
                new VerticalSpaceItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen.activity_margin_double)
                )
        );

        // findAllAsync returns results that load in the background and start out empty; the sort
        // keeps the order ascending by startTime.
        adapter = new AdapterEvents(
                getActivity(),
                Glide.with(this),
                realm.where(Event.class).findAllAsync().sort("startTime", Sort.ASCENDING)
        );

        // Stable ids require the adapter to give each row a lasting id, which lets the list keep
        // item views across data changes.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    private void loadToolbar() {
        // One or the other is set: the image when the flag is true, otherwise the text title.
        if(getResources().getBoolean(R.bool.const_module_events_usenavbarimage)) {
            Glide.with(this)
                    .load(R.drawable.toolbar_events)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(toolbarTitleImage);
        } else {
            toolbarTitleText.setText(R.string.const_module_events);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners are removed while the Realm is still open; closing it comes after.
        if(adapter != null) {
            adapter.removeAllChangeListeners();
        }

        if(realm != null) {
            realm.close();
        }
    }

}

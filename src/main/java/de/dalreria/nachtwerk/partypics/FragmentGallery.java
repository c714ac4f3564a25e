/*
 * Shows the liked gallery photos as a three-column grid. A Realm async query (liked == 1) feeds
 * the adapter and toggles an empty-state text as results change, and pull to refresh asks
 * APIClient to reload the liked images, which land in Realm and update the grid. The Realm
 * instance and its listeners live from onViewCreated to onDestroy, and are released and opened
 * again whenever the view is rebuilt.
 */
package de.dalreria.nachtwerk.partypics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterPartyPicGallery;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.GalleryImage;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * "Likes" tab of the party pictures: a grid of the photos the user liked. Pull to refresh reloads
 * the liked photos.
 */
public class FragmentGallery extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;

    private Realm realm;
    private RealmResults<GalleryImage> images;

    public static FragmentGallery newInstance() {
        FragmentGallery fragment = new FragmentGallery();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentGallery() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.recyclerview);
        emptyText = view.findViewById(R.id.gallery_empty_text);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view built again first gives back what the one before it held.
        if (images != null) images.removeAllChangeListeners();
        if (realm != null) realm.close();
        realm = Realm.getDefaultInstance();

        // The refresh layout is handed to APIClient along with the request. The fragment never
        // ends the refresh spinner itself.
        swipeRefreshLayout.setOnRefreshListener(() -> APIClient.loadGalleryImagesLiked(getActivity(), swipeRefreshLayout));

        // The async query starts unloaded and fills in later. The listener then updates the empty
        // text, and it also runs on every later change, for example when a photo is unliked
        // elsewhere.
        images = realm.where(GalleryImage.class).equalTo("liked", 1).findAllAsync();
        images.addChangeListener(results -> emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE));
        // This sets the state right away. An async result that has not loaded yet has size 0, so
        // the empty text shows until the first load arrives.
        emptyText.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);

        AdapterPartyPicGallery adapter = new AdapterPartyPicGallery(getActivity(), Glide.with(this), images);
        // Stable ids let the grid keep each cell's view when the live results change.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release happens in onDestroy and not when the view is destroyed. This is why
        // onViewCreated has to clean up a previous view's Realm itself.
        if (images != null) images.removeAllChangeListeners();
        if (realm != null) realm.close();
    }
}

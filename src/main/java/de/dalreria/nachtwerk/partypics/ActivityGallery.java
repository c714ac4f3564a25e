/*
 * Shows the photos of one party picture album as a three-column grid. The album id arrives as an
 * intent extra; a live Realm query on GalleryImage feeds the adapter and switches the empty text,
 * while APIClient.loadGalleryImagesForGallery refreshes the stored rows on start and on pull to
 * refresh. The Realm opened in onCreate backs the query and is closed in onDestroy.
 */
package de.dalreria.nachtwerk.partypics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterPartyPicGallery;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.GalleryImage;
import de.dalreria.nachtwerk.database.PartyPic;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The photos of one party picture album as a grid, in album order. They are loaded when the
 * screen opens and on pull to refresh.
 */
public class ActivityGallery extends AppCompatActivity {

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;

    /**
     * Opened in onCreate and closed in onDestroy; the results and the adapter read from it in
     * between, so it must stay open for as long as the screen lives.
     */
    private Realm realm;
    private RealmResults<GalleryImage> images;
    private int partyPicId;

    public static void startGallery(Activity activity, int partyPicId) {
        Intent intent = new Intent(activity, ActivityGallery.class);
        intent.putExtra("PARTY_PIC_ID", partyPicId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        toolbar = findViewById(R.id.toolbar);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        recyclerView = findViewById(R.id.recyclerview);
        emptyText = findViewById(R.id.gallery_empty_text);

        realm = Realm.getDefaultInstance();
        // -1 when the extra is missing; the album lookup then finds nothing and the title stays
        // blank.
        partyPicId = getIntent().getIntExtra("PARTY_PIC_ID", -1);

        PartyPic partyPic = realm.where(PartyPic.class).equalTo("id", partyPicId).findFirst();
        // A missing album is not an error: a single space keeps the activity label off the
        // toolbar.
        toolbar.setTitle(partyPic != null ? partyPic.getName() : " ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same album id is reloaded on every pull, using the field read above.
        swipeRefreshLayout.setOnRefreshListener(() -> APIClient.loadGalleryImagesForGallery(ActivityGallery.this, swipeRefreshLayout, partyPicId));

        // findAllAsync returns at once with results that fill in later; sorting by position
        // ascending makes the grid follow album order.
        images = realm.where(GalleryImage.class).equalTo("galleryId", partyPicId).findAllAsync().sort("position", Sort.ASCENDING);
        // Runs on every change, including the first async result, so the empty text follows both
        // the first load and later refreshes.
        images.addChangeListener(results -> emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE));
        // Set once right away because the async query may not have delivered yet; until it does,
        // the results are empty and the text shows.
        emptyText.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Item changes do not resize the list view itself, so RecyclerView can skip a full
        // relayout on updates.
        recyclerView.setHasFixedSize(true);
        AdapterPartyPicGallery adapter = new AdapterPartyPicGallery(this, Glide.with(this), images);
        // Stable ids must be switched on before the adapter is attached, since RecyclerView
        // rejects the change once observers are registered.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // Shows the indicator for the first load as well, not only for a pull by the user.
        swipeRefreshLayout.setRefreshing(true);
        APIClient.loadGalleryImagesForGallery(this, swipeRefreshLayout, partyPicId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Realm closes, since the results become invalid once it
        // is closed.
        if (images != null) images.removeAllChangeListeners();
        if (realm != null) realm.close();
    }
}

/*
 * Lists the bookable lounges for the active location and lets the user switch locations from a
 * toolbar popup. onCreate binds the views, starts background reloads of lounges and app settings,
 * and opens a Realm that stays open until onDestroy closes it. A live query over all Location rows
 * drives onLocationSetChanged, which toggles the toolbar controls, rebuilds the popup and swaps in
 * a new adapter via loadLounges. Picking a popup entry runs onMenuItemClick. A successful booking
 * arriving on the EventBus closes the screen, so register in onCreate and unregister in onDestroy
 * must stay paired.
 */
package de.dalreria.nachtwerk.lounge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterLounges;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventLoungeBookingSuccessful;
import de.dalreria.nachtwerk.database.Location;
import de.dalreria.nachtwerk.database.Lounge;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"WeakerAccess", "UnusedParameters", "UnusedReturnValue"})
public class ActivityLoungeOverview extends AppCompatActivity {
    // Starts the overview with a plain intent and no extras, so the screen derives everything from
    // Realm and the active location.
    public static void startLounge(Context context) {
        context.startActivity(new Intent(context, ActivityLoungeOverview.class));
    }

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.toolbar_current_location) ImageView toolbarLocation;
    @BindView(R.id.toolbar_menu) ImageView toolbarMenu;

    @BindView(R.id.swiperefresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lounge_recycler_view) RecyclerView recyclerView;

    // Live result set of every Location, kept in a field so its change listener can be removed in
    // onDestroy.
    private RealmResults<Location> locations;
    private Realm realm;
    private PopupMenu locationPopup;


    /**
     * Inflate the menu for the lounge overview image
     *
     * only if the option for it is enabled in the resources
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (getResources().getBoolean(R.bool.const_option_lounges_overview))
            getMenuInflater().inflate(R.menu.lounge_overview_menu, menu);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Handle clicks in the location popup: make the chosen location the
     * active one
     */
    private boolean onMenuItemClick(MenuItem item) {
        // The popup items carry only the location name, so the title is the lookup key; with
        // duplicate names, findFirst picks the first match.
        Location newLocation = realm.where(Location.class)
                .equalTo("name", item.getTitle().toString())
                .findFirst();

        if (newLocation == null)
            return false;

        Location.setActiveLocation(realm, newLocation);
        Log.d("DBG", "Set active location to " + newLocation.getName());
        return true;
    }


    /**
     * Refill the Popup and toolbar when the set of locations changes
     */
    private void onLocationSetChanged() {
        // Each call reads the active location fresh from Realm rather than caching it, so it
        // reflects whatever onMenuItemClick just set.
        Location activeLocation = Location.getActiveLocation(realm);
        int locationCount = locations.size();

        // With no active location or a single location there is nothing to switch to, so both
        // toolbar controls are hidden; for example, locationCount 1 hides them and 2 shows them.
        if (activeLocation == null || locationCount < 2) {
            toolbarLocation.setVisibility(View.GONE);
            toolbarMenu.setVisibility(View.GONE);
        }
        else {
            toolbarLocation.setVisibility(View.VISIBLE);
            toolbarMenu.setVisibility(View.VISIBLE);
        }

        Menu locationMenu = locationPopup.getMenu();

        // The menu is cleared before refilling so repeated change notifications do not append
        // duplicate entries.
        locationMenu.clear();
        for (Location location : locations)
            locationMenu.add(location.getName());

        if (activeLocation != null) {
            // Also set the current image for the toolbar
            Glide.with(this)
                    .load(activeLocation.getImage())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(toolbarLocation);
        }

        // Lounges depend on the active location, so the list is rebuilt whenever the location set
        // changes.
        loadLounges();
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lounge_overview);

        // EventBus is needed because we might get an
        // EventLoungeBookingSuccessful that we need to deal with here
        EventBus.getDefault().register(this);
        // Binding must come before loadToolbar and every later use of the @BindView fields, which
        // stay null until this call.
        ButterKnife.bind(this);

        loadToolbar();

        // (Re-)load lounges and app settings in the background
        APIClient.loadLounges(this, null);
        APIClient.loadAppSettings(this, null);

        // A pull-to-refresh hands the layout to loadLounges, whereas the initial background load
        // above passes null.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                APIClient.loadLounges(ActivityLoungeOverview.this, swipeRefreshLayout);
            }
        });

        realm = Realm.getDefaultInstance();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The popup must exist before onLocationSetChanged runs below, because that method fills
        // its menu.
        locationPopup = new PopupMenu(this, toolbarMenu);
        locationPopup.setOnMenuItemClickListener(this::onMenuItemClick);

        // An async query starts out empty, so the immediate call below sees zero locations and
        // hides the controls; the listener repaints once the results arrive.
        locations = realm.where(Location.class).findAllAsync();
        locations.addChangeListener(r -> onLocationSetChanged());
        onLocationSetChanged();


        toolbarMenu.setOnClickListener(view -> locationPopup.show());
        loadLounges();
    }


    private void loadLounges() {
        RealmResults<Lounge> loungesForThisLocation = Lounge.getLoungesForThisLocation(realm);

        // The first call sets the adapter, and later calls use swapAdapter with true so views from
        // the old adapter are removed and recycled instead of being reused.
        if (recyclerView.getAdapter() == null)
            recyclerView.setAdapter(new AdapterLounges(this, Glide.with(this), loungesForThisLocation));
        else
            recyclerView.swapAdapter(new AdapterLounges(this, Glide.with(this), loungesForThisLocation), true);
    }


    private void loadToolbar() {
        toolbar.setTitle(getString(R.string.booking_lounge_overview));
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled as android.R.id.home in onOptionsItemSelected,
        // which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Once a lounge is successfully booked, finish the activity
     *
     * @param event the lounge booking event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLoungeBookingSuccessful event) {
        // The guard avoids calling finish a second time when the activity is already closing.
        if (isFinishing())
            return;
        finish();
    }


    @Override public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Realm closes, so no callback runs against a closed
        // instance.
        if (locations != null)
            locations.removeAllChangeListeners();
        if (realm != null)
            realm.close();
        EventBus.getDefault().unregister(this);
    }


    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_lounge_overview:
                ActivityLoungeOverviewImage.startActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

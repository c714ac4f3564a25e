/*
 * Runs a three-page booking flow for one lounge and one event whose ids arrive in the launching
 * intent. onCreate checks both ids, loads the matching Lounge and Event from Realm and hands them
 * to a LoungeBookingViewModel scoped to this activity. An async query on the same lounge replaces
 * the view model's lounge whenever Realm reports a change, such as after APIClient.loadLounge. The
 * persons, drinks and summary fragments sit in a ViewPagerNoneSwipe: scrollToNextPage moves
 * forward, and the Up button moves back or closes the activity. A successful-booking bus event
 * closes the activity, and onDestroy releases the listener, Realm and the bus registration.
 */
package de.dalreria.nachtwerk.lounge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.PageAdapterViewPager;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventLoungeBookingSuccessful;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.views.ViewPagerNoneSwipe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityLoungeBooking extends AppCompatActivity{

    private Realm realm;
    private RealmResults<Lounge> realmResult;
    private LoungeBookingViewModel vm;

    /**
     * Intent extra keys shared by startLoungeBooking and onCreate; if either extra is missing,
     * onCreate finishes at once.
     */
    private static String LOUNGE_ID = "LOUNGE_ID";
    private static String EVENT_ID = "EVENT_ID";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.booking_background)
    ImageView background;

    @BindView(R.id.lounge_booking_view_pager)
    ViewPagerNoneSwipe viewPager;

    private FragmentBookingPersons fragmentBookingPersons;
    private FragmentBookingDrinks fragmentBookingDrinks;
    private FragmentBookingSummary fragmentBookingSummary;

    private PageAdapterViewPager adapter;

    /**
     * Both ids must match Lounge and Event rows already stored in the default Realm, otherwise the
     * started activity closes itself in onCreate.
     */
    public static void startLoungeBooking(Context context, int loungeId, int eventId)
    {
        Intent i = new Intent(context, ActivityLoungeBooking.class);
        i.putExtra(LOUNGE_ID, loungeId);
        i.putExtra(EVENT_ID, eventId);
        context.startActivity(i);
    }

    public void scrollToNextPage()
    {
        // Does nothing on the last page: with three pages, from index 2 the check 3 < 3 fails.
        if(viewPager.getCurrentItem()+1 < adapter.getCount())
        {
            viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
        }
    }

    private void initViewPager()
    {
        // The order of adding fixes the page order: persons at 0, drinks at 1, summary at 2.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragmentBookingPersons = FragmentBookingPersons.newInstance();
        fragmentBookingDrinks = FragmentBookingDrinks.newInstance();
        fragmentBookingSummary = FragmentBookingSummary.newInstance();
        fragments.add(fragmentBookingPersons);
        fragments.add(fragmentBookingDrinks);
        fragments.add(fragmentBookingSummary);

        adapter = new PageAdapterViewPager(this, getSupportFragmentManager(), fragments, null);

        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lounge_booking);
        // Registration happens before the early returns below, which is why onDestroy can always
        // unregister.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Returning here leaves realm and realmResult null, so onDestroy's null checks skip them.
        if(getIntent() == null || !getIntent().hasExtra(LOUNGE_ID) || !getIntent().hasExtra(EVENT_ID))
        {
            finish();
            return;
        }
        int loungeId = getIntent().getIntExtra(LOUNGE_ID, -1);
        int eventId = getIntent().getIntExtra(EVENT_ID, -1);

        realm = Realm.getDefaultInstance();

        final Lounge lounge = realm
                .where(Lounge.class)
                .equalTo("id", loungeId)
                .findFirst();
        final Event event = realm
                .where(Event.class)
                .equalTo("id", eventId)
                .findFirst();

        // Realm is already open at this point; finishing still leads to onDestroy, which closes
        // it.
        if(lounge == null || event == null)
        {
            finish();
            return;
        }

        vm = ViewModelProviders.of(this).get(LoungeBookingViewModel.class);
        vm.setLounge(lounge);
        vm.setEvent(event);

        // update the lounge asynchronously
        realmResult = realm
                .where(Lounge.class)
                .equalTo("id", loungeId)
                .findAllAsync();

        // The async query first calls back once it has loaded, then again after each change to the
        // lounge. An empty result, for example a deleted lounge, keeps the lounge already held by
        // the view model.
        realmResult.addChangeListener((lounges, changeSet) -> {
            if(lounges.isEmpty())
                return;

            vm.setLounge(lounges.get(0));
        });

        // Requests fresh lounge data; changes that reach Realm are delivered through the listener
        // above.
        APIClient.loadLounge(this, loungeId);

        initViewPager();
        // The background uses the lounge read at startup and does not follow later updates.
        Glide.with(this).load(lounge.getImage(this)).into(background);
    }

    /**
     * Closes after a successful booking, and the isFinishing check avoids a second finish.
     * ActivityLoungeDetail handles the same event, so both screens close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLoungeBookingSuccessful event) {

        if(isFinishing())
            return;

        finish();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Both null checks cover the early returns in onCreate.
        if(realmResult != null) {
            realmResult.removeAllChangeListeners();
        }

        if(realm != null) {
            realm.close();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            int currentPage = viewPager.getCurrentItem();
            // Up steps back one page, and only the first page (index 0) closes the activity.
            if(currentPage <= 0)
                finish();
            else
                viewPager.setCurrentItem(currentPage - 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows one lounge's details and a horizontally paged list of upcoming events, and starts a
 * booking for the event card that is fully in view. onCreate loads the lounge by the intent id,
 * clears its stored booked-event ids, and shows base prices and a disabled button while
 * APIClient.loadLounge refreshes the lounge. Each later change to the lounge runs setEventsList,
 * which rebuilds the adapter from events that have not yet ended and marks booked ones. Prices and
 * the button follow the fully visible card after scrolling stops and whenever the event results
 * change. onDestroy removes every listener before closing Realm.
 */
package de.dalreria.nachtwerk.lounge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterEvents;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventLoungeBookingSuccessful;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityLoungeDetail extends AppCompatActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.lounge_detail_name)
    TextView titleText;

    @BindView(R.id.lounge_event_image)
    ImageView eventImage;

    @BindView(R.id.lounge_event_detail_text)
    TextView detailText;

    @BindView(R.id.lounge_event_persons)
    TextView numPersonsText;

    @BindView(R.id.lounge_event_min_consumption)
    TextView minConsumptionText;

    @BindView(R.id.lounge_event_per_person)
    TextView perPersonText;

    @BindView(R.id.lounge_event_event_view)
    RecyclerView eventView;

    @BindView(R.id.lounge_event_indicator)
    IndefinitePagerIndicator indicator;

    @BindView(R.id.lounge_event_continue)
    ConstraintLayout continueButton;

    @BindView(R.id.lounge_event_continue_text)
    TextView continueText;

    private AdapterEvents adapter;
    private LinearLayoutManager eventsLayoutManager;

    /**
     * Managed Realm object; its events list holds the ids of events that are already booked for
     * this lounge.
     */
    private Lounge lounge;
    private RealmResults<Event> eligibleEvents;

    private Realm realm;

    public static void startLoungeDetail(Context context, int loungeId)
    {
        Intent i = new Intent(context, ActivityLoungeDetail.class);
        i.putExtra("LOUNGE_ID", loungeId);
        context.startActivity(i);
    }

    private void updatePrices(Event event)
    {
        double vipFactor = 1.0;
        if(event != null)
            vipFactor = event.getVipFactor();

        // A null event uses factor 1.0, the base price. Example: minimum 300 with factor 1.5 gives
        // 450, and with 10 places that is 45 per person.
        double minConsumption = lounge.getMinimumConsumption() * vipFactor;
        double perPerson = minConsumption / lounge.getAvailablePlaces();

        minConsumptionText.setText(Utils.getCurrencyString(minConsumption));
        perPersonText.setText("= " + Utils.getCurrencyString(perPerson) );
    }

    private void updateContinueButton(Event event)
    {
        // The button is disabled both when no event is known and when the event's id is in the
        // lounge's booked list.
        if(event == null || lounge.getEvents().contains(event.getId()))
        {
            continueButton.setBackground(getDrawable(R.drawable.rounded_corners_red));
            continueButton.setEnabled(false);
            continueText.setText(getString(R.string.booking_lounge_booked_out));
        }
        else
        {
            continueButton.setBackground(getDrawable(R.drawable.rounded_corners_green_filled));
            continueButton.setEnabled(true);
            continueText.setText(getString(R.string.booking_lounge_book_now));
        }
    }

    private void setEventsList()
    {
        // Called from the lounge change listener, which can still fire while the activity is
        // closing.
        if(isFinishing() || isDestroyed())
            return;

        RealmList<Integer> bookedEventIds = lounge.getEvents();

        // Removes the listener from the old results so they stop updating prices once they are
        // replaced.
        if(eligibleEvents != null)
            eligibleEvents.removeAllChangeListeners();

        // Keeps only events whose endTime is after now, earliest start first; the query runs
        // synchronously.
        Date now = new Date();
        eligibleEvents = realm.where(Event.class)
                .greaterThan("endTime", now)
                .findAll()
                .sort("startTime", Sort.ASCENDING);

        clearAdapter();
        adapter = new AdapterEvents(AdapterEvents.MODE_CARDVIEW, this, Glide.with(this), eligibleEvents);
        // Takes a copy of the booked ids, so the adapter sees new bookings only when setEventsList
        // runs again.
        adapter.setBookedEventIds(new HashSet<>(bookedEventIds));
        adapter.setHasStableIds(true);
        eventView.setAdapter(adapter);

        // With no eligible events, the prices and button keep their earlier state.
        if(eligibleEvents.size() > 0)
        {
            updatePrices(eligibleEvents.get(0));
            updateContinueButton(eligibleEvents.get(0));
        }

        eligibleEvents.addChangeListener((events, changeSet) -> {

            // Follows the fully visible card, as the scroll listener does; 0 before any layout.
            int position = Math.max(0, eventsLayoutManager.findFirstCompletelyVisibleItemPosition());
            // Guards against a position past the end after the results shrink.
            if(events.size() > position)
            {
                updatePrices(events.get(position));
                updateContinueButton(events.get(position));
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lounge_detail);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();

        // Returns without finishing: lounge, adapter and eligibleEvents stay null, which
        // onDestroy's checks allow.
        if(getIntent() == null || getIntent().getExtras() == null || !getIntent().hasExtra("LOUNGE_ID"))
            return;

        lounge = realm
                .where(Lounge.class)
                .equalTo("id", getIntent().getExtras().getInt("LOUNGE_ID"))
                .findFirst();

        if(lounge == null) {
            finish();
            return;
        }

        // Changing a managed object needs a write transaction. The list starts empty, so no event
        // counts as booked until new data arrives.
        if(lounge.getEvents() != null) {
            realm.beginTransaction();
            lounge.getEvents().clear();
            realm.commitTransaction();
        }

        updatePrices(null);
        updateContinueButton(null);

        // Added after the clearing commit, so that commit does not trigger it; later lounge
        // updates rebuild the event list.
        lounge.addChangeListener(model -> setEventsList());
        APIClient.loadLounge(this, lounge.getId());

        eventsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        eventView.setLayoutManager(eventsLayoutManager);
        eventView.setHasFixedSize(true);

        // Support for pager
        new PagerSnapHelper().attachToRecyclerView(eventView);

        // Placeholder results so the adapter and indicator can be attached before setEventsList
        // supplies the real list.
        eligibleEvents = realm.where(Event.class).isNull("id").findAllAsync();

        clearAdapter();
        adapter = new AdapterEvents(AdapterEvents.MODE_CARDVIEW, this, Glide.with(this), eligibleEvents);
        adapter.setHasStableIds(true);
        eventView.setAdapter(adapter);
        indicator.attachToRecyclerView(eventView);

        titleText.setText(lounge.getName());
        getSupportActionBar().setTitle("");

        Glide.with(this)
                .load(lounge.getImage(this))
                .into(eventImage);

        detailText.setText(lounge.getDescription());
        numPersonsText.setText(Integer.toString(lounge.getAvailablePlaces()));

        continueButton.setOnClickListener(view -> {
            // Books the card that is fully in view; during a scroll no card may be fully visible
            // (-1), and then the click is ignored.
            int adapterPosition = eventsLayoutManager.findFirstCompletelyVisibleItemPosition();
            if(adapterPosition < 0)
                return;

            Event event = adapter.getItem(adapterPosition);

            if(event == null)
                return;

            // No stored user ignores the click, and an unconfirmed email shows an alert instead of
            // booking.
            User u = User.getUser(realm);
            if(u == null)
                return;

            if(u.getEmailStatus() != User.EmailStatus.EMailConfirmed)
            {
                u.showEmailUnconfirmedAlert(this);
                return;
            }

            ActivityLoungeBooking.startLoungeBooking(this, lounge.getId(), event.getId());
        });

        eventView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Reacts only once scrolling stops, after the snap helper has settled a card fully
                // in view.
                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    int adapterPosition = eventsLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if(adapterPosition == RecyclerView.NO_POSITION)
                        return;

                    Event event = adapter.getItem(adapterPosition);

                    // A null item gives base prices and a disabled button.
                    updatePrices(event);
                    updateContinueButton(event);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLoungeBookingSuccessful event) {

        if(isFinishing())
            return;

        // Closing here means the user does not return to this screen after booking.
        finish();
    }

    private void clearAdapter()
    {
        // Detaches the adapter's listeners on its results before the adapter is replaced or the
        // activity ends.
        if(adapter != null)
            adapter.removeAllChangeListeners();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Listeners are removed before realm.close(), because the managed objects behind them
        // belong to that instance.
        clearAdapter();

        if(eligibleEvents != null)
            eligibleEvents.removeAllChangeListeners();

        if(lounge != null)
            lounge.removeAllChangeListeners();

        if(realm != null)
            realm.close();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up always closes the screen, because this activity has no pages to step back
            // through.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a live Realm list of events in a RecyclerView, using one item layout whose content and
 * click behaviour depend on a mode fixed at construction. The adapter opens its own Realm to look
 * up locations and, in running-event mode, the current user. Change listeners on those objects
 * redraw the list, and removeAllChangeListeners detaches them and closes that Realm.
 * onBindViewHolder fills each row per mode, and the holder's click listener opens the event
 * details screen.
 */
package de.dalreria.nachtwerk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.card.MaterialCardView;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.bus.EventChangeMenu;
import de.dalreria.nachtwerk.checkin.ActivityCheckInForm;
import de.dalreria.nachtwerk.database.CovidCheckinEntry;
import de.dalreria.nachtwerk.database.CovidCheckinList;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Location;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.events.ActivityEventDetails;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class AdapterEvents extends RealmRecyclerViewAdapter<Event, AdapterEvents.ViewHolder> {

    /**
     * Normal and card view show the title and date, while the two basic-club modes show the
     * running text instead. Card view also colours the card border and ignores taps, and only
     * running-event mode handles check-in.
     */
    public static int MODE_NORMAL = 0;
    public static int MODE_BASICCLUB_RUNNING_EVENT = 1;
    public static int MODE_BASICCLUB_NEXT_EVENTS = 2;
    public static int MODE_CARDVIEW = 3;

    private RequestManager glide;
    private Activity ctx;
    private Realm realm;
    private int mode = MODE_NORMAL;
    private User user;
    private HashSet<Integer> bookedEventIds = null;
    private RealmResults<Location> locationResults;
    /**
     * True only while the option resource is on and more than one Location exists, so with a
     * single location no badge is shown.
     */
    private boolean showLocationBadge = false;

    public AdapterEvents(Activity ctx, RequestManager glide, OrderedRealmCollection<Event> data) {
        // The two true flags make the Realm base adapter refresh on its own when the event results
        // change, including when existing rows are modified.
        super(data, true, true);
        this.ctx = ctx;
        this.glide = glide;
        this.user = null;

        // This Realm reference belongs to the adapter and stays open until
        // removeAllChangeListeners closes it, so that method has to be called when the adapter is
        // discarded.
        realm = Realm.getDefaultInstance();

        if(ctx.getResources().getBoolean(R.bool.const_option_show_events_location_badge)){
            locationResults = realm.where(Location.class).findAll();
            showLocationBadge = locationResults.size() > 1;
            locationResults.addChangeListener((RealmResults<Location> element) -> {
                // The list is redrawn only when the count crosses the threshold. Going from one to
                // two locations flips the flag to true and rebinds every item, while going from
                // two to three changes nothing.
                boolean shouldShowBadges = element.size() > 1;
                if (shouldShowBadges != showLocationBadge) {
                    showLocationBadge = shouldShowBadges;
                    notifyDataSetChanged();
                }
            });
        }else{
            showLocationBadge = false;
        }
    }

    /**
     * Removes the change listeners and closes the Realm instance.
     */
    public void removeAllChangeListeners() {
        if(locationResults != null) {
            locationResults.removeAllChangeListeners();
        }
        if (user != null) {
            user.removeAllChangeListeners();
        }
        // The listeners are removed before the close, and the close balances the
        // getDefaultInstance call in the constructor.
        realm.close();
    }

    public AdapterEvents(int mode, Activity ctx, RequestManager glide, OrderedRealmCollection<Event> data) {
        this(ctx, glide, data);
        this.mode = mode;

        if (mode == MODE_BASICCLUB_RUNNING_EVENT) {
            // Only running-event mode loads the user, whose check-in list drives the check-in
            // controls. Any change to the user rebinds every item, so a new check-in shows its
            // done mark.
            user = User.getUser(realm);
            if (user != null) {
                user.addChangeListener(realmModel -> notifyDataSetChanged());
            }
        }
    }

    /**
     * Stores the set by reference without notifying, so changes appear only on items bound
     * afterwards unless the caller refreshes the list.
     */
    public void setBookedEventIds(HashSet<Integer> bookedEventIds){
        this.bookedEventIds = bookedEventIds;
    }

    @Override
    public AdapterEvents.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        return new AdapterEvents.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterEvents.ViewHolder viewHolder, int i) {

        final Event entry = getItem(i);
        if(entry == null){
            return;
        }

        glide.load(entry.getImage(ctx))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.image);


        if(mode == MODE_CARDVIEW) {
            // For the border, the success colour marks events not in the booked set, or every
            // event when no set was given. The failed colour marks booked events, and both use the
            // same stroke width.
            if (bookedEventIds==null||!bookedEventIds.contains(entry.getId())) {
                viewHolder.cardView.setStrokeColor(ctx.getResources().getColor(R.color.const_successColor));
                viewHolder.cardView.setStrokeWidth(ctx.getResources().getDimensionPixelSize(R.dimen.highlight_stroke_width));
            } else {
                viewHolder.cardView.setStrokeColor(ctx.getResources().getColor(R.color.const_failedColor));
                viewHolder.cardView.setStrokeWidth(ctx.getResources().getDimensionPixelSize(R.dimen.highlight_stroke_width));
            }
        }

        if (mode == MODE_NORMAL || mode == MODE_CARDVIEW) {

            if (viewHolder.title != null) viewHolder.title.setText(entry.getName());
            // SimpleDateFormat uses the default locale: "MMM" gives the short month name and "dd"
            // the zero-padded day, so the 5th becomes "05".
            if (viewHolder.dateMonth != null) viewHolder.dateMonth.setText(entry.getFormattedStartDate(new SimpleDateFormat("MMM")));
            if (viewHolder.dateDay != null) viewHolder.dateDay.setText(entry.getFormattedStartDate(new SimpleDateFormat("dd")));

            // Both visibilities are set on every bind because holders are recycled between items.
            viewHolder.running.setVisibility(View.GONE);
            viewHolder.dateContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.running.setVisibility(View.VISIBLE);
            viewHolder.running.setText(entry.getRunningString(ctx));
            viewHolder.dateContainer.setVisibility(View.GONE);
        }

        //age restriction
        if(entry.getAgeRestriction()!=null&&entry.getAgeRestriction().length() >= 2){
            viewHolder.ageRestriction.setVisibility(View.VISIBLE);
            viewHolder.ageRestriction.setText(entry.getAgeRestriction());

        }else{
            viewHolder.ageRestriction.setVisibility(View.GONE);
        }

        //load location
        if(showLocationBadge && entry.getLocationId() >= 0 && Location.getLocationForId(realm, entry.getLocationId()) != null){
            viewHolder.locationBadge.setVisibility(View.VISIBLE);

            glide.load(Location.getLocationForId(realm, entry.getLocationId()).getImage())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewHolder.locationBadge);
        }else {
            viewHolder.locationBadge.setVisibility(View.GONE);
        }

        //Show checkin
        if (mode == MODE_BASICCLUB_RUNNING_EVENT && ctx.getResources().getBoolean(R.bool.const_option_covid_checkin)) {
            if (user == null) return;
            CovidCheckinList checkinList = user.getCheckinList();

            if (checkinList == null) {
                viewHolder.checkinContainer.setVisibility(View.GONE);
            } else {
                viewHolder.checkinContainer.setVisibility(View.VISIBLE);

                final int eventId = entry.getId();
                boolean isCheckedIn = false;
                // Linear search of the user's check-ins for an id equal to the event id; the first
                // match ends the loop.
                for (CovidCheckinEntry e : checkinList.getEntries()) {
                    if (e.getId() == eventId) {
                        isCheckedIn = true;
                        break;
                    }
                }

                // A checked-in event shows the done mark and its button loses its listener, so
                // taps do nothing. Otherwise a tap opens the check-in form for the event id
                // captured when the item was bound.
                if (isCheckedIn) {
                    viewHolder.checkinDoneView.setVisibility(View.VISIBLE);
                    viewHolder.checkinContainer.setOnClickListener(null);
                } else {
                    viewHolder.checkinDoneView.setVisibility(View.GONE);
                    viewHolder.checkinContainer.setOnClickListener((View v) -> {
                        ActivityCheckInForm.startActivity(viewHolder.cardView.getContext(), eventId);
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the collection is missing or no longer valid, for example after its Realm
        // was closed, so the list shows nothing.
        return (getData() != null && getData().isValid()) ? getData().size() : 0;
    }

    @Override
    public long getItemId(int index) {
        // An index at or past the count returns 0 instead of reaching getItem.
        if (index >= getItemCount()) {
            return 0;
        }
        return getItem(index).getId();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_event_cardview) MaterialCardView cardView;
        @BindView(R.id.item_event_image) ImageView image;
        @BindView(R.id.item_event_age_restriction) TextView ageRestriction;
        @BindView(R.id.item_event_location_badge) ImageView locationBadge;

        @BindView(R.id.item_event_date) ConstraintLayout dateContainer;
        @BindView(R.id.item_event_date_month) TextView dateMonth;
        @BindView(R.id.item_event_date_day) TextView dateDay;

        @BindView(R.id.item_event_title) TextView title;

        @BindView(R.id.item_event_basic_club_start) TextView running;

        @BindView(R.id.item_event_checkin_button) ConstraintLayout checkinContainer;
        @BindView(R.id.item_event_checkin_done) ImageView checkinDoneView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // contentClick is a field initializer, which runs right after super(itemView) and
            // before this body, so the listener set here is not null.
            cardView.setOnClickListener(contentClick);
        }

        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A position at or past the current count is stale, for example after the list
                // shrank, and the tap is ignored.
                if (getLayoutPosition() >= getItemCount()) {
                    return;
                }
                if (mode == MODE_CARDVIEW)
                    return;

                // From the basic-club modes, an EventChangeMenu for nav_events is posted on the
                // default EventBus before the details screen opens.
                if (mode == MODE_BASICCLUB_RUNNING_EVENT || mode == MODE_BASICCLUB_NEXT_EVENTS) {
                    EventBus.getDefault().post(new EventChangeMenu(R.id.nav_events));
                }
                // The id is read at tap time from the holder's current layout position, not
                // captured during bind.
                final int id = getItem(getLayoutPosition()).getId();
                ActivityEventDetails.startEventDetails(ctx, id);
            }
        };
    }
}

/*
 * Shows one running event as a card on a larger screen. The event id given to newInstance is read
 * back from the fragment arguments once the view exists. The matching Event is then loaded from a
 * Realm instance that this fragment opens and owns, and the bound views are filled from it. When
 * the COVID check-in option is on, a change listener on the current User redraws the check-in
 * button whenever the user's data changes. The Realm and that listener live from onViewCreated
 * until onDestroy, which releases both.
 */
package de.dalreria.nachtwerk.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.bus.EventChangeMenu;
import de.dalreria.nachtwerk.checkin.ActivityCheckInForm;
import de.dalreria.nachtwerk.database.CovidCheckinEntry;
import de.dalreria.nachtwerk.database.CovidCheckinList;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.views.ViewNpayPayment;

import io.realm.Realm;
import io.realm.RealmModel;

import org.greenrobot.eventbus.EventBus;

public class FragmentRunningEvent extends Fragment {

    /**
     * Stays null or invalid until onViewCreated finds the event; getEventId and the click handlers
     * read it.
     */
    public Event event;

    @BindView(R.id.running_event_cardview)
    CardView cardView;

    @BindView(R.id.running_event_image)
    ImageView image;

    @BindView(R.id.running_event_age_restriction)
    TextView ageRestriction;

    @BindView(R.id.running_event_npay_payment)
    ViewNpayPayment npayPayment;

    @BindView(R.id.running_event_npay_checkin_button)
    ConstraintLayout checkInButton;

    @BindView(R.id.running_event_npay_checkin_done)
    ImageView checkInIndicator;

    /**
     * Only set when the COVID check-in option is enabled; its change listener must be removed
     * before the realm is closed.
     */
    private User user;

    /**
     * Opened in onViewCreated and closed in onDestroy; the payment view and the listener callbacks
     * use this same instance.
     */
    private Realm realm;

    /**
     * The id travels in the arguments bundle rather than a field, so it is still available when
     * the system recreates the fragment from saved state.
     */
    public static FragmentRunningEvent newInstance(final int runningEventId) {
        FragmentRunningEvent fragment = new FragmentRunningEvent();

        Bundle args = new Bundle();
        args.putInt("RUNNING_EVENT", runningEventId);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_running_event, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view can be created again for the same fragment instance, so the listener and realm
        // from an earlier pass are released before a fresh realm is opened.
        if (user != null)
            user.removeAllChangeListeners();
        if (realm != null)
            realm.close();
        realm = Realm.getDefaultInstance();

        event = realm.where(Event.class).equalTo("id", getArguments().getInt("RUNNING_EVENT")).findFirst();

        // With no matching or a deleted event, the views stay unfilled and no click or change
        // listeners are attached.
        if (event == null || !event.isValid())
            return;


        cardView.setOnClickListener(v -> {
            // The click can arrive after the fragment is detached, when there is no activity to
            // start the details screen from.
            if (getActivity() == null || !isAdded()) {
                return;
            }

            // The menu selection is switched to the events entry before the details screen is
            // opened.
            EventBus.getDefault().post(new EventChangeMenu(R.id.nav_events));

            ActivityEventDetails.startEventDetails(getActivity(), event.getId());
        });

        Glide.with(this)
                .load(event.getImage(getActivity()))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(image);


        // Null and empty text both hide the label, so no blank badge takes up space.
        if (event.getAgeRestriction() != null && !event.getAgeRestriction().isEmpty()) {
            ageRestriction.setVisibility(View.VISIBLE);
            ageRestriction.setText(event.getAgeRestriction());
        } else {
            ageRestriction.setVisibility(View.GONE);
        }

        npayPayment.initView(realm);

        if (getResources().getBoolean(R.bool.const_option_covid_checkin)) {
            user = User.getUser(realm);
            setCovidCheckIn();
            // Rebuilds the button on every change of the user object, but only while it is still
            // valid, since a deleted Realm object cannot be read.
            user.addChangeListener((RealmModel model) -> {
                if (user.isValid()) {
                    setCovidCheckIn();
                }
            });
        }
    }

    private void setCovidCheckIn() {
        // A user without a check-in list gets no button at all.
        final CovidCheckinList checkinList = user.getCheckinList();

        if (checkinList == null) {
            checkInButton.setVisibility(View.GONE);
        } else {
            checkInButton.setVisibility(View.VISIBLE);

            boolean checkedIn = false;
            // Linear scan for an entry whose id equals the event id; with entry ids 3 and 7 and
            // event id 7, the second entry matches and the loop stops.
            for (CovidCheckinEntry entry : checkinList.getEntries()) {
                if (entry.getId() == event.getId()) {
                    checkedIn = true;
                    break;
                }
            }

            if (!checkedIn) {
                checkInIndicator.setVisibility(View.GONE);
                checkInButton.setOnClickListener(v -> {
                    ActivityCheckInForm.startActivity(getContext(), event.getId());
                });
            } else {
                checkInIndicator.setVisibility(View.VISIBLE);
                // Once checked in, the button stays visible with the tick shown, but it no longer
                // opens the form.
                checkInButton.setOnClickListener(null);
            }
        }
    }


    /**
     * Returns -1 instead of reading the event when it is missing or deleted.
     */
    public int getEventId() {
        if (event == null || !event.isValid())
            return -1;

        return event.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed first, while the realm that owns the user object is still open.
        if (user != null)
            user.removeAllChangeListeners();

        if (realm != null)
            realm.close();
    }

}

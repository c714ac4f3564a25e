/*
 * Shows one stored event, picked by the int id under "EVENT_ID", and the actions built on it.
 * onCreate reads the event from a Realm instance the activity owns, fills the toolbar image,
 * title, dates, fee and description, and, when the lounge option is on, builds a snapping
 * horizontal pager of lounges. Both the ticket area and the lounge button pass the same gates:
 * logged in, user record found, email confirmed; only then does a booking screen open. A Realm
 * change listener on the event runs onEventChanged, which toggles the ticket area, marks reserved
 * lounges and first enables the lounge button. onDestroy removes the listeners and closes Realm.
 */
package de.dalreria.nachtwerk.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterLounges;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.login.ActivityLogin;
import de.dalreria.nachtwerk.lounge.ActivityLoungeBooking;
import de.dalreria.nachtwerk.ticket.ActivityTicketBooking;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.HashSet;

public class ActivityEventDetails extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy; the event, lounges and user read through it are
     * live objects tied to this instance.
     */
    private Realm realm;

    /**
     * onCreate reads the id back with getInt, so it must go in as an int under exactly this key.
     */
    public static void startEventDetails(Context context, int eventId) {
        Intent intent = new Intent(context, ActivityEventDetails.class);
        intent.putExtra("EVENT_ID", eventId);
        context.startActivity(intent);
    }

    private AdapterLounges loungeAdapter;
    private LinearLayoutManager loungeLayoutManager;
    /**
     * Stays false until the first onEventChanged; until then updateContinueButton always shows the
     * disabled, booked-out state.
     */
    private boolean allowLoungeInteraction = false;
    /**
     * Kept so onDestroy can remove its listeners; stays null when the lounge option is off.
     */
    private RealmResults<Lounge> lounges = null;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_share)
    ImageView toolbarShare;

    @BindView(R.id.event_image)
    ImageView eventImage;
    @BindView(R.id.event_title)
    TextView eventTitle;
    @BindView(R.id.event_start_date)
    TextView eventStartDate;
    @BindView(R.id.event_start_day_of_week)
    TextView eventStartDayOfWeek;
    @BindView(R.id.event_start_time)
    TextView eventStartTime;
    @BindView(R.id.event_entry_fee)
    TextView eventEntryFee;
    @BindView(R.id.event_ticket_container)
    ConstraintLayout ticketContainer;

    @BindView(R.id.event_description_container)
    ConstraintLayout eventDescriptionContainer;
    @BindView(R.id.event_description)
    TextView eventDescription;
    @BindView(R.id.event_description_show_more)
    TextView eventDescriptionShowMore;
    /**
     * Overwritten with the description view's own maxLines when the toggle is set up, and restored
     * on every collapse.
     */
    private int shortDescriptionLineCount = 4;

    @BindView(R.id.event_lounge_container)
    ConstraintLayout loungeContainer;
    @BindView(R.id.event_lounge_view)
    RecyclerView loungeRecyclerView;
    @BindView(R.id.event_lounge_indicator)
    IndefinitePagerIndicator loungeIndicator;
    @BindView(R.id.event_lounge_continue)
    ConstraintLayout loungeContinue;
    @BindView(R.id.event_lounge_continue_text)
    TextView loungeContinueText;

    private Event event;

    /**
     * A field rather than a local, so the lambda can pass itself to removeOnGlobalLayoutListener.
     */
    ViewTreeObserver.OnGlobalLayoutListener listener = null;


    /**
     * Sends the string as plain text through the system chooser; the share button passes a link to
     * the event.
     */
    private void shareEvent(String htmlText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_TEXT, htmlText);
        startActivity(Intent.createChooser(sendIntent, getText(R.string.generell_share)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();

        // Returns before any view is filled or listener set, leaving event null; the share
        // listener checks for that case.
        if(getIntent() == null || getIntent().getExtras() == null || !getIntent().hasExtra("EVENT_ID")) {
            return;
        }

        // findFirst gives null when no stored event has the id, and the activity then closes.
        event = realm.where(Event.class).equalTo("id", getIntent().getExtras().getInt("EVENT_ID")).findFirst();
        if(event == null) {
            finish();
            return;
        }

        // Runs on every change Realm reports for this event, for as long as the activity lives;
        // onDestroy removes it.
        event.addChangeListener(realmModel -> {
            onEventChanged();
        });

        // The screen is filled below from the stored copy, without waiting for this request.
        APIClient.loadEvent(this, event, false, false);

        // The first visibility comes from the ticket count, while onEventChanged later decides
        // from whether the ticket list is empty.
        if(event.getTicketCount() > 0) {
            ticketContainer.setVisibility(View.VISIBLE);
        } else {
            ticketContainer.setVisibility(View.GONE);
        }

        // With the option off, loungeAdapter stays null and onEventChanged skips all lounge work.
        if(getResources().getBoolean(R.bool.const_option_lounges)) {
            initLoungeView();
        }

        // A logged-out tap only opens login; a tap with an unconfirmed email only shows the alert;
        // booking opens only with a confirmed user and a non-empty ticket list.
        ticketContainer.setOnClickListener(v -> {
            if(!User.isLoggedIn(this)) {
                ActivityLogin.startLogin(this);
                return;
            }

            User user = User.getUser(realm);
            if(user == null) {
                return;
            }

            if(user.getEmailStatus() != User.EmailStatus.EMailConfirmed) {
                user.showEmailUnconfirmedAlert(this);
                return;
            }

            if(event.getTickets() == null || event.getTickets().isEmpty()) {
                return;
            }

            ActivityTicketBooking.startTicketBooking(this, event.getId());
        });

        toolbarShare.setOnClickListener(v -> {
            if(event == null) {
                return;
            }

            shareEvent("https://host.example/app/events/" + this.event.getId());
        });

        // Both read event, so they must run after the null check above.
        loadToolbar();
        loadContent();
    }

    /**
     * Called from the change listener, so it can run many times; each run rebuilds the ticket
     * visibility and lounge state from the current event.
     */
    private void onEventChanged() {
        if(!event.getTickets().isEmpty()) {
            ticketContainer.setVisibility(View.VISIBLE);
        } else {
            ticketContainer.setVisibility(View.GONE);
        }

        if(loungeAdapter != null) {
            if(loungeAdapter.getItemCount() > 0 && event.getReservedLoungeIds() != null) {
                // Copies the reserved ids into a set for the adapter and rebinds every lounge.
                loungeAdapter.setBookedLoungeIds(new HashSet<>(event.getReservedLoungeIds()));
                loungeAdapter.notifyItemRangeChanged(0, loungeAdapter.getItemCount());
            }

            // Setting the flag before updateContinueButton is what lets the button turn green the
            // first time; for example, while a scroll leaves no lounge fully visible the position
            // is NO_POSITION (-1), so lounge 0 is checked.
            allowLoungeInteraction = true;
            // The lounge in view, or the first one while none is fully in view.
            int loungePosition = loungeLayoutManager.findFirstCompletelyVisibleItemPosition();
            updateContinueButton(loungeAdapter.getItem(loungePosition == RecyclerView.NO_POSITION ? 0 : loungePosition));
        }
    }

    /**
     * Loads the lounges for this location; if there are none it returns early, leaving the
     * container unchanged and loungeAdapter null.
     */
    private void initLoungeView() {
        lounges = Lounge.getLoungesForThisLocation(realm);

        if(lounges.isEmpty()) {
            return;
        }

        loungeContainer.setVisibility(View.VISIBLE);

        loungeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        loungeRecyclerView.setLayoutManager(loungeLayoutManager);
        loungeRecyclerView.setHasFixedSize(true);

        // Snapping to one page at a time means that at rest one lounge is fully visible, so
        // findFirstCompletelyVisibleItemPosition names the selected lounge.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(loungeRecyclerView);
        loungeIndicator.attachToRecyclerView(loungeRecyclerView);

        loungeAdapter = new AdapterLounges(this, Glide.with(this), lounges);
        loungeRecyclerView.setAdapter(loungeAdapter);

        // Reads the lounge in view at tap time; a negative position, as mid-scroll, ignores the
        // tap. The same login and email gates as for tickets follow before booking opens with both
        // lounge and event ids.
        loungeContinue.setOnClickListener(v -> {
            int loungePosition = loungeLayoutManager.findFirstCompletelyVisibleItemPosition();

            if(loungePosition < 0) {
                return;
            }

            Lounge selectedLounge = loungeAdapter.getItem(loungePosition);
            if(selectedLounge == null) {
                return;
            }

            if(!User.isLoggedIn(this)) {
                ActivityLogin.startLogin(this);
                return;
            }

            User user = User.getUser(realm);
            if(user == null) {
                return;
            }

            if(user.getEmailStatus() != User.EmailStatus.EMailConfirmed) {
                user.showEmailUnconfirmedAlert(this);
                return;
            }

            ActivityLoungeBooking.startLoungeBooking(this, selectedLounge.getId(), event.getId());
        });

        // Re-evaluates only when scrolling stops, so a fling across several lounges checks just
        // the one it lands on.
        loungeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int loungePosition = loungeLayoutManager.findFirstCompletelyVisibleItemPosition();

                    if(loungePosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Lounge lounge = loungeAdapter.getItem(loungePosition);
                    updateContinueButton(lounge);
                }
            }
        });

        // Starts disabled: there is no lounge yet and no event change has been seen.
        updateContinueButton(null);
    }

    /**
     * Green and enabled only when interaction is allowed, a lounge is given and its id is not
     * among the event's reserved ids; for example, lounge 7 with reserved ids 3 and 7 stops the
     * loop at 7 and shows red, disabled and booked out.
     */
    private void updateContinueButton(Lounge selectedLounge) {
        boolean isLoungeAlreadyReserved = false;

        if(selectedLounge != null) {
            for (Integer bookedLoungeId : event.getReservedLoungeIds()) {
                if (selectedLounge.getId() == bookedLoungeId) {
                    isLoungeAlreadyReserved = true;
                    break;
                }
            }
        }

        if(!allowLoungeInteraction || selectedLounge == null || isLoungeAlreadyReserved) {
            loungeContinue.setBackground(getDrawable(R.drawable.rounded_corners_red));
            loungeContinue.setEnabled(false);
            loungeContinueText.setText(getString(R.string.booking_lounge_booked_out));
        } else {
            loungeContinue.setBackground(getDrawable(R.drawable.rounded_corners_green_filled));
            loungeContinue.setEnabled(true);
            loungeContinueText.setText(getString(R.string.booking_lounge_book_now));
        }
    }

    /**
     * Called only once the description is found ellipsized; the collapsed line count is taken from
     * the view before any expansion changes it.
     */
    private void initDescriptionClickListener() {
        eventDescriptionShowMore.setVisibility(View.VISIBLE);
        shortDescriptionLineCount = eventDescription.getMaxLines();

        eventDescriptionContainer.setOnClickListener(v -> {
            // A visible "more" label means the text is collapsed: the tap expands it to 1000 lines
            // and hides the label with INVISIBLE, so its space stays; the next tap restores the
            // saved line count.
            boolean showAll = eventDescriptionShowMore.getVisibility() == View.VISIBLE;

            eventDescriptionShowMore.setVisibility(showAll ? View.INVISIBLE : View.VISIBLE);
            eventDescription.setMaxLines(showAll ? 1000 : shortDescriptionLineCount);
        });
    }

    private void initDescription() {
        String details = event.getDetails();
        eventDescription.setText(details);

        // Offer the expand toggle only if the description got ellipsized
        listener = () -> {
            // Removed first so the check runs on the first layout pass only and the click listener
            // is attached at most once.
            eventDescription.getViewTreeObserver().removeOnGlobalLayoutListener(listener);

            Layout layout = eventDescription.getLayout();
            // No layout yet means the text was not measured, and no toggle is offered.
            if(layout == null) {
                return;
            }

            int lines = layout.getLineCount();
            if ( lines > 0) {
                // Only the last shown line can carry the ellipsis; with 4 max lines and longer
                // text, line index 3 reports a count above zero.
                int ellipsisCount = layout.getEllipsisCount(lines-1);
                if ( ellipsisCount > 0) {
                    initDescriptionClickListener();
                }
            }
        };

        eventDescription.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void loadContent() {
        eventTitle.setText(event.getName());

        initDescription();

        // Formats the same start time three ways in the default locale: day.month, the full
        // weekday name, and hour:minute followed by the literal word Uhr.
        eventStartDate.setText(event.getFormattedStartDate(new SimpleDateFormat("dd.MM")));
        eventStartDayOfWeek.setText(event.getFormattedStartDate(new SimpleDateFormat("EEEE")));
        eventStartTime.setText(event.getFormattedStartDate(new SimpleDateFormat("HH:mm 'Uhr'")));

        eventEntryFee.setText(Utils.getCurrencyString(event.getPrice()));
    }

    private void loadToolbar() {
        // A single space keeps the toolbar title blank.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);

        // setSupportActionBar just ran, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Glide.with(this)
                .load(event.getImage(this))
                .transition(DrawableTransitionOptions.withCrossFade()).into(eventImage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            // The up arrow closes this activity, returning to whatever started it.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Event is null when onCreate returned early, hence the check.
        if(event != null) {
            event.removeAllChangeListeners();
        }

        if(lounges != null) {
            lounges.removeAllChangeListeners();
        }

        // Closed last, after the live objects' listeners are gone.
        if(realm != null) {
            realm.close();
        }
    }
}

/*
 * Builds the home screen from Realm queries. onViewCreated opens one Realm instance, adds the user
 * card and runs one load method per section. Each load method keeps its RealmResults in a field,
 * registers a listener that shows or hides its section, and attaches an adapter through
 * initCarousel. The running-event slot is rebuilt only when the running event's id changes, and it
 * is checked both on data changes and on every resume. The unread support count comes from
 * Freshchat on start and on each EventNewSupportMessage. onDestroy detaches every listener and
 * then closes the Realm instance.
 */
package de.dalreria.nachtwerk.basicclub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterEvents;
import de.dalreria.nachtwerk.adapter.AdapterLoungeBookings;
import de.dalreria.nachtwerk.adapter.AdapterNewsMessages;
import de.dalreria.nachtwerk.adapter.AdapterNewsSocial;
import de.dalreria.nachtwerk.adapter.AdapterPartyPicAll;
import de.dalreria.nachtwerk.adapter.AdapterTicketOrders;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventNewSupportMessage;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.LoungeBooking;
import de.dalreria.nachtwerk.database.NewsMessages;
import de.dalreria.nachtwerk.database.NewsSocial;
import de.dalreria.nachtwerk.database.PartyPic;
import de.dalreria.nachtwerk.database.TicketOrder;
import de.dalreria.nachtwerk.events.FragmentRunningEvent;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewAd;
import de.dalreria.nachtwerk.views.ViewNpayCard;
import de.dalreria.nachtwerk.views.ViewUserCard;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab of a logged-in user: the user card, support messages, ads, the user's lounge bookings
 * and ticket orders, the running event, the next events, party pictures and news. Each carousel
 * follows its Realm results and is hidden while they are empty.
 */
public class FragmentBasicClub extends Fragment {

    /**
     * ButterKnife fills these views in onCreateView, so they are usable only after bind has run.
     */
    @BindView(R.id.toolbar_title_text) TextView toolbarTitleText;
    @BindView(R.id.toolbar_title_image) ImageView toolbarTitleImage;
    @BindView(R.id.swiperefresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.basic_club_user_card_container) LinearLayout userCardContainer;
    @BindView(R.id.basic_club_freshchat_count) TextView freshChatCount;
    @BindView(R.id.basic_club_ads) ViewAd ads;
    @BindView(R.id.basic_club_bookings_container) LinearLayout containerBookings;
    @BindView(R.id.basic_club_bookings_recycler_view) RecyclerView recyclerViewBookings;
    @BindView(R.id.basic_club_bookings_indicator) IndefinitePagerIndicator indicatorBookings;
    @BindView(R.id.basic_club_tickets_container) LinearLayout containerTickets;
    @BindView(R.id.basic_club_tickets_recycler_view) RecyclerView recyclerViewTickets;
    @BindView(R.id.basic_club_tickets_indicator) IndefinitePagerIndicator indicatorTickets;
    @BindView(R.id.basic_club_running_event_container) LinearLayout runningEventContainer;
    @BindView(R.id.basic_club_running_event_recyclerview) RecyclerView runningEventRecyclerView;
    @BindView(R.id.basic_club_events_title) TextView titleEvents;
    @BindView(R.id.basic_club_events_recycler_view) RecyclerView recyclerViewEvents;
    @BindView(R.id.basic_club_events_indicator) IndefinitePagerIndicator indicatorEvents;
    @BindView(R.id.basic_club_partypics_title) TextView titlePartyPics;
    @BindView(R.id.basic_club_party_pics_recycler_view) RecyclerView recyclerViewPartyPics;
    @BindView(R.id.basic_club_party_pics_indicator) IndefinitePagerIndicator indicatorPartyPics;
    @BindView(R.id.basic_club_news_messages_title) TextView titleNewsMessages;
    @BindView(R.id.basic_club_news_messages_recycler_view) RecyclerView recyclerViewNewsMessages;
    @BindView(R.id.basic_club_news_messages_indicator) IndefinitePagerIndicator indicatorNewsMessages;
    @BindView(R.id.basic_club_news_social_title) TextView titleNewsSocial;
    @BindView(R.id.basic_club_news_social_recycler_view) RecyclerView recyclerViewNewsSocial;

    /**
     * This instance is opened in onViewCreated and closed in onDestroy. It is set to null
     * afterwards, and loadRunningEvent checks for that null.
     */
    private Realm realm;

    private ViewNpayCard npayCard;
    private ViewUserCard userCard;

    /**
     * These results are kept in fields so their change listeners can be removed in onDestroy. They
     * also keep a reference to each query while the fragment lives.
     */
    private RealmResults<LoungeBooking> bookings;
    private RealmResults<TicketOrder> ticketOrders;
    private RealmResults<Event> events;
    private RealmResults<Event> nextEvents;
    private RealmResults<PartyPic> partyPics;
    private RealmResults<NewsMessages> newsMessages;
    private RealmResults<NewsSocial> newsSocial;

    /**
     * The adapters are kept so onDestroy can remove their own Realm listeners. The bookings,
     * tickets and social adapters are not kept and get no such cleanup.
     */
    private AdapterEvents adapterRunningEvent;
    private AdapterEvents adapterNextEvents;
    private AdapterPartyPicAll adapterPartyPics;
    private AdapterNewsMessages adapterNewsMessages;

    /**
     * Id of the event shown in the running-event slot, -1 while none is shown.
     */
    private int runningEventId = -1;

    /**
     * The arguments bundle is empty but set, so getArguments is never null for this fragment.
     */
    public static FragmentBasicClub newInstance() {
        FragmentBasicClub fragment = new FragmentBasicClub();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public FragmentBasicClub() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_club, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every query below runs on this main-thread instance.
        realm = Realm.getDefaultInstance();

        toolbarTitleText.setText(R.string.const_app_name);

        // A pull-to-refresh calls the same refresh as app start and passes the layout along.
        swipeRefreshLayout.setOnRefreshListener(() -> APIClient.onAppStart(getActivity(), swipeRefreshLayout));

        loadUserCard();

        // The count stays hidden until loadFreshChatCount reports a number above zero.
        freshChatCount.setVisibility(View.GONE);
        freshChatCount.setOnClickListener(v -> Utils.startFreshChat(getActivity()));

        // Order does not matter between sections; each one only touches its own views and results.
        loadBookings();
        loadTicketOrders();
        loadEvents();
        loadPartyPics();
        loadNewsMessages();
        loadNewsSocial();
    }

    private void loadUserCard() {
        // The wallet card replaces the plain user card when payment is on.
        if (getResources().getBoolean(R.bool.const_option_payment)) {
            // Only one of npayCard or userCard is ever created, and onDestroy null-checks both.
            npayCard = new ViewNpayCard(getActivity());
            userCardContainer.addView(npayCard);
        } else {
            userCard = new ViewUserCard(getActivity());
            userCardContainer.addView(userCard);
        }
    }

    /**
     * A horizontal carousel that stops on one card per fling, with its page indicator.
     */
    private void initCarousel(RecyclerView recyclerView, IndefinitePagerIndicator indicator, RecyclerView.Adapter adapter) {
        // A horizontal, non-reversed list turns the RecyclerView into a side-scrolling carousel.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // Stable ids must be set before setAdapter, because RecyclerView rejects this change once
        // an adapter has observers.
        adapter.setHasStableIds(true);
        // The snap helper settles the list on one centred card after each fling.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // A null indicator means the caller shows no indicator, or lets the adapter handle it.
        if (indicator != null) {
            indicator.attachToRecyclerView(recyclerView);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the section while its results hold anything, and the indicator only from two entries.
     */
    private void setSectionVisibility(RealmResults<?> results, IndefinitePagerIndicator indicator, View... section) {
        // Listeners of async results can fire after the fragment is detached or the Realm is
        // closed, so these cases change nothing.
        if (!isAdded() || results == null || !results.isValid()) {
            return;
        }
        // Async results are empty until their first load, so a section starts hidden and shows up
        // when its listener fires.
        int visibility = results.isEmpty() ? View.GONE : View.VISIBLE;
        for (View v : section) {
            v.setVisibility(visibility);
        }
        if (indicator != null) {
            // With one entry there is nothing to page through, so the indicator hides. For
            // example, size 1 gives GONE and size 3 gives VISIBLE.
            indicator.setVisibility(results.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void loadBookings() {
        // With lounges off, the section is hidden for good and no query or listener is set up.
        if (!getResources().getBoolean(R.bool.const_option_lounges)) {
            containerBookings.setVisibility(View.GONE);
            return;
        }
        // Bookings are newest date first. The listener and the adapter share these same results.
        bookings = realm.where(LoungeBooking.class).findAllAsync().sort("date", Sort.DESCENDING);
        bookings.addChangeListener(results -> setSectionVisibility(results, indicatorBookings, containerBookings));
        // The state is set once right away, because the listener only fires on later changes.
        setSectionVisibility(bookings, indicatorBookings, containerBookings);

        initCarousel(recyclerViewBookings, indicatorBookings, new AdapterLoungeBookings(getActivity(), Glide.with(this), bookings));
    }

    private void loadTicketOrders() {
        // Ticket orders are shown most recent purchase first.
        ticketOrders = realm.where(TicketOrder.class).findAllAsync().sort("purchaseDate", Sort.DESCENDING);
        ticketOrders.addChangeListener(results -> setSectionVisibility(results, indicatorTickets, containerTickets));
        setSectionVisibility(ticketOrders, indicatorTickets, containerTickets);

        initCarousel(recyclerViewTickets, indicatorTickets, new AdapterTicketOrders(getActivity(), Glide.with(this), ticketOrders));
    }

    private void loadEvents() {
        // This is a plain vertical list, because the slot holds at most one card.
        runningEventRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Any change of the stored events may change which one runs now.
        events = realm.where(Event.class).findAllAsync();
        // This listener only triggers a fresh lookup. It does not read the results themselves.
        events.addChangeListener(results -> loadRunningEvent());
        // The first lookup is synchronous; later ones come from the listener and from onResume.
        loadRunningEvent();

        nextEvents = Event.getNextEvents(realm, true);
        nextEvents.addChangeListener(results -> setSectionVisibility(results, indicatorEvents, titleEvents, recyclerViewEvents));
        setSectionVisibility(nextEvents, indicatorEvents, titleEvents, recyclerViewEvents);

        // The next-events results feed both the section visibility and this adapter.
        adapterNextEvents = new AdapterEvents(AdapterEvents.MODE_BASICCLUB_NEXT_EVENTS, getActivity(), Glide.with(this), nextEvents);
        initCarousel(recyclerViewEvents, indicatorEvents, adapterNextEvents);
    }

    /**
     * Shows the running (or about to start) event. With payment on it is a FragmentRunningEvent with
     * the wallet payments for it, otherwise a card of AdapterEvents in its running-event mode.
     */
    private void loadRunningEvent() {
        // This guard lets the listener or onResume run safely after onDestroy has closed and
        // nulled the Realm.
        if (!isAdded() || realm == null) {
            return;
        }
        // The running or upcoming event comes from the database query helper, evaluated against
        // the stored events now.
        Event running = Event.getRunningOrUpcommingEvent(realm);

        if (running == null) {
            // With no running event, the container is hidden and any old card or child fragment is
            // removed.
            runningEventContainer.setVisibility(View.GONE);
            removeRunningEvent();
            return;
        }
        // The container is shown before the id check, so an unchanged event stays visible after a
        // hide elsewhere.
        runningEventContainer.setVisibility(View.VISIBLE);

        // If the same event is still running, the card or fragment already built is kept and not
        // rebuilt on every data change.
        if (running.getId() == runningEventId) {
            return;
        }
        // The old content is cleared first, which also resets runningEventId to -1, before the new
        // id is stored.
        removeRunningEvent();
        runningEventId = running.getId();

        // Payment on swaps the list for a child fragment placed in the container itself. Payment
        // off shows the list with a single-event adapter.
        if (getResources().getBoolean(R.bool.const_option_payment)) {
            runningEventRecyclerView.setVisibility(View.GONE);
            // commitAllowingStateLoss lets this run from a Realm listener or onResume even after
            // the state has been saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.basic_club_running_event_container, FragmentRunningEvent.newInstance(runningEventId))
                    .commitAllowingStateLoss();
        } else {
            runningEventRecyclerView.setVisibility(View.VISIBLE);
            // The synchronous findAll by primary id yields at most one row for the adapter.
            adapterRunningEvent = new AdapterEvents(AdapterEvents.MODE_BASICCLUB_RUNNING_EVENT, getActivity(), Glide.with(this),
                    realm.where(Event.class).equalTo("id", runningEventId).findAll());
            adapterRunningEvent.setHasStableIds(true);
            runningEventRecyclerView.setAdapter(adapterRunningEvent);
        }
    }

    private void removeRunningEvent() {
        // Resetting to -1 means the next loadRunningEvent call builds the slot again, even for the
        // same event.
        runningEventId = -1;
        // The adapter's Realm listener is detached before the adapter is dropped, so it no longer
        // reacts to changes.
        if (adapterRunningEvent != null) {
            runningEventRecyclerView.setAdapter(null);
            adapterRunningEvent.removeAllChangeListeners();
            adapterRunningEvent = null;
        }
        // This finds a FragmentRunningEvent left by payment mode. Running it when none exists is
        // harmless.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.basic_club_running_event_container);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void loadPartyPics() {
        // Only the 5 newest pictures by date are shown, and the query sorts and limits before
        // finding.
        partyPics = realm.where(PartyPic.class).sort("date", Sort.DESCENDING).limit(5).findAllAsync();
        partyPics.addChangeListener(results -> setSectionVisibility(results, indicatorPartyPics, titlePartyPics, recyclerViewPartyPics));
        setSectionVisibility(partyPics, indicatorPartyPics, titlePartyPics, recyclerViewPartyPics);

        adapterPartyPics = new AdapterPartyPicAll(AdapterPartyPicAll.MODE_BASICCLUB, getActivity(), Glide.with(this), partyPics);
        initCarousel(recyclerViewPartyPics, indicatorPartyPics, adapterPartyPics);
    }

    private void loadNewsMessages() {
        // The 5 most recently sent messages are taken; the sort and limit work the same way as for
        // party pictures.
        newsMessages = realm.where(NewsMessages.class).sort("sentAt", Sort.DESCENDING).limit(5).findAllAsync();
        // The adapter keeps the indicator's visibility itself.
        newsMessages.addChangeListener(results -> setSectionVisibility(results, null, titleNewsMessages, recyclerViewNewsMessages));
        setSectionVisibility(newsMessages, null, titleNewsMessages, recyclerViewNewsMessages);

        // The indicator is given to the adapter, which sets its visibility itself, so
        // setSectionVisibility above gets null instead.
        adapterNewsMessages = new AdapterNewsMessages(AdapterNewsMessages.MODE_BASICCLUB, newsMessages, indicatorNewsMessages);
        initCarousel(recyclerViewNewsMessages, indicatorNewsMessages, adapterNewsMessages);
    }

    private void loadNewsSocial() {
        // With the social module off, the section is hidden for good and newsSocial stays null,
        // which onDestroy allows for.
        if (!getResources().getBoolean(R.bool.const_module_news_social)) {
            titleNewsSocial.setVisibility(View.GONE);
            recyclerViewNewsSocial.setVisibility(View.GONE);
            return;
        }
        // The 5 newest social posts by createdAt are taken.
        newsSocial = realm.where(NewsSocial.class).sort("createdAt", Sort.DESCENDING).limit(5).findAllAsync();
        newsSocial.addChangeListener(results -> setSectionVisibility(results, null, titleNewsSocial, recyclerViewNewsSocial));
        setSectionVisibility(newsSocial, null, titleNewsSocial, recyclerViewNewsSocial);

        initCarousel(recyclerViewNewsSocial, null, new AdapterNewsSocial(AdapterNewsSocial.MODE_BASICCLUB, getActivity(), Glide.with(this), newsSocial));
    }

    /**
     * Asks Freshchat for the unread support messages and shows their number, hidden at zero.
     */
    private void loadFreshChatCount() {
        // Freshchat needs a context, so this does nothing before the fragment is attached.
        if (getActivity() == null) {
            return;
        }
        // The application context is used so the SDK does not hold on to the activity.
        Freshchat.getInstance(getActivity().getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {
            @Override
            public void onResult(FreshchatCallbackStatus freshchatCallbackStatus, int count) {
                // The result arrives asynchronously and may come after the views are unbound or
                // the fragment is detached.
                if (freshChatCount == null || !isAdded()) {
                    return;
                }
                if (count > 0) {
                    // The plural form and the number both come from count. For example, count 3
                    // picks the plural string filled with 3.
                    freshChatCount.setText(getResources().getQuantityString(R.plurals.basic_club_support_unread, count, count));
                    freshChatCount.setVisibility(View.VISIBLE);
                } else {
                    freshChatCount.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * EventBus runs this on the main thread, so the view updates in the callback path reach the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNewSupportMessage event) {
        loadFreshChatCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so the check guards
        // against double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The count is fetched on each start, because messages may have arrived while the fragment
        // was stopped.
        loadFreshChatCount();
    }

    @Override
    public void onResume() {
        // Resume comes after start, so both the count and the running slot are refreshed whenever
        // the screen returns.
        super.onResume();
        // Time alone can start or end an event, without any change of the stored data.
        loadRunningEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with registering in onStart, so no support events reach a
        // stopped fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The custom views release their own resources. Only the card that was created is
        // non-null.
        if (npayCard != null) npayCard.onDestroy();
        if (userCard != null) userCard.onDestroy();
        if (ads != null) ads.onDestroy();

        // The adapters' listeners are detached first, while the Realm they depend on is still
        // open.
        if (adapterRunningEvent != null) adapterRunningEvent.removeAllChangeListeners();
        if (adapterNextEvents != null) adapterNextEvents.removeAllChangeListeners();
        if (adapterPartyPics != null) adapterPartyPics.removeAllChangeListeners();
        // AdapterNewsMessages uses its own removeChangeListener method, unlike the other adapters.
        if (adapterNewsMessages != null) adapterNewsMessages.removeChangeListener();

        // The fragment's own result listeners are removed; a section that was never loaded leaves
        // its field null.
        if (bookings != null) bookings.removeAllChangeListeners();
        if (ticketOrders != null) ticketOrders.removeAllChangeListeners();
        if (events != null) events.removeAllChangeListeners();
        if (nextEvents != null) nextEvents.removeAllChangeListeners();
        if (partyPics != null) partyPics.removeAllChangeListeners();
        if (newsSocial != null) newsSocial.removeAllChangeListeners();

        // The Realm is closed last, after every listener above is removed from its still-open
        // results.
        if (realm != null) realm.close();
        realm = null;
    }
}

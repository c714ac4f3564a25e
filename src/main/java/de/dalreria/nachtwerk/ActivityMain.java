/*
 * Runs the app's main screen: a bottom navigation bar swaps six cached fragments in one container,
 * and a side drawer posts EventChangeMenu on EventBus, which onMessageEvent turns back into a
 * bottom-bar selection. The drawer header mirrors a Realm User and is redrawn on every change to
 * that object. onCreate binds the views and opens a Realm that is kept until onDestroy. It then
 * reattaches fragments the system restored, picks the tab and finally opens an event named by a
 * push extra or deep link. Login and logout drop the club fragment so it is rebuilt for the new
 * state.
 */
package de.dalreria.nachtwerk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.Crashlytics;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.basicclub.FragmentBasicClub;
import de.dalreria.nachtwerk.bus.EventChangeMenu;
import de.dalreria.nachtwerk.bus.EventLogin;
import de.dalreria.nachtwerk.bus.EventLogout;
import de.dalreria.nachtwerk.bus.EventNewSupportMessage;
import de.dalreria.nachtwerk.coupons.FragmentCouponsOverview;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.events.ActivityEventDetails;
import de.dalreria.nachtwerk.events.FragmentEvents;
import de.dalreria.nachtwerk.geofance.GeofenceTransitionsJobIntentService;
import de.dalreria.nachtwerk.login.FragmentLogin;
import de.dalreria.nachtwerk.lounge.ActivityLoungeOverview;
import de.dalreria.nachtwerk.news.FragmentNewsOverview;
import de.dalreria.nachtwerk.partypics.FragmentPartyPicsOverview;
import de.dalreria.nachtwerk.push.FirebaseMessagingService;
import de.dalreria.nachtwerk.qr.ActivityQRCodeScan;
import de.dalreria.nachtwerk.settings.ActivitySettings;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.CustomBottomNavigationView;

import io.fabric.sdk.android.Fabric;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the drawer's item listener; the bottom bar uses the separate
 * mOnNavigationItemSelectedListener.
 */
public class ActivityMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.navigation)
    public CustomBottomNavigationView navigation;
    @BindView(R.id.drawer_footer_logo)
    ImageView drawerFooterLogo;
    @BindView(R.id.hamburger_icon)
    ImageView hamburgerIcon;

    /**
     * One cached fragment per tab, null until its tab is first selected or until onCreate finds a
     * restored fragment tagged with its class's simple name. Keeping them lets tab switches hide
     * and show fragments instead of rebuilding them.
     */
    private FragmentBasicClub fragmentBasicClub;
    private FragmentCouponsOverview fragmentCouponsOverview;
    private FragmentEvents fragmentEvents;
    private FragmentLogin fragmentLogin;
    private FragmentNewsOverview fragmentNewsOverview;
    private FragmentPartyPicsOverview fragmentPartyPicsOverview;

    /**
     * The fragment now shown in R.id.container, compared by identity. Reselecting it does nothing,
     * and after login or logout it decides whether the club tab is re-selected.
     */
    private Fragment activeFragment;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * The drawer's QR-scan item, visible only while logged in and while user.canScanQrCode() is
     * true.
     */
    private MenuItem menuItemCode;

    /**
     * Opened in onCreate and closed in onDestroy; user is read from it once and watched for
     * changes until then.
     */
    private Realm realm;
    private User user;

    /**
     * Runs only between onResume and onPause, where it is registered and unregistered. On each
     * count-change broadcast it asks Freshchat for the unread count, then posts
     * EventNewSupportMessage whatever status or count comes back.
     */
    private BroadcastReceiver unreadCountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {
                @Override
                public void onResult(FreshchatCallbackStatus freshchatCallbackStatus, int unreadCount) {
                    EventBus.getDefault().post(new EventNewSupportMessage());
                }
            });
        }
    };

    /**
     * Redraws the drawer header from user. Because the Realm change listener also calls it, it
     * returns early when there is no user or the activity is finishing or destroyed.
     */
    private void updateNavigationDrawer() {
        if (user == null || isDestroyed() || isFinishing()) {
            return;
        }

        if (!User.isLoggedIn(ActivityMain.this)) {
            // INVISIBLE rather than GONE keeps the header's space in the drawer while logged out.
            navViewHolder.container.setVisibility(View.INVISIBLE);

            if (menuItemCode != null) {
                menuItemCode.setVisible(false);
            }

            return;
        } else {
            navViewHolder.container.setVisibility(View.VISIBLE);
        }

        navViewHolder.userName.setText(user.getDisplayName());

        // With payments on, userCredit shows the balance through Utils.getCurrencyString and the
        // label keeps its layout text. Otherwise the label becomes the parties string and the
        // value is the check-in count, so 12 check-ins shows "12".
        if (getResources().getBoolean(R.bool.const_option_payment)) {
            navViewHolder.userCredit.setText(Utils.getCurrencyString(user.getBalance()));
        } else {
            navViewHolder.userCreditText.setText(getString(R.string.drawer_user_parties));
            navViewHolder.userCredit.setText(Integer.toString(user.getAmountCheckinsInt()));
        }

        // A null or empty image falls back to the bundled avatar; otherwise Glide loads it
        // circle-cropped with a cross-fade.
        if (user.getImage(this) != null && !user.getImage(this).isEmpty()) {
            Glide.with(this)
                    .load(user.getImage(this))
                    .apply(RequestOptions.circleCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(navViewHolder.userIcon);
        } else {
            navViewHolder.userIcon.setImageResource(R.drawable.ic_avatar);
        }

        if (menuItemCode != null) {
            if (user.canScanQrCode()) {
                menuItemCode.setVisible(true);
            } else {
                menuItemCode.setVisible(false);
            }
        }
    }

    /**
     * Must be built in onCreate before the first updateNavigationDrawer call, which reads its
     * views without a null check.
     */
    NavHeaderHolder navViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered before the deep-link handling at the end of onCreate, which posts
        // EventChangeMenu to this same activity. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        realm = Realm.getDefaultInstance();
        user = User.getUser(realm);

        Utils.setFreshChatUser(this, User.getUser(realm));

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The toggle receives configuration changes and options-item selections below; the
        // hamburger icon opens the drawer directly.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        navViewHolder = new NavHeaderHolder(navView);

        // Looked up before the first header update so the QR item's visibility is set from the
        // start.
        menuItemCode = navView.getMenu().findItem(R.id.menu_drawer_code);

        updateNavigationDrawer();

        Glide.with(ActivityMain.this)
                .load(R.drawable.logo_white)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(drawerFooterLogo);

        // Every change to the user object redraws the header. The listener is removed in onDestroy
        // before the Realm closes.
        user.addChangeListener((RealmModel element, ObjectChangeSet changeSet) -> updateNavigationDrawer());

        navView.setNavigationItemSelectedListener(this);

        hamburgerIcon.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));

        // After recreation the FragmentManager has already re-added the fragments. Picking them up
        // by type and by the simple-name tag given in add() points the cached fields back at them,
        // so later tab switches show them instead of adding duplicates.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentBasicClub && fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(FragmentBasicClub.class.getSimpleName())) {
                fragmentBasicClub = (FragmentBasicClub) fragment;
            } else if (fragment instanceof FragmentLogin && fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(FragmentLogin.class.getSimpleName())) {
                fragmentLogin = (FragmentLogin) fragment;
            } else if (fragment instanceof FragmentEvents && fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(FragmentEvents.class.getSimpleName())) {
                fragmentEvents = (FragmentEvents) fragment;
            } else if (fragment instanceof FragmentNewsOverview && fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(FragmentNewsOverview.class.getSimpleName())) {
                fragmentNewsOverview = (FragmentNewsOverview) fragment;
            } else if (fragment instanceof FragmentPartyPicsOverview && fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(FragmentPartyPicsOverview.class.getSimpleName())) {
                fragmentPartyPicsOverview = (FragmentPartyPicsOverview) fragment;
            } else if (fragment instanceof FragmentCouponsOverview && fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(FragmentCouponsOverview.class.getSimpleName())) {
                fragmentCouponsOverview = (FragmentCouponsOverview) fragment;
            }
        }

        // A saved position below 0 restores nothing. A fresh start selects the club tab, which
        // makes mOnNavigationItemSelectedListener add that fragment.
        if (savedInstanceState != null) {
            if (savedInstanceState.getInt("showing_menuitemposition", -1) >= 0) {
                navigation.setSelectedItemId(navigation.getMenu().getItem(savedInstanceState.getInt("showing_menuitemposition", 0)).getItemId());
            }
        } else {
            navigation.setSelectedItemId(R.id.nav_basic_club);
        }

        // Logged-out users trigger the app-start load; logged-in users start geofencing instead.
        if (!User.isLoggedIn(this)) {
            APIClient.onAppStart(this, null);
        } else {
            GeofenceTransitionsJobIntentService.startGeofancing(this, false);
        }

        // The push token is sent on every creation, whatever the login state.
        APIClient.sendPushToken(this, User.getPushId(this));

        // Crash reporting starts only when the user's stored preference allows it.
        if (User.getFabricUsagePreference(this)) {
            Fabric.with(this, new Crashlytics());
        }

        if (getIntent() == null) {
            return;
        }

        // The event id comes either from a push extra or from the last path segment of a deep link
        Intent intent = getIntent();
        // Stays null when neither source gives an id, and a push extra wins over intent data. For
        // data ending in /events/42 the text after the last slash, "42", is parsed. A tail such as
        // "42?x=1" or an empty one after a trailing slash throws; the error is logged and eventId
        // stays null.
        Integer eventId = null;
        if (intent.hasExtra(FirebaseMessagingService.EXTRA_EVENT_ID)) {
            eventId = getIntent().getExtras().getInt(FirebaseMessagingService.EXTRA_EVENT_ID);
        } else if (intent.getData() != null) {
            String rawEventId = intent.getData().toString();
            try {
                eventId = Integer.valueOf(rawEventId.substring(rawEventId.lastIndexOf('/') + 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (eventId == null) {
            return;
        }

        // An event already stored locally switches to the events tab and opens its details. An
        // unknown one goes to APIClient.loadEvent as a new Event that carries only the id.
        Event event = realm.where(Event.class).equalTo("id", eventId).findFirst();
        if (event != null) {
            EventBus.getDefault().post(new EventChangeMenu(R.id.nav_events));
            ActivityEventDetails.startEventDetails(this, event.getId());
        } else {
            Event newEvent = new Event();
            newEvent.setId(eventId);
            APIClient.loadEvent(this, newEvent, false, true);
        }
    }

    /**
     * Always resolves through the application context, so the registration in onResume and the
     * removal in onPause reach the same manager.
     */
    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Drawer items and the deep-link path post this to switch tabs. For the news tab with a
     * viewPagerPosition of 0 or more, the old news fragment is removed and a new one made for that
     * page, for example newInstance(2). Since the new instance is not activeFragment, the listener
     * adds it instead of treating it as already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventChangeMenu event) {
        if (isFinishing() || navigation == null) {
            return;
        }

        if (event.viewPagerPosition >= 0 && event.menuId == R.id.nav_news) {
            if (fragmentNewsOverview != null) {
                getSupportFragmentManager().beginTransaction().remove(fragmentNewsOverview).commitAllowingStateLoss();
            }
            fragmentNewsOverview = FragmentNewsOverview.newInstance(event.viewPagerPosition);
        }

        navigation.setSelectedItemId(event.menuId);
    }

    /**
     * Drops the club fragment so the next club selection builds a fresh one for the logged-in
     * state. The club tab is re-selected only if club or login was showing, so users on other tabs
     * stay where they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogin event) {
        if (isFinishing() || navigation == null) {
            return;
        }

        if (fragmentBasicClub != null) {
            getSupportFragmentManager().beginTransaction().remove(fragmentBasicClub).commitAllowingStateLoss();
        }
        fragmentBasicClub = null;

        if (activeFragment instanceof FragmentLogin || activeFragment instanceof FragmentBasicClub) {
            navigation.setSelectedItemId(R.id.nav_basic_club);
        }
    }

    /**
     * Same steps as on login. Afterwards the club tab resolves to the cached or new login
     * fragment, because User.isLoggedIn is now false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogout event) {
        if (isFinishing() || navigation == null) {
            return;
        }

        if (fragmentBasicClub != null) {
            getSupportFragmentManager().beginTransaction().remove(fragmentBasicClub).commitAllowingStateLoss();
        }
        fragmentBasicClub = null;

        if (activeFragment instanceof FragmentLogin || activeFragment instanceof FragmentBasicClub) {
            navigation.setSelectedItemId(R.id.nav_basic_club);
        }
    }

    /**
     * Maps a bottom-bar item to its cached fragment, creating it on first use, and checks the
     * matching drawer item. While logged out the club tab shows the login fragment. Unknown items
     * and the fragment already showing return true without a transaction; returning true keeps the
     * item selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            final Fragment fragment;
            if (item.getItemId() == R.id.nav_basic_club) {
                if (User.isLoggedIn(ActivityMain.this)) {
                    if (fragmentBasicClub == null) {
                        fragmentBasicClub = FragmentBasicClub.newInstance();
                    }
                    fragment = fragmentBasicClub;
                    navView.setCheckedItem(R.id.menu_drawer_your_disco);
                } else {
                    if (fragmentLogin == null) {
                        fragmentLogin = FragmentLogin.newInstance();
                    }
                    fragment = fragmentLogin;
                    navView.setCheckedItem(R.id.menu_drawer_your_disco);
                }
            } else if (item.getItemId() == R.id.nav_events) {
                if (fragmentEvents == null) {
                    fragmentEvents = FragmentEvents.newInstance();
                }
                fragment = fragmentEvents;
                navView.setCheckedItem(R.id.menu_drawer_events);
            } else if (item.getItemId() == R.id.nav_news) {
                if (fragmentNewsOverview == null) {
                    fragmentNewsOverview = FragmentNewsOverview.newInstance();
                } else {
                    // Only an existing news fragment is asked to open the login; a newly created
                    // one gets no such call here.
                    fragmentNewsOverview.openLoginIfNeeded();
                }
                fragment = fragmentNewsOverview;
                navView.setCheckedItem(R.id.menu_drawer_news);
            } else if (item.getItemId() == R.id.nav_party_pics) {
                if (fragmentPartyPicsOverview == null) {
                    fragmentPartyPicsOverview = FragmentPartyPicsOverview.newInstance();
                }
                fragment = fragmentPartyPicsOverview;
                navView.setCheckedItem(R.id.menu_drawer_party_pics);
            } else if (item.getItemId() == R.id.nav_coupons) {
                if (fragmentCouponsOverview == null) {
                    fragmentCouponsOverview = FragmentCouponsOverview.newInstance();
                }
                fragment = fragmentCouponsOverview;
                navView.setCheckedItem(R.id.menu_drawer_coupons);
            } else {
                fragment = null;
            }
            if (fragment == null) {
                return true;
            }

            if (fragment == activeFragment) {
                return true;
            }

            // Every other existing fragment is hidden rather than removed, so its state survives
            // tab switches. Fragments never created are skipped.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            if (fragmentBasicClub != null && fragment != fragmentBasicClub) {
                fragmentTransaction.hide(fragmentBasicClub);
            }

            if (fragmentLogin != null && fragment != fragmentLogin) {
                fragmentTransaction.hide(fragmentLogin);
            }

            if (fragmentEvents != null && fragment != fragmentEvents) {
                fragmentTransaction.hide(fragmentEvents);
            }

            if (fragmentNewsOverview != null && fragment != fragmentNewsOverview) {
                fragmentTransaction.hide(fragmentNewsOverview);
            }

            if (fragmentPartyPicsOverview != null && fragment != fragmentPartyPicsOverview) {
                fragmentTransaction.hide(fragmentPartyPicsOverview);
            }

            if (fragmentCouponsOverview != null && fragment != fragmentCouponsOverview) {
                fragmentTransaction.hide(fragmentCouponsOverview);
            }

            // Each selection of these tabs reloads their data: the club tab runs the app-start
            // load, while events and coupons reload their lists. News and party pics load nothing
            // here.
            if (fragment instanceof FragmentBasicClub) {
                APIClient.onAppStart(ActivityMain.this, null);
            } else if (fragment instanceof FragmentEvents) {
                APIClient.loadEvents(ActivityMain.this, null);
            } else if (fragment instanceof FragmentCouponsOverview) {
                APIClient.loadCoupons(ActivityMain.this, null);
            }

            // The first showing adds the fragment under its class's simple name, the tag onCreate
            // matches after recreation.
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
            }
            activeFragment = fragment;
            // commitAllowingStateLoss lets a switch run after onSaveInstanceState, for example
            // from an EventBus event. The cost is that such a change can be lost if the activity
            // is then recreated.
            fragmentTransaction.commitAllowingStateLoss();
            return true;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer toggle stays in step with the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the item; anything it does not consume goes
        // to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // onCreate reads this back to re-select the tab, treating a value below 0 as nothing to
        // restore.
        outState.putInt("showing_menuitemposition", navigation.getSelectedPosition());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A session is reported on every resume, not only on first start.
        APIClient.sendSession(this);

        IntentFilter intentFilter = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
        // The receiver stays registered only until onPause, so count changes arriving in the
        // background are not handled.
        getLocalBroadcastManager(getApplicationContext()).registerReceiver(unreadCountChangeReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getLocalBroadcastManager(getApplicationContext()).unregisterReceiver(unreadCountChangeReceiver);
    }

    @Override
    public void onDestroy() {
        // Releases in order what onCreate acquired: the EventBus subscription, then the user's
        // change listeners, then the Realm they depend on.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (user != null) {
            user.removeAllChangeListeners();
        }
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_drawer_your_disco:
                 EventBus.getDefault().post(new EventChangeMenu(R.id.nav_basic_club));
                 break;
            case R.id.menu_drawer_events:
                 EventBus.getDefault().post(new EventChangeMenu(R.id.nav_events));
                 break;
            case R.id.menu_drawer_news:
                EventBus.getDefault().post(new EventChangeMenu(R.id.nav_news));
                break;
            case R.id.menu_drawer_party_pics:
                EventBus.getDefault().post(new EventChangeMenu(R.id.nav_party_pics));
                break;
            case R.id.menu_drawer_coupons:
                EventBus.getDefault().post(new EventChangeMenu(R.id.nav_coupons));
                break;
            case R.id.menu_drawer_code:
                ActivityQRCodeScan.startQRCodeScan(this);
                break;
            case R.id.menu_drawer_vip_lounges:
                ActivityLoungeOverview.startLounge(this);
                break;
            case R.id.menu_drawer_support:
                Utils.startFreshChat(this);
                break;
            case R.id.menu_drawer_faq:
                Utils.startFreshChatFAQ(this);
                break;
            case R.id.menu_drawer_more:
                ActivitySettings.startSettings(this);
                break;
            default:
                return false;
        }

        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Declared as an inner class so its click listener can reach the activity and drawerLayout.
     */
    protected class NavHeaderHolder {
        @BindView(R.id.drawer_header_container)
        ConstraintLayout container;
        @BindView(R.id.drawer_header_user_name)
        protected TextView userName;
        @BindView(R.id.drawer_header_user_credit_text)
        protected TextView userCreditText;
        @BindView(R.id.drawer_header_user_credit)
        protected TextView userCredit;
        @BindView(R.id.drawer_header_user_icon)
        protected ImageView userIcon;
        @BindView(R.id.drawer_header_settings_icon)
        protected ImageView settingsIcon;

        /**
         * Binds the fields to the NavigationView's first header view. A settings tap opens
         * settings and closes the drawer only for logged-in users; while logged out it does
         * nothing.
         */
        NavHeaderHolder(NavigationView navigationView) {
            ButterKnife.bind(this, navigationView.getHeaderView(0));
            settingsIcon.setOnClickListener(v -> {
                if (User.isLoggedIn(ActivityMain.this)) {
                    ActivitySettings.startSettings(ActivityMain.this);
                    drawerLayout.closeDrawer(Gravity.START);
                }
            });
        }
    }

}

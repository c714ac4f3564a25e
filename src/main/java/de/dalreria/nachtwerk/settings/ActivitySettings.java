/*
 * Builds the settings screen: account actions, help and legal links, per-location directions and
 * website lists, and a preference switch. onCreate opens a Realm and keeps three pieces of shared
 * state: that Realm, the current User and an async Location query. Change listeners on the user
 * and on the query redraw the avatar, the logged-in-only controls and both lists whenever stored
 * data changes. An EventLogout from the bus closes the screen. onDestroy unregisters from the bus,
 * removes the listeners, and then closes the Realm.
 */
package de.dalreria.nachtwerk.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterSettingsTextLines;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventLogout;
import de.dalreria.nachtwerk.database.Location;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.login.ActivityAccount;
import de.dalreria.nachtwerk.utils.ActivityWebView;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

public class ActivitySettings extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title_text) TextView toolbarTitleText;
    @BindView(R.id.toolbar_title_image) ImageView toolbarTitleImage;
    @BindView(R.id.settings_background) ImageView background;
    @BindView(R.id.settings_avatar_container) LinearLayout userAvatarContainer;
    @BindView(R.id.settings_avatar) ImageView userAvatar;
    @BindView(R.id.settings_logout) TextView logout;
    @BindView(R.id.settings_faq) TextView faq;
    @BindView(R.id.settings_contact) TextView contact;
    @BindView(R.id.settings_directions_list) RecyclerView directionsRecyclerList;
    @BindView(R.id.settings_rate) TextView rate;
    @BindView(R.id.settings_agb) TextView agb;
    @BindView(R.id.settings_privacy) TextView privacy;
    @BindView(R.id.settings_imprint) TextView imprint;
    @BindView(R.id.settings_pw_change) TextView changePw;
    @BindView(R.id.settings_website_list) RecyclerView websiteRecyclerList;
    @BindView(R.id.settings_dalreria) TextView disco2app;
    @BindView(R.id.settings_fabric_usage_pref) Switch fabricUsagePref;

    /**
     * Opened in onCreate and closed last in onDestroy. The user and locations objects read from it
     * are only usable while it is open.
     */
    private Realm realm;

    private User user;
    /**
     * Kept as a field so the async query and its listener stay referenced until onDestroy removes
     * them.
     */
    private RealmResults<Location> locations;

    public static void startSettings(Context context) {
        Intent settingsStart = new Intent( context, ActivitySettings.class );
        context.startActivity( settingsStart );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // Registered so that an EventLogout posted elsewhere can close this screen.
        EventBus.getDefault().register(this);

        realm = Realm.getDefaultInstance();

        // Any result of this call is not used here. The two lists are filled only by the locations
        // listener set up further down.
        APIClient.loadLocations( this );

        // Toolbar laden
        loadToolbar();
        // Hintergrundbild laden
        Glide.with(this).load(R.drawable.backgroundimage).transition(new DrawableTransitionOptions().crossFade()).into(background);
        // setOnClickListener marks the container clickable. loadLoggedInOnly runs afterwards and
        // decides whether it stays enabled.
        userAvatarContainer.setOnClickListener(v -> ActivityAccount.startAccount( this, ActivityAccount.MODE_ACCOUNT ));
        // User laden
        user = User.getUser( realm );
        user.addChangeListener( new RealmObjectChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel realmModel, @Nullable ObjectChangeSet objectChangeSet) {
                // Callbacks without a change set, or for a deleted user, are ignored. The avatar
                // reloads only when the "image" field changed, while the enabled states are
                // refreshed on any change.
                if( objectChangeSet != null && !objectChangeSet.isDeleted() ){
                    if( objectChangeSet.isFieldChanged( "image" )){
                        loadUserImage();
                    }
                    loadLoggedInOnly();
                }
            }
        });
        // Draws the initial state, because the listener only reacts to later changes.
        loadUserImage();

        loadLoggedInOnly();
        // Attaching this listener marks logout clickable again after loadLoggedInOnly. Taps still
        // do nothing while loadLoggedInOnly keeps the view disabled.
        logout.setOnClickListener(view -> {
            User.logout( this );
        });

        faq.setOnClickListener(view -> {
            if (!isDestroyed() && !isFinishing()) {
                Utils.startFreshChatFAQ(this);
            }
        });

        contact.setOnClickListener(view -> {
            if (!isDestroyed() && !isFinishing()) {
                Utils.startFreshChat(this);
            }
        });

        // findAllAsync returns at once with empty results. The listener fires when the query
        // completes and again after each change to Location objects, and it rebuilds both adapters
        // every time.
        locations = realm.where( Location.class ).findAllAsync();
        locations.addChangeListener( results -> {
            ArrayList<AdapterSettingsTextLines.UrlSet> directionsList = new ArrayList<>( results.size() );
            for( Location current : results ){
                // The maps query uses the coordinates and puts the name as a label. For example,
                // latitude 52.5, longitude 13.4 and name Club give "...q=loc:52.5,13.4 (Club)".
                String url = "https://maps.google.com/maps?q=loc:" + current.getLatitude() + "," + current.getLongitude() + " (" + current.getName() + ")";
                directionsList.add( new AdapterSettingsTextLines.UrlSet( getString( R.string.settings_direction_prefix, current.getName()), url ) );
            }
            AdapterSettingsTextLines directionsAdapter = new AdapterSettingsTextLines( this, directionsList );
            directionsRecyclerList.setAdapter( directionsAdapter );

            // Built from the same results, with one line per location website. Both lists follow
            // the query's order.
            ArrayList<AdapterSettingsTextLines.UrlSet> websiteList = new ArrayList<>( results.size() );
            for( Location current : results ){
                websiteList.add( new AdapterSettingsTextLines.UrlSet( getString( R.string.settings_copyright_prefix, current.getName()), current.getWebsite() ) );
            }
            AdapterSettingsTextLines websiteAdapter = new AdapterSettingsTextLines( this, websiteList );
            websiteRecyclerList.setAdapter( websiteAdapter );
        } );
        // Layout managers are set once here, while the listener only swaps in new adapters.
        directionsRecyclerList.setLayoutManager( new LinearLayoutManager( this ) );
        websiteRecyclerList.setLayoutManager( new LinearLayoutManager( this ) );

        rate.setOnClickListener( view -> {
            // The store page is built from this app's own package name, so it follows whatever
            // application id the build uses.
            Utils.openUrl(this, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        });

        agb.setOnClickListener( view -> {
            ActivityWebView.startGTC(this);
        });

        privacy.setOnClickListener( view -> {
            ActivityWebView.startPrivacy(this);
        });

        imprint.setOnClickListener( view -> {
            ActivityWebView.startImprint(this);
        });

        disco2app.setOnClickListener( view -> {
            Utils.openUrl(this, "http://www.appvendor.example");
        });

        changePw.setOnClickListener( view -> {
            ActivityChangePw.startChangePw( this );
        });


        // The stored value is applied before the listener is attached. This keeps the initial
        // setChecked from saving it again or showing the restart dialog.
        fabricUsagePref.setChecked(User.getFabricUsagePreference(ActivitySettings.this));

        fabricUsagePref.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The new value is saved at once, then the restart dialog appears. Its OK button
                // has no listener, so OK only closes the dialog.
                User.setFabricUsagePreference( ActivitySettings.this, isChecked );
                new AlertDialog.Builder(ActivitySettings.this)
                        .setTitle(R.string.settings_restart_dialog_title)
                        .setMessage(R.string.settings_restart_dialog_body)
                        .setPositiveButton(R.string.generell_ok , null)
                        .show();
            }
        });
    }

    private void loadUserImage() {
        // Loads only when getImage returns a non-null, non-empty value. Otherwise the avatar
        // already shown stays as it is.
        if( user.getImage( this ) != null && !user.getImage( this ).isEmpty() ){
            Glide.with( this )
                    .load( user.getImage( this ))
                    .apply(RequestOptions.circleCropTransform().fallback( R.drawable.ic_avatar ))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into( userAvatar );
        }
    }

    private void loadLoggedInOnly(){
        // The user counts as logged in only when the Realm user is non-null and valid and
        // User.isLoggedIn is true. The avatar, password and logout controls are then enabled at
        // full opacity; otherwise they are disabled and drawn at half opacity.
        if( user != null && user.isValid() && User.isLoggedIn( this )){
            userAvatarContainer.setEnabled( true );
            userAvatarContainer.setClickable( true );
            userAvatarContainer.setAlpha( 1f );
            changePw.setEnabled( true );
            changePw.setClickable( true );
            changePw.setAlpha( 1f );
            logout.setEnabled( true );
            logout.setClickable( true );
            logout.setAlpha( 1f );
        } else {
            userAvatarContainer.setEnabled( false );
            userAvatarContainer.setClickable( false );
            userAvatarContainer.setAlpha( 0.5f );
            changePw.setEnabled( false );
            changePw.setClickable( false );
            changePw.setAlpha( 0.5f );
            logout.setEnabled( false );
            logout.setClickable( false );
            logout.setAlpha( 0.5f );
        }
    }

    /**
     * Laden der Toolbar. Eine Grafik als Titel, wenn die Config-Datei das auch vorsieht. Sonst der Text
     */
    private void loadToolbar(){
        // A boolean resource chooses between an image title and a text title, and only the
        // matching title view gets filled.
        if( getResources().getBoolean( R.bool.settings_title_showimage )){
            Glide.with(this).load( R.drawable.toolbar_settings ).transition( withCrossFade() ).into( toolbarTitleImage );
        } else {
            toolbarTitleText.setText( R.string.settings_title );
        }
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogout event) {
        // A logout from anywhere closes settings, unless the screen is already closing.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Listeners are removed before the Realm closes, because managed results and objects
        // cannot be used once their Realm is closed.
        if( locations != null ) locations.removeAllChangeListeners();
        if( user != null ) user.removeAllChangeListeners();
        if( realm != null ) realm.close();
    }
}

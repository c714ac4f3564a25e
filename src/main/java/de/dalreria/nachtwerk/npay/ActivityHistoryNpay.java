/*
 * Shows the user's payment balance, avatar and verification state above a newest-first list of
 * stored Payments, and offers help, top-up and, when enabled, withdrawal actions. onCreate opens a
 * Realm instance, reads the current User and builds the whole screen once. After that, a Realm
 * change listener on that User calls loadUser, so the header redraws whenever the stored user
 * changes. Two API requests are sent at the end of setup. A top-up event from EventBus closes the
 * screen, and onDestroy undoes the bus registration, the listener and the Realm.
 */
package de.dalreria.nachtwerk.npay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterNpayHistory;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventNPayTopUp;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Payments;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.VerticalSpaceItemDecoration;
import de.dalreria.nachtwerk.views.ViewNpayPayment;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;
import io.realm.Sort;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityHistoryNpay extends AppCompatActivity {
    /**
     * Each of these view fields is set by ButterKnife.bind in onCreate and must not be read before
     * that call.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.history_npay_container) ConstraintLayout npayContainer;
    @BindView(R.id.history_npay_payment) ViewNpayPayment npayPayment;
    @BindView(R.id.history_help) LinearLayout help;
    @BindView(R.id.history_top_bg) ImageView topBg;
    @BindView(R.id.toolbar_title_image) ImageView toolbarTitleImage;
    @BindView(R.id.history_avatar) ImageView userImage;
    @BindView(R.id.history_credits_validation_status) TextView validationStatus;
    @BindView(R.id.history_credits_validation_info) ImageView validationInfo;
    @BindView(R.id.history_credits) TextView credits;
    @BindView(R.id.history_topup) ConstraintLayout topup;
    @BindView(R.id.history_withdraw) ConstraintLayout withdraw;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.history_scroll_view) NestedScrollView historyScrollView;
    private AdapterNpayHistory adapter;

    /**
     * Opened in onCreate and closed in onDestroy; the User, the Payments query and the payment
     * view all read through it while it is open.
     */
    private Realm realm;
    private User user;
    private LinearLayoutManager layoutManager;

    public static void startHistoryNpay(Context context) {
        Intent i = new Intent(context, ActivityHistoryNpay.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the feature check, so onDestroy, which always unregisters, has a
        // matching registration even when the activity finishes at once.
        EventBus.getDefault().register(this);
        // When the payment option resource is false, the activity closes before any layout or
        // Realm is set up, leaving realm and user null, which onDestroy checks for.
        if(!getResources().getBoolean(R.bool.const_option_payment)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_history_npay);
        ButterKnife.bind(this);
        this.realm = Realm.getDefaultInstance();
        this.user = User.getUser(realm);
        // Without a stored user the layout stays bound but empty: no listeners, adapter or API
        // calls are set up.
        if(this.user == null){
            return;
        }

        loadToolbar();
        loadUser();

        //N Pay if event is available
        if(Event.getRunningOrUpcommingEvent(realm) == null){
            npayContainer.setVisibility(View.GONE);
        } else {
            npayContainer.setVisibility(View.VISIBLE);
        }
        npayPayment.initView(realm);

        // Any change to this stored User re-runs loadUser, so balance, avatar and verification
        // badge redraw without further calls here.
        user.addChangeListener(new RealmObjectChangeListener<User>() {
            @Override
            public void onChange(User object, @Nullable ObjectChangeSet changeSet) {
                loadUser();
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks can still arrive while the activity is closing; the check keeps a closing
                // screen from starting another one.
                if (!isDestroyed() && !isFinishing()) {
                    Utils.startFreshChatFAQ(ActivityHistoryNpay.this);
                }
            }
        });

        final AppCompatActivity c = this;

        topup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!c.isFinishing() && !c.isDestroyed()) {
                    ActivityTopUpNpay.startTopUpNpay(c);
                }
            }
        });

        // Payout is a resource switch: when it is off, the withdraw panel is hidden and disabled
        // and gets no click handler.
        if(getResources().getBoolean(R.bool.const_option_payout)) {
            withdraw.setClickable(true);
            withdraw.setEnabled(true);
            withdraw.setVisibility(View.VISIBLE);
            withdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!c.isFinishing() && !c.isDestroyed()) {
                        ActivityBankPayout.startActivity(ActivityHistoryNpay.this);
                    }
                }
            });
        } else {
            withdraw.setClickable(false);
            withdraw.setEnabled(false);
            withdraw.setVisibility(View.GONE);
        }
        // The dialog covers only the failed and in_review statuses, the two that make this icon
        // visible; for any other status the click shows nothing.
        validationInfo.setOnClickListener((v) ->{
            AlertDialog.Builder adb = new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.generell_ok, null);

            if("in_review".equalsIgnoreCase(user.getUserVerification().getStatus())){
                adb.setTitle(R.string.npay_validation_pending);
                // The pending message is a format string that takes the const_pay_exclusive text
                // as its argument.
                adb.setMessage(getString(R.string.npay_validation_pending_info_message, getText(R.string.const_pay_exclusive)));
            }else if("failed".equalsIgnoreCase(user.getUserVerification().getStatus())){
                adb.setTitle(R.string.npay_validation_fail);
                adb.setMessage(R.string.npay_validation_fail_info_message);
            }else{
                return;
            }
            adb.show();
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.padding_inner)));
        // The query runs asynchronously and is sorted by date descending, so the newest payment is
        // the first row once results arrive.
        adapter = new AdapterNpayHistory(
                realm.where(Payments.class)
                        .findAllAsync()
                        .sort("date", Sort.DESCENDING)
        );

        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        //loadUserInfo
        APIClient.loadNpayHistory(this, null);
        APIClient.loadUserInfo(this);

        // About 100 ms after setup, the scroll view is moved back to the top, after the first
        // layout has had time to run.
        historyScrollView.postDelayed(() -> historyScrollView.scrollTo(0,0), 100);
    }

    private void loadToolbar() {
        // A blank title leaves the toolbar to the title image loaded below; the header background
        // is picked by Utils.getBackgroundResource for the current user.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Glide.with(this)
                .load(R.drawable.toolbar_npay)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(toolbarTitleImage);

        Glide.with(this)
                .load(Utils.getBackgroundResource(getResources(), this.user))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(topBg);
    }

    /**
     * Called from onCreate and from the user change listener. It returns early if the activity is
     * closing or the user is null or no longer valid in Realm, for example after deletion.
     */
    private void loadUser(){
        if (this.isFinishing() || this.isDestroyed() || this.user == null || !this.user.isValid()){
            return;
        }
        credits.setText(Utils.getCurrencyString(this.user.getBalance()));

        // A null or empty image path falls back to the default avatar; otherwise the image is
        // loaded circle-cropped.
        if(this.user.getImage(this) != null && !this.user.getImage(this).isEmpty()) {
            Glide.with(this)
                    .load(this.user.getImage(this))
                    .apply(RequestOptions.circleCropTransform())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(userImage);
        } else {
            userImage.setImageResource(R.drawable.ic_avatar);
        }

        // A null verification or an empty status hides both label and icon. failed and in_review
        // show the info icon and verified hides it. Any other non-empty status makes the label
        // visible but keeps its previous text and background.
        if(this.user.getUserVerification() == null){
            validationStatus.setVisibility(View.GONE);
            validationInfo.setVisibility(View.GONE);
        } else if(this.user.getUserVerification().getStatus() != null && !this.user.getUserVerification().getStatus().isEmpty()){
            validationStatus.setVisibility(View.VISIBLE);
            if(this.user.getUserVerification().getStatus().equalsIgnoreCase("failed")){
                validationStatus.setText(R.string.npay_validation_fail);
                validationStatus.setBackgroundResource(R.drawable.rounded_corners_white_failed);
                validationInfo.setVisibility(View.VISIBLE);
            }else if(this.user.getUserVerification().getStatus().equalsIgnoreCase("in_review")){
                validationStatus.setText(R.string.npay_validation_pending);
                validationInfo.setVisibility(View.VISIBLE);
                validationStatus.setBackgroundResource(R.drawable.rounded_corners_white_pending);
            }else if(this.user.getUserVerification().getStatus().equalsIgnoreCase("verified")){
                validationStatus.setText(R.string.npay_validation_success);
                validationStatus.setBackgroundResource(R.drawable.rounded_corners_white_success);
                validationInfo.setVisibility(View.GONE);
            }
        } else {
            validationStatus.setVisibility(View.GONE);
            validationInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread. A top-up event closes this screen, and the isFinishing check
     * skips a second finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNPayTopUp npayTopUp){
        if(this.isFinishing()) return;
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Each release is null-checked because onCreate can return before realm or user are set.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(user != null) user.removeAllChangeListeners();
        if(realm != null) realm.close();
    }
}

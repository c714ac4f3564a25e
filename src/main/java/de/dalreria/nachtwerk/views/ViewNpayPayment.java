/*
 * Shows the pay panel for admission, wardrobe (checkroom) and drinks, driven by the current user
 * and the events held in Realm. After inflation, initView(Realm) must be called: it stores the
 * realm, adds change listeners on the user and on the events sorted by start time so that
 * loadEventPrices reruns when those change, then sets the images and click handlers. Admission is
 * paid in stages. The button click sets validating and asks APIClient to load the event. The
 * EventValidateEventInfo reply checks price and coupon, may ask for confirmation, then pays
 * directly or opens the barcode screen, whose EventBarcodeAuthorization reply completes the
 * payment. Bus events arrive only between attach and detach.
 */
package de.dalreria.nachtwerk.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventBarcodeAuthorization;
import de.dalreria.nachtwerk.bus.EventValidateEventInfo;
import de.dalreria.nachtwerk.coupons.ActivityBarcodeAuthorize;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Settings;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.npay.ActivityPayment;
import de.dalreria.nachtwerk.npay.ActivityRegisterNpay;
import de.dalreria.nachtwerk.npay.ActivityTopUpNpay;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.ObjectChangeSet;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewNpayPayment extends ConstraintLayout {

    @BindView(R.id.view_npay_payment_admission_image)
    ImageView admissionImage;
    @BindView(R.id.view_npay_payment_admission_button)
    ViewLoadingPaymentAdmission admissionButton;
    @BindView(R.id.view_npay_payment_wardrobe_container)
    ConstraintLayout wardrobeContainer;
    @BindView(R.id.view_npay_payment_wardrobe_image)
    ImageView wardrobeImage;
    @BindView(R.id.view_npay_payment_wardrobe_button)
    ViewLoadingPaymentWardrobe wardrobeButton;
    @BindView(R.id.view_npay_payment_drinks_image)
    ImageView drinksImage;
    @BindView(R.id.view_npay_payment_drinks_button)
    TextView drinksButton;

    /**
     * Set by initView(Realm), used there for the queries and later to take a detached copy of
     * latestEvent for the API call.
     */
    private Realm realm;
    /**
     * Kept in a field so the results and their change listener stay referenced for the view's
     * lifetime.
     */
    private RealmResults<Event> events;
    private User user;
    /**
     * First entry of events, which is sorted ascending by startTime, so this is the event with the
     * earliest start.
     */
    private Event latestEvent;
    /**
     * Event from the last successful validation reply; the dialog callback and the barcode reply
     * both read its id.
     */
    private Event validatedEvent = null;
    /**
     * Decided in the validation reply and reused by both payEntrance calls, so the barcode path
     * pays the same way as the direct path.
     */
    private boolean payWithCoupon = false;
    /**
     * True from an admission click until the next validation reply; it lets this view ignore
     * replies it did not ask for.
     */
    private boolean validating = false;

    /**
     * All three constructors end in initView, which inflates and binds; Realm data comes later
     * through initView(Realm).
     */
    public ViewNpayPayment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public ViewNpayPayment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ViewNpayPayment(Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.view_npay_payment, this);
        // Must follow inflate so the @BindView fields find their views before any listener or
        // loader touches them.
        ButterKnife.bind(this);
    }

    /**
     * Call once with an open Realm before the view is used; the click handlers and loaders read
     * the user and events set here.
     */
    public void initView(Realm realm) {
        this.realm = realm;

        user = User.getUser(this.realm);
        user.addChangeListener(new RealmObjectChangeListener<User>() {
            @Override
            public void onChange(User object, @Nullable ObjectChangeSet changeSet) {
                if(changeSet != null) {
                    // Only changes to admission or checkroom refresh the prices; other edits to
                    // the user are ignored here.
                    if(changeSet.isFieldChanged("admission") || changeSet.isFieldChanged("checkroom")) {
                        loadEventPrices();
                    }
                }
            }
        });

        // Ascending order means events.first() in loadEventPrices is the earliest-starting event.
        events = this.realm.where(Event.class).findAll().sort("startTime", Sort.ASCENDING);
        events.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<Event>>() {
            @Override
            public void onChange(RealmResults<Event> collection, @Nullable OrderedCollectionChangeSet changeSet) {
                // Any change to the collection, including inserts and deletions, reruns the
                // refresh, which itself checks validity and emptiness.
                loadEventPrices();
            }
        });

        // Images and click handlers are set once here; loadEventPrices may return early, so it
        // runs last.
        loadConstant();

        loadEventPrices();
    }

    /**
     * Refreshes the admission label and the wardrobe block from the user and the earliest event.
     * While data is missing, deleted or empty it returns silently and leaves the previous state on
     * screen.
     */
    private void loadEventPrices() {

        //sanity checks
        if(getContext() == null) {
            return;
        }

        if(events == null) {
            return;
        }

        if(!events.isValid()) {
            return;
        }

        if(events.size() <= 0)  {
            return;
        }

        if(user == null) {
            return;
        }

        if(!user.isValid()) {
            return;
        }

        // An unconfirmed email hides the whole panel rather than single buttons.
        if(user.getEmailStatus() != User.EmailStatus.EMailConfirmed) {
            setVisibility(View.GONE);
            return;
        }

        latestEvent = events.first();

        if(latestEvent == null) {
            return;
        }

        if(!latestEvent.isValid()) {
            return;
        }

        //admission
        admissionButton.setEnabled(true);
        // The button is re-enabled first because an earlier call may have disabled it. Branch
        // order is: owned admission, then free, then coupon, then price. For example, a free event
        // that also has an entry coupon shows the free label.
        if(user.isAdmissionValid()) {
            admissionButton.setSuccess();
            admissionButton.setEnabled(false);
        } else if(latestEvent.isFree()){
            admissionButton.setText(R.string.generell_free);
        } else if(latestEvent.getEntryCoupon() != null) {
            admissionButton.setText(R.string.generell_coupon);
        } else {
            admissionButton.setText(Utils.getCurrencyString(latestEvent.getPrice()));
        }

        //wardrobe
        if(latestEvent.getCheckroomPrice() == null) {
            // A null checkroom price means the event offers no wardrobe, so the whole container is
            // hidden and setWardrobeState is skipped.
            wardrobeContainer.setVisibility(GONE);
        } else {
            wardrobeContainer.setVisibility(VISIBLE);
            wardrobeButton.setText(getContext().getString(R.string.npay_wardrobe_value, Utils.getCurrencyString(latestEvent.getCheckroomPrice())));
            setWardrobeState();
        }
    }

    /**
     * Shows the wardrobe price while the user has no valid checkroom. Once it is valid, the button
     * is disabled and shows success text, with the number and piece count when a number exists.
     */
    private void setWardrobeState() {

        if(user == null) {
            return;
        }

        if(!user.isValid()) {
            return;
        }

        if(wardrobeButton == null) {
            return;
        }

        wardrobeButton.setEnabled(true);
        if(user.isCheckroomValid()) {
            wardrobeButton.setEnabled(false);

            if(user.hasCheckroomNumber()) {
                // The success text joins two strings. For number 12 with 2 pieces it reads the
                // number string, then ", ", then the plural form chosen for the count 2, which is
                // also passed as the format argument.
                wardrobeButton.setSuccessText(getContext().getString(R.string.npay_wardrobe_number, String.valueOf(user.getCheckroom().getNumber()))
                        + ", "
                        + getContext().getResources().getQuantityString(R.plurals.npay_wardrobe_number, user.getCheckroom().getPieces(), user.getCheckroom().getPieces()));
            } else {
                wardrobeButton.setSuccessText(R.string.npay_wardrobe_success);
            }

        } else {
            wardrobeButton.showText();
        }

    }

    /**
     * Loads the three fixed images with a cross-fade and attaches the click handlers. Each handler
     * first requires a confirmed email, showing an alert otherwise, then registration for pay,
     * opening registration otherwise.
     */
    private void loadConstant() {

        // Glide.with(this) ties each load to this view's lifecycle.
        Glide
                .with(this)
                .load(R.drawable.const_admission)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(admissionImage);

        Glide
                .with(this)
                .load(R.drawable.const_checkroom)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(wardrobeImage);

        Glide
                .with(this)
                .load(R.drawable.const_drinks)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(drinksImage);

        admissionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                //sanity checks
                if(getContext() == null) {
                    return;
                }

                if(latestEvent == null) {
                    return;
                }

                if(!latestEvent.isValid()) {
                    return;
                }

                if(user.getEmailStatus() != User.EmailStatus.EMailConfirmed) {
                    user.showEmailUnconfirmedAlert(getContext());
                    return;
                }

                if(!user.getRegisteredForPay()) {
                    ActivityRegisterNpay.startRegister(getContext());
                    return;
                }

                //looks good, buy ticket
                admissionButton.showLoading();
                // The flag is set together with the spinner so that the next
                // EventValidateEventInfo is accepted. copyFromRealm hands APIClient an unmanaged
                // copy instead of the live Realm object.
                validating = true;
                APIClient.loadEvent(getContext(), realm.copyFromRealm(latestEvent), true, false);
            }
        });

        // Unlike admission, the wardrobe is bought directly, with no validation round trip;
        // buyCheckroom is given the button itself.
        wardrobeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                //sanity checks
                if(getContext() == null) {
                    return;
                }

                if(user.getEmailStatus() != User.EmailStatus.EMailConfirmed) {
                    user.showEmailUnconfirmedAlert(getContext());
                    return;
                }

                if(!user.getRegisteredForPay()) {
                    ActivityRegisterNpay.startRegister(getContext());
                    return;
                }

                //looks good, buy checkroom
                APIClient.buyCheckroom(getContext(), wardrobeButton);
            }
        });

        drinksButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //sanity checks
                if(getContext() == null) {
                    return;
                }

                if(!user.isValid()) {
                    return;
                }

                if(user.getEmailStatus() != User.EmailStatus.EMailConfirmed) {
                    user.showEmailUnconfirmedAlert(getContext());
                    return;
                }

                if(!user.getRegisteredForPay()) {
                    ActivityRegisterNpay.startRegister(getContext());
                    return;
                }

                if(user == null) {
                    return;
                }

                if(!user.isValid()) {
                    return;
                }

                // A zero or negative balance sends the user to top up instead of to the payment
                // screen.
                if(user.getBalance() <= 0) {
                    //top up npay
                    ActivityTopUpNpay.startTopUpNpay(getContext());
                    return;
                }

                //show payment screen
                ActivityPayment.startPayment(getContext());
            }
        });
    }

    /**
     * Delivered on the main thread, and only while attached; only the view whose admission button
     * started the validation goes on. Affordability is checked before the admission-valid check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventValidateEventInfo event) {
        // The flag is cleared and the spinner hidden before any other check, so a failed or
        // refused validation still ends loading and a second reply does nothing.
        if (!validating) return;
        validating = false;
        admissionButton.hideLoading();

        if(!event.success) {
            return;
        }

        if(user == null) {
            return;
        }

        // Stored before the remaining checks so the barcode reply can later be matched against its
        // id.
        validatedEvent = event.event;

        if(!user.canPay(getContext(), validatedEvent.getPrice(), true)) {
            return;
        }

        if(user.isAdmissionValid()) {
            return;
        }

        if(user.getEmailStatus() != User.EmailStatus.EMailConfirmed) {
            user.showEmailUnconfirmedAlert(getContext());
            return;
        }

        // A coupon counts only for a non-free event. A free event with a coupon gets false here
        // but still takes the free path below.
        if(!validatedEvent.isFree() && validatedEvent.getEntryCoupon() != null) {
            payWithCoupon = true;
        } else {
            payWithCoupon = false;
        }

        // Free entry or coupon skips the confirmation; otherwise the dialog shows the price and
        // event name and pays only on yes.
        if(validatedEvent.isFree() || payWithCoupon) {
            //free entrance or pay with coupon
            startPaymentProcess(validatedEvent.getId());

        } else {
            //ask for money
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

            alertDialogBuilder.setTitle(R.string.npay_pay_entrance_title);
            alertDialogBuilder.setMessage(getContext().getString(R.string.npay_pay_entrance_text, Utils.getCurrencyString(validatedEvent.getPrice()), validatedEvent.getName()));

            // No just closes the dialog without paying; validatedEvent stays set.
            alertDialogBuilder.setNegativeButton(R.string.generell_no, null);
            alertDialogBuilder.setPositiveButton(R.string.generell_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int id) {
                    //goto barcode activity or pay directly.
                    startPaymentProcess(validatedEvent.getId());
                }
            });
            alertDialogBuilder.show();
        }


    }

    /**
     * With barcodes required, opens the barcode screen for eventId, whose result comes back as
     * EventBarcodeAuthorization. Otherwise it pays at once with a null barcode.
     */
    private void startPaymentProcess(int eventId) {
        if(Settings.getInstance().isRequireBarCode()) {
            ActivityBarcodeAuthorize.startActivity(getContext(), eventId);
        } else {
            APIClient.payEntrance(getContext(), admissionButton, payWithCoupon, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBarcodeAuthorization event) {
        // Pays only for a barcode reply whose item id matches the last validated event; replies
        // with any other id, or with no validation yet, are ignored.
        if (validatedEvent == null) return;
        if (event.getItemId() != validatedEvent.getId()) return;
        APIClient.payEntrance(getContext(), admissionButton, payWithCoupon, event.getBarcode());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with detach below, so subscriber methods run only while the view
        // is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows one stored lounge booking, identified by an int id passed as an intent extra, and keeps it
 * current while open. onCreate rejects a missing id or an unknown booking by finishing, then
 * attaches a Realm change listener that calls displayBooking. It also schedules a timer task that
 * asks APIClient for the booking every 3 seconds. The Realm, the listener and the timer live until
 * onDestroy releases them, so displayBooking guards against a closing activity and an invalid
 * booking.
 */
package de.dalreria.nachtwerk.lounge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.database.LoungeBooking;
import de.dalreria.nachtwerk.database.LoungeBookingEvent;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"WeakerAccess", "UnusedParameters"})
public class ActivityYourBooking extends AppCompatActivity {
    // Intent extra key shared by startYourBooking and the check in onCreate.
    private static final String BOOKING_ID = "BOOKING_ID";

    public static void startYourBooking(Context context, int id) {
        Intent intent = new Intent(context, ActivityYourBooking.class);
        intent.putExtra(BOOKING_ID, id);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.booking_header_image) ImageView headerImage;
    @BindView(R.id.booking_header_text) TextView headerText;
    @BindView(R.id.booking_date_text) TextView dateText;
    @BindView(R.id.booking_arrival_text) TextView arrivalText;
    @BindView(R.id.booking_persons_text) TextView personText;
    @BindView(R.id.booking_ordered_by_text) TextView orderedByText;
    @BindView(R.id.booking_event_text) TextView eventText;
    @BindView(R.id.booking_packages_text) TextView packagesText;
    @BindView(R.id.booking_id_text) TextView idText;
    @BindView(R.id.booking_sum_text) TextView sumText;
    @BindView(R.id.booking_payment_image) ImageView paymentImage;
    @BindView(R.id.booking_qr_code) ImageView qrCodeImage;
    @BindView(R.id.booking_qr_code_redeemed) TextView qrCodeRedeemed;
    @BindView(R.id.booking_code) TextView codeText;

    private LoungeBooking booking;
    private Realm realm;
    // java.util.Timer runs its tasks on its own background thread, not the main thread.
    private Timer timer = new Timer();
    private TimerTask timerTask;

    private void loadToolbar() {
        toolbar.setTitle(R.string.booking_your_booking);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    // Returns quietly on any missing piece, so a partly synced booking leaves the previous
    // contents on screen.
    private void displayBooking() {
        if (isFinishing() || isDestroyed())
            return;

        if (booking == null || !booking.isValid())
            return;

        Lounge lounge = booking.getLounge();
        LoungeBookingEvent event = booking.getEvent();

        if (lounge == null || event == null)
            return;

        Glide.with(this)
            .load(lounge.getImage(this))
            .into(headerImage);

        headerText.setText(lounge.getName());

        SimpleDateFormat sdfDate = new SimpleDateFormat("dd.MM.yyyy");
        dateText.setText(sdfDate.format(booking.getDate()));

        // Formats the arrival time with a literal suffix, e.g. 21:30 becomes "21:30 Uhr".
        arrivalText.setText(new SimpleDateFormat("HH:mm 'Uhr'").format(booking.getArrivalTime()));
        personText.setText(Integer.toString(booking.getNumPersons()));
        // The ordered-on part reuses the day/month/year formatter and the booking date shown
        // above.
        orderedByText.setText(
            getString(R.string.booking_ordered_on,
                booking.getUser().getDisplayName(),
                sdfDate.format(booking.getDate())));
        eventText.setText(event.getName());
        packagesText.setText(booking.getPackageStringAmong());

        idText.setText(Integer.toString(booking.getBookingNumber()));
        sumText.setText(booking.getPackageTotalPrice());

        int paymentIcon = 0;
        // Lowercasing makes the match case-insensitive, so "PayPal" selects the paypal icon; an
        // unknown method leaves paymentIcon at 0 and the image untouched.
        switch (booking.getPaymentMethod().toLowerCase()) {
            case "bar":
                paymentIcon = R.drawable.icon_pay_bar;
                break;
            case "paypal":
                paymentIcon = R.drawable.icon_pay_paypal;
                break;
            case "sofort":
                paymentIcon = R.drawable.ic_payment_klarna;
                break;
            default: break;
        }

        if (paymentIcon != 0) {
            Glide.with(this)
                .load(paymentIcon)
                .into(paymentImage);
        }

        Glide.with(this)
            .load(booking.getQrCode(this))
            .into(qrCodeImage);

        codeText.setText(booking.getCode());

        // A redeemed value of 0 hides the label, and any other value shows it.
        if (booking.getRedeemed() == 0)
            qrCodeRedeemed.setVisibility(View.GONE);
        else
            qrCodeRedeemed.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_booking);

        ButterKnife.bind(this);
        loadToolbar();

        final int bookingId;
        if (getIntent() == null || !getIntent().hasExtra(BOOKING_ID)) {
            finish();
            return;
        }

        // -1 is the fallback when the extra cannot be read as an int, so an id of -1 closes the
        // screen just like a missing extra.
        bookingId = getIntent().getIntExtra(BOOKING_ID, -1);
        if (bookingId == -1) {
            finish();
            return;
        }

        realm = Realm.getDefaultInstance();

        booking = realm.where(LoungeBooking.class)
            .equalTo("id", bookingId)
            .findFirst();

        // A booking that is not stored has nothing to show, so the screen closes as above.
        if (booking == null) {
            finish();
            return;
        }

        // Re-renders on every change to the stored booking, so data written into Realm after a
        // poll appears without further calls.
        booking.addChangeListener((loungeBooking) -> {
            displayBooking();
        });

        // Poll the booking every 3 seconds while the activity is alive
        timerTask = new TimerTask() {
            @Override public void run() {
                if (isFinishing() || isDestroyed())
                    return;
                if (bookingId < 0)
                    return;
                APIClient.loadBooking(ActivityYourBooking.this, bookingId);
            }
        };

        // The first run comes after a 3000 ms delay, then every 3000 ms until onDestroy cancels
        // the timer.
        timer.schedule(timerTask, TimeUnit.SECONDS.toMillis(3), TimeUnit.SECONDS.toMillis(3));

        // The change listener fires only on later changes, so the first render happens here.
        displayBooking();
    }


    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override public void onDestroy() {
        super.onDestroy();

        // The listener is removed before the Realm closes so displayBooking is not called for a
        // closed instance.
        if (booking != null)
            booking.removeAllChangeListeners();

        if (realm != null)
            realm.close();

        if (timerTask != null)
            timerTask.cancel();

        // Cancelling the timer ends its thread and stops further loadBooking calls after the
        // screen is gone.
        if (timer != null)
            timer.cancel();
    }
}

/*
 * Screen that shows one event and a personal-data form (first name, last name, street, zip code,
 * city, phone), prefills it from the stored User, and submits it with APIClient.registerForEvent.
 * onCreate reads the event id from the intent and loads the Event from a Realm instance that stays
 * open until onDestroy; the screen finishes at once if the id or the event is missing. The send
 * button runs validation, which stops at the first empty field with a red snackbar before any API
 * call. The result is handled as an EventRegisteredForEvent from the default EventBus, received
 * only between onStart and onStop: success shows a dialog that closes the screen, failure shows an
 * error snackbar.
 */
package de.dalreria.nachtwerk.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventRegisteredForEvent;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

import io.realm.Realm;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityCheckInForm extends AppCompatActivity {

    /**
     * Intent extra key shared by startActivity and onCreate; without it the screen closes
     * immediately.
     */
    private static final String PARAM_EVENT_ID = "EVENT_ID";

    @BindView(R.id.check_in_root_layout)
    ConstraintLayout root;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.check_in_event_image)
    ImageView eventImage;

    @BindView(R.id.check_in_event_name)
    TextView eventName;

    @BindView(R.id.check_in_start_date_time)
    TextView startOfEvent;

    @BindView(R.id.check_in_firstname_layout)
    ViewTitledEditCard firstnameInputLayout;

    @BindView(R.id.check_in_lastname_layout)
    ViewTitledEditCard lastnameInputLayout;

    @BindView(R.id.check_in_street_layout)
    ViewTitledEditCard streetInputLayout;

    @BindView(R.id.check_in_zip_code_layout)
    ViewTitledEditCard zipCodeInputLayout;

    @BindView(R.id.check_in_city_layout)
    ViewTitledEditCard cityInputLayout;

    @BindView(R.id.check_in_tel_layout)
    ViewTitledEditCard phoneInputLayout;

    @BindView(R.id.check_in_send_button)
    Button sendButton;

    @BindView(R.id.check_in_event_container)
    ConstraintLayout eventContainer;

    /**
     * A Realm-managed object, usable only while the realm field below is open.
     */
    private Event event;

    private Realm realm;

    public static void startActivity(Context context, int eventId) {
        Intent intent = new Intent(context, ActivityCheckInForm.class);
        intent.putExtra(PARAM_EVENT_ID, eventId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);

        // When the extra is missing, the else branch finishes without binding views or opening
        // Realm, so realm stays null.
        if (getIntent() != null && getIntent().hasExtra(PARAM_EVENT_ID)) {
            // The -1 default is never used, because hasExtra was checked first.
            int eventId = getIntent().getIntExtra(PARAM_EVENT_ID, -1);
            // Binding must come before the toolbar and input fields are touched below.
            ButterKnife.bind(this);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Opened here and closed in onDestroy, which also runs after the early finish() calls.
            realm = Realm.getDefaultInstance();
            final User user = User.getUser(realm);
            // findFirst gives null when no Event has this id, which the next check handles.
            this.event = realm.where(Event.class).equalTo("id", eventId).findFirst();

            if (event == null) {
                if (!isFinishing()) {
                    finish();
                }
                return;
            }

            // Only non-empty stored values are copied in, so empty fields keep their hint; the
            // phone field is never prefilled.
            if (user.getFirstname() != null && !user.getFirstname().isEmpty()) {
                firstnameInputLayout.getEditText().setText(user.getFirstname());
            }

            if (user.getLastname() != null && !user.getLastname().isEmpty()) {
                lastnameInputLayout.getEditText().setText(user.getLastname());
            }

            // Street uses the User's own hasStreet test instead of the null-and-empty check used
            // for the other fields.
            if (user.hasStreet()) {
                streetInputLayout.getEditText().setText(user.getStreet());
            }

            if (user.getZip() != null && !user.getZip().isEmpty()) {
                zipCodeInputLayout.getEditText().setText(user.getZip());
            }

            if (user.getPlace() != null && !user.getPlace().isEmpty()) {
                cityInputLayout.getEditText().setText(user.getPlace());
            }

            sendButton.setOnClickListener(view -> validateInputs());
            fillEventContainer();
        } else {
            finish();
        }
    }

    /**
     * Clears old errors, then checks fields in form order and reports only the first empty one.
     * For example, with the first name filled and the last name empty, the snackbar names the
     * last-name label, and street and the later fields are not checked. The API is called only
     * when all six fields pass.
     */
    private void validateInputs() {
        firstnameInputLayout.getEditText().setError(null);
        lastnameInputLayout.getEditText().setError(null);
        streetInputLayout.getEditText().setError(null);
        zipCodeInputLayout.getEditText().setError(null);
        cityInputLayout.getEditText().setError(null);
        phoneInputLayout.getEditText().setError(null);


        // Only an empty string counts as missing; a value of spaces passes, and a null Editable
        // skips the check.
        if (firstnameInputLayout.getEditText().getText() != null && firstnameInputLayout.getEditText().getText().toString().isEmpty()) {
            showErrorSnackBar(R.string.check_in_firstname_hint);
            return;
        }

        if (lastnameInputLayout.getEditText().getText() != null && lastnameInputLayout.getEditText().getText().toString().isEmpty()) {
            showErrorSnackBar(R.string.npay_register_personal_data_lastname);
            return;
        }

        if (streetInputLayout.getEditText().getText() != null && streetInputLayout.getEditText().getText().toString().isEmpty()) {
            showErrorSnackBar(R.string.payout_street);
            return;
        }

        if (zipCodeInputLayout.getEditText().getText() != null && zipCodeInputLayout.getEditText().getText().toString().isEmpty()) {
            showErrorSnackBar(R.string.payout_area);
            return;
        }

        if (cityInputLayout.getEditText().getText() != null && cityInputLayout.getEditText().getText().toString().isEmpty()) {
            showErrorSnackBar(R.string.payout_city);
            return;
        }

        if (phoneInputLayout.getEditText().getText() != null && phoneInputLayout.getEditText().getText().toString().isEmpty()) {
            showErrorSnackBar(R.string.check_in_phone_number);
            return;
        }

        // Returns nothing; this screen reacts to the registration result only in onMessageEvent.
        APIClient.registerForEvent(this,
                event.getId(),
                firstnameInputLayout.getEditText().getText().toString(),
                lastnameInputLayout.getEditText().getText().toString(),
                streetInputLayout.getEditText().getText().toString(),
                zipCodeInputLayout.getEditText().getText().toString(),
                cityInputLayout.getEditText().getText().toString(),
                phoneInputLayout.getEditText().getText().toString());
    }

    private void fillEventContainer() {
        // Below API 23 the container background is tinted white with SRC_ATOP.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            eventContainer.getBackground()
                    .setColorFilter(getResources().getColor(R.color.white),
                            PorterDuff.Mode.SRC_ATOP);
        }
        Glide.with(this)
                .load(event.getImage(null))
                .into(eventImage);

        eventName.setText(event.getName());
        // Day and month in two digits, then the four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        // Minutes are zero-padded by hand and hours are not: hour 21 with minute 5 passes 21 and
        // "05"; minute 30 passes "30". Minutes above 9 already have two digits, so only 0–9 get a
        // leading zero.
        if (event.getStartTime().getMinutes() > 9) {
            startOfEvent.setText(getString(R.string.check_in_date_placeholder, event.getFormattedStartDate(dateFormat), event.getStartTime().getHours(), event.getStartTime().getMinutes() + ""));
        } else {
            startOfEvent.setText(getString(R.string.check_in_date_placeholder, event.getFormattedStartDate(dateFormat), event.getStartTime().getHours(), "0" + event.getStartTime().getMinutes()));
        }
    }

    /**
     * Not cancelable, so back or an outside tap cannot close it; only the confirm button dismisses
     * it and finishes the activity.
     */
    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.check_in_dialog_title)
                .setMessage(R.string.check_in_dialog_message)
                .setPositiveButton(R.string.check_in_dialog_confirm,
                        (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            if (!isFinishing()) {
                                finish();
                            }
                        })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * fieldRes is a label string inserted into the check_in_placeholder_snackbar text, so the
     * message names the field that is missing.
     */
    private void showErrorSnackBar(@StringRes int fieldRes) {
        final Snackbar snackbar;
        snackbar = Snackbar.make(root,
                getString(R.string.check_in_placeholder_snackbar, getString(fieldRes)),
                Snackbar.LENGTH_LONG);
        // The "×" action dismisses the snackbar early; otherwise it hides after LENGTH_LONG.
        snackbar.setAction("×",
                clicked -> {
                    if (snackbar.isShown()) snackbar.dismiss();
                });

        View sbView = snackbar.getView();
        // Looks up the Material snackbar's action view so the "×" can be enlarged to text size 30.
        TextView textView = sbView.findViewById(R.id.snackbar_action);
        textView.setTextSize(30);
        snackbar.setActionTextColor(this.getResources().getColor(R.color.white));
        sbView.setBackgroundColor(this.getResources().getColor(android.R.color.holo_red_dark));
        snackbar.show();
    }

    /**
     * Shown when registration fails; unlike the field snackbar, the message text may wrap to five
     * lines.
     */
    private void showErrorSnackBarAfterRegister() {
        final Snackbar snackbar;
        snackbar = Snackbar.make(root,
                getString(R.string.check_in_register_error),
                Snackbar.LENGTH_LONG);
        snackbar.setAction("×",
                clicked -> {
                    if (snackbar.isShown()) {
                        snackbar.dismiss();
                    }
                });

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        TextView actionView = sbView.findViewById(R.id.snackbar_action);
        actionView.setTextSize(30);
        snackbar.setActionTextColor(this.getResources().getColor(R.color.white));
        sbView.setBackgroundColor(this.getResources().getColor(android.R.color.holo_red_dark));
        snackbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button; the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // realm is null when onCreate finished early before opening it.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so results posted while this screen is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With EventBus's default thread mode the handler runs on the posting thread, so the dialog
     * and snackbar work here relies on the event being posted from the main thread.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onMessageEvent(EventRegisteredForEvent event) {
        // success is a Boolean that is unboxed here.
        if (event.success) {
            showDialog();
        } else {
            Log.e("ERR", "CheckIn onMessageEvent: " + event.errorMessage);
            showErrorSnackBarAfterRegister();
        }
    }

}

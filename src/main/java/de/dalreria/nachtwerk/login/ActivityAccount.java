/*
 * Drives one form screen in three modes, read from the "MODE" extra: plain registration,
 * registration prefilled from FB extras, and editing the stored account. The send button checks
 * fields in a fixed order, then calls APIClient.registerUser or APIClient.updateUser. The result
 * comes back later as an EventRegister on the EventBus, handled on the main thread. Account mode
 * also fills the form from the Realm User and offers deletion, which may detour through
 * ActivityBankPayout before APIClient.deleteUser and ends with an EventDelete. onCreate registers
 * on the bus and opens Realm, and onDestroy undoes both.
 */
package de.dalreria.nachtwerk.login;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.listeners.IPickResult;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventDelete;
import de.dalreria.nachtwerk.bus.EventRegister;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.npay.ActivityBankPayout;
import de.dalreria.nachtwerk.utils.ActivityWebView;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAccount extends AppCompatActivity
{
    /**
     * Mode values travel as the "MODE" int extra and are compared with ==, so each must stay
     * distinct.
     */
    public static int MODE_REGISTER = 0;
    public static int MODE_REGISTER_FB = 1;
    public static int MODE_ACCOUNT = 2;

    /**
     * Request code for the payout screen started during deletion; onActivityResult uses it to
     * rerun the balance check.
     */
    private static int ACCOUNT_DELETION_REQUEST = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.account_avatar_container)
    LinearLayout userAvatarContainer;

    @BindView(R.id.account_avatar)
    ImageView userAvatar;

    @BindView(R.id.account_username)
    EditText userName;

    @BindView(R.id.account_firstname)
    EditText firstName;

    @BindView(R.id.account_lastname)
    EditText lastName;

    @BindView(R.id.account_gender)
    EditText userGender;

    @BindView(R.id.account_bday)
    EditText userBday;

    @BindView(R.id.account_street)
    EditText userStreet;

    @BindView(R.id.account_plz)
    EditText userZip;

    @BindView(R.id.account_city)
    EditText userCity;

    @BindView(R.id.account_mail)
    EditText userMail;

    /**
     * Shown or hidden only by loadAccount, according to the stored email status.
     */
    @BindView(R.id.account_email_unconfirmed)
    TextView userMailUnconfirmedMsg;

    @BindView(R.id.account_password)
    EditText password;

    /**
     * Holds the privacy switch; loadAccount hides it because updates never check the switch.
     */
    @BindView(R.id.account_policy_container)
    LinearLayout privacy;

    @BindView(R.id.account_privacy)
    TextView privacyText;

    @BindView(R.id.account_policy)
    TextView privacyLink;

    @BindView(R.id.account_policy_switch)
    Switch privacySwitch;

    @BindView(R.id.account_register)
    CircularProgressButton send;

    @BindView(R.id.account_delete)
    CircularProgressButton delete;

    /**
     * Opened in onCreate and closed in onDestroy; every User.getUser call in this class reads
     * through it.
     */
    private Realm realm;

    private int mode = MODE_REGISTER;
    /**
     * Stays null except in MODE_REGISTER_FB, and is passed to registerUser as it is.
     */
    private String fbUserId = null;
    /**
     * Sent to registerUser in both registration modes; loadAccountFromFb overwrites it with the
     * extra, which becomes null if the extra is absent.
     */
    private String fbAccessToken = "";
    /**
     * Avatar path from the image picker, or the FB_PICTURE value; null until one is set, and
     * required for MODE_REGISTER when const_option_profile_image_required is true.
     */
    private String userAvatarFile;

    /**
     * Holds the chosen birthday; it is shown as dd.MM.yyyy but sent to the API as yyyy-MM-dd.
     */
    private Calendar selectedBday = Calendar.getInstance();

    public static void startAccount(Context context, int mode)
    {
        Intent accountIntent = new Intent(context, ActivityAccount.class);
        accountIntent.putExtra("MODE", mode);
        context.startActivity(accountIntent);
    }
    /**
     * Only useful with MODE_REGISTER_FB, since onCreate reads these extras through
     * loadAccountFromFb for that mode alone.
     */
    public static void startAccount(Context context, int mode, String fb_accesstoken, String fb_uid, String fb_firstname, String fb_lastname, String fb_gender, String fb_mail, String fb_picture)
    {
        Intent accountIntent = new Intent(context, ActivityAccount.class);
        accountIntent.putExtra("MODE", mode);
        accountIntent.putExtra("FB_ACCESSTOKEN", fb_accesstoken);
        accountIntent.putExtra("FB_ID", fb_uid);
        accountIntent.putExtra("FB_FIRSTNAME", fb_firstname);
        accountIntent.putExtra("FB_LASTNAME", fb_lastname);
        accountIntent.putExtra("FB_GENDER", fb_gender);
        accountIntent.putExtra("FB_MAIL", fb_mail);
        accountIntent.putExtra("FB_PICTURE", fb_picture);
        context.startActivity(accountIntent);
    }

    /**
     * Shown after an update that changed the email address; only the OK button finishes the
     * activity, so dismissing the dialog another way leaves the form open.
     */
    private void showEmailChangeInformation(Context context)
    {
        new AlertDialog.Builder(context)
                .setTitle(R.string.account_email_change_notification_title)
                .setMessage(R.string.account_email_change_notification_body)
                .setPositiveButton(R.string.generell_ok, (dialog, which) -> finish())
                .show();
    }

    /**
     * Shown after a successful MODE_REGISTER submission; OK closes the screen.
     */
    private void showEmailRegistrationInformation(Context context)
    {
        new AlertDialog.Builder(context)
                .setTitle(R.string.account_email_registration_notification_title)
                .setMessage(R.string.account_email_registration_notification_body)
                .setPositiveButton(R.string.generell_ok, (dialog, which) -> finish())
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // Binding must come before any view access below, or the bound fields are still unset.
        ButterKnife.bind(this);

        // Registering before any API call is needed, because results arrive only as bus events to
        // this instance.
        EventBus.getDefault().register(this);
        realm = Realm.getDefaultInstance();

        // Without extras, no listeners, toolbar or mode are set, so the form does nothing.
        if(getIntent() != null && getIntent().getExtras() != null) {

            mode = getIntent().getExtras().getInt("MODE", MODE_REGISTER);

            loadToolbar();

            // Removing the key listeners stops typing in these two fields, so only the click
            // handlers below can change their text.
            userGender.setKeyListener(null);
            userBday.setKeyListener(null);

            // Preset the birthday picker to 21 years ago
            selectedBday.set(Calendar.YEAR, selectedBday.get(Calendar.YEAR) - 21);

            // Any text other than the woman string, including empty, becomes woman; woman becomes
            // man. Example: empty → woman → man → woman. The match ignores case.
            userGender.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(userGender.getText().toString().equalsIgnoreCase(getString(R.string.generll_woman)))
                        userGender.setText(R.string.generll_man);
                    else
                        userGender.setText(R.string.generll_woman);
                }
            });
            // The picker opens at the current selectedBday, and setMaxDate blocks future dates.
            // Picker months and Calendar.MONTH are both zero-based, so they are copied without
            // adjustment.
            userBday.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DatePickerDialog datePicker = new DatePickerDialog(ActivityAccount.this, new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                        {
                            selectedBday.set(Calendar.YEAR, year);
                            selectedBday.set(Calendar.MONTH, month);
                            selectedBday.set(Calendar.DATE, dayOfMonth);

                            // This text is what validation checks, so in registration modes the
                            // birthday counts as given only after a date is picked.
                            userBday.setText( new SimpleDateFormat("dd.MM.yyyy").format( selectedBday.getTime() ) );
                        }
                    }, selectedBday.get(Calendar.YEAR), selectedBday.get(Calendar.MONTH), selectedBday.get(Calendar.DATE) );
                    datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePicker.show();
                }
            });
            privacyText.setText( getString( R.string.account_privacy, getText(R.string.const_app_name) ));
            privacyLink.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ActivityWebView.startPrivacy(ActivityAccount.this);
                }
            });
            userAvatarContainer.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The chosen image is delivered to the pickResult field below.
                    Utils.pickImage( ActivityAccount.this, getSupportFragmentManager(), pickResult);
                }
            });
            // The checks run in order, and the first one that fails shows its snackbar and stops.
            // The privacy switch and password are checked only in MODE_REGISTER. The street is
            // never checked. The avatar is required only in MODE_REGISTER when the resource flag
            // is set.
            send.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(    mode == MODE_REGISTER
                        && !privacySwitch.isChecked())
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.account_missing_privacy, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if(userName.getText().toString().length() <= 0)
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.account_missing_username, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if(firstName.getText().toString().length() <= 0)
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.account_missing_firstname, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if(lastName.getText().toString().length() <= 0)
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.account_missing_lastname, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if(userGender.getText().toString().length() <= 0)
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.account_missing_gender, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if(userBday.getText().toString().length() <= 0)
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.account_missing_birthday, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if(userZip.getText().toString().length() <= 0)
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.account_missing_zip, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if(userCity.getText().toString().length() <= 0)
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.account_missing_city, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if(userMail.getText().toString().length() <= 0)
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.error_login_email_missing, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if(!Utils.isValidEmail(userMail.getText().toString()))
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.error_login_email_invalid, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if(    mode == MODE_REGISTER
                             && password.getText().toString().length() <= 0)
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.error_login_passwort_missing, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else if (    mode == MODE_REGISTER
                              && getResources().getBoolean(R.bool.const_option_profile_image_required)
                              && (userAvatarFile == null
                                  || userAvatarFile.isEmpty()))
                    {
                        Utils.getSnackbar(ActivityAccount.this, toolbar, R.string.error_login_profile_image_missing, BaseTransientBottomBar.LENGTH_LONG).show();
                    }
                    else
                    {
                        if(send != null) {
                            // The spinner runs until onMessageEvent(EventRegister) reverts it.
                            send.startAnimation( () -> {return null; } );
                        }

                        // FB registration and updates send no password, which is why
                        // loadAccountFromFb and loadAccount hide the password field.
                        String passwordToRegister = ( mode == MODE_REGISTER ? password.getText().toString() : null );

                        if(mode == MODE_REGISTER || mode == MODE_REGISTER_FB) {
                            // The birthday is formatted from selectedBday, not from the displayed
                            // text. Registration sends no street.
                            APIClient.registerUser(ActivityAccount.this, fbAccessToken,
                                    userName.getText().toString(),
                                    firstName.getText().toString(),
                                    lastName.getText().toString(),
                                    userMail.getText().toString(),
                                    new SimpleDateFormat("yyyy-MM-dd").format(selectedBday.getTime()),
                                    userGender.getText().toString(),
                                    userZip.getText().toString(),
                                    userCity.getText().toString(),
                                    passwordToRegister,
                                    fbUserId,
                                    userAvatarFile
                            );
                        }
                        else if(mode == MODE_ACCOUNT) {
                            // Updates carry the street but no password, FB token or FB id.
                            APIClient.updateUser(ActivityAccount.this,
                                    userName.getText().toString(),
                                    firstName.getText().toString(),
                                    lastName.getText().toString(),
                                    userMail.getText().toString(),
                                    new SimpleDateFormat("yyyy-MM-dd").format(selectedBday.getTime()),
                                    userGender.getText().toString(),
                                    userStreet.getText().toString(),
                                    userZip.getText().toString(),
                                    userCity.getText().toString(),
                                    userAvatarFile
                            );
                        }
                    }
                }
            });

            // Prefilling runs after the listeners are attached, so loaded values go through the
            // same fields the handlers read.
            if(mode == MODE_ACCOUNT)
                loadAccount();
            else if(mode == MODE_REGISTER_FB)
                loadAccountFromFb();
        }
    }

    /**
     * A null or empty path leaves the current avatar unchanged; otherwise Glide loads it as a
     * circle with a cross-fade.
     */
    private void loadUserImage(String path)
    {
        if(    path != null
            && !path.isEmpty() )
        {
            Glide.with(this)
                    .load(path)
                    .apply(RequestOptions.circleCropTransform())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(userAvatar);
        }
    }

    /**
     * The birthday is not prefilled, so the user must still pick one to pass validation. Gender is
     * replaced only when the extra is non-empty.
     */
    private void loadAccountFromFb()
    {
        fbAccessToken = getIntent().getExtras().getString("FB_ACCESSTOKEN", null);
        fbUserId = getIntent().getExtras().getString("FB_ID", null);

        password.setVisibility(View.GONE);
        firstName.setText(getIntent().getExtras().getString("FB_FIRSTNAME", ""));
        lastName.setText(getIntent().getExtras().getString("FB_LASTNAME", ""));
        if(!getIntent().getExtras().getString("FB_GENDER", "").isEmpty())
            userGender.setText( getIntent().getExtras().getString("FB_GENDER", "") );
        userMail.setText(getIntent().getExtras().getString("FB_MAIL", ""));

        // The picture value is kept in userAvatarFile and sent to registerUser as it is, so the
        // avatar check also passes if MODE_REGISTER were used.
        if(getIntent().hasExtra("FB_PICTURE") && getIntent().getStringExtra("FB_PICTURE") != null)
        {
            userAvatarFile = getIntent().getExtras().getString("FB_PICTURE");
            loadUserImage(userAvatarFile);
        }
    }

    /**
     * Results arriving after the activity is finishing or destroyed are dropped. A result with an
     * error also leaves the previous avatar in place.
     */
    private IPickResult pickResult = new IPickResult()
    {
        @Override
        public void onPickResult(PickResult r)
        {
            if(    !isFinishing()
                && !isDestroyed())
            {
                if(r != null) {
                    if (r.getError() == null) {
                        userAvatarFile = r.getPath();
                        loadUserImage(userAvatarFile);
                    }
                }
            }
        }
    };

    /**
     * Assumes User.getUser returns a stored user, since its fields are read without a null check.
     */
    private void loadAccount()
    {
        User user = User.getUser(realm);

        loadUserImage( user.getImage(this) );
        userName.setText( user.getUsername() );
        firstName.setText( user.getFirstname() );
        lastName.setText( user.getLastname() );
        userGender.setText( user.getGender() );

        // Seeding selectedBday means an update resends the stored birthday unless the user picks a
        // new one.
        selectedBday.setTime( user.getBirthday() );
        userBday.setText( new SimpleDateFormat("dd.MM.yyyy").format( selectedBday.getTime() ) );

        // The street field is made visible only here, matching that only updateUser sends it.
        userStreet.setVisibility(View.VISIBLE);
        userStreet.setText( user.getStreet() );
        userZip.setText( user.getZip() );
        userCity.setText( user.getPlace() );
        userMail.setText( user.getEmail() );

        // Confirmed hides the hint; the two unconfirmed states show it, and the change state also
        // names the pending address. Statuses not listed leave the hint as the layout sets it.
        switch(user.getEmailStatus()) {
            case EMailConfirmed: {
                userMailUnconfirmedMsg.setVisibility(View.GONE);
                break;
            }
            case EMailRegistrationUnconfirmed: {
                userMailUnconfirmedMsg.setVisibility(View.VISIBLE);
                userMailUnconfirmedMsg.setText(R.string.account_hint_email_registration_unconfirmed);
                break;
            }
            case EMailChangeUnconfirmed: {
                userMailUnconfirmedMsg.setVisibility(View.VISIBLE);
                userMailUnconfirmedMsg.setText(getString(R.string.account_hint_email_change_unconfirmed, user.getUnconfirmedEmailString()));
                break;
            }
        }

        send.setText( R.string.account_submit_refresh );

        password.setVisibility(View.GONE);
        privacy.setVisibility(View.GONE);

        delete.setVisibility(View.VISIBLE);
        // Deletion is offered only in account mode, and always starts with the balance check.
        delete.setOnClickListener((view) -> checkAccountBalanceBeforeDeletion());
    }

    /**
     * Goes straight to confirmation when the balance is zero or less, or when payout is disabled.
     * Example: balance 5.0 with payout enabled shows the withdraw, delete and cancel dialog.
     * Withdraw starts the payout screen, and its return reruns this check on a fresh Realm read.
     */
    private void checkAccountBalanceBeforeDeletion()
    {
        if(    !isFinishing()
            && !isDestroyed()) {
            User user = User.getUser(realm);

            if (user.getBalance() <= 0
                || !getResources().getBoolean(R.bool.const_option_payout)) {
                confirmDeletion();
            }
            else {
                new AlertDialog.Builder(ActivityAccount.this)
                        .setTitle(R.string.account_delete_balance_remaining_title)
                        .setMessage(R.string.account_delete_balance_remaining_message)
                        .setPositiveButton(R.string.npay_history_withdraw, (dialog, which) -> {
                            startActivityForResult(new Intent(ActivityAccount.this, ActivityBankPayout.class), ACCOUNT_DELETION_REQUEST);
                        })
                        .setNeutralButton(R.string.generell_delete, (dialog, which) -> {
                            confirmDeletion();
                        })
                        .setNegativeButton(R.string.generell_cancel, (dialog, which) -> {
                            // Do nothing
                        }).show();
            }
        }
    }

    /**
     * The balance is read again here, so the message matches the current stored value.
     */
    private void confirmDeletion()
    {
        if(    !isFinishing()
            && !isDestroyed()) {

            User user = User.getUser(realm);
            double balance = user.getBalance();

            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAccount.this);
            builder.setTitle(R.string.account_delete_title);
            // Example: balance 12.5 with payout disabled selects the withmailpayout message;
            // payout enabled or a balance of 0 selects the plain one.
            if (!getResources().getBoolean(R.bool.const_option_payout) && balance > 0)
                builder.setMessage(R.string.account_delete_message_withmailpayout);
            else
                builder.setMessage(R.string.account_delete_message);
            builder.setNegativeButton(R.string.generell_cancel, null);
            // The spinner runs until onMessageEvent(EventDelete) reverts it.
            builder.setPositiveButton(R.string.generell_delete, (dialog, which) -> {
                if (delete != null) {
                    delete.startAnimation(() -> {
                        return null;
                    });
                }
                APIClient.deleteUser(ActivityAccount.this);
            });
            builder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result code reruns the check, so a balance still above zero brings the withdraw
        // dialog back.
        if (requestCode == ACCOUNT_DELETION_REQUEST)
            checkAccountBalanceBeforeDeletion();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets a single-space title and enables the up arrow, which onOptionsItemSelected turns into
     * finish.
     */
    private void loadToolbar()
    {
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Handles results of both registerUser and updateUser. Events that arrive while finishing or
     * destroyed are ignored, including the spinner revert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRegister event)
    {
        if(    !isFinishing()
            && !isDestroyed()) {
            if (send != null) {
                send.revertAnimation(() -> {
                    return null;
                });
            }

            if (!event.success) {
                // The "!!error!!" placeholder in the error string is replaced with the server
                // message, or with nothing when the message is null.
                Toast.makeText(ActivityAccount.this, getString(R.string.error_register).replace("!!error!!", event.errorMessage != null ? event.errorMessage : ""), Toast.LENGTH_LONG).show();
            } else {
                // The user is read before loadUserInfo is called, and the email comparison below
                // uses this object.
                User user = User.getUser(realm);
                APIClient.loadUserInfo(ActivityAccount.this);

                if (user == null)
                    finish();
                else {
                    // An update whose typed address differs from the stored one shows the change
                    // notice; MODE_REGISTER shows the registration notice. MODE_REGISTER_FB and
                    // unchanged updates finish at once.
                    if (mode == MODE_ACCOUNT
                            && !userMail.getText().toString().equals(user.getEmail())) {
                        showEmailChangeInformation(ActivityAccount.this);
                    } else if (mode == MODE_REGISTER) {
                        showEmailRegistrationInformation(ActivityAccount.this);
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Handles the deleteUser result; failure shows the error in a snackbar with the same
     * placeholder substitution.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDelete event)
    {
        if(    !isFinishing()
            && !isDestroyed()) {
            if (delete != null) {
                delete.revertAnimation(() -> {
                    return null;
                });
            }

            if (!event.success)
                Utils.getSnackbar(ActivityAccount.this, toolbar, getResources().getString(R.string.error_delete).replace("!!error!!", event.errorMessage != null ? event.errorMessage : ""), BaseTransientBottomBar.LENGTH_LONG).show();
            else {
                // Logging out before finish clears the session of the deleted account.
                User.logout(ActivityAccount.this);
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            // The up arrow enabled in loadToolbar just closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registration in onCreate so the bus stops delivering events to this
        // destroyed instance.
        EventBus.getDefault().unregister(this);

        // realm stays null if onCreate did not get that far.
        if(realm != null)
            realm.close();
    }
}

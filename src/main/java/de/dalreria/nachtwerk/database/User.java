/*
 * Holds the single locally stored account record in Realm and derives display, payment and access
 * checks from its fields, which Gson fills from the server's JSON. getUser works on the first User
 * row and creates a default one with internalId 1 when none exists, so the static helpers that
 * open the default Realm read or write that row. Being logged in needs both the stored flag and a
 * non-empty OAuth access token. Logout resets the row to defaults, clears related tables and signs
 * out of the chat, social login and geofencing services. The push id and the analytics choice are
 * kept in SharedPreferences rather than Realm.
 */
package de.dalreria.nachtwerk.database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.facebook.login.LoginManager;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.gson.annotations.SerializedName;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.bus.EventLogout;
import de.dalreria.nachtwerk.bus.EventRegisterForNpay;
import de.dalreria.nachtwerk.geofance.GeofenceTransitionsJobIntentService;
import de.dalreria.nachtwerk.npay.ActivityTopUpNpay;
import de.dalreria.nachtwerk.oauth.OAuth;
import de.dalreria.nachtwerk.settings.ActivitySettings;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class User extends RealmObject {

    /**
     * Primary key; the constructor sets it to 1, so insertOrUpdate of a fresh User replaces the
     * stored row instead of adding a second one.
     */
    @PrimaryKey
    private long internalId;
    /**
     * Server-side id, kept apart from the local primary key internalId.
     */
    private int id;
    private String username;
    private String firstname;
    private String lastname;
    private Date birthday;
    private String email;
    private String gender;
    private String place;
    private String street;
    private String zip;
    @SerializedName("nationality")
    private String nationality;
    /**
     * Boxed flags; the constructor starts both at false so a fresh row never holds null here.
     */
    private Boolean isLoggedIn;
    private Boolean registeredForPay;

    @SerializedName("verification")
    @Nullable
    private UserVerification userVerification;
    @Nullable
    private Double balance;
    @SerializedName("amount_checkins")
    private String amountCheckins;

    @SerializedName("checkroom")
    @Nullable
    private Checkroom checkroom;
    @SerializedName("admission")
    @Nullable
    private Admission admission;
    @SerializedName("groups")
    @Nullable
    private RealmList<String> userGroups;

    @Nullable
    public RealmList<String> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(@Nullable RealmList<String> userGroups) {
        this.userGroups = userGroups;
    }

    @Nullable
    public CovidCheckinList getCheckinList() {
        return checkinList;
    }

    public void setCheckinList(@Nullable CovidCheckinList checkinList) {
        this.checkinList = checkinList;
    }
    @SerializedName("covid_check_ins")
    @Nullable
    private CovidCheckinList checkinList;
    private String image;

    @SerializedName("unconfirmed_email")
    private String unconfirmedEmailString;

    /**
     * These defaults matter beyond new objects: doLogout stores a new User over the old one, so a
     * reset row gets internalId 1, empty nationality and unconfirmed email, and both flags false.
     */
    public User() {
        this.unconfirmedEmailString = "";
        this.nationality = "";
        this.internalId = 1;
        this.registeredForPay = false;
        this.isLoggedIn = false;
    }

    // Returns the stored user, creating and storing a default one first if none exists.
    public static User getUser(Realm realm) {
        User user = realm.where(User.class).findFirst();
        if (user == null) {
            // Opens and commits its own transaction only when the caller is not already inside
            // one, because Realm does not allow nested transactions; inside a caller's transaction
            // the insert simply becomes part of it.
            boolean inTransaction = realm.isInTransaction();
            User newUser = new User();
            if (!inTransaction) {
                realm.beginTransaction();
            }
            realm.insertOrUpdate(newUser);
            if (!inTransaction) {
                realm.commitTransaction();
            }
            // Re-queries instead of returning newUser, which is unmanaged; the second lookup
            // returns the managed row that the insert just stored.
            return getUser(realm);
        }
        return user;
    }

    public long getInternalId() {
        return internalId;
    }

    public void setInternalId(long internalId) {
        this.internalId = internalId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Uses the full name only when both parts are non-empty; for example, first name "Ana" with an
     * empty last name falls back to the username, which may itself be null.
     */
    public String getDisplayName() {
        if (this.getFirstname() == null || this.getFirstname().isEmpty() || this.getLastname() == null || this.getLastname().isEmpty()) {
            return this.getUsername();
        } else {
            return this.getFirstname() + " " + this.getLastname();
        }
    }

    /**
     * A null first name reads as an empty string; getLastname does the same.
     */
    public String getFirstname() {
        return (firstname == null) ? "" : firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return (lastname == null) ? "" : lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * True only for a non-null, non-empty street.
     */
    public Boolean hasStreet() {
        return ( getStreet() != null && !getStreet().isEmpty());
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage(Context context) {
        String imageUrl = null;
        if (image != null && !image.isEmpty()) {
            if (image != null && !image.startsWith("http://") && !image.startsWith("https://")) {
                imageUrl = "https://api.example/" + image;
            } else {
                imageUrl = image;
            }
        } else {
            imageUrl = null;
        }

        return imageUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAmountCheckins() {
        return amountCheckins;
    }

    /**
     * Any parse failure, including a null or non-numeric string, yields 0; for example "12" gives
     * 12 and "" gives 0.
     */
    public int getAmountCheckinsInt() {
        int amountCheckinsInt = 0;
        try {
            amountCheckinsInt = Integer.parseInt(this.getAmountCheckins());
        } catch (Exception ignored) {
        }
        return amountCheckinsInt;
    }

    public void setAmountCheckins(String amountCheckins) {
        this.amountCheckins = amountCheckins;
    }

    public Boolean getRegisteredForPay() {
        return registeredForPay;
    }

    public void setRegisteredForPay(Boolean registeredForPay) {
        this.registeredForPay = registeredForPay;
    }

    /**
     * A missing balance counts as 0.0, which is the value canPay compares against.
     */
    public Double getBalance() {
        return (balance == null) ? 0.0d : balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    @Nullable
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(@Nullable Admission admission) {
        this.admission = admission;
    }

    /**
     * Valid only while the expiry time is strictly after the current time; a missing admission or
     * a missing expiry date counts as invalid.
     */
    public Boolean isAdmissionValid() {
        if (this.getAdmission() == null || this.getAdmission().getAdmissionExpiresAt() == null || !this.getAdmission().getAdmissionExpiresAt().after(new Date())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks validity first, so getCheckroom() is known to be non-null by the time getNumber() is
     * called.
     */
    public Boolean hasCheckroomNumber() {
        if (!this.isCheckroomValid() || this.getCheckroom().getNumber() == null) {
            return false;
        } else {
            return true;
        }
    }

    @Nullable
    public Checkroom getCheckroom() {
        return checkroom;
    }

    public void setCheckroom(@Nullable Checkroom checkroom) {
        this.checkroom = checkroom;
    }

    @Nullable
    public UserVerification getUserVerification() {
        return userVerification;
    }

    public void setUserVerification(@Nullable UserVerification userVerification) {
        this.userVerification = userVerification;
    }

    /**
     * Same rule as isAdmissionValid, applied to the checkroom's expiry time.
     */
    public Boolean isCheckroomValid() {
        if (this.getCheckroom() == null || this.getCheckroom().getExpiresAt() == null || !this.getCheckroom().getExpiresAt().after(new Date())) {
            return false;
        }
        return true;
    }

    public boolean isUserInGroup(String group) {
        return this.userGroups.contains(group);
    }

    /**
     * Scans the group names for "Personal" in any letter case and skips null entries; a null or
     * empty list gives false.
     */
    public Boolean canScanQrCode() {
        if (this.getUserGroups() != null && this.getUserGroups().size() > 0) {
            for(int i = 0; i < this.getUserGroups().size(); i++){
                if (this.getUserGroups().get(i) != null && this.getUserGroups().get(i).equalsIgnoreCase("Personal")){
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Only the raw stored flag; the public check goes through getLoggedIn(Context), which also
     * requires a token.
     */
    private Boolean getLoggedIn() {
        return isLoggedIn;
    }

    /**
     * Opens its own default Realm instance and closes it once the Boolean has been read out of the
     * row.
     */
    public static Boolean isLoggedIn(Context context) {
        Realm realm = Realm.getDefaultInstance();
        Boolean userIsLoggedIn = User.getUser(realm).getLoggedIn(context);
        realm.close();
        return userIsLoggedIn;
    }

    private Boolean getLoggedIn(Context context) {
        Boolean userIsLoggedIn = false;
        // The stored flag alone is not enough: an OAuth record must exist and hold a non-empty
        // access token, so deleting the token ends the logged-in state even while the flag is
        // still true.
        if (this.getLoggedIn() && OAuth.getOAuth(context) != null && !OAuth.getOAuth(context).getAccessToken().isEmpty()) {
            userIsLoggedIn = true;
        }
        return userIsLoggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.isLoggedIn = loggedIn;
    }

    public String getUnconfirmedEmailString() {
        return unconfirmedEmailString;
    }

    public void setUnconfirmedEmailString(String unconfirmedEmailString) {
        this.unconfirmedEmailString = unconfirmedEmailString;
    }

    public String getNationality() {
        return this.nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void showEmailUnconfirmedAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.error_email_unconfirmed_title)
                .setMessage(R.string.error_email_unconfirmed_body)
                .setPositiveButton(R.string.generell_ok, null)
                .show();
    }

    public enum EmailStatus {
        EMailConfirmed,
        EMailChangeUnconfirmed,
        EMailRegistrationUnconfirmed,
    }

    /**
     * A null or empty unconfirmed address means confirmed. If it equals the current email, the
     * registration itself is still pending; any other value means a change to a new address is
     * pending.
     */
    public EmailStatus getEmailStatus() {
        if (this.getUnconfirmedEmailString() == null || this.getUnconfirmedEmailString().isEmpty()) {
            return EmailStatus.EMailConfirmed;
        } else {
            if (this.getUnconfirmedEmailString().equals(this.getEmail())) {
                return EmailStatus.EMailRegistrationUnconfirmed;
            } else {
                return EmailStatus.EMailChangeUnconfirmed;
            }
        }
    }

    /**
     * Sets the flag synchronously inside a transaction on the default Realm, and getUser creates
     * the row first if there is none.
     */
    public static void login() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                User.getUser(realm).setLoggedIn(true);
            }
        });
        realm.close();
    }

    /**
     * The local data reset is only queued asynchronously, so the later sign-out steps can run
     * before it finishes; a settings screen passed in as context is closed at the end.
     */
    public static void logout(Context context) {
        doLogout();
        OAuth.deleteOAuth(context);
        Freshchat.resetUser(context);
        LoginManager.getInstance().logOut();
        GeofenceTransitionsJobIntentService.stopGeofancing(context);
        if (context instanceof ActivitySettings) {
            ActivitySettings activitySettings = (ActivitySettings) context;
            activitySettings.finish();
        }
    }

    private static void doLogout() {
        Realm realm = Realm.getDefaultInstance();
        // In one async transaction it replaces the user row with defaults under the same
        // internalId 1, drops all check-in lists and news messages, and deletes gallery images
        // whose liked field equals 1. It then posts EventLogout.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(new User());
                realm.delete(CovidCheckinList.class);
                realm.delete(NewsMessages.class);
                realm.where(GalleryImage.class).equalTo("liked", 1).findAll().deleteAllFromRealm();
                EventBus.getDefault().post(new EventLogout());
            }
        });
        realm.close();
    }

    /**
     * Sets the payment flag in an async transaction and posts EventRegisterForNpay(true, null)
     * from inside that transaction.
     */
    public static void setRegisteredForNpay() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                User.getUser(realm).setRegisteredForPay(true);
                EventBus.getDefault().post(new EventRegisterForNpay(true, null));
            }
        });
        realm.close();
    }


    /**
     * A balance equal to the amount is enough to pay. Otherwise it returns false and, if asked,
     * shows a dialog whose positive button opens the top-up screen; for example, a balance of 5.0
     * against an amount of 7.5 gives false.
     */
    public Boolean canPay(final Context ctx, Double amount, Boolean showErrorMessage) {
        if (this.getBalance() >= amount) {
            return true;
        } else {

            if(showErrorMessage) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
                alertDialog.setTitle(R.string.npay_insuffience_amount_title);
                alertDialog.setMessage(R.string.npay_insuffience_amount_message);
                alertDialog.setNegativeButton(R.string.generell_cancel, null);
                alertDialog.setPositiveButton(R.string.generell_topup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityTopUpNpay.startTopUpNpay(ctx);

                    }
                });
                alertDialog.show();
            }

            return false;
        }
    }

    /**
     * Parses the text first; a null or unparsable amount counts as not payable and shows no
     * dialog.
     */
    public Boolean canPay(Context context, String amount, Boolean showErrorMessage) {
        try {
            return this.canPay(context, Double.parseDouble(amount), showErrorMessage);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Saved under the key PUSH_ID in the app-private preferences file named after the package.
     */
    public static void setPushId(Context context, String push_id) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putString("PUSH_ID", push_id).apply();
    }

    /**
     * Returns an empty string when no push id has been saved.
     */
    public static String getPushId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString("PUSH_ID", "");
    }

    public static void setFabricUsagePreference(Context context, boolean checked) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putBoolean("FABRIC_ANALYTICS", checked).apply();
    }

    /**
     * Defaults to true, so analytics counts as allowed until the user turns it off.
     */
    public static boolean getFabricUsagePreference(Context context){
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean("FABRIC_ANALYTICS", true);
    }


}

/*
 * Covers Facebook sign-in in two rounds. First, a token registered with the server for a Facebook
 * id that has no account makes checkFB start ActivityAccount in register mode. The form is
 * prefilled with the profile's names, the gender and the e-mail, and the password is hidden; the
 * test fills the rest and registers. After logging out, the same token logs in directly and starts
 * no further activity.
 */
package de.dalreria.nachtwerk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.ScreenText;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.User;
import io.realm.Realm;

/**
 * Facebook login. The Club tab's button starts Facebook's login screen; Facebook itself is not
 * contacted: the test hands the app what the Facebook SDK and its Graph request hand FragmentLogin
 * (token, profile, e-mail, gender) and goes on where FragmentLogin does, at APIClient.checkFB. The
 * back end's stand-in knows the token only through registerFacebookToken.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFacebookTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void newFacebookUserRegistersWithThePrefilledFormThenLogsInWithoutIt() {
        ActivityController<ActivityMain> mainController = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = mainController.get();
        RunningApp.settle();
        // the Club tab's button starts Facebook's login screen
        main.findViewById(R.id.login_fb_login).performClick();
        // The click only records the FacebookActivity start; consuming it here leaves later checks
        // with only the app's own starts.
        assertEquals(FacebookActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The token's user id matches both the profile id and the id registered with the server
        // below.
        AccessToken token = new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "fb-4711",
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Profile profile = new Profile("fb-4711", "Fiona", null, "Funk", "Fiona Funk", null);
        // Sets the SDK's current token and profile as a finished Facebook login would.
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(profile);
        app.server.registerFacebookToken("fb-token-1", "fb-4711");
        // The gender is passed as the app's own label, so the form can show it unchanged.
        String woman = main.getString(R.string.generll_woman);

        APIClient.checkFB(main, token.getToken(), profile, "fiona@nachtwerk.example", woman, null);
        // peek leaves the intent queued so the next line can take it.
        assertTrue(RunningApp.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null));
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAccount.MODE_REGISTER_FB, started.getIntExtra("MODE", -1));
        ActivityController<ActivityAccount> accountController = Robolectric.buildActivity(ActivityAccount.class, started).setup();
        ActivityAccount account = accountController.get();
        assertEquals("Fiona", text(account, R.id.account_firstname));
        assertEquals("Funk", text(account, R.id.account_lastname));
        assertEquals(woman, text(account, R.id.account_gender));
        assertEquals("fiona@nachtwerk.example", text(account, R.id.account_mail));
        // A Facebook registration needs no password, so that field is hidden.
        assertEquals(View.GONE, account.findViewById(R.id.account_password).getVisibility());
        // No login failure message may appear for the new account.
        assertFalse(ScreenText.shows(main.getWindow().getDecorView(), "Anmeldung fehlgeschlagen"));

        // Only username, birthday, postcode and city remain to be filled.
        RegisterAccountTest.type(account, R.id.account_username, "fiona");
        account.findViewById(R.id.account_bday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from zero, so 1 is the second month.
        picker.updateDate(2000, 1, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the picker's pending main-thread work so the chosen date reaches the form before
        // registering.
        ShadowLooper.idleMainLooper();
        RegisterAccountTest.type(account, R.id.account_plz, "04109");
        RegisterAccountTest.type(account, R.id.account_city, "Leipzig");
        account.findViewById(R.id.account_register).performClick();
        assertTrue(RunningApp.waitFor(() -> User.isLoggedIn(main) && account.isFinishing()));
        // Realm is re-read on each poll; the stored e-mail must be the one passed to checkFB.
        assertTrue(RunningApp.waitFor(() -> "fiona@nachtwerk.example".equals(User.getUser(Realm.getDefaultInstance()).getEmail())));

        // the same person's next Facebook login: the back end knows them, no form opens
        User.logout(main);
        // Logging out completes asynchronously, so the test polls before the second checkFB call.
        assertTrue(RunningApp.waitFor(() -> !User.isLoggedIn(main)));
        APIClient.checkFB(main, token.getToken(), profile, "fiona@nachtwerk.example", woman, null);
        assertTrue(RunningApp.waitFor(() -> User.isLoggedIn(main)));
        // Runs any pending work, so the null below means no account form was started.
        RunningApp.settle();
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        // Both controllers are torn down, the account screen first.
        accountController.pause().stop().destroy();
        mainController.pause().stop().destroy();
    }

    /**
     * Reads a TextView's current text; another view type throws ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Logs in, opens settings from ActivityMain's drawer, taps log out and then brings ActivityMain
 * back to the front. The controller steps follow a real switch between screens: main is paused and
 * stopped while settings runs, then restarted and resumed after settings finishes, so the home tab
 * is checked on resume. Afterwards the login fragment must have replaced the club fragment, and
 * the stored login, the OAuth tokens, the user's e-mail and the news messages must all be gone.
 */
package de.dalreria.nachtwerk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.database.NewsMessages;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.oauth.OAuth;
import io.realm.Realm;

/** Log out in the settings; the user is reset, the tokens are gone, the home tab asks to log in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void logoutInSettingsResetsTheUserAndShowsTheLoginTab() {
        app.signUp("mia@nachtwerk.example", "tanzfläche");
        ActivityController<ActivityMain> mainController = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = mainController.get();
        RunningApp.settle();
        // While logged in, the home tab shows FragmentBasicClub.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FragmentBasicClub").isVisible());

        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The drawer's more item starts ActivitySettings; Robolectric only records that Intent, so
        // it is read from the shadow and built by hand.
        drawer.getMenu().performIdentifierAction(R.id.menu_drawer_more, 0);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySettings.class.getName(), started.getComponent().getClassName());
        // Main goes to the background before settings is set up, as it would on a device.
        mainController.pause().stop();
        ActivityController<ActivitySettings> settingsController = Robolectric.buildActivity(ActivitySettings.class, started).setup();
        ActivitySettings settings = settingsController.get();

        settings.findViewById(R.id.settings_logout).performClick();
        // Logging out finishes settings asynchronously, so isFinishing is polled.
        assertTrue(RunningApp.waitFor(settings::isFinishing));
        mainController.restart().resume();
        // After main resumes, the swap to FragmentLogin may happen later, so its visibility is
        // polled.
        assertTrue(RunningApp.waitFor(() -> {
            Fragment login = main.getSupportFragmentManager().findFragmentByTag("FragmentLogin");
            return login != null && login.isVisible();
        }));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FragmentBasicClub"));
        assertFalse(User.isLoggedIn(main));
        assertNull(OAuth.getOAuth(main));
        Realm realm = Realm.getDefaultInstance();
        // The user row still exists but its e-mail is cleared, and every news message is deleted.
        assertNull(User.getUser(realm).getEmail());
        assertTrue(realm.where(NewsMessages.class).findAll().isEmpty());
        settingsController.pause().stop().destroy();
        mainController.pause().stop().destroy();
    }
}

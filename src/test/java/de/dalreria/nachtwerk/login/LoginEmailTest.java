/*
 * Starts ActivityMain with no user, types credentials into the login form and submits twice. The
 * wrong password must show the login error and leave the user logged out. The right one must show
 * FragmentBasicClub with the user's name, fill and show the drawer header, and hide FragmentLogin.
 */
package de.dalreria.nachtwerk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.ScreenText;
import de.dalreria.nachtwerk.database.User;

/** Log in on the home tab's login form, first with a wrong password, then with the right one. */
@RunWith(RobolectricTestRunner.class)
public class LoginEmailTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneOpensTheHomeTab() {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain activity = controller.get();
        // Lets the first fragments attach before the login fields are looked up.
        RunningApp.settle();
        View screen = activity.getWindow().getDecorView();
        EditText email = activity.findViewById(R.id.login_email);
        EditText password = activity.findViewById(R.id.login_password);

        email.setText("personal@nachtwerk.example");
        password.setText("falsch");
        activity.findViewById(R.id.login_submit).performClick();
        // The expected message is the login error template with its !!error!! placeholder replaced
        // by the wrong-input text.
        String refused = activity.getString(R.string.error_login)
                .replace("!!error!!", activity.getString(R.string.error_login_wrong_input));
        // Searches the whole window, since the message may appear in any view.
        assertTrue(RunningApp.waitFor(() -> ScreenText.shows(screen, refused)));
        assertFalse(User.isLoggedIn(activity));

        password.setText("personal");
        activity.findViewById(R.id.login_submit).performClick();
        // Waits for the home fragment to be visible and to show the name, both of which depend on
        // the login answer.
        assertTrue(RunningApp.waitFor(() -> {
            Fragment home = activity.getSupportFragmentManager().findFragmentByTag("FragmentBasicClub");
            return home != null && home.isVisible() && ScreenText.shows(home.getView(), "Pat Personal");
        }));
        assertTrue(User.isLoggedIn(activity));
        // the drawer's header now names the user
        assertTrue(RunningApp.waitFor(() -> "Pat Personal".equals(
                ((TextView) activity.findViewById(R.id.drawer_header_user_name)).getText().toString())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_header_container).getVisibility());
        // The login form must be hidden once the home fragment shows.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("FragmentLogin").isVisible());
        // Tears the activity down so it does not linger into later tests.
        controller.pause().stop().destroy();
    }
}

/*
 * Builds ActivityMain through Robolectric with the RunningApp rule in place. It waits until the
 * start-up sync has stored at least one Event in the default Realm and lets the screen settle. It
 * then prints the visible texts of the window and the stored events in start order. It asserts
 * nothing and only produces output.
 */
package de.dalreria.nachtwerk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.dalreria.nachtwerk.database.Event;
import io.realm.Realm;
import io.realm.Sort;

/**
 * The start: does the host's part and no more. Robolectric, this app's host, creates
 * ApplicationNachtwerk and ActivityMain from the manifest while the back end's stand-in server runs
 * on this machine and the base-URL setting points at it (RunningApp); then it prints what the first
 * screen shows and the events that the start-up sync stored.
 *
 *     mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The host's part: the stand-in server, the base-URL setting, a device id, Facebook's provider. */
    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void start() {
        // setup() takes the activity through create, start and resume, so the app's start-up
        // requests are already on their way.
        Activity activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Realm realm = Realm.getDefaultInstance();
        // The result is ignored: if no event arrives within about 10 s, the printout simply lists
        // none.
        RunningApp.waitFor(() -> !realm.where(Event.class).findAll().isEmpty());
        // Gives the synced data time to reach the views before they are read.
        RunningApp.settle();

        System.out.println("Nachtwerk, first screen (back end " + app.server.baseUrl() + "):");
        printTexts(activity.getWindow().getDecorView());
        System.out.println("Events stored by the start-up sync:");
        for (Event event : realm.where(Event.class).sort("startTime", Sort.ASCENDING).findAll()) {
            System.out.println("  " + event.getStartTime() + "  " + event.getName());
        }
        // Closes the Realm instance opened above on this test thread.
        realm.close();
    }

    /**
     * Prints shown TextViews in tree order, with line breaks turned into spaces; an empty one
     * prints its hint in brackets instead. A view that is not shown ends the walk for its whole
     * subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                System.out.println("  " + textView.getText().toString().replace('\n', ' '));
            } else if (textView.getHint() != null) {
                System.out.println("  [" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

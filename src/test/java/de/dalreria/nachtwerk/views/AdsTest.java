/*
 * Signs up, opens the home screen and waits until the ad carousel is shown with two items, whose
 * ids are 1 and 2 in that order. At first only ad 1 is reported. Scrolling to ad 2 reports it, and
 * scrolling back must not report ad 1 a second time. Clicking the first card must start an
 * activity whose data is the ad's link.
 */
package de.dalreria.nachtwerk.views;

import static de.dalreria.nachtwerk.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.lounge.LoungeBookingTest;

/**
 * The home tab's ads carousel shows the running ads (not a paused or an ended one), highest
 * priority first; each ad is reported to the back end once, when it first comes fully into view.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule public RunningApp app = new RunningApp();

    @Test
    public void runningAdsShownAndEachViewReportedOnce() {
        app.signUp("ada@nachtwerk.example", "geheim123");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ViewAd ads = main.findViewById(R.id.basic_club_ads);
        RecyclerView carousel = ads.recyclerView;
        assertTrue(waitFor(() -> ads.isShown() && carousel.getAdapter().getItemCount() == 2));
        assertEquals(1, carousel.getAdapter().getItemId(0));
        assertEquals(2, carousel.getAdapter().getItemId(1));

        // After the first report arrives, settle gives any further report time to show up before
        // the test asserts that ad 2 has none.
        assertTrue(waitFor(() -> app.server.adViews(1) == 1));
        RunningApp.settle();
        assertEquals(0, app.server.adViews(2));

        carousel.scrollToPosition(1);
        assertTrue(waitFor(() -> app.server.adViews(2) == 1));
        carousel.scrollToPosition(0);
        // Scrolling back to position 0 is settled first, so a repeat report of ad 1 would already
        // be counted.
        RunningApp.settle();
        assertEquals(1, app.server.adViews(1));

        View first = LoungeBookingTest.item(carousel, 0);
        first.findViewById(R.id.item_ad_cardview).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("https://club.example/sommer", open.getDataString());
    }
}

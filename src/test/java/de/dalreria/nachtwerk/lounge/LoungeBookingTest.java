/*
 * Drives the lounge booking flow through real activities under Robolectric, with the RunningApp
 * rule supplying the app context and a test server. Each test calls bookUpToSummary, which signs
 * up, stores an address, loads events and walks from the overview through the detail screen and
 * the three-page booking pager to the summary. The tests then pick a payment method and check what
 * the server and the Realm store hold afterwards. Screens are reached through start, which takes
 * the intents the app fired and builds the activity of the wanted type, so the click that opens a
 * screen must come before start is called.
 */
package de.dalreria.nachtwerk.lounge;

import static de.dalreria.nachtwerk.RunningApp.context;
import static de.dalreria.nachtwerk.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.database.LoungeBooking;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.npay.ActivityResultNpay;
import de.dalreria.nachtwerk.utils.ActivityWebView;
import de.dalreria.nachtwerk.utils.Utils;
import io.realm.Realm;

/**
 * A guest books the Gold Lounge for tonight's event from the lounge overview: detail, persons,
 * drinks up to the minimum consumption, summary; paid at the bar (booked at once) or online (the
 * provider's page stays unpaid until the test marks the payment paid).
 */
@RunWith(RobolectricTestRunner.class)
public class LoungeBookingTest {

    @Rule public RunningApp app = new RunningApp();

    /**
     * Read by the wait lambdas in all tests, so their queries see the bookings and events the app
     * writes during the flow.
     */
    private final Realm realm = Realm.getDefaultInstance();

    /**
     * Returns the activity the app last asked to open, of the given type, built from that very
     * intent so its extras reach it.
     */
    public static <T extends Activity> T start(Class<T> type) {
        Intent[] next = new Intent[1];
        // Each check takes the next started intent off the shadow's queue, so intents for other
        // activities are dropped on the way; next[0] keeps the match because a lambda can only
        // write through an effectively final array. If none matches, the assertion fails and names
        // the wanted type.
        assertTrue("no " + type.getSimpleName() + " started", waitFor(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().equals(type.getName());
        }));
        // setup() runs create, start and resume and makes the activity visible, so its views exist
        // when the caller reads them.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /**
     * RecyclerView only binds view holders for rows near the visible area, so the row is scrolled
     * to and waited for; without that, findViewHolderForAdapterPosition returns null for a row not
     * bound yet.
     */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs up, enters a street (the summary asks for it), and goes through the booking up to the summary. */
    private ActivityLoungeBooking bookUpToSummary() {
        app.signUp("lena@nachtwerk.example", "geheim123");
        // The street is stored before the wait below, which needs both the street on the stored
        // user and all four events from the test server.
        APIClient.updateUser(context(), "lena", "Lena", "Lounge", "lena@nachtwerk.example", "1995-04-20", "w",
                "Hafenweg 3", "10115", "Berlin", null);
        APIClient.loadEvents(context(), null);
        assertTrue(waitFor(() -> User.getUser(realm).hasStreet() && realm.where(Event.class).findAll().size() == 4));

        ActivityLoungeOverview overview = Robolectric.buildActivity(ActivityLoungeOverview.class).setup().get();
        RecyclerView lounges = overview.findViewById(R.id.lounge_recycler_view);
        // Row 0 must be the Gold Lounge; the later tests rely on that lounge being the one booked.
        View gold = item(lounges, 0);
        assertEquals("Gold Lounge", ((TextView) gold.findViewById(R.id.item_lounge_name)).getText().toString());
        gold.findViewById(R.id.item_lounge_cardview).performClick();

        ActivityLoungeDetail detail = start(ActivityLoungeDetail.class);
        View book = detail.findViewById(R.id.lounge_event_continue);
        // The continue button is disabled until the detail screen has found tonight's event
        // bookable, so it is waited for before the click.
        assertTrue("tonight's event is not bookable", waitFor(book::isEnabled));
        book.performClick();

        ActivityLoungeBooking booking = start(ActivityLoungeBooking.class);
        // persons: 3, arrival at the second half-hour slot
        booking.findViewById(R.id.booking_plus).performClick();
        booking.findViewById(R.id.booking_plus).performClick();
        // time_card_2 is the slot that bookedAtTheBarAtOnce checks as event start plus 30 minutes.
        booking.findViewById(R.id.time_card_2).findViewById(R.id.card_view).performClick();
        assertEquals("3", ((TextView) booking.findViewById(R.id.booking_num_persons)).getText().toString());
        booking.findViewById(R.id.booking_continue).performClick();
        // Lets the pager switch to the drinks page and that page load before its list is read.
        RunningApp.settle();

        // drinks: a vodka bottle (120 €) stays below the minimum consumption of 200 €
        RecyclerView drinks = booking.findViewById(R.id.main_layout).findViewById(R.id.recyclerview);
        item(drinks, 0).findViewById(R.id.plus_container).performClick();
        booking.findViewById(R.id.drinks_continue).performClick();
        // Still page 1: with 120 € against a 200 € minimum, continue is refused and the pager does
        // not move.
        assertEquals(1, booking.viewPager.getCurrentItem());
        // Row 1 lifts the total to 270 €, so that row adds 150 € (270 − 120) and the minimum of
        // 200 € is met.
        item(drinks, 1).findViewById(R.id.plus_container).performClick();
        assertEquals(Utils.getCurrencyString(270), ((TextView) booking.findViewById(R.id.drinks_total_price)).getText().toString());
        booking.findViewById(R.id.drinks_continue).performClick();
        assertEquals(2, booking.viewPager.getCurrentItem());
        // Lets the summary page build before the tests click its payment containers.
        RunningApp.settle();
        return booking;
    }

    @Test
    public void bookedAtTheBarAtOnce() {
        ActivityLoungeBooking booking = bookUpToSummary();
        // Paying at the bar needs no provider, so finalizing leads straight to the result screen
        // and closes the booking screen.
        booking.findViewById(R.id.cash_container).performClick();
        booking.findViewById(R.id.booking_finalize).performClick();

        ActivityResultNpay result = start(ActivityResultNpay.class);
        assertEquals(context().getString(R.string.booking_payment_successful),
                ((TextView) result.findViewById(R.id.result_message)).getText().toString());
        assertTrue(booking.isFinishing());
        // The booking is written to Realm asynchronously, so it is waited for before its fields
        // are read.
        assertTrue(waitFor(() -> realm.where(LoungeBooking.class).findAll().size() == 1));
        LoungeBooking stored = realm.where(LoungeBooking.class).findFirst();
        assertEquals(3, stored.getNumPersons());
        // Arrival is event 1's start plus 30 × 60000 ms, that is 30 minutes, matching the second
        // time card picked in bookUpToSummary.
        assertEquals(realm.where(Event.class).equalTo("id", 1).findFirst().getStartTime().getTime() + 30 * 60000,
                stored.getArrivalTime().getTime());
        assertEquals("bar", stored.getPaymentMethod());
        assertEquals("Friday Night Fever", stored.getEvent().getName());
        // The stored total is the formatted currency string of the same 270 € the drinks page
        // showed.
        assertEquals(Utils.getCurrencyString(270), stored.getPackageTotalPrice());

        // the lounge is booked out for tonight now
        ActivityLoungeDetail.startLoungeDetail(result, 1);
        ActivityLoungeDetail detail = start(ActivityLoungeDetail.class);
        RecyclerView events = detail.findViewById(R.id.lounge_event_event_view);
        // All four event cards must be in the adapter before the button state of the current card
        // is read.
        assertTrue(waitFor(() -> events.getAdapter().getItemCount() == 4));
        assertEquals(context().getString(R.string.booking_lounge_booked_out),
                ((TextView) detail.findViewById(R.id.lounge_event_continue_text)).getText().toString());
        assertFalse(detail.findViewById(R.id.lounge_event_continue).isEnabled());
        // a later card stays bookable when an event changes while it is shown
        events.smoothScrollToPosition(1);
        RunningApp.settle();
        assertTrue(detail.findViewById(R.id.lounge_event_continue).isEnabled());
        // Renaming event 3 changes Realm data behind the shown list; after the refresh the button
        // for card 1 must still be enabled.
        realm.executeTransaction(r -> r.where(Event.class).equalTo("id", 3).findFirst().setName("Ü30"));
        RunningApp.settle();
        assertTrue(detail.findViewById(R.id.lounge_event_continue).isEnabled());
    }

    @Test
    public void creditCardPickedEachTimeAndDrinksClearedForAnotherLounge() {
        // the pager may mark a page visible before its view exists
        FragmentBookingDrinks.newInstance().setUserVisibleHint(true);
        // Neither instance is ever attached, so the test passes only if both fragments accept the
        // hint without a view.
        FragmentBookingSummary.newInstance().setUserVisibleHint(true);

        ActivityLoungeBooking booking = bookUpToSummary();
        booking.findViewById(R.id.credit_card_container).performClick();
        // Two rounds of finalize: the first clicks item 0 in the card dialog, the second (pick −1)
        // confirms without clicking any item.
        for (int pick : new int[] {0, -1}) {
            booking.findViewById(R.id.booking_finalize).performClick();
            // The card choice is the latest dialog the shadow recorded; a row is clicked with
            // position and id both equal to pick.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (pick >= 0) dialog.getListView().performItemClick(null, pick, pick);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            RunningApp.settle();
        }
        // nothing picked the second time: no second payment with the earlier card
        assertEquals(1, app.server.openPayments().size());

        // another lounge drops the drinks picked and their totals
        LoungeBookingViewModel vm = ViewModelProviders.of(booking).get(LoungeBookingViewModel.class);
        // Switching to lounge 2 must reset the drinks state that the 270 € selection built up.
        vm.setLounge(realm.where(Lounge.class).equalTo("id", 2).findFirst());
        assertEquals(0, vm.totalAfterTaxesPrice.getValue(), 0);
        assertTrue(vm.boughtPackages.getValue().isEmpty());
        // With the total reset to zero the minimum consumption check fails.
        assertFalse(vm.verifyMinimumConsumption());
    }

    @Test
    public void paidOnlineOnlyOnceTheProviderSaysPaid() throws Exception {
        ActivityLoungeBooking booking = bookUpToSummary();
        // Chooses the online provider; finalizing then opens the provider's page in a web view
        // instead of the result screen.
        booking.findViewById(R.id.paypal_container).performClick();
        booking.findViewById(R.id.booking_finalize).performClick();

        ActivityWebView page = start(ActivityWebView.class);
        // The WebView is the first child of the activity's content view; its shadow records the
        // last URL loaded, which is the provider's page.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String providerUrl = shadowOf(web).getLastLoadedUrl();
        // The provider URL ends in the payment id: the text after its last '/' must be the
        // server's only open payment.
        assertEquals(app.server.openPayments(), Collections.singletonList(providerUrl.substring(providerUrl.lastIndexOf('/') + 1)));
        // unpaid: the provider's page stays where it is and nothing is booked
        assertEquals(200, open(providerUrl).getResponseCode());
        // Reloading bookings while unpaid must store none and leave the booking screen open.
        APIClient.loadBookings(context());
        RunningApp.settle();
        assertEquals(0, realm.where(LoungeBooking.class).findAll().size());
        assertFalse(booking.isFinishing());

        app.server.markPaid(app.server.openPayments().get(0));
        HttpURLConnection provider = open(providerUrl);
        // Once marked paid the provider answers 302, and its Location header carries the return
        // address.
        assertEquals(302, provider.getResponseCode());
        // Robolectric's WebView does not navigate by itself, so the redirect target is handed to
        // the app's WebViewClient as if the page had started loading it.
        shadowOf(web).getWebViewClient().onPageStarted(web, provider.getHeaderField("Location"), null);

        start(ActivityResultNpay.class);
        // The return address opens the result screen and closes both the web page and the booking
        // screen.
        assertTrue(page.isFinishing() && booking.isFinishing());
        assertTrue(waitFor(() -> realm.where(LoungeBooking.class).findAll().size() == 1));
        assertEquals("paypal", realm.where(LoungeBooking.class).findFirst().getPaymentMethod());
    }

    /**
     * Redirects are off so the caller sees the provider's own status: 200 while unpaid, 302 once
     * paid.
     */
    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        return connection;
    }
}

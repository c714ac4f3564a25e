/*
 * Walks ticket buying from the event details through ActivityTicketBooking's two pages, selection
 * and summary, to the payment page. The first test pays with PayPal. The profile must be completed
 * first because a street is required. The provider page opened in ActivityWebView is then fetched
 * over HTTP, first to see it wait and then to see it redirect once the fake server marks the
 * payment paid. Handing that redirect to the WebViewClient closes both screens and stores the
 * order. The second test checks the per-person limit, the card-type dialog for credit cards and
 * the nationality dialog for Sofort.
 */
package de.dalreria.nachtwerk.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.TicketOrder;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.events.ActivityEventDetails;
import de.dalreria.nachtwerk.login.ActivityAccount;
import de.dalreria.nachtwerk.utils.ActivityWebView;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;
import io.realm.Realm;

/** Tickets chosen, summary, PayPal, the provider page paid by the test, the order stored. */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketsTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void buyTwoTicketsWithPayPal() throws Exception {
        app.signUp("tina@nachtwerk.example", "geheim123");
        Realm realm = Realm.getDefaultInstance();
        APIClient.loadEvents(RunningApp.context(), null);
        // Event 2 must be stored before its details screen is built, since the screen reads it
        // from Realm.
        assertTrue(RunningApp.waitFor(() -> realm.where(Event.class).equalTo("id", 2).findFirst() != null));

        Intent open = new Intent(RunningApp.context(), ActivityEventDetails.class).putExtra("EVENT_ID", 2);
        ActivityEventDetails details = Robolectric.buildActivity(ActivityEventDetails.class, open).setup().get();
        RunningApp.settle();
        details.findViewById(R.id.event_ticket_container).performClick();
        ActivityTicketBooking booking = Robolectric.buildActivity(ActivityTicketBooking.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        RunningApp.settle();
        View selection = null, summary = null;
        // Both booking pages are fragments of the same activity, so they are found by type, not by
        // position.
        for (Fragment page : booking.getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentTicketBookingSelection) selection = page.getView();
            if (page instanceof FragmentTicketBookingSummary) summary = page.getView();
        }

        RecyclerView packages = selection.findViewById(R.id.recyclerview);
        // The first package row is Early Bird, and two taps on its plus add two tickets.
        View earlyBird = packages.getChildAt(0);
        earlyBird.findViewById(R.id.plus_container).performClick();
        earlyBird.findViewById(R.id.plus_container).performClick();
        // Two Early Bird tickets total 20,00 €; a non-breaking space in the formatted price is
        // replaced by a plain one before comparing.
        assertEquals("20,00 €", ((TextView) selection.findViewById(R.id.ticket_booking_selection_total_price)).getText().toString().replace('\u00a0', ' '));
        selection.findViewById(R.id.ticket_booking_selection_continue).performClick();
        // continue moves the view pager to the summary page, index 1.
        assertEquals(1, booking.viewPager.getCurrentItem());

        summary.findViewById(R.id.paypal_container).performClick();
        ((ViewTitledEditCard) summary.findViewById(R.id.summary_phone)).getEditText().setText("030 1234567");
        // Finalizing with PayPal and a phone number but no street opens ActivityAccount instead of
        // paying.
        summary.findViewById(R.id.booking_finalize).performClick();
        // no street yet: the profile opens first
        assertEquals(ActivityAccount.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
        User user = User.getUser(realm);
        // Fills in the profile through the back end, including street, postcode and city, then
        // waits until the stored user has a street.
        APIClient.updateUser(RunningApp.context(), user.getUsername(), "Tina", "Nacht", user.getEmail(), "1995-04-20", "w",
                "Hauptstraße 1", "10115", "Berlin", null);
        assertTrue(RunningApp.waitFor(() -> User.getUser(realm).hasStreet()));

        summary.findViewById(R.id.booking_finalize).performClick();
        // A one-element array lets the polling lambda keep the Intent it took, since
        // getNextStartedActivity consumes it.
        Intent[] pay = new Intent[1];
        assertTrue(RunningApp.waitFor(() -> (pay[0] = shadowOf(booking).getNextStartedActivity()) != null));
        ActivityWebView web = Robolectric.buildActivity(ActivityWebView.class, pay[0]).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String page = shadowOf(view).getLastLoadedUrl();
        // Exactly one payment is open, and the WebView was pointed at that payment's provider
        // page.
        List<String> unpaid = app.server.openPayments();
        assertEquals(1, unpaid.size());
        assertTrue(page.endsWith("/provider/pay/" + unpaid.get(0)));
        // fetch does not follow redirects, so an unpaid page answers 200 and a paid one answers
        // 302 with the finish address in Location.
        assertEquals(200, fetch(page).getResponseCode());   // still unpaid: the page stays

        app.server.markPaid(unpaid.get(0));
        HttpURLConnection again = fetch(page);
        assertEquals(302, again.getResponseCode());
        String finish = again.getHeaderField("Location");
        // Reporting the finish address as a page being started, as the WebView would on that
        // redirect, finishes both the payment screen and the booking screen.
        shadowOf(view).getWebViewClient().onPageStarted(view, finish, null);
        assertTrue(web.isFinishing());
        assertTrue(booking.isFinishing());
        // The order is stored asynchronously; it must belong to event 2 and hold the two tickets.
        assertTrue(RunningApp.waitFor(() -> realm.where(TicketOrder.class).findAll().size() == 1));
        TicketOrder order = realm.where(TicketOrder.class).findFirst();
        assertEquals(2, (int) order.getEvent().getId());
        assertEquals(2, order.getTickets().size());
        realm.close();
    }

    @Test
    public void cardTypeAndNationalityAreAskedAndTheLimitPerPersonHolds() {
        app.signUp("theo@nachtwerk.example", "geheim123");
        Realm realm = Realm.getDefaultInstance();
        User user = User.getUser(realm);
        APIClient.updateUser(RunningApp.context(), user.getUsername(), "Theo", "Nacht", user.getEmail(), "1995-04-20", "m",
                "Hauptstraße 1", "10115", "Berlin", null);
        APIClient.loadEvents(RunningApp.context(), null);
        assertTrue(RunningApp.waitFor(() -> User.getUser(realm).hasStreet() && realm.where(Event.class).equalTo("id", 2).findFirst() != null));
        // A plain Activity starts the booking, so the Intent from startTicketBooking can be read
        // from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTicketBooking.startTicketBooking(from, 2);
        ActivityTicketBooking booking = Robolectric.buildActivity(ActivityTicketBooking.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RunningApp.settle();
        View selection = null, summary = null;
        for (Fragment page : booking.getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentTicketBookingSelection) selection = page.getView();
            if (page instanceof FragmentTicketBookingSummary) summary = page.getView();
        }

        // Early Bird: at most 4 per person
        View earlyBird = ((RecyclerView) selection.findViewById(R.id.recyclerview)).getChildAt(0);
        // Five taps against a limit of 4 leave the amount at 4.
        for (int i = 0; i < 5; i++) earlyBird.findViewById(R.id.plus_container).performClick();
        assertEquals("4", ((TextView) earlyBird.findViewById(R.id.amount_text)).getText().toString());
        selection.findViewById(R.id.ticket_booking_selection_continue).performClick();

        // credit card: the card type is asked first
        summary.findViewById(R.id.credit_card_container).performClick();
        summary.findViewById(R.id.booking_finalize).performClick();
        AlertDialog cards = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the first card type and confirming it starts the payment page in
        // ActivityWebView.
        shadowOf(cards.getListView()).performItemClick(0);
        cards.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] pay = new Intent[1];
        assertTrue(RunningApp.waitFor(() -> (pay[0] = shadowOf(booking).getNextStartedActivity()) != null));
        assertEquals(ActivityWebView.class.getName(), pay[0].getComponent().getClassName());
        // Marking this payment paid makes these four Early Birds count as already bought for the
        // limit check further down.
        app.server.markPaid(app.server.openPayments().get(0));
        // a second card purchase: OK with nothing tapped asks again instead of taking the last type
        summary.findViewById(R.id.booking_finalize).performClick();
        cards = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing OK with no card type tapped must not reuse the first choice: another dialog
        // shows instead, and it is dismissed.
        cards.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RunningApp.settle();
        assertTrue(ShadowDialog.getLatestDialog() != cards && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Sofort: the nationality is asked first; 4 more Early Birds after 4 paid ones: refused
        summary.findViewById(R.id.klarna_container).performClick();
        summary.findViewById(R.id.booking_finalize).performClick();
        RunningApp.settle();
        AlertDialog country = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing OK on the nationality dialog leaves the user's nationality stored as "DE".
        country.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(RunningApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("DE", User.getUser(realm).getNationality());
        // Four more Early Birds after four paid ones are refused with the per-person limit in the
        // toast, and no payment screen starts.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Von Early Bird gibt es höchstens 4 Tickets pro Person."));
        assertEquals(null, shadowOf(booking).getNextStartedActivity());
        realm.close();
    }

    /**
     * Opens a connection that does not follow redirects, so a 302 and its Location header reach
     * the caller; getResponseCode sends the request.
     */
    private static HttpURLConnection fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        return c;
    }
}

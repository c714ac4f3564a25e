/*
 * Signs up, builds the home screen and waits until event 4 has reached Realm. It then buys two of
 * that event's first ticket package through APIClient, has the fake server mark the one open
 * payment paid, and reloads the orders. The single order card's date must end with today's date,
 * and clicking the card must start ActivityYourTickets, which is then built from that intent. Its
 * pager must hold two pages titled "Ticket 1/2", and the first page must show the stored first
 * ticket's code and the event name. Both activities are torn down and the Realm instance is closed
 * at the end.
 */
package de.dalreria.nachtwerk.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.TicketOrder;
import io.realm.Realm;

/** A paid order's card on the home tab opens one QR page per ticket. */
@RunWith(RobolectricTestRunner.class)
public class YourTicketsTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own rule, with
     * app.server answering the purchase, payment and order calls below.
     */
    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void orderCardShowsEachTicketWithItsCode() {
        app.signUp("olga@nachtwerk.example", "geheim123");
        Realm realm = Realm.getDefaultInstance();
        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = home.get();
        // The gala package below is read from event 4 in Realm, so the test waits for that row
        // instead of reading it at once.
        assertTrue(RunningApp.waitFor(() -> realm.where(Event.class).equalTo("id", 4).findFirst() != null));

        // two gala tickets, bought and paid at the provider
        TicketBookingViewModel.PackageInfo gala = new TicketBookingViewModel.PackageInfo(
                realm.where(Event.class).equalTo("id", 4).findFirst().getTickets().get(0));
        gala.setAmount(2);
        ArrayList<TicketBookingViewModel.PackageInfo> cart = new ArrayList<>();
        cart.add(gala);
        APIClient.buyTickets(main, 4, "030 1234567", "paypal", null, null, cart);
        // Exactly one open payment must exist before markPaid. That way the order is already paid
        // when getTicketOrders reloads it.
        assertTrue(RunningApp.waitFor(() -> app.server.openPayments().size() == 1));
        app.server.markPaid(app.server.openPayments().get(0));
        APIClient.getTicketOrders(main);

        RecyclerView orders = main.findViewById(R.id.basic_club_tickets_recycler_view);
        assertTrue(RunningApp.waitFor(() -> orders.getChildCount() == 1));
        // Only the end of the text is compared: today's date formatted as "dd. MMM yyyy" in the
        // default locale.
        assertTrue(((TextView) orders.getChildAt(0).findViewById(R.id.order_ordered_on)).getText().toString()
                .endsWith(new SimpleDateFormat("dd. MMM yyyy").format(new Date())));   // bought today
        orders.getChildAt(0).findViewById(R.id.order_cardview).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The click may start other activities first. The loop skips them until it reaches the
        // ActivityYourTickets intent, or until no started intent is left.
        while (open != null && !open.getComponent().getClassName().equals(ActivityYourTickets.class.getName())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        ActivityController<ActivityYourTickets> screen = Robolectric.buildActivity(ActivityYourTickets.class, open).setup();
        ActivityYourTickets tickets = screen.get();
        ViewPager pager = tickets.findViewById(R.id.view_pager);
        // Two pages are expected because the order holds two tickets, from setAmount(2) on the one
        // package.
        assertTrue(RunningApp.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2));
        assertEquals("Ticket 1/2", tickets.getSupportActionBar().getTitle().toString());

        TicketOrder order = realm.where(TicketOrder.class).findFirst();
        TextView code = pager.getChildAt(0).findViewById(R.id.ticket_code);
        assertEquals(order.getTickets().get(0).getCode(), code.getText().toString());
        assertEquals("Silvester Gala", ((TextView) pager.getChildAt(0).findViewById(R.id.ticket_event_text)).getText().toString());
        screen.pause().stop().destroy();   // ends its polling
        home.pause().stop().destroy();     // leaves EventBus
        realm.close();
    }
}

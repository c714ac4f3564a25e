/*
 * Opens ActivityWebView in ticket finish mode on a provider URL and drives its WebViewClient by
 * hand through onPageStarted. A provider sub-page keeps the screen open. An unpaid finish address
 * closes it without an event. A paid one closes it, posts exactly one
 * EventTicketPurchaseSuccessful and sends one request to the orders endpoint of the FakeBackend.
 * The test itself is subscribed to EventBus from setUp to tearDown, so it can count the posted
 * events.
 */
package de.dalreria.nachtwerk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.dalreria.nachtwerk.bus.EventTicketPurchaseSuccessful;
import de.dalreria.nachtwerk.oauth.FakeBackend;

/**
 * A payment page in ActivityWebView ends at the back end's finish address: only a paid one tells
 * the app (ticket mode: EventTicketPurchaseSuccessful and a reload of the orders).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewTest {

    private FakeBackend backend;
    /**
     * Filled by onPurchase on whichever thread posts the event. A thread-safe list lets the test
     * thread read it.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Every request is answered with 200 and an empty JSON array. Only the number of orders
        // requests is checked, not their answers.
        backend = new FakeBackend(request -> new Object[]{200, "[]"});
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onPurchase(EventTicketPurchaseSuccessful event) {
        events.add(event);
    }

    private ActivityWebView open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's WebView only records the URL, so the page is never fetched and the test
        // calls the client's callbacks itself.
        ActivityWebView.startWebView(from, "http://127.0.0.1:1/provider/pay/7", "Tickets", ActivityWebView.FINISH_MODE_TICKETS);
        return Robolectric.buildActivity(ActivityWebView.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void onlyAPaidFinishCountsAsPurchase() throws Exception {
        ActivityWebView page = open();
        assertEquals("http://127.0.0.1:1/provider/pay/7", shadowOf(page.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        client.onPageStarted(page.webView, "http://127.0.0.1:1/provider/pay/7?step=2", null);
        assertFalse(page.isFinishing());

        client.onPageStarted(page.webView, "http://127.0.0.1:1/payment/finish?status=unpaid", null);
        assertTrue(page.isFinishing());
        assertTrue(events.isEmpty());

        // A second screen is opened, because the first one has already finished.
        page = open();
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, "http://127.0.0.1:1/payment/finish?status=paid", null);
        assertTrue(page.isFinishing());
        assertEquals(1, events.size());
        // Polls at most 300 rounds of about 10 ms, running queued main-looper work between sleeps.
        // The orders request is not yet counted when onPageStarted returns.
        for (int i = 0; i < 300 && backend.count("/api/v2/tickets/orders/") == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, backend.count("/api/v2/tickets/orders/"));
    }
}

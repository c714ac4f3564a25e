/*
 * Hosts a single WebView that shows either a remote page (URL extra) or stored HTML text (TEXT
 * extra, used for the legal texts). Every navigation and page start goes through onUrl, which
 * watches for a path ending in /payment/finish. There the screen closes, and a status of "paid"
 * triggers the follow-up loads and the EventBus event chosen by the finish mode. The finished flag
 * makes sure this payment handling runs only once per screen, even though both WebViewClient hooks
 * report the same address.
 */
package de.dalreria.nachtwerk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventLoungeBookingSuccessful;
import de.dalreria.nachtwerk.bus.EventNPayTopUp;
import de.dalreria.nachtwerk.bus.EventTicketPurchaseSuccessful;
import de.dalreria.nachtwerk.npay.ActivityResultNpay;

/**
 * Shows a web page or one of the stored legal texts. A payment page (top-up, tickets, lounge
 * booking) ends at the back end's finish address, <base>/payment/finish?status=..; there the
 * screen closes and, when the status is "paid", tells the app what was bought (per finish mode).
 */
public class ActivityWebView extends AppCompatActivity {

    public static final int FINISH_MODE_TOPUP = 0;
    public static final int FINISH_MODE_TICKETS = 1;
    public static final int FINISH_MODE_LOUNGE = 2;

    /**
     * Matched as a path suffix, so it works under any host or base path.
     */
    static final String FINISH_PATH = "/payment/finish";

    WebView webView;
    private int finishMode;
    /**
     * Both shouldOverrideUrlLoading and onPageStarted can see the same finish address. This flag
     * keeps onPaid from firing twice, for example posting the top-up event twice.
     */
    private boolean finished = false;

    public static void startWebView(Context context, String url, String title) {
        // Without an explicit mode, a finish address is treated as a top-up.
        startWebView(context, url, title, FINISH_MODE_TOPUP);
    }

    public static void startWebView(Context context, String url, String title, int finishMode) {
        final Intent starter = new Intent(context, ActivityWebView.class);
        starter.putExtra("URL", url);
        starter.putExtra("TITLE", title);
        starter.putExtra("FINISH_MODE", finishMode);
        context.startActivity(starter);
    }

    public static void startGTC(Context context) {
        startText(context, Legal.getGTC(context), context.getString(R.string.legal_gtc));
    }

    public static void startPrivacy(Context context) {
        startText(context, Legal.getPrivacy(context), context.getString(R.string.legal_privacy));
    }

    public static void startImprint(Context context) {
        startText(context, Legal.getImprint(context), context.getString(R.string.legal_imprint));
    }

    private static void startText(Context context, String text, String title) {
        final Intent starter = new Intent(context, ActivityWebView.class);
        // A legal text never loaded (null) is replaced by a notice, so the screen never opens
        // blank.
        starter.putExtra("TEXT", text != null ? text : context.getString(R.string.legal_not_loaded));
        starter.putExtra("TITLE", title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);

        setTitle(getIntent().getStringExtra("TITLE"));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Intents built by startText carry no mode, so they fall back to top-up. They show no
        // finish address anyway.
        finishMode = getIntent().getIntExtra("FINISH_MODE", FINISH_MODE_TOPUP);

        // JavaScript and DOM storage are on for every page, the stored legal HTML included.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels loading the finish address. Every other address loads
                // normally.
                return onUrl(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This covers addresses that do not go through shouldOverrideUrlLoading, such as
                // the first load or server redirects. The return value is ignored here because the
                // activity finishes anyway.
                onUrl(url);
            }
        });

        // TEXT takes precedence when both extras are present. The null base URL means relative
        // links in the stored HTML have nothing to resolve against.
        if (getIntent().hasExtra("TEXT")) {
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("TEXT"), "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(getIntent().getStringExtra("URL"));
        }
    }

    /**
     * Returns true (the page is not loaded) for the finish address, which ends the payment.
     */
    boolean onUrl(String url) {
        Uri uri = Uri.parse(url);
        // A path of null, for example from loadDataWithBaseURL content, or any other path lets the
        // page load. Only ".../payment/finish" stops it.
        if (uri.getPath() == null || !uri.getPath().endsWith(FINISH_PATH)) return false;
        if (finished) return true;
        finished = true;
        // Only the exact value "paid" counts as success. A missing status or any other value, for
        // example "canceled", shows the not-completed toast.
        if ("paid".equals(uri.getQueryParameter("status"))) {
            onPaid();
        } else {
            Toast.makeText(this, R.string.payment_not_completed, Toast.LENGTH_LONG).show();
        }
        finish();
        return true;
    }

    private void onPaid() {
        // The API calls get the application context because the activity finishes right after this
        // call.
        Context ctx = getApplicationContext();
        if (finishMode == FINISH_MODE_TICKETS) {
            APIClient.getTicketOrders(ctx);
            EventBus.getDefault().post(new EventTicketPurchaseSuccessful());
        } else if (finishMode == FINISH_MODE_LOUNGE) {
            // Same as a booking paid at the bar (APIClient.bookLounge).
            APIClient.loadBookings(ctx);
            // The result screen is started from this activity just before it finishes, so it opens
            // on top of the screen that started the payment.
            ActivityResultNpay.startResult(this, ActivityResultNpay.MODE_SUCCESS, getString(R.string.booking_payment_successful));
            EventBus.getDefault().post(new EventLoungeBookingSuccessful());
        } else {
            APIClient.loadUserInfo(ctx);
            APIClient.loadNpayHistory(ctx, null);
            EventBus.getDefault().post(new EventNPayTopUp());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

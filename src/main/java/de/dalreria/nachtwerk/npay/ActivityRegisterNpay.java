/*
 * Runs a five-page registration wizard in a view pager. Each page hands its input to one of the
 * goForward overloads, which store it in fields and advance one page. On the last page the
 * collected data is sent with APIClient.registerForNpay, and the answer comes back later as an
 * EventRegisterForNpay on the event bus. A success shows a toast and closes the screen, and a
 * failure shows a snackbar. The screen only appears when the boolean resource const_option_payment
 * is true; otherwise it finishes inside onCreate.
 */
package de.dalreria.nachtwerk.npay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.snackbar.Snackbar;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.PageAdapterViewPager;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventRegisterForNpay;
import de.dalreria.nachtwerk.styler.Styler;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewPagerNoneSwipe;

import io.realm.Realm;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityRegisterNpay extends AppCompatActivity {

    /**
     * The short forms of country and residence are what gets submitted; the long forms are only
     * shown on the summary page.
     */
    private String countryLong, residenceLong, residence, country;

    private FragmentRegisterNpaySummary fragmentRegisterNpaySummary;
    private FragmentRegisterNpayPersonalDataScan fragmentRegisterNpayPersonalDataScan;

    private String firstName;
    private String lastName;
    /**
     * Stays null until the birthday page calls goForward(Date), and doGoForward refuses to submit
     * while it is null.
     */
    private Date birthday;
    /**
     * Files written by goForward(Bitmap, Bitmap); they are passed both to the summary page and to
     * the registration call.
     */
    private File idFront;
    private File idBack;

    private ObjectNpayScanMetric scanMetric;

    public static void startRegister(final Context context) {
        final Intent starter = new Intent(context, ActivityRegisterNpay.class);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.npay_register_bg)
    ImageView bg;
    @BindView(R.id.npay_register_bg_gradient)
    View gradient;

    @BindView(R.id.view_pager)
    ViewPagerNoneSwipe viewPager;
    @BindView(R.id.view_pager_indicator)
    IndefinitePagerIndicator indicator;

    private PageAdapterViewPager adapter;

    private Realm realm;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the option check, so the unregister in onDestroy pairs with
        // it even when the screen finishes at once.
        EventBus.getDefault().register(this);

        // With the option off, no layout is set and no views are bound. The early return is
        // required because the Glide call and initViewPager below would otherwise dereference null
        // views.
        if(getResources().getBoolean(R.bool.const_option_payment)) {
            setContentView(R.layout.activity_register_npay);
            ButterKnife.bind(this);
            realm = Realm.getDefaultInstance();
            loadToolbar();
        } else {
            finish();
            return;
        }

        Glide.with(ActivityRegisterNpay.this)
                .load(R.drawable.const_payout_background)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bg);

        initViewPager();
    }

    /**
     * Called from the personal data page. The scan metrics are derived from the country before
     * advancing, so the scan page has them before it is shown.
     */
    public void goForward(final String firstName, final String lastName, final String country, final String countryLong, final String residence, final String residenceLong) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.country = country;
        this.countryLong = countryLong;
        this.residence = residence;
        this.residenceLong = residenceLong;

        createNpayScanMetric();

        doGoForward();
    }

    public void goForward(final Date date) {
        this.birthday = date;

        doGoForward();
    }

    /**
     * The summary is filled before paging on, so it already holds the data when it becomes
     * visible. The birthday is formatted as day.month.year; for example, 1 March 1990 becomes
     * "01.03.1990".
     */
    public void goForward(final Bitmap idFront, final Bitmap idBack) {
        if(isFinishing() || isDestroyed()) {
            return;
        }

        this.idFront = Utils.saveToInternalStorage(this, idFront, "frontId");
        this.idBack = Utils.saveToInternalStorage(this, idBack, "backId");

        if(fragmentRegisterNpaySummary != null) {
            fragmentRegisterNpaySummary.setContent(firstName, lastName, countryLong, residenceLong, new SimpleDateFormat("dd.MM.yyyy").format(birthday), this.idFront, this.idBack);
        }

        doGoForward();
    }

    /**
     * With five pages, adapter.getCount() - 1 is 4. On pages 0 to 3 this moves one page forward
     * with animation; on page 4, the summary, it submits the data instead.
     */
    public void doGoForward() {
        if(isFinishing() || isDestroyed()) {
            return;
        }

        if(viewPager != null && adapter != null) {
            // On the last page the collected data is submitted instead of paging further
            if(viewPager.getCurrentItem() == adapter.getCount() - 1) {
                // Without a birthday nothing is sent, and the user stays on the summary page.
                if(birthday != null) {
                    // No result is returned here; the outcome arrives in onMessageEvent.
                    APIClient.registerForNpay(this, firstName, lastName, new SimpleDateFormat("dd.MM.yyyy").format(birthday), country, residence, idFront, idBack);
                }
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    private void createNpayScanMetric() {
        // The country string is parsed as a language tag to pick the metrics.
        scanMetric = ObjectNpayScanMetric.getObject(Locale.forLanguageTag(country));

        // The fragment is null only before initViewPager has run.
        if(fragmentRegisterNpayPersonalDataScan != null) {
            fragmentRegisterNpayPersonalDataScan.setMetrics(scanMetric);
        }
    }

    private void initViewPager() {
        viewPager.setPagingEnabled(false);

        // These two pages are kept in fields because goForward and createNpayScanMetric push data
        // into them directly.
        fragmentRegisterNpaySummary = FragmentRegisterNpaySummary.newInstance();
        fragmentRegisterNpayPersonalDataScan = FragmentRegisterNpayPersonalDataScan.newInstance();

        // Page order matters. Indices 0 to 4 are start, personal data, birthday, scan and summary.
        // doGoForward treats the last index as the submit step, and onPageSelected treats index 0
        // specially.
        final ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(FragmentRegisterNpayStart.newInstance());
        pages.add(FragmentRegisterNpayPersonalData.newInstance());
        pages.add(FragmentRegisterNpayPersonalDataBirthday.newInstance());
        pages.add(fragmentRegisterNpayPersonalDataScan);
        pages.add(fragmentRegisterNpaySummary);

        // A limit equal to the page count keeps all five pages alive, so data pushed into the
        // summary and scan pages is not lost when the user is on a distant page.
        viewPager.setOffscreenPageLimit(pages.size());

        adapter = new PageAdapterViewPager(this, getSupportFragmentManager(), pages, null);
        viewPager.setAdapter(adapter);

        indicator.attachToViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int i, final float v, final int i1) {

            }

            @Override
            public void onPageSelected(final int i) {
                if (isFinishing() || isDestroyed() || gradient == null) {
                    return;
                }

                // The keyboard is hidden on every page change, so it does not cover the next step.
                Utils.hideSoftKeyboard(gradient);

                // The gradient is hidden on the start page and shown on every later page.
                if (i == 0) {
                    gradient.setVisibility(View.GONE);
                } else {
                    gradient.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int i) {

            }
        });
    }

    private void loadToolbar() {
        toolbar.setTitle(" ");
        this.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran on the line before.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The system back button and the toolbar home button both step back one page; only on the
     * first page do they close the screen.
     */
    private void goBack() {
        if(viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * MAIN delivery runs this on the UI thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventRegisterForNpay event) {
        if(isFinishing() || isDestroyed()) {
            return;
        }

        // Whatever the outcome, the summary page's forward button is reverted from its animated
        // state first.
        if(fragmentRegisterNpaySummary != null && fragmentRegisterNpaySummary.forward != null) {
            fragmentRegisterNpaySummary.forward.revertAnimation(() -> null);
        }

        if(!event.success) {
            // The "!!error!!" placeholder in the string is replaced by the server message, or by
            // an empty string when the message is null.
            Utils.getSnackbar(this, toolbar, getResources().getString(R.string.error_register).replace("!!error!!", event.errorMessage != null ? event.errorMessage : ""), Snackbar.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(this, Styler.getString(this, R.string.npay_register_success, R.string.const_pay_exclusive), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                goBack();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Realm is null when the option was off and onCreate returned before opening it.
        if(realm != null) {
            realm.close();
        }
    }

}

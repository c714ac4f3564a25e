/*
 * End-to-end test of redeeming the first coupon with the staff code. It also stresses the coupon
 * page first: its view is rebuilt, its price circle is drawn, and a second page for an unknown
 * coupon 99 is added. Any subscriber exception EventBus reports along the way is collected and
 * must stay absent. After the code is typed, a result screen, the stored redeem count and a
 * disabled redeem button confirm the redemption.
 */
package de.dalreria.nachtwerk.coupons;

import static de.dalreria.nachtwerk.RunningApp.context;
import static de.dalreria.nachtwerk.RunningApp.waitFor;
import static de.dalreria.nachtwerk.lounge.LoungeBookingTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.dalreria.nachtwerk.ActivityMain;
import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.database.Coupon;
import de.dalreria.nachtwerk.database.Settings;
import de.dalreria.nachtwerk.npay.ActivityResultNpay;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A guest redeems the welcome drink on the coupons tab; the club's settings require the
 * staff's code, which the staff types on the guest's phone before the coupon counts.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponRedeemTest {

    @Rule public RunningApp app = new RunningApp();

    /**
     * Filled by onFailed; EventBus posts a SubscriberExceptionEvent when a subscriber method
     * throws, so exceptions that would be swallowed end up here.
     */
    private final List<Throwable> failed = new ArrayList<>();

    @Subscribe
    public void onFailed(SubscriberExceptionEvent event) {
        failed.add(event.throwable);
    }

    /**
     * Switches to the coupons tab and waits until the overview fragment exists, its pager shows
     * three pages and the settings require the bar code. It returns page 0 once that page's view
     * exists. The one-element array lets the lambda keep the fragment it found.
     */
    private FragmentCoupon firstCoupon(ActivityMain main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_coupons);
        FragmentCouponsOverview[] overview = new FragmentCouponsOverview[1];
        assertTrue(waitFor(() -> (overview[0] = (FragmentCouponsOverview) main.getSupportFragmentManager()
                .findFragmentByTag(FragmentCouponsOverview.class.getSimpleName())) != null && overview[0].viewPager != null
                && overview[0].viewPager.getAdapter() != null && overview[0].viewPager.getAdapter().getCount() == 3
                && Settings.getInstance().isRequireBarCode()));
        FragmentCoupon first = (FragmentCoupon) ((de.dalreria.nachtwerk.adapter.PageAdapterViewPager) overview[0].viewPager.getAdapter()).getItem(0);
        assertTrue(waitFor(() -> first.getView() != null));
        assertEquals("Welcome Drink", first.title.getText().toString());
        return first;
    }

    @Test
    public void redeemedWithTheStaffCode() {
        app.signUp("tom@nachtwerk.example", "geheim123");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        FragmentCoupon first = firstCoupon(main);
        // the page's view is built again while the page lives on (pager, back stack)
        first.getParentFragmentManager().beginTransaction().detach(first).commitNow();
        first.getParentFragmentManager().beginTransaction().attach(first).commitNow();
        // the square price circle is drawn without asking for a new layout
        first.price.layout(0, 0, 72, 72);
        first.price.draw(new Canvas());
        assertFalse(first.price.isLayoutRequested());
        // a page whose coupon is gone hears the code meant for this one
        main.getSupportFragmentManager().beginTransaction().add(FragmentCoupon.newInstance(99), null).commitNow();
        // Registered just before the click, so onFailed hears everything the redemption posts.
        EventBus.getDefault().register(this);
        first.redeem.performClick();

        // Gets the ActivityBarcodeAuthorize opened by the click.
        ActivityBarcodeAuthorize authorize = start(ActivityBarcodeAuthorize.class);
        authorize.input.setText("4711");
        // Typing the code alone finishes the activity, with no button press, and no subscriber may
        // have thrown.
        assertTrue(authorize.isFinishing());
        assertTrue(failed.isEmpty());

        ActivityResultNpay result = start(ActivityResultNpay.class);
        assertEquals(context().getString(R.string.coupon_redeem_successful, "Welcome Drink"),
                ((TextView) result.findViewById(R.id.result_message)).getText().toString());
        // Coupon 1 is stored with a redeem count of 1 after one redemption.
        assertEquals(1, Realm.getDefaultInstance().where(Coupon.class).equalTo("id", 1).findFirst().getRedeem());
        // firstCoupon is called again to look the page up afresh, since its button changes only
        // after the stored coupon updates.
        assertTrue(waitFor(() -> firstCoupon(main).redeem.getText().toString().equals(context().getString(R.string.coupon_redeemed))));
        assertFalse(firstCoupon(main).redeem.isEnabled());
    }
}

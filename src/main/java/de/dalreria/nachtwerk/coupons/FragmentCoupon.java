/*
 * Shows one coupon as a pager page and runs its redeem flow. The page looks up the coupon by the
 * id in its arguments, using a Realm opened in onViewCreated. It fills the image, badge, price,
 * title, description and redeem button, and keeps the live coupon and user for later callbacks. A
 * redeem click passes login, redeemed, email and pay checks, then either opens barcode
 * authorization or redeems directly. A matching EventBarcodeAuthorization on the bus redeems with
 * its barcode, and the page swings when it becomes visible.
 */
package de.dalreria.nachtwerk.coupons;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventBarcodeAuthorization;
import de.dalreria.nachtwerk.database.Coupon;
import de.dalreria.nachtwerk.database.Settings;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.login.ActivityLogin;
import de.dalreria.nachtwerk.npay.ActivityNpayTeaser;
import de.dalreria.nachtwerk.views.CircularTextView;

import io.realm.Realm;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("DefaultAnnotationParam")
public class FragmentCoupon extends Fragment
{
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that.
     */
    @BindView(R.id.coupon_content)
    ConstraintLayout couponContent;
    @BindView(R.id.coupon_image)
    ImageView image;
    @BindView(R.id.badge)
    TextView badge;
    @BindView(R.id.coupon_price)
    CircularTextView price;
    @BindView(R.id.coupon_redeem)
    TextView redeem;
    @BindView(R.id.coupon_title)
    TextView title;
    @BindView(R.id.coupon_description)
    TextView description;

    /**
     * Opened in onViewCreated and closed in onDestroy; coupon and user belong to this instance and
     * cannot be read once it is closed.
     */
    private Realm realm;
    private Coupon coupon;
    private User user;

    /**
     * The id is stored in the arguments bundle under COUPON_ID, so a page the system recreates can
     * still find its coupon.
     */
    public static FragmentCoupon newInstance(int couponId)
    {
        FragmentCoupon fragment = new FragmentCoupon();
        Bundle args = new Bundle();
        args.putInt("COUPON_ID", couponId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_coupon, container, false);
        ButterKnife.bind(this, v);

        // Paired with the unregister in onDestroy, not onDestroyView, so a view built again finds
        // the page registered already.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return v;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);

        // Stays open until onDestroy, or until the view is built again, because coupon and user are
        // live Realm objects that the click handler and event handler read later.
        if(realm != null)
            realm.close();
        realm = Realm.getDefaultInstance();

        coupon = realm.where(Coupon.class).equalTo("id", getArguments().getInt("COUPON_ID")).findFirst();
        // An unknown id leaves the layout defaults in place and sets no click listener on the
        // redeem button.
        if(coupon == null)
            return;
        user = User.getUser(realm);

        Glide.with(this)
             .load(coupon.getImage(getActivity()))
                .transform(new TopAlignedRectTransform())
                .transition(new DrawableTransitionOptions().crossFade())
             .into(image);

        if(coupon.getPayExclusive() == 1)
        {
            badge.setVisibility(View.VISIBLE);
        }
        else
        {
            badge.setVisibility(View.GONE);
        }

        price.setText(coupon.getPrice());
        price.setStrokeWidth(0);
        price.setSolidColor(getResources().getColor(R.color.const_couponColor));

        title.setText(coupon.getName());
        description.setText(coupon.getDescription());

        // Only a value of 1 counts as redeemed; the button is then disabled and red, and any other
        // value makes it enabled and green.
        if(coupon.getRedeem() == 1)
        {
            redeem.setEnabled(false);
            redeem.setText(R.string.coupon_redeemed);
            redeem.setTextAppearance(getContext(), R.style.TextViewButton_Red);
            redeem.setBackgroundResource(R.drawable.rounded_corners_red);
        }
        else
        {
            redeem.setEnabled(true);
            redeem.setText(R.string.coupon_redeem);
            redeem.setTextAppearance(getContext(), R.style.TextViewButton_Green);
            redeem.setBackgroundResource(R.drawable.rounded_corners_green);
        }

        redeem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The click can arrive after the fragment has detached or after the coupon row was
                // deleted, and reading an invalid Realm object would throw.
                if(getActivity() == null) return;
                if(!isAdded()) return;
                if(coupon == null) return;
                if(!coupon.isValid()) return;

                if(!User.isLoggedIn(getActivity()))
                {
                    ActivityLogin.startLogin(getActivity());
                    // Redirect to login
                    return;
                }

                // The live coupon may have been redeemed since the button was styled, so the flag
                // is read again here.
                if(coupon.getRedeem() == 1)
                    return;

                if(user.getEmailStatus() != User.EmailStatus.EMailConfirmed)
                {
                    user.showEmailUnconfirmedAlert(getContext());
                    // Display alertbar and abort
                    return;
                }

                // Check status and check if each is available
                if(coupon.getPayExclusive() == 1)
                {
                    if(user == null || !user.isValid())
                        return;
                    // If the coupon is Pay exclusive, check if the user is registered with npay, if not, redirect to npay register.
                    if(!user.getRegisteredForPay())
                    {
                        ActivityNpayTeaser.startNpayTeaser(getContext());
                        return;
                    }
                }

                // With the barcode setting on, only the coupon id goes to the authorize screen,
                // and redemption happens later in onMessageEvent.
                if(Settings.getInstance().isRequireBarCode())
                {
                    ActivityBarcodeAuthorize.startActivity(getContext(), coupon.getId());
                }
                else
                {
                    APIClient.redeemCoupon(getActivity(), coupon);
                }
            }
        });
    }

    /**
     * Every coupon page in the pager is registered, so the id comparison lets only the page for
     * this coupon send the redeem call; a page whose coupon was not found ignores every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBarcodeAuthorization event)
    {
        if(!isAdded())
            return;
        if(coupon == null || event.getItemId() != coupon.getId())
            return;
        APIClient.redeemCouponWithBarcode(getActivity(), coupon, event.getBarcode());
    }

    /**
     * Skipped without a context, since loading the animation needs one.
     */
    public void swing()
    {
        if(getContext() == null)
            return;
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.swing);
        couponContent.startAnimation(shake);
    }

    /**
     * Pager pages are resumed while off screen, so this re-runs onResume when an already resumed
     * page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && isResumed()) //fragment already created, check if it is resuming
        {
            onResume();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Pages that are resumed but not visible skip the animation, so only the page in view
        // swings.
        if (!getUserVisibleHint()) {
            return;
        }

        swing();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(realm != null)
            realm.close();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Crops a portrait bitmap to a square taken from its top edge and returns landscape or square
     * input unchanged; for example, 600x900 becomes 600x600 covering rows 0 to 599. The requested
     * output size is ignored.
     */
    static class TopAlignedRectTransform extends BitmapTransformation {

        private static final String ID = "de.dalreria.glide.TopAlignedRectTransform";
        private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

        @Override
        public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform.getWidth() >= toTransform.getHeight()) return toTransform;
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getWidth());
        }

        /**
         * The transform has no parameters, so all instances are equal and share one hash and one
         * disk cache key built from ID, which lets Glide reuse cached results.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof TopAlignedRectTransform;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }
    }
}

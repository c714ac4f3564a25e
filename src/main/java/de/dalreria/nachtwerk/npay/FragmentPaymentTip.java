/*
 * Offers three tip choices for a payment whose price arrives as a string argument: one unit, a
 * percentage-based tip, or none. Each choice shows the user's balance left after the price and
 * that tip, using the user read from Realm. Tapping a choice hands the tip to the host
 * ActivityPayment's goToAuthorization, with null meaning no tip. percentageTip is the state shared
 * between updateSubtitle, which computes it, and the click listener, which sends it.
 */
package de.dalreria.nachtwerk.npay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FragmentPaymentTip extends Fragment
{
    /**
     * The price is stored as text and later parsed with new BigDecimal, so it must be a plain
     * decimal string such as 12.50.
     */
    public static FragmentPaymentTip newInstance(String price)
    {
        FragmentPaymentTip fragmentPaymentTip = new FragmentPaymentTip();

        Bundle args = new Bundle();

        args.putString("PRICE", price);

        fragmentPaymentTip.setArguments(args);

        return fragmentPaymentTip;
    }

    @BindView(R.id.payment_tip_one)                 LinearLayout one;
    @BindView(R.id.payment_tip_one_subtitle)        TextView oneSubtitle;

    @BindView(R.id.payment_tip_two)                 LinearLayout two;
    @BindView(R.id.payment_tip_two_title)           TextView twoTitle;
    @BindView(R.id.payment_tip_two_subtitle)        TextView twoSubtitle;

    @BindView(R.id.payment_tip_three)               LinearLayout three;
    @BindView(R.id.payment_tip_three_subtitle)      TextView threeSubtitle;

    /**
     * Holds the tip from the last updateSubtitle. It stays 0 if that call returned early, so
     * tapping two would then send zero.
     */
    private BigDecimal percentageTip = new BigDecimal(0);

    private Realm realm;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_payment_tip, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Closing a realm left from an earlier view keeps only one open instance per fragment, and
        // onDestroy closes the last one.
        if (realm != null)
            realm.close();
        realm = Realm.getDefaultInstance();
        user = User.getUser(realm);

        one.setOnClickListener(clickListener);
        two.setOnClickListener(clickListener);
        three.setOnClickListener(clickListener);

        if (getArguments() != null && getArguments().containsKey("PRICE"))
            updateSubtitle(new BigDecimal(getArguments().getString("PRICE")));
        else
            updateSubtitle(new BigDecimal(0));
    }

    /**
     * Worked example: a balance of 20 and a price of 8 leave 12 and give a tip of 0.80, so the
     * subtitles read 11, 11.20 and 12 for choices one, two and three. Returns without changes when
     * the fragment is detached or no valid user exists.
     */
    public void updateSubtitle(BigDecimal price)
    {
        if (getActivity() == null || !isAdded())
            return;

        if (user == null || !user.isValid())
            return;

        BigDecimal balance = new BigDecimal(user.getBalance().doubleValue());
        balance = balance.subtract(price);

        percentageTip = calcPercentageTip(price);

        twoTitle.setText(getString(R.string.npay_tip_two_title, Utils.getCurrencyString(percentageTip)));

        oneSubtitle.setText(getString(R.string.npay_tip_subtitle, Utils.getCurrencyString(balance.doubleValue() - 1)));
        twoSubtitle.setText(getString(R.string.npay_tip_subtitle, Utils.getCurrencyString(balance.doubleValue() - percentageTip.doubleValue())));
        threeSubtitle.setText(getString(R.string.npay_tip_subtitle, Utils.getCurrencyString(balance)));
    }

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (getActivity() == null || !isAdded())
                return;

            // three leaves tip null, which is how no tip is signalled to the activity.
            BigDecimal tip = null;

            if (view == one)
                tip = new BigDecimal(1);
            else if (view == two)
                tip = percentageTip;
            else if (view == three)
            {
                // no tip
            }

            // If the host is any other activity, the tap has no effect.
            if (getActivity() instanceof ActivityPayment)
                ((ActivityPayment)getActivity()).goToAuthorization(tip);
        }
    };

    /**
     * Prices up to and including 5 get a flat 0.5. Above that, the tip is a tenth of the price
     * rounded half up to two decimals, so 12.35 gives 1.235, which rounds to 1.24.
     */
    private BigDecimal calcPercentageTip(BigDecimal price)
    {
        if (price.compareTo(new BigDecimal(5)) <= 0)
            return new BigDecimal(0.5);

        return price.divide(new BigDecimal(10), 2, RoundingMode.HALF_UP);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (realm != null)
            realm.close();
    }
}

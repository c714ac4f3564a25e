/*
 * Screen step that asks for a payout amount, checks it against the stored user's balance and hands
 * a valid amount to the hosting payout activity. The user comes from a Realm instance opened in
 * onViewCreated and closed in onDestroy. The host reference is set in onAttach and cleared in
 * onDetach, so a click after detaching still checks the amount but forwards nothing.
 */
package de.dalreria.nachtwerk.npay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

import io.realm.Realm;

import java.math.BigDecimal;

public class FragmentPayoutSum extends Fragment {
    @BindView(R.id.payout_sum_card)
    ViewTitledEditCard payoutSumCard;

    @BindView(R.id.payout_sum_continue)
    ConstraintLayout payoutContinue;

    /**
     * Host that receives the amount; stays null when the fragment is attached to any other kind of
     * activity.
     */
    private ActivityBankPayout parent = null;

    private Realm realm = null;
    private User user = null;

    public FragmentPayoutSum() {

    }

    public static FragmentPayoutSum newInstance() {
        return new FragmentPayoutSum();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payout_sum, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Closes the instance from an earlier view creation so a recreated view holds only one
        // open Realm.
        if (realm != null)
            realm.close();
        realm = Realm.getDefaultInstance();
        user = User.getUser(realm);

        // Without a stored user the continue button gets no listener and does nothing.
        if (user == null) {
            return;
        }

        payoutContinue.setOnClickListener(v -> {
            BigDecimal payoutBalance = new BigDecimal(0);

            try {
                Utils.hideSoftKeyboard(payoutSumCard.getEditText());

                // Rounds half-up to two places, so an entry of 12.346 becomes 12.35 before any
                // check.
                payoutBalance = new BigDecimal(payoutSumCard.getCurrencyEditText().getCurrencyDouble()).setScale(2, BigDecimal.ROUND_HALF_UP);

                // The funds check runs first; a zero amount with a zero balance passes it, since 0
                // > 0 is false, and then gets the invalid-amount error.
                if (payoutBalance.doubleValue() > user.getBalance()) {
                    payoutSumCard.getCurrencyEditText().setError(getString(R.string.payout_amount_insufficient_funds));
                } else if (payoutBalance.doubleValue() <= 0) {
                    payoutSumCard.getCurrencyEditText().setError(getString(R.string.payout_amount_invalid));
                } else if (parent != null){
                    parent.continueToBankSelection(payoutBalance.doubleValue());
                }
            }
            catch (Exception e) {
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof ActivityBankPayout)
            parent = (ActivityBankPayout) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        parent = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners are removed before closing the Realm that owns the user object.
        if (user != null)
            user.removeAllChangeListeners();

        if (realm != null)
            realm.close();
    }

}

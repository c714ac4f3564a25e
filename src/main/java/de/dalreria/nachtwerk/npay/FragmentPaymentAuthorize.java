/*
 * Fragment with a one-time-code input. When every digit is entered, the code goes to the hosting
 * ActivityPayment and the field is emptied. It works only when hosted by ActivityPayment; in any
 * other activity the code is dropped.
 */
package de.dalreria.nachtwerk.npay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.broooapps.otpedittext2.OnCompleteListener;
import com.broooapps.otpedittext2.OtpEditText;

import de.dalreria.nachtwerk.R;

/**
 * Second page of the payment: the code shown at the bar authorizes the transfer. A complete code
 * goes to ActivityPayment.transferMoney.
 */
public class FragmentPaymentAuthorize extends Fragment {

    @BindView(R.id.payment_authorize_input) OtpEditText input;

    /**
     * The arguments bundle is set but empty, so the fragment carries no input; the public
     * no-argument constructor is what the system uses to recreate it.
     */
    public static FragmentPaymentAuthorize newInstance() {
        FragmentPaymentAuthorize fragment = new FragmentPaymentAuthorize();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentPaymentAuthorize() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_authorize, container, false);
        // Binds the views to their fields; input can only be used after this, which is why the
        // listener is set in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        input.setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(String value) {
                // The type check also covers a detached fragment: getActivity is then null and
                // instanceof is false, so nothing is sent.
                if (getActivity() instanceof ActivityPayment) {
                    ((ActivityPayment) getActivity()).transferMoney(value);
                }
                // Cleared so a failed transfer can be tried again with a new code.
                input.setText("");
            }
        });
    }
}

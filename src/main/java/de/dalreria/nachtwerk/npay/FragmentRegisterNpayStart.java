/*
 * Shows the first screen of the Npay registration inside ActivityRegisterNpay: a logo and a
 * forward control. onCreateView inflates the layout and binds the two views. onViewCreated then
 * loads the logo and wires the forward click, which hands control back to the host activity to
 * move the flow on.
 */
package de.dalreria.nachtwerk.npay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;

/**
 * FragmentRegisterNpayStart is a {@link Fragment} that displays the initial Screen/Layout when
 * the Npay registration process is launched. This registration is part of the
 * {@link ActivityRegisterNpay}.<br>
 * </p>
 * As such, it shows the Npay logo and a button to go forward.
 */
public class FragmentRegisterNpayStart extends Fragment {

    @BindView(R.id.register_npay_start_npaylogo)
    ImageView npayLogo;

    @BindView(R.id.register_npay_forward)
    ConstraintLayout forward;

    /**
     * The arguments bundle is empty, so the fragment carries no state of its own.
     */
    public static FragmentRegisterNpayStart newInstance() {
        Bundle args = new Bundle();
        FragmentRegisterNpayStart fragment = new FragmentRegisterNpayStart();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_npay_start, container, false);
        // Must run before onViewCreated uses npayLogo and forward, which stay null until they are
        // bound.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide ties the load to this fragment's lifecycle and fades the drawable in.
        Glide.with(this).load(R.drawable.const_npay_logo).transition(DrawableTransitionOptions.withCrossFade()).into(npayLogo);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving on is left to the host. In any other activity, or when the fragment is
                // detached and getActivity returns null, the click does nothing.
                if(getActivity() instanceof ActivityRegisterNpay) {
                    ((ActivityRegisterNpay)getActivity()).doGoForward();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

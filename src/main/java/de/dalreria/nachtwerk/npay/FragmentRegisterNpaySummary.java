/*
 * Shows the last registration step: the entered personal data, the two ID card images, and a terms
 * switch that must be on before the flow can move on. The host fills the screen through setContent
 * once the view exists. That call also keeps the two image files, which the image clicks pass to a
 * swipe gallery. The forward button and the terms link are wired in onViewCreated, and forward
 * hands control to ActivityRegisterNpay.doGoForward.
 */
package de.dalreria.nachtwerk.npay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.snackbar.Snackbar;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.partypics.ActivityGallerySwipe;
import de.dalreria.nachtwerk.utils.ActivityWebView;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

import java.io.File;
import java.util.ArrayList;

/**
 * FragmentRegisterNpaySummary is a {@link Fragment} that displays the summary Screen/Layout of
 * the Npay registration process. This registration is part of the
 * {@link ActivityRegisterNpay}.<br>
 * </p>
 * As such, it displays the summary of the users current Npay data including personal data
 * and the scanned ID card or, at one's choice, Driver's licence. At the bottom of the screen, the
 * user has to accept the AGBs before proceeding.
 */
public class FragmentRegisterNpaySummary extends Fragment {

    @BindView(R.id.register_npay_summary_firstname)
    ViewTitledEditCard firstname;

    @BindView(R.id.register_npay_summary_lastname)
    ViewTitledEditCard lastname;

    @BindView(R.id.register_npay_summary_country)
    ViewTitledEditCard country;

    @BindView(R.id.register_npay_summary_residence)
    ViewTitledEditCard residence;

    @BindView(R.id.register_npay_summary_birthday)
    ViewTitledEditCard birthday;

    @BindView(R.id.register_npay_summary_idfront)
    ImageView idFront;

    @BindView(R.id.register_npay_summary_idback)
    ImageView idBack;

    @BindView(R.id.register_npay_summary_agb)
    Switch agb;

    @BindView(R.id.register_npay_summary_agb_text)
    TextView agbText;

    @BindView(R.id.register_npay_forward)
    public CircularProgressButton forward;

    /**
     * Kept from setContent so the gallery can be opened later; null until a setContent call passes
     * all its checks.
     */
    private File idFrontFile;
    private File idBackFile;

    public static FragmentRegisterNpaySummary newInstance() {
        Bundle args = new Bundle();
        FragmentRegisterNpaySummary fragment = new FragmentRegisterNpaySummary();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_npay_summary, container, false);
        // Binding here makes every annotated view usable from onViewCreated and from setContent.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores clicks that arrive after the fragment was detached.
                if(getActivity() != null && isAdded()) {
                    if(!agb.isChecked()) {
                        // With the switch off, the user only sees a snackbar and the flow stays on
                        // this step.
                        Utils.getSnackbar(getActivity(), forward, R.string.npay_register_summary_accept_agb, Snackbar.LENGTH_LONG).show();
                    } else {
                        if(forward != null) {
                            // The button's progress animation starts, with a callback that returns
                            // null, before the host is told to advance.
                            forward.startAnimation(()-> null);
                        }
                        if(getActivity() instanceof ActivityRegisterNpay) {
                            ((ActivityRegisterNpay)getActivity()).doGoForward();
                        }
                    }
                }
            }
        });
        idFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 opens the front image and matches the list order built in
                // showFilesInGallery.
                showFilesInGallery(0);
            }
        });
        idBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 1 points at the back image, which is second in the list only when the
                // front file is also set.
                showFilesInGallery(1);
            }
        });
        // The terms text is formatted with the app name first, because LinkBuilder works on the
        // text already set on the view.
        agbText.setText(getString(R.string.npay_register_summary_agb_text, getText(R.string.const_app_name)));
        // The link text must occur inside the formatted terms text, or nothing becomes clickable;
        // a click opens the GTC page in the web view activity.
        Link gtcLink = new Link(getString(R.string.npay_register_summary_agb_click))
                .setTextColor(getResources().getColor(R.color.colorAccent))
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        ActivityWebView.startGTC(getActivity());
                    }
                });
        LinkBuilder.on(agbText).addLink(gtcLink).build();
    }

    /**
     * Expected after onCreateView. If the fragment is not attached, any argument is null, or any
     * bound view is null, the whole call is skipped and the screen and stored files stay as they
     * were.
     */
    public void setContent(String firstname, String lastname, String country, String residence, String birthday, File idFrontFile, File idBackFile) {
        if(getActivity() != null && isAdded() && firstname != null && lastname != null && country != null && residence != null && birthday != null && idFrontFile != null && idBackFile != null &&
                this.firstname != null && this.lastname != null && this.country != null && this.residence != null && this.birthday != null && this.idFront != null && this. idBack  != null) {
            this.firstname.getEditText().setText(firstname);
            this.lastname.getEditText().setText(lastname);
            this.country.getEditText().setText(country);
            this.residence.getEditText().setText(residence);
            this.birthday.getEditText().setText(birthday);
            this.idFrontFile = idFrontFile;
            this.idBackFile = idBackFile;
            // The signature uses the current time and the disk cache is off, so each call reloads
            // the file from disk even if a new scan was written to the same path.
            Glide.with(this).load(idFrontFile).transition(DrawableTransitionOptions.withCrossFade()).signature(new ObjectKey(System.currentTimeMillis())).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.idFront);
            Glide.with(this).load(idBackFile).transition(DrawableTransitionOptions.withCrossFade()).signature(new ObjectKey(System.currentTimeMillis())).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.idBack);
        }
    }

    /**
     * Builds the list with the front image first, then the back, and leaves out a null file; only
     * with both files set do indices 0 and 1 match the two images.
     */
    private void showFilesInGallery(int index) {
        ArrayList<String> files = new ArrayList<>();
        if(idFrontFile != null) { files.add(idFrontFile.getAbsolutePath()); }
        if(idBackFile != null) { files.add(idBackFile.getAbsolutePath()); }
        if(getActivity() != null && isAdded()) {
            ActivityGallerySwipe.startGallerySwipeWithFiles(getActivity(), files, index);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

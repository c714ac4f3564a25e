/*
 * Shows the last page of a lounge booking: an overview card, the bought packages, prices with
 * taxes, phone and notes fields, a payment choice, and a button that submits the booking. All
 * booking state lives in the activity-scoped LoungeBookingViewModel. onCreateView binds the views,
 * observes its LiveData fields with the view lifecycle and writes phone and notes edits back into
 * it. The finalize button runs onContinueClick, which checks minimum consumption, address,
 * nationality for Sofort and the credit card choice; it opens the account screen or a dialog where
 * needed, and both dialogs call it again before it calls APIClient.bookLounge. The Realm instance
 * is opened in onCreateView and closed in onDestroy.
 */
package de.dalreria.nachtwerk.lounge;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.card.MaterialCardView;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterBookingPackages;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Settings;
import de.dalreria.nachtwerk.database.SettingsLoungesBooking;
import de.dalreria.nachtwerk.database.SettingsLoungesBookingPay;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.login.ActivityAccount;
import de.dalreria.nachtwerk.utils.ActivityWebView;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.DialogCountryPicker;
import de.dalreria.nachtwerk.views.VerticalSpaceItemDecoration;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentBookingSummary extends Fragment {

    /**
     * Shared with the hosting activity because it comes from ViewModelProviders.of(getActivity());
     * it is assigned in onCreateView, so every method that reads it needs the view to have been
     * created first.
     */
    private LoungeBookingViewModel vm;
    /**
     * Opened in onCreateView; closed either there when the view is created again, or in onDestroy.
     */
    private Realm realm;
    private LinearLayoutManager layoutManager;
    private AdapterBookingPackages adapter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.summary_preview_image)
    ImageView previewImage;

    @BindView(R.id.summary_lounge_name)
    TextView loungeNameText;

    @BindView(R.id.summary_time_of_arrival)
    TextView timeOfArrivalText;

    @BindView(R.id.summary_date_of_event)
    TextView dateofEventText;

    @BindView(R.id.summary_person_details)
    TextView personDetailsText;

    @BindView(R.id.summary_profile_edit)
    ImageView profileEdit;

    @BindView(R.id.summary_total)
    TextView totalPriceText;

    @BindView(R.id.summary_tax_vat)
    TextView taxesTextVat;

    @BindView(R.id.summary_tax)
    TextView taxesText;

    @BindView(R.id.summary_total_after_tax)
    TextView totalPriceAfterTaxText;

    @BindView(R.id.summary_phone)
    ViewTitledEditCard phoneCard;

    @BindView(R.id.summary_notes)
    ViewTitledEditCard notesCard;

    @BindView(R.id.summary_tos_and_privacy_info)
    TextView tosAndPrivacyText;

    @BindView(R.id.booking_finalize)
    ConstraintLayout bookingFinalize;

    @BindView(R.id.booking_finalize_text)
    TextView bookingFinalizeText;

    @BindView(R.id.paypal_container)
    MaterialCardView paypalPaymentOption;

    @BindView(R.id.klarna_container)
    MaterialCardView klarnaPaymentOption;

    @BindView(R.id.cash_container)
    MaterialCardView cashPaymentOption;

    @BindView(R.id.credit_card_container)
    MaterialCardView creditCardPaymentOption;

    @BindView(R.id.paypal_image)
    ImageView paypalImage;

    @BindView(R.id.cash_image)
    ImageView cashImage;

    @BindView(R.id.klarna_image)
    ImageView klarnaImage;

    @BindView(R.id.credit_card_image)
    ImageView creditCardImage;

    /**
     * Row picked in the credit card dialog; -1 means no row picked yet. It is reset each time the
     * dialog opens, so pressing OK without picking passes -1 to getOptionFromIndex.
     */
    private int creditCardIndex = -1;

    /**
     * Takes no arguments because the page reads everything from the shared view model.
     */
    public static FragmentBookingSummary newInstance() {
        return new FragmentBookingSummary();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fills the overview card from the view model. It returns without touching the views while the
     * user is null; the user observer in onCreateView calls it again once a user arrives. Both
     * formats use the device's default locale.
     */
    private void updateOverviewCard() {
        final DateFormat sdfTime = new SimpleDateFormat("HH:mm");
        final DateFormat sdfDate = new SimpleDateFormat("dd. MMM yyyy");
        final Date arrivalTime = vm.getArrivalTime();
        final User user = vm.user.getValue();
        if(user == null) {
            return;
        }
        final String host = user.getDisplayName();
        // Unboxed from the LiveData, so numPersons must already hold a value here.
        final int numPersons = vm.numPersons.getValue();
        final String timeOfArrival = sdfTime.format(arrivalTime);
        final String dateOfEvent = sdfDate.format(arrivalTime);
        final String imgUrl = vm.getEvent().getImage(getContext());
        final String loungeName = vm.lounge.getName();
        final String eventName = vm.getEvent().getName();
        // The second line of the "ordered by" text is the user's birthday, formatted with the same
        // pattern as the event date.
        final String personDetails = sdfDate.format(user.getBirthday());

        Glide.with(this).load(imgUrl).into(previewImage);
        // numPersons picks the plural form and is also the first format argument, followed by the
        // lounge name.
        loungeNameText.setText(getContext().getResources().getQuantityString(
                R.plurals.booking_summary_name_and_group, numPersons, numPersons, loungeName));
        timeOfArrivalText.setText(getString(R.string.booking_summary_time_of_arrival, timeOfArrival));
        dateofEventText.setText(getString(R.string.booking_summary_date_of_event, dateOfEvent, eventName));
        personDetailsText.setText(getString(R.string.booking_summary_ordered_by, host, personDetails));
    }

    /**
     * Reloads the packages each time the page becomes visible, because earlier steps may have
     * changed them. Before onCreateView there is no adapter yet; it then starts with them anyway.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && adapter != null) {
            adapter.setDataSet(vm.boughtPackages.getValue());
        }
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and with the same flags. An
     * href of "agb" opens the terms page, "privacy" opens the privacy page, and any other href
     * does nothing when tapped.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
        // Start, end and flags are read before removeSpan, because after removal the builder no
        // longer knows this span's range.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {

                final String url = span.getURL();

                if (url.equals("agb")) {
                    ActivityWebView.startGTC(getContext());
                }
                else if (url.equals("privacy")) {
                    ActivityWebView.startPrivacy(getContext());
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    // Replaces URL spans with clickable spans that open the matching in-app page.
    private void setTextViewHTML(TextView text, String html)
    {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Collects every link span in the whole text; each one is swapped in place, so the loop
        // works on this fixed array while the builder changes.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Marks the selected payment card with the success colour and gives the other three a white
     * stroke. It then refreshes the button, because the button label depends on whether cash is
     * chosen.
     */
    private void onPayOptionChanged() {
        LoungeBookingViewModel.PayOption payOption = vm.payOption.getValue();
        // payOption must hold a value here; switching on a null enum throws NullPointerException.
        switch (payOption) {
            case Bar:
                cashPaymentOption.setStrokeColor(getResources().getColor(R.color.const_successColor));
                paypalPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                klarnaPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                creditCardPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                break;
            case PayPal:
                cashPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                paypalPaymentOption.setStrokeColor(getResources().getColor(R.color.const_successColor));
                klarnaPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                creditCardPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                break;
            case Sofort:
                cashPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                paypalPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                klarnaPaymentOption.setStrokeColor(getResources().getColor(R.color.const_successColor));
                creditCardPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                break;
            case Creditcard:
                cashPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                paypalPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                klarnaPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                creditCardPaymentOption.setStrokeColor(getResources().getColor(R.color.const_successColor));
                break;
        }

        updateContinueButton();
    }

    /**
     * Shows the total after taxes and sets the button to one of three states, checked in this
     * order. If the minimum consumption is not met, the button is grey and disabled and shows the
     * minimum amount. Otherwise, if the total is above the booking limit, it is grey and disabled
     * and shows the limit. Otherwise it is green and enabled. For example, with the minimum met, a
     * limit of 500 and a total of 620, the second state shows the 500 limit.
     */
    private void updateContinueButton() {
        final double totalAfterTaxes = vm.totalAfterTaxesPrice.getValue();

        totalPriceAfterTaxText.setText(Utils.getCurrencyString(totalAfterTaxes));

        if(!vm.verifyMinimumConsumption()) {
            bookingFinalize.setEnabled(false);
            bookingFinalize.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
            String minConsumptionString = Utils.getCurrencyString(vm.overallMinConsumption.getValue());
            bookingFinalizeText.setText(getString(R.string.booking_error_minimum_consumption_amount, minConsumptionString));
        } else if(totalAfterTaxes > SettingsLoungesBooking.getInstance().getLimit()) {
                bookingFinalize.setEnabled(false);
                bookingFinalize.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
                String prePaymentLimitString = Utils.getCurrencyString(SettingsLoungesBooking.getInstance().getLimit());
                bookingFinalizeText.setText(getString(R.string.booking_error_maximum_consumption_amount, prePaymentLimitString));
        } else {
            bookingFinalize.setEnabled(true);
            bookingFinalize.setBackgroundResource(R.drawable.rounded_corners_green_filled);
            // The enabled label tells cash payers to finalize and tells every other option to pay.
            if(vm.payOption.getValue() == LoungeBookingViewModel.PayOption.Bar) {
                bookingFinalizeText.setText(getText(R.string.booking_summary_finalize_cash));
            } else {
                bookingFinalizeText.setText(getText(R.string.booking_summary_finalize_pay));
            }
        }
    }

    /**
     * Opens a single-choice list with no row preselected. OK stores the chosen option in the view
     * model and runs onContinueClick again, which then passes the credit card check unless the
     * result is None. Cancel leaves the view model unchanged.
     */
    private void showCreditCardSelectionDialog() {
        creditCardIndex = -1;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.payment_option_credit_card)
                .setSingleChoiceItems(LoungeBookingViewModel.CreditCardOption.getOptionsAsString(), -1,(dialog, which) -> {
                        creditCardIndex = which;
                })
                .setPositiveButton(R.string.generell_ok, (dialog, which) -> {
                        vm.creditCardOption.setValue(LoungeBookingViewModel.CreditCardOption.getOptionFromIndex(creditCardIndex));
                        onContinueClick();
                })
                .setNegativeButton(R.string.generell_cancel, null)
                .show();
    }

    /**
     * Runs a chain of checks that each stop the booking. A check that needs user input opens a
     * screen or dialog and returns; the booking is sent only after every check passes.
     */
    private void onContinueClick() {
        if(getContext() == null) {
            return;
        }

        // Returns without a message; updateContinueButton has already disabled the button and
        // shown the minimum in this case.
        if(vm.verifyMinimumConsumption() != true) {
            return;
        }

        // A user without a street is sent to the account screen; the booking is not resumed, so
        // the user must tap the button again after returning.
        if(vm != null && vm.user != null && vm.user.getValue() != null && vm.user.getValue().hasStreet() == false) {
            Toast.makeText(getActivity(), R.string.booking_summary_user_address_missing,
                    Toast.LENGTH_LONG).show();
            ActivityAccount.startAccount(getContext(), ActivityAccount.MODE_ACCOUNT);
            return;
        }

        User user = vm.user.getValue();
        if(user == null) {
            return;
        }

        String nationality = user.getNationality();
        // Sofort needs a nationality. The picker's positive button runs this method again; if the
        // nationality is still empty, the picker opens again.
        if(vm.payOption.getValue() == LoungeBookingViewModel.PayOption.Sofort &&
                (nationality == null || nationality.isEmpty())) {
            DialogCountryPicker dialog = new DialogCountryPicker();
            dialog.setPositiveClickListener(view -> {
                    onContinueClick();
            });
            dialog.show(getActivity().getSupportFragmentManager(), "");
            return;
        }

        if(vm.payOption.getValue() == LoungeBookingViewModel.PayOption.Creditcard &&
                vm.creditCardOption.getValue() == LoungeBookingViewModel.CreditCardOption.None) {
            showCreditCardSelectionDialog();
            return;
        }

        String creditCard = null;
        // The chosen card is read and then reset to None, so the next booking asks for a card
        // again.
        if(vm.payOption.getValue() == LoungeBookingViewModel.PayOption.Creditcard) {
            creditCard = vm.creditCardOption.getValue().toString().toLowerCase();
            vm.creditCardOption.setValue(LoungeBookingViewModel.CreditCardOption.None);
        }

        // The pay option is sent as its lowercase enum name, e.g. PayPal becomes "paypal" and Bar
        // becomes "bar". The nationality is sent with every option and may be null. creditCard is
        // null unless the option is Creditcard.
        APIClient.bookLounge(getContext(), vm.lounge.getId(), vm.getEvent().getId(),
                vm.numPersons.getValue(), vm.getArrivalTime(), vm.phoneNumber.getValue(),
                vm.notes.getValue(), vm.payOption.getValue().name().toLowerCase(),
                nationality, creditCard, vm.getOrderedPackages());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_summary, container, false);
        // Must run before any bound view field is used below.
        ButterKnife.bind(this, view);

        setTextViewHTML(tosAndPrivacyText, getString(R.string.booking_summary_tos_and_privacy_note));
        tosAndPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Opened here and closed in onDestroy; a view recreated earlier closes its own first.
        if(realm != null) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();
        // Scoped to the activity, so the earlier booking steps and this page share the same
        // booking state.
        vm = ViewModelProviders.of(getActivity()).get(LoungeBookingViewModel.class);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.activity_margin)));

        // Starts with the current package list; the observer below replaces it on each change.
        adapter = new AdapterBookingPackages(getActivity(), Glide.with(this),
                vm.boughtPackages.getValue(), vm);
        recyclerView.setAdapter(adapter);

        vm.boughtPackages.observe(getViewLifecycleOwner(), elems -> adapter.setDataSet(elems));


        vm.totalPrice.observe(getViewLifecycleOwner(), price -> {
                totalPriceText.setText(Utils.getCurrencyString(price));
        });

        vm.taxes.observe(getViewLifecycleOwner(), price -> {
                taxesText.setText(Utils.getCurrencyString(price));
        });
        // Any change in the total re-evaluates the button's minimum and limit checks.
        vm.totalAfterTaxesPrice.observe(getViewLifecycleOwner(), totalAfterTaxes -> {
                updateContinueButton();
        });

        vm.user.observe(getViewLifecycleOwner(), user -> {
                updateOverviewCard();
        });

        profileEdit.setOnClickListener(view1 -> {
                ActivityAccount.startAccount(getContext(), ActivityAccount.MODE_ACCOUNT);
        });

        bookingFinalize.setOnClickListener(v -> {
                onContinueClick();
        });

        // replaceAll takes a regex, but '!' has no special meaning, so "!!mwst!!" is matched
        // literally and replaced by the VAT value from settings.
        Settings settings = Settings.getInstance();
        String taxesVatString = getString(R.string.booking_summary_tax);
        taxesVatString = taxesVatString.replaceAll("!!mwst!!", String.valueOf(settings.getVat()));
        taxesTextVat.setText(taxesVatString);

        Glide.with(this).load(R.drawable.icon_pay_paypal).transition(
                new DrawableTransitionOptions().crossFade()).into(paypalImage);
        Glide.with(this).load(R.drawable.ic_payment_klarna).transition(
                new DrawableTransitionOptions().crossFade()).into(klarnaImage);
        Glide.with(this).load(R.drawable.icon_pay_bar).transition(
                new DrawableTransitionOptions().crossFade()).into(cashImage);
        Glide.with(this).load(R.drawable.creditcard).transition(
                new DrawableTransitionOptions().crossFade()).into(creditCardImage);

        // Without payment settings, every card keeps the visibility set in the layout.
        SettingsLoungesBookingPay settingsPayment = SettingsLoungesBookingPay.getInstance();
        if(settingsPayment != null) {
            // Hide payment options that are not enabled.
            if(settingsPayment.getBar() == 0) {
                cashPaymentOption.setVisibility(View.GONE);
            } else {
                cashPaymentOption.setVisibility(View.VISIBLE);
            }

            // One flag shows or hides PayPal and Klarna together; the credit card option is not
            // affected by either flag.
            if(settingsPayment.getDirect() == 0) {
                paypalPaymentOption.setVisibility(View.GONE);
                klarnaPaymentOption.setVisibility(View.GONE);
            } else {
                paypalPaymentOption.setVisibility(View.VISIBLE);
                klarnaPaymentOption.setVisibility(View.VISIBLE);
            }
        }

        // Clicks only update the view model; the payOption observer below restyles the cards and
        // the button.
        cashPaymentOption.setOnClickListener(view1 -> {
                vm.setSelectedPaymentOption(LoungeBookingViewModel.PayOption.Bar);
        });
        paypalPaymentOption.setOnClickListener(view1 -> {
                vm.setSelectedPaymentOption(LoungeBookingViewModel.PayOption.PayPal);
        });
        klarnaPaymentOption.setOnClickListener(view1 -> {
                vm.setSelectedPaymentOption(LoungeBookingViewModel.PayOption.Sofort);
        });
        creditCardPaymentOption.setOnClickListener(view1 -> {
                vm.setSelectedPaymentOption(LoungeBookingViewModel.PayOption.Creditcard);
        });

        vm.payOption.observe(getViewLifecycleOwner(), payOption -> {
                onPayOptionChanged();
        });

        // The equality check stops a loop: typing sets the LiveData through the watcher, the
        // observer sees the same text and returns instead of resetting the field and its cursor.
        vm.phoneNumber.observe(getViewLifecycleOwner(), phone -> {
                EditText editText = phoneCard.getEditText();
                if(phone.equals(editText.getText().toString())) {
                    return;
                }
                editText.setText(phone);
        });

        vm.notes.observe(getViewLifecycleOwner(), notes -> {
                EditText editText = notesCard.getEditText();
                if(notes.equals(editText.getText().toString())) {
                    return;
                }
                editText.setText(notes);
        });

        // Copies each edit into the view model, so the phone number survives recreation of the
        // view and reaches bookLounge.
        phoneCard.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                        vm.phoneNumber.setValue(s.toString());
                }
        });
        notesCard.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                        vm.notes.setValue(s.toString());
                }
        });

        // Fills the card right away in case the user is already loaded.
        updateOverviewCard();

        return view;
    }

    /**
     * Closes the Realm opened by the last onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(realm != null) {
            realm.close();
        }
    }
}

/*
 * Shows the last step of a ticket booking: event, user, chosen packages, prices, payment option
 * and phone number all come from a TicketBookingViewModel scoped to the host activity, and
 * LiveData observers registered in onCreateView keep the bound views in step with it. Tapping a
 * payment card writes a PayOption into the view model, and its observer then re-strokes the cards
 * and refreshes the finalize button. The finalize button runs onContinueClick, which checks
 * tickets, street address, credit-card subtype and, for Sofort, nationality before calling
 * APIClient.buyTickets. The credit-card and country dialogs call onContinueClick again when
 * confirmed. onCreateView must run before the other methods, since it sets vm and adapter.
 */
package de.dalreria.nachtwerk.ticket;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import de.dalreria.nachtwerk.adapter.AdapterTicketBookingPackages;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Settings;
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

public class FragmentTicketBookingSummary extends Fragment {

    /**
     * Fetched in onCreateView with the activity as scope, so its state outlives this fragment's
     * view; it stays null until then, which setUserVisibleHint and onContinueClick test for.
     */
    private TicketBookingViewModel vm;
    /**
     * Opened in onCreateView, after closing any instance left from an earlier view, and closed
     * again in onDestroy.
     */
    private Realm realm;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AdapterTicketBookingPackages adapter;
    @BindView(R.id.summary_preview_image)
    ImageView previewImage;
    @BindView(R.id.summary_event_name)
    TextView eventNameText;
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
    @BindView(R.id.credit_card_container)
    MaterialCardView creditCardContainer;
    @BindView(R.id.paypal_image)
    ImageView paypalImage;
    @BindView(R.id.klarna_image)
    ImageView klarnaImage;
    @BindView(R.id.credit_card_image)
    ImageView creditCardImage;

    /**
     * Index last tapped in the credit-card dialog. Each dialog sets it back to -1, where it stays
     * until an item is tapped, and it is read when OK is pressed.
     */
    private int creditCardIndex = -1;

    public static FragmentTicketBookingSummary newInstance() {
        return new FragmentTicketBookingSummary();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fills the overview card from the event and the current user. While the user LiveData holds
     * null it returns without touching the views, and the user observer calls it again once a
     * value arrives.
     */
    private void updateOverviewCard() {
        DateFormat simpleDateFormat = new SimpleDateFormat("dd. MMM yyyy");
        Date eventDate = vm.getEvent().getStartTime();
        User user = vm.user.getValue();
        if (user == null) {
            return;
        }
        // The pattern gives a two-digit day with a dot, the abbreviated month name in the default
        // locale, then the four-digit year; the same format is reused for the birthday.
        String eventDateString = simpleDateFormat.format(eventDate);
        String imageUrl = vm.getEvent().getImage(getContext());
        String name = vm.getEvent().getName();
        String userFullName = user.getDisplayName();
        String userBirthday = simpleDateFormat.format(user.getBirthday());
        // Glide.with(this) ties the image request to this fragment's lifecycle, so it is dropped
        // when the fragment goes away.
        Glide.with(this)
                .load(imageUrl)
                .into(previewImage);
        eventNameText.setText(name);
        dateofEventText.setText(getString(R.string.booking_summary_date_of_event, eventDateString, name));
        personDetailsText.setText(getString(R.string.booking_summary_ordered_by, userFullName, userBirthday));
    }

    /**
     * A pager can call this before onCreateView, when vm and adapter are still null, hence the
     * guard. When the page becomes visible, the adapter gets the current package list directly,
     * because the boughtPackages observer only delivers while the view is started.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            if (vm != null) {
                adapter.setDataSet(vm.boughtPackages.getValue());
            }
        }
    }

    // Replaces the URLSpan with a span that opens the in-app terms or privacy page
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan urlSpan)
    {
        // Start, end and flags are read before the URLSpan is removed, so the replacement covers
        // exactly the same characters with the same span flags.
        int start = strBuilder.getSpanStart(urlSpan);
        int end = strBuilder.getSpanEnd(urlSpan);
        int flags = strBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Only the hrefs "agb" and "privacy" open a page; a link with any other href does
                // nothing when tapped.
                String url = urlSpan.getURL();
                if (url.equals("agb")) {
                    ActivityWebView.startGTC(getContext());
                }
                else if (url.equals("privacy")) {
                    ActivityWebView.startPrivacy(getContext());
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(urlSpan);
    }

    /**
     * Parses the HTML into spans, copies it into a mutable builder so its spans can be swapped,
     * and replaces every URLSpan with the in-app ClickableSpan. LinkMovementMethod is what routes
     * taps on the text view to those spans.
     */
    private void setTextViewHTML(TextView text, String html)
    {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Gives the selected payment card a success-colour stroke and the other two a white stroke.
     * The card bound to klarna_container stands for the Sofort option. It then refreshes the total
     * and the finalize button.
     */
    private void onPayOptionChanged() {
        switch (vm.payOption.getValue()) {
            case PayPal:
                creditCardContainer.setStrokeColor(getResources().getColor(R.color.white));
                paypalPaymentOption.setStrokeColor(getResources().getColor(R.color.const_successColor));
                klarnaPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                break;
            case Sofort:
                creditCardContainer.setStrokeColor(getResources().getColor(R.color.white));
                paypalPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                klarnaPaymentOption.setStrokeColor(getResources().getColor(R.color.const_successColor));
                break;
            case Creditcard:
                creditCardContainer.setStrokeColor(getResources().getColor(R.color.const_successColor));
                paypalPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                klarnaPaymentOption.setStrokeColor(getResources().getColor(R.color.white));
                break;
        }
        updateContinueButton();
    }

    /**
     * Besides enabling the button, writes the after-tax total, so that text changes whenever the
     * total or the pay option changes. With no tickets the button is disabled, grey, and shows the
     * no-tickets text; otherwise it is green and shows the pay text.
     */
    private void updateContinueButton() {
        double sum = vm.totalAfterTaxesPrice.getValue();
        totalPriceAfterTaxText.setText(Utils.getCurrencyString(sum));
        if (vm.hasNoTickets()) {
            bookingFinalize.setEnabled(false);
            bookingFinalize.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
            bookingFinalizeText.setText(getString(R.string.ticket_booking_no_tickets_selected));
        }
        else {
            bookingFinalize.setEnabled(true);
            bookingFinalize.setBackgroundResource(R.drawable.rounded_corners_green_filled);
            bookingFinalizeText.setText(getText(R.string.booking_summary_finalize_pay));
        }
    }

    /**
     * Opens with no item checked, and each tap stores the tapped index. OK maps the stored index
     * to a CreditCardOption and re-runs onContinueClick, which gets past the subtype check once
     * the option is no longer None. Cancel leaves the option as it was, so the next finalize tap
     * shows the dialog again.
     */
    private void showCreditCardSelectionDialog() {
        creditCardIndex = -1;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.payment_option_credit_card)
                .setSingleChoiceItems(TicketBookingViewModel.CreditCardOption.getOptionsAsString(), -1, (dialogInterface, i) -> creditCardIndex = i)
                .setPositiveButton(R.string.generell_ok, (dialogInterface, i) -> {
                    vm.creditCardOption.setValue(
                            TicketBookingViewModel.CreditCardOption.getOptionFromIndex(creditCardIndex)
                    );
                    onContinueClick();
                })
                .setNegativeButton(R.string.generell_cancel, null)
                .show();
    }

    /**
     * Runs its checks in order and stops at the first one that fails: attached context, view model
     * and tickets, street address, credit-card subtype, a non-null user, then nationality for
     * Sofort. Only when all pass does it start the purchase.
     */
    private void onContinueClick() {
        if (getContext() == null) {
            return;
        }
        if (vm == null || vm.hasNoTickets()) {
            return;
        }
        // A missing street shows a toast and opens the account screen. Nothing calls this method
        // again afterwards, so the user must tap finalize once more.
        if (vm.user != null && vm.user.getValue() != null) {
            if (!vm.user.getValue().hasStreet()) {
                Toast.makeText(getActivity(), R.string.booking_summary_user_address_missing, Toast.LENGTH_LONG).show();
                ActivityAccount.startAccount(getContext(), ActivityAccount.MODE_ACCOUNT);
                return;
            }
        }
        if (vm.payOption.getValue() == TicketBookingViewModel.PayOption.Creditcard &&
                vm.creditCardOption.getValue() == TicketBookingViewModel.CreditCardOption.None) {
            showCreditCardSelectionDialog();
            return;
        }

        // The street check above lets a null user through, so a null user is caught here and the
        // method ends silently.
        User user = vm.user.getValue();
        if (user == null) {
            return;
        }

        String nationality = user.getNationality();

        // Sofort needs a nationality. Confirming the country picker re-runs the whole sequence,
        // which reads the user's nationality again.
        if (vm.payOption.getValue() == TicketBookingViewModel.PayOption.Sofort) {
            if (nationality == null || nationality.isEmpty()) {
                DialogCountryPicker countryPicker = new DialogCountryPicker();
                countryPicker.setPositiveClickListener((view -> {
                    onContinueClick();
                }));
                countryPicker.show(getActivity().getSupportFragmentManager(), "");
                return;
            }
        }
        // Stays null unless the pay option is Creditcard. In that case it holds the option's
        // toString in lower case, and the option is reset to None so the next purchase asks for a
        // subtype again.
        String creditCardOptionName = null;
        if (vm.payOption.getValue() == TicketBookingViewModel.PayOption.Creditcard) {
            creditCardOptionName = vm.creditCardOption.getValue().toString().toLowerCase();
            vm.creditCardOption.setValue(TicketBookingViewModel.CreditCardOption.None);
        }

        // The pay option goes as its lower-cased enum name, for example PayPal becomes "paypal"
        // and Sofort becomes "sofort". For options other than Sofort, the nationality may be null
        // or empty.
        APIClient.buyTickets(getContext(),
                vm.getEvent().getId(),
                vm.phoneNumber.getValue(),
                vm.payOption.getValue().name()
                        .toLowerCase(),
                creditCardOptionName,
                nationality,
                vm.getOrderedPackages());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_ticket_booking_summary, container, false);
        // Binding has to happen before any @BindView field is used below.
        ButterKnife.bind(this, fragmentView);

        setTextViewHTML(tosAndPrivacyText, getString(R.string.booking_summary_tos_and_privacy_note));
        tosAndPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());

        // onCreateView can run again for a new view while the fragment lives on, so a Realm opened
        // earlier is closed before a new one is taken.
        if (realm != null) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();
        // The activity scope hands every fragment of the same activity one shared view model,
        // which is how this step sees earlier selections.
        vm = ViewModelProviders.of(getActivity()).get(TicketBookingViewModel.class);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.activity_margin)));
        adapter = new AdapterTicketBookingPackages(getActivity(), vm.boughtPackages.getValue(), vm);
        recyclerView.setAdapter(adapter);
        // Observers are tied to this view's lifecycle and are only called while it is started.
        vm.boughtPackages.observe(getViewLifecycleOwner(), value -> adapter.setDataSet(value));
        vm.totalPrice.observe(getViewLifecycleOwner(), value -> {
            totalPriceText.setText(Utils.getCurrencyString(value));
        });
        vm.taxes.observe(getViewLifecycleOwner(), value -> {
            taxesText.setText(Utils.getCurrencyString(value));
        });
        // The after-tax total is shown through updateContinueButton, which also decides whether
        // finalizing is allowed.
        vm.totalAfterTaxesPrice.observe(getViewLifecycleOwner(), value -> updateContinueButton());
        vm.user.observe(getViewLifecycleOwner(), value -> updateOverviewCard());
        profileEdit.setOnClickListener((view -> {
            ActivityAccount.startAccount(getContext(), ActivityAccount.MODE_ACCOUNT);
        }));
        bookingFinalize.setOnClickListener((view -> {
            onContinueClick();
        }));
        Settings settings = Settings.getInstance();
        // The string resource holds a "!!mwst!!" placeholder for the VAT rate
        taxesTextVat.setText(getString(R.string.booking_summary_tax).replaceAll("!!mwst!!", String.valueOf(settings.getVat())));

        Glide.with(this)
                .load(R.drawable.icon_pay_paypal)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(paypalImage);

        Glide.with(this)
                .load(R.drawable.ic_payment_klarna)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(klarnaImage);

        Glide.with(this)
                .load(R.drawable.creditcard)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(creditCardImage);

        creditCardContainer.setOnClickListener((view -> {
            vm.setSelectedPaymentOption(TicketBookingViewModel.PayOption.Creditcard);
        }));
        paypalPaymentOption.setOnClickListener((view -> {
            vm.setSelectedPaymentOption(TicketBookingViewModel.PayOption.PayPal);
        }));
        klarnaPaymentOption.setOnClickListener((view -> {
            vm.setSelectedPaymentOption(TicketBookingViewModel.PayOption.Sofort);
        }));
        // LiveData delivers its current value once the view starts, so this observer also sets the
        // initial card highlight.
        vm.payOption.observe(getViewLifecycleOwner(), value -> onPayOptionChanged());
        vm.phoneNumber.observe(getViewLifecycleOwner(), value -> {
            // setText fires afterTextChanged, which writes phoneNumber and notifies this observer
            // again. Skipping equal text stops that loop and leaves the cursor alone while typing.
            if (value.equals(phoneCard.getEditText().getText().toString())) {
                return;
            }
            phoneCard.getEditText().setText(value);
        });
        phoneCard.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit is pushed to the view model, so the number survives view recreation
                // and is what buyTickets sends.
                vm.phoneNumber.setValue(editable.toString());
            }
        });

        // Fills the card at once if the user is already loaded; otherwise the user observer does
        // it later.
        updateOverviewCard();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }


}

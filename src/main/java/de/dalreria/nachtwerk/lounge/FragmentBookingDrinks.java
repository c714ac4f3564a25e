/*
 * Shows the drink-package page of the lounge booking: a list of packages, the package count, the
 * after-tax total, a tax note and a continue button. Its data comes from the
 * LoungeBookingViewModel scoped to the host activity, which the other booking pages also use.
 * onCreateView builds the list and subscribes to the view model's live values, and
 * setUserVisibleHint pushes the packages again when the page is shown. Continue moves on only when
 * the view model accepts the minimum consumption.
 */
package de.dalreria.nachtwerk.lounge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterBookingPackages;
import de.dalreria.nachtwerk.database.Settings;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.VerticalSpaceItemDecoration;

public class FragmentBookingDrinks extends Fragment {

    private LoungeBookingViewModel vm;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;
    @BindView(R.id.drinks_continue)
    ConstraintLayout continueButton;
    @BindView(R.id.drinks_num_packages)
    TextView numPackagesText;
    @BindView(R.id.drinks_total_price)
    TextView totalPriceText;
    @BindView(R.id.drinks_vat)
    TextView vat;
    private LinearLayoutManager layoutManager;

    private AdapterBookingPackages adapter;

    public static FragmentBookingDrinks newInstance() {
        return new FragmentBookingDrinks();
    }

    /**
     * Shows a long snackbar and stays on this page when verifyMinimumConsumption returns false.
     * Otherwise it asks the host to page forward, and does nothing if the host is not
     * ActivityLoungeBooking.
     */
    private void onContinueClick() {
        if(!vm.verifyMinimumConsumption()){
            Utils.getSnackbar(getContext(), mainLayout, getString(R.string.booking_error_minimum_consumption), Snackbar.LENGTH_LONG).show();
        } else {
            if(getActivity() instanceof ActivityLoungeBooking)
                ((ActivityLoungeBooking) getActivity()).scrollToNextPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Re-pushes the current packages whenever this page becomes visible, so the list reflects
        // changes made on other pages. Before onCreateView there is no adapter yet; it then starts
        // with the current packages anyway.
        if(isVisibleToUser && adapter != null){
            adapter.setDataSet(vm.packages.getValue());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_drinks, container, false);
        ButterKnife.bind(this, view);

        // Scoping to the activity rather than to this fragment returns the instance the other
        // booking pages use, so packages and counts changed elsewhere appear here.
        vm = ViewModelProviders.of(getActivity()).get(LoungeBookingViewModel.class);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Tells the list that item changes do not alter its own size, so it can skip re-measuring
        // itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.activity_margin)));

        // Starts from the current package list; later changes arrive through the packages observer
        // below.
        adapter = new AdapterBookingPackages(getActivity(), Glide.with(this), vm.packages.getValue(), vm);
        recyclerView.setAdapter(adapter);

        continueButton.setOnClickListener(v->onContinueClick());

        // These observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are not added twice when it is recreated.
        vm.packages.observe(getViewLifecycleOwner(), list->{
            adapter.setDataSet(list);
        });

        vm.numPackages.observe(getViewLifecycleOwner(), num->{
            // num is passed twice: once to pick the plural form and once as the format argument.
            // For example, 3 fills the form for 3 with the number 3.
            numPackagesText.setText(getContext().getResources().getQuantityString(R.plurals.booking_num_packages, num, num));
        });

        vm.totalAfterTaxesPrice.observe(getViewLifecycleOwner(), price->{
            totalPriceText.setText(Utils.getCurrencyString(price));
        });

        Settings settings = Settings.getInstance();
        // Replaces every !!mwst!! token in the string resource with the value from Settings,
        // printed by String.valueOf.
        vat.setText(getString(R.string.booking_drinks_incl_tax).replaceAll("!!mwst!!", String.valueOf(settings.getVat())));

        return view;
    }
}

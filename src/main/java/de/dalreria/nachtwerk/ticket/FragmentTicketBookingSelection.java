/*
 * First page of ticket booking: shows the event's name and start date, lists the ticket packages
 * from TicketBookingViewModel, and keeps live totals for package count and price after taxes. The
 * view model is taken from the activity, not the fragment, so it is the same instance
 * ActivityTicketBooking filled with the event. Continuing is allowed only once at least one
 * package has been bought, and then asks the hosting ActivityTicketBooking to move to the next
 * page.
 */
package de.dalreria.nachtwerk.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterTicketBookingPackages;
import de.dalreria.nachtwerk.database.Settings;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.VerticalSpaceItemDecoration;

import java.text.SimpleDateFormat;

public class FragmentTicketBookingSelection extends Fragment {

	@BindView(R.id.main_layout)
	ConstraintLayout mainLayout;
	@BindView(R.id.ticket_booking_selection_title)
	TextView titleText;
	@BindView(R.id.ticket_booking_selection_date)
	TextView dateText;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerView;
	@BindView(R.id.ticket_booking_selection_continue)
	ConstraintLayout continueButton;
	@BindView(R.id.ticket_booking_selection_num_packages)
	TextView numPackagesText;
	@BindView(R.id.ticket_booking_selection_total_price)
	TextView totalPriceText;
	@BindView(R.id.ticket_booking_selection_vat)
	TextView vat;

	private TicketBookingViewModel vm;
	private LinearLayoutManager layoutManager;

	private AdapterTicketBookingPackages adapter;


	public FragmentTicketBookingSelection()
	{

	}

	public static FragmentTicketBookingSelection newInstance()
	{
		return new FragmentTicketBookingSelection();
	}

	private void onContinueClick()
	{
		// Needs boughtPackages to hold a list; an empty one shows a snackbar instead of moving on.
		if(vm.boughtPackages.getValue().isEmpty())
		{
			Utils.getSnackbar(getContext(), mainLayout, getString(R.string.ticket_booking_no_tickets_selected), Snackbar.LENGTH_LONG).show();
		} else {
			// Moves on only when hosted by ActivityTicketBooking; under any other activity the
			// click does nothing.
			if(getActivity() instanceof ActivityTicketBooking)
			{
				((ActivityTicketBooking)getActivity()).scrollToNextPage();
			}
		}
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refreshes the package list when the page becomes visible; vm is null if this runs before
		// onCreateView, and then nothing happens.
		if(isVisibleToUser)
		{
			if(vm != null)
			{
				adapter.setDataSet(vm.packages.getValue());
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ticket_booking_selection, container, false);
		ButterKnife.bind(this, view);

		// Scoped to the activity, so this is the same instance the activity gave the event to.
		vm = ViewModelProviders.of(getActivity()).get(TicketBookingViewModel.class);

		titleText.setText(vm.getEvent().getName());
		// The pattern gives the weekday name, day.month.year, the literal "um", hours:minutes and
		// the literal "Uhr", in the device's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE',' dd.MM.yyyy 'um' HH:mm 'Uhr'");
		dateText.setText(vm.getEvent().getFormattedStartDate(sdf));

		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this.getResources().getDimensionPixelSize(R.dimen.activity_margin)));
		adapter = new AdapterTicketBookingPackages(getActivity(), vm.packages.getValue(), vm);
		recyclerView.setAdapter(adapter);
		continueButton.setOnClickListener(view1 -> {
			onContinueClick();
		});

		// The observers are tied to the view's lifecycle, so a view built again does not add more.
		vm.packages.observe(getViewLifecycleOwner(), newItems -> {
			adapter.setDataSet(newItems);
		});

		vm.numPackages.observe(getViewLifecycleOwner(), integer -> {
			// The count serves both to pick the plural form and as the format argument, so 1 picks
			// the "one" form and is also printed.
			numPackagesText.setText(getContext().getResources().getQuantityString(R.plurals.ticket_booking_num_tickets, integer, integer));
		});

		vm.totalAfterTaxesPrice.observe(getViewLifecycleOwner(),d -> {
			totalPriceText.setText(Utils.getCurrencyString(d));
		});

		Settings s =Settings.getInstance();
		// The string resource holds a "!!mwst!!" placeholder for the VAT rate
		vat.setText(getString(R.string.booking_drinks_incl_tax).replaceAll("!!mwst!!", String.valueOf(s.getVat())));

		return view;
	}

}

/*
 * Binds the eight @BindView fields of the booking selection fragment to views under its inflated
 * layout and clears them on unbind. Only the constructor taking a source view exists, because the
 * fragment binds against the view it inflates in onCreateView through ButterKnife.bind(this,
 * view), not against a window.
 */
package de.dalreria.nachtwerk.ticket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class FragmentTicketBookingSelection_ViewBinding implements Unbinder {
	private FragmentTicketBookingSelection target;

	@UiThread
	public FragmentTicketBookingSelection_ViewBinding(FragmentTicketBookingSelection target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the source view or the view is not of the
		// given class, so the layout must provide all eight.
		target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
		target.titleText = Utils.findRequiredViewAsType(source, R.id.ticket_booking_selection_title, "field 'titleText'", TextView.class);
		target.dateText = Utils.findRequiredViewAsType(source, R.id.ticket_booking_selection_date, "field 'dateText'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
		target.continueButton = Utils.findRequiredViewAsType(source, R.id.ticket_booking_selection_continue, "field 'continueButton'", ConstraintLayout.class);
		target.numPackagesText = Utils.findRequiredViewAsType(source, R.id.ticket_booking_selection_num_packages, "field 'numPackagesText'", TextView.class);
		target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.ticket_booking_selection_total_price, "field 'totalPriceText'", TextView.class);
		target.vat = Utils.findRequiredViewAsType(source, R.id.ticket_booking_selection_vat, "field 'vat'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FragmentTicketBookingSelection target = this.target;
		// Clearing target before the fields makes a repeated unbind throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the fragment's references to the old view hierarchy.
		target.mainLayout = null;
		target.titleText = null;
		target.dateText = null;
		target.recyclerView = null;
		target.continueButton = null;
		target.numPackagesText = null;
		target.totalPriceText = null;
		target.vat = null;
	}
}

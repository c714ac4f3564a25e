/*
 * Fills the activity's two @BindView fields with views from its layout and clears them again on
 * unbind; ButterKnife.bind(this) in onCreate finds and runs this binding.
 */
package de.dalreria.nachtwerk.ticket;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewPagerNoneSwipe;

public class ActivityTicketBooking_ViewBinding implements Unbinder {
	private ActivityTicketBooking target;

	@UiThread
	public ActivityTicketBooking_ViewBinding(ActivityTicketBooking target) {
		// Without an explicit root, views are searched under the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ActivityTicketBooking_ViewBinding(ActivityTicketBooking target, View source) {
		this.target = target;

		// Both views are required: a missing id or a view of another type throws here, so the
		// layout must contain both.
		target.background = Utils.findRequiredViewAsType(source, R.id.ticket_booking_background, "field 'background'", ImageView.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.ticket_booking_view_pager, "field 'viewPager'", ViewPagerNoneSwipe.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ActivityTicketBooking target = this.target;
		// Nulling target first makes a second unbind call throw instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.background = null;
		target.viewPager = null;
	}
}

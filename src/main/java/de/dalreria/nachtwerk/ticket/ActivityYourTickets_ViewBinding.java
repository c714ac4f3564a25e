/*
 * Fills the activity's view pager and its page indicator from the layout and clears both on
 * unbind; ButterKnife.bind(this) in onCreate finds and runs this binding.
 */
package de.dalreria.nachtwerk.ticket;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;

public class ActivityYourTickets_ViewBinding implements Unbinder {
	private ActivityYourTickets target;

	@UiThread
	public ActivityYourTickets_ViewBinding(ActivityYourTickets target) {
		// Searches under the window's decor view when no root view is given.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ActivityYourTickets_ViewBinding(ActivityYourTickets target, View source) {
		this.target = target;

		// Both views are required; a missing id or a view of the wrong type throws here.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", IndefinitePagerIndicator.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ActivityYourTickets target = this.target;
		// Clearing target first makes a second unbind throw rather than run again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.viewPagerIndicator = null;
	}
}

/*
 * Links ActivityBankPayout's four annotated view fields to the matching views by id, and later
 * clears them. The one-argument constructor searches from the window's decor view, so it has to
 * run after setContentView. Each lookup is cast to the field's declared type, and a missing view
 * makes the lookup fail with a message naming the field. unbind may run only once.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewPagerNoneSwipe;

public class ActivityBankPayout_ViewBinding implements Unbinder {
	private ActivityBankPayout target;
	
	public ActivityBankPayout_ViewBinding(ActivityBankPayout target) {
		this(target, target.getWindow().getDecorView());
	}
	
	public ActivityBankPayout_ViewBinding(ActivityBankPayout target, View source) {
		this.target = target;
		
		target.backgroundView = Utils.findRequiredViewAsType(source, R.id.payout_background_view, "field 'backgroundView'", ImageView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.payout_view_pager, "field 'viewPager'", ViewPagerNoneSwipe.class);
	}
	
	@Override
	public void unbind() {
		ActivityBankPayout target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.backgroundView = null;
		target.toolbar = null;
		target.toolbarTitleImage = null;
		target.viewPager = null;
	}
}

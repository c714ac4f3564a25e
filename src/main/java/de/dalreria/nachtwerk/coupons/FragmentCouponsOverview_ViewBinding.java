/*
 * Binds the coupons overview fragment's toolbar title text and image, location icon, menu button,
 * background, pager, empty view and page indicator by resource id, and clears them on unbind.
 */
package de.dalreria.nachtwerk.coupons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;

public class FragmentCouponsOverview_ViewBinding implements Unbinder {
  private FragmentCouponsOverview target;

  /**
   * Takes the fragment's inflated layout as the search root, and every lookup runs against it.
   */
  @UiThread
  public FragmentCouponsOverview_ViewBinding(FragmentCouponsOverview target, View source) {
    this.target = target;

    // A lookup throws an IllegalStateException naming the quoted field when its id is absent or
    // the view has another type, so all eight views must exist in the layout.
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
    target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
    target.toolbarLocation = Utils.findRequiredViewAsType(source, R.id.toolbar_current_location, "field 'toolbarLocation'", ImageView.class);
    target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.coupons_background, "field 'background'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.recyclerview_indicator, "field 'indicator'", IndefinitePagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCouponsOverview target = this.target;
    // The target is nulled before its fields, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that still touches them would
    // fail.
    target.toolbarTitleText = null;
    target.toolbarTitleImage = null;
    target.toolbarLocation = null;
    target.toolbarMenu = null;
    target.background = null;
    target.viewPager = null;
    target.emptyView = null;
    target.indicator = null;
  }
}

/*
 * Looks up the toolbar, background image, gradient, view pager and page indicator of the
 * registration screen inside a root view and stores them in the fields of an ActivityRegisterNpay.
 * unbind clears the fields again and may run only once per binding.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewPagerNoneSwipe;

public class ActivityRegisterNpay_ViewBinding implements Unbinder {
  private ActivityRegisterNpay target;

  @UiThread
  public ActivityRegisterNpay_ViewBinding(ActivityRegisterNpay target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRegisterNpay_ViewBinding(ActivityRegisterNpay target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.npay_register_bg, "field 'bg'", ImageView.class);
    // The gradient is declared as a plain View, so it is fetched without a type check; a missing
    // id still throws.
    target.gradient = Utils.findRequiredView(source, R.id.npay_register_bg_gradient, "field 'gradient'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerNoneSwipe.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'indicator'", IndefinitePagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRegisterNpay target = this.target;
    // A repeated unbind fails here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bg = null;
    target.gradient = null;
    target.viewPager = null;
    target.indicator = null;
  }
}

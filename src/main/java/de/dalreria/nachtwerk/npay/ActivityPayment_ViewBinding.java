/*
 * Looks up eight views of the payment screen inside a root view and stores them in the matching
 * fields of an ActivityPayment, then clears those fields again in unbind. The one-argument
 * constructor uses the activity window's decor view as that root. Binding must happen before the
 * fields are used, and unbind may run only once per binding.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewPagerNoneSwipe;

import faranjit.currency.edittext.CurrencyEditText;

public class ActivityPayment_ViewBinding implements Unbinder {
  private ActivityPayment target;

  @UiThread
  public ActivityPayment_ViewBinding(ActivityPayment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPayment_ViewBinding(ActivityPayment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class; the quoted field name only appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
    target.topBg = Utils.findRequiredViewAsType(source, R.id.payment_top_bg, "field 'topBg'", ImageView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.payment_user_image, "field 'userImage'", ImageView.class);
    target.providerImage = Utils.findRequiredViewAsType(source, R.id.payment_provider_image, "field 'providerImage'", ImageView.class);
    target.transferImage = Utils.findRequiredViewAsType(source, R.id.payment_transfer, "field 'transferImage'", ImageView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.payment_value, "field 'value'", CurrencyEditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerNoneSwipe.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPayment target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call is caught by the
    // guard above.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleImage = null;
    target.topBg = null;
    target.userImage = null;
    target.providerImage = null;
    target.transferImage = null;
    target.value = null;
    target.viewPager = null;
  }
}

/*
 * Binds the barcode authorize activity's toolbar and code input by resource id, and clears both on
 * unbind; a lookup throws an IllegalStateException if a view is missing or has another type.
 */
package de.dalreria.nachtwerk.coupons;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.broooapps.otpedittext2.OtpEditText;

import de.dalreria.nachtwerk.R;

public class ActivityBarcodeAuthorize_ViewBinding implements Unbinder {
  private ActivityBarcodeAuthorize target;

  @UiThread
  public ActivityBarcodeAuthorize_ViewBinding(ActivityBarcodeAuthorize target) {
    // Searches from the window decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityBarcodeAuthorize_ViewBinding(ActivityBarcodeAuthorize target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.coupon_authorize_input, "field 'input'", OtpEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityBarcodeAuthorize target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.input = null;
  }
}

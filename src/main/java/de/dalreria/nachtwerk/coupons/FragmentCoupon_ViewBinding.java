/*
 * Binds the coupon page's content layout, image, badge, price, redeem button, title and
 * description into the fragment's fields by resource id, and clears them on unbind.
 */
package de.dalreria.nachtwerk.coupons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.CircularTextView;

public class FragmentCoupon_ViewBinding implements Unbinder {
  private FragmentCoupon target;

  /**
   * The only constructor takes a root view, so the caller passes the page's inflated layout and
   * every lookup runs against it.
   */
  @UiThread
  public FragmentCoupon_ViewBinding(FragmentCoupon target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an IllegalStateException naming the quoted
    // field.
    target.couponContent = Utils.findRequiredViewAsType(source, R.id.coupon_content, "field 'couponContent'", ConstraintLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.coupon_image, "field 'image'", ImageView.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'price'", CircularTextView.class);
    target.redeem = Utils.findRequiredViewAsType(source, R.id.coupon_redeem, "field 'redeem'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.coupon_description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCoupon target = this.target;
    // The target is cleared before its fields, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponContent = null;
    target.image = null;
    target.badge = null;
    target.price = null;
    target.redeem = null;
    target.title = null;
    target.description = null;
  }
}

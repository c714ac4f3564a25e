/*
 * Links ViewNpayPayment's seven bound fields to views under a given source view and clears them
 * again, following ButterKnife's Unbinder contract.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ViewNpayPayment_ViewBinding implements Unbinder {
  private ViewNpayPayment target;

  public ViewNpayPayment_ViewBinding(ViewNpayPayment target) {
    // The target doubles as the source, so every id is looked up inside the view's own inflated
    // layout.
    this(target, target);
  }

  public ViewNpayPayment_ViewBinding(ViewNpayPayment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when an id is absent or has another
    // type, so layout ids and field types must match.
    target.admissionImage = Utils.findRequiredViewAsType(source, R.id.view_npay_payment_admission_image, "field 'admissionImage'", ImageView.class);
    target.admissionButton = Utils.findRequiredViewAsType(source, R.id.view_npay_payment_admission_button, "field 'admissionButton'", ViewLoadingPaymentAdmission.class);
    target.wardrobeContainer = Utils.findRequiredViewAsType(source, R.id.view_npay_payment_wardrobe_container, "field 'wardrobeContainer'", ConstraintLayout.class);
    target.wardrobeImage = Utils.findRequiredViewAsType(source, R.id.view_npay_payment_wardrobe_image, "field 'wardrobeImage'", ImageView.class);
    target.wardrobeButton = Utils.findRequiredViewAsType(source, R.id.view_npay_payment_wardrobe_button, "field 'wardrobeButton'", ViewLoadingPaymentWardrobe.class);
    target.drinksImage = Utils.findRequiredViewAsType(source, R.id.view_npay_payment_drinks_image, "field 'drinksImage'", ImageView.class);
    target.drinksButton = Utils.findRequiredViewAsType(source, R.id.view_npay_payment_drinks_button, "field 'drinksButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewNpayPayment target = this.target;
    // Unbinding works only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so later calls hit the check
    // above.
    this.target = null;

    target.admissionImage = null;
    target.admissionButton = null;
    target.wardrobeContainer = null;
    target.wardrobeImage = null;
    target.wardrobeButton = null;
    target.drinksImage = null;
    target.drinksButton = null;
  }
}

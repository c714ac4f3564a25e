/*
 * Connects the spinner and text fields of a ViewLoadingPaymentAdmission to the views with matching
 * ids, and clears them on unbind.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ViewLoadingPaymentAdmission_ViewBinding implements Unbinder {
  private ViewLoadingPaymentAdmission target;

  public ViewLoadingPaymentAdmission_ViewBinding(ViewLoadingPaymentAdmission target) {
    this(target, target);
  }

  public ViewLoadingPaymentAdmission_ViewBinding(ViewLoadingPaymentAdmission target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewLoadingPaymentAdmission target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.text = null;
  }
}

/*
 * Connects the spinner, message and success text fields of a ViewLoadingPaymentWardrobe to the
 * views with matching ids, and nulls them on unbind so the binding can be released once.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ViewLoadingPaymentWardrobe_ViewBinding implements Unbinder {
  private ViewLoadingPaymentWardrobe target;

  /**
   * Searches for the ids inside the view itself, which suits a layout that inflated its children
   * into itself.
   */
  public ViewLoadingPaymentWardrobe_ViewBinding(ViewLoadingPaymentWardrobe target) {
    this(target, target);
  }

  public ViewLoadingPaymentWardrobe_ViewBinding(ViewLoadingPaymentWardrobe target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.textSuccess = Utils.findRequiredViewAsType(source, R.id.text_success, "field 'textSuccess'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewLoadingPaymentWardrobe target = this.target;
    // Unbinding twice throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.text = null;
    target.textSuccess = null;
  }
}

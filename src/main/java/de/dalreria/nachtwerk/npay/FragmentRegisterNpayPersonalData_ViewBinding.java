/*
 * Copies the six views of the personal-data registration screen into the fields of a
 * FragmentRegisterNpayPersonalData and later clears them again. The constructor looks up each view
 * by resource ID in the given root view through ButterKnife. unbind nulls the same fields so the
 * fragment no longer holds its views, and it may run only once per binding.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

public class FragmentRegisterNpayPersonalData_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private FragmentRegisterNpayPersonalData target;

  public FragmentRegisterNpayPersonalData_ViewBinding(FragmentRegisterNpayPersonalData target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the inflated layout or the view has
    // another type, so a layout change must keep these IDs and types.
    target.firstname = Utils.findRequiredViewAsType(source, R.id.register_npay_personal_data_firstname, "field 'firstname'", ViewTitledEditCard.class);
    target.lastname = Utils.findRequiredViewAsType(source, R.id.register_npay_personal_data_lastname, "field 'lastname'", ViewTitledEditCard.class);
    target.spinnerResidence = Utils.findRequiredViewAsType(source, R.id.register_npay_personal_data_residence_picker, "field 'spinnerResidence'", Spinner.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.register_npay_personal_data_country_picker, "field 'spinnerCountry'", Spinner.class);
    target.countryHint = Utils.findRequiredViewAsType(source, R.id.register_npay_hint, "field 'countryHint'", TextView.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.register_npay_forward, "field 'forward'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FragmentRegisterNpayPersonalData target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstname = null;
    target.lastname = null;
    target.spinnerResidence = null;
    target.spinnerCountry = null;
    target.countryHint = null;
    target.forward = null;
  }
}

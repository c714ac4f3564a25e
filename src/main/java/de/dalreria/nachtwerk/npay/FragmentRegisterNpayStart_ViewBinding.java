/*
 * Fills the logo and forward fields of a FragmentRegisterNpayStart from the inflated view by
 * resource ID and nulls them again on unbind.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class FragmentRegisterNpayStart_ViewBinding implements Unbinder {
  private FragmentRegisterNpayStart target;

  public FragmentRegisterNpayStart_ViewBinding(FragmentRegisterNpayStart target, View source) {
    this.target = target;

    target.npayLogo = Utils.findRequiredViewAsType(source, R.id.register_npay_start_npaylogo, "field 'npayLogo'", ImageView.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.register_npay_forward, "field 'forward'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FragmentRegisterNpayStart target = this.target;
    // The target is dropped before its fields are cleared, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npayLogo = null;
    target.forward = null;
  }
}

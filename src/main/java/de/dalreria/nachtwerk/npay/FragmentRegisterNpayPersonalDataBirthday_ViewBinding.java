/*
 * Assigns the birthday fragment's date picker, forward container and forward text from the
 * inflated layout by id when ButterKnife.bind runs, and sets them back to null on unbind.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class FragmentRegisterNpayPersonalDataBirthday_ViewBinding implements Unbinder {
  private FragmentRegisterNpayPersonalDataBirthday target;

  @UiThread
  public FragmentRegisterNpayPersonalDataBirthday_ViewBinding(FragmentRegisterNpayPersonalDataBirthday target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.birthday = Utils.findRequiredViewAsType(source, R.id.register_npay_personal_data_birthday, "field 'birthday'", DatePicker.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.register_npay_forward, "field 'forward'", ConstraintLayout.class);
    target.forwardText = Utils.findRequiredViewAsType(source, R.id.register_npay_forward_text, "field 'forwardText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRegisterNpayPersonalDataBirthday target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.birthday = null;
    target.forward = null;
    target.forwardText = null;
  }
}

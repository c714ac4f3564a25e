/*
 * Looks up the six views of the result screen (two animations and four text views) inside a root
 * view and stores them in the fields of an ActivityResultNpay. unbind clears the fields again.
 * Binding must come before those fields are used, and unbind may run only once per binding.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import de.dalreria.nachtwerk.R;

public class ActivityResultNpay_ViewBinding implements Unbinder {
  private ActivityResultNpay target;

  @UiThread
  public ActivityResultNpay_ViewBinding(ActivityResultNpay target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityResultNpay_ViewBinding(ActivityResultNpay target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class; the quoted name only
    // appears in that error.
    target.confetti = Utils.findRequiredViewAsType(source, R.id.result_confetti, "field 'confetti'", LottieAnimationView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.result_pay, "field 'pay'", TextView.class);
    target.couponInfo = Utils.findRequiredViewAsType(source, R.id.result_coupon_info, "field 'couponInfo'", TextView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.result_done, "field 'done'", TextView.class);
    target.animation = Utils.findRequiredViewAsType(source, R.id.result_check, "field 'animation'", LottieAnimationView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.result_message, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityResultNpay target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confetti = null;
    target.pay = null;
    target.couponInfo = null;
    target.done = null;
    target.animation = null;
    target.message = null;
  }
}

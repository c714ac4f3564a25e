/*
 * Wires the fifteen @BindView fields of the booking screen to their views under a root and
 * releases them in unbind. Each field is looked up by its resource id and checked against the
 * declared widget type, so the layout must contain every id listed. Binding happens once per
 * activity instance; the target reference is the only state and marks whether unbind has run.
 */
package de.dalreria.nachtwerk.lounge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ActivityYourBooking_ViewBinding implements Unbinder {
  private ActivityYourBooking target;

  /**
   * The one-argument form searches from the window's decor view, so setContentView must already
   * have run, as it does before ButterKnife.bind in onCreate.
   */
  public ActivityYourBooking_ViewBinding(ActivityYourBooking target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityYourBooking_ViewBinding(ActivityYourBooking target, View source) {
    // The target is kept only so unbind can later clear the same fields.
    this.target = target;

    // Any id missing from activity_your_booking, or bound to a different widget class, makes
    // findRequiredViewAsType throw here, naming the field in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.booking_header_image, "field 'headerImage'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.booking_header_text, "field 'headerText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.booking_date_text, "field 'dateText'", TextView.class);
    target.arrivalText = Utils.findRequiredViewAsType(source, R.id.booking_arrival_text, "field 'arrivalText'", TextView.class);
    target.personText = Utils.findRequiredViewAsType(source, R.id.booking_persons_text, "field 'personText'", TextView.class);
    target.orderedByText = Utils.findRequiredViewAsType(source, R.id.booking_ordered_by_text, "field 'orderedByText'", TextView.class);
    target.eventText = Utils.findRequiredViewAsType(source, R.id.booking_event_text, "field 'eventText'", TextView.class);
    target.packagesText = Utils.findRequiredViewAsType(source, R.id.booking_packages_text, "field 'packagesText'", TextView.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.booking_id_text, "field 'idText'", TextView.class);
    target.sumText = Utils.findRequiredViewAsType(source, R.id.booking_sum_text, "field 'sumText'", TextView.class);
    target.paymentImage = Utils.findRequiredViewAsType(source, R.id.booking_payment_image, "field 'paymentImage'", ImageView.class);
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.booking_qr_code, "field 'qrCodeImage'", ImageView.class);
    target.qrCodeRedeemed = Utils.findRequiredViewAsType(source, R.id.booking_qr_code_redeemed, "field 'qrCodeRedeemed'", TextView.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.booking_code, "field 'codeText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first so the fields can still be cleared after the shared
    // reference is set to null.
    ActivityYourBooking target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity drops its references
    // to the views.
    target.toolbar = null;
    target.headerImage = null;
    target.headerText = null;
    target.dateText = null;
    target.arrivalText = null;
    target.personText = null;
    target.orderedByText = null;
    target.eventText = null;
    target.packagesText = null;
    target.idText = null;
    target.sumText = null;
    target.paymentImage = null;
    target.qrCodeImage = null;
    target.qrCodeRedeemed = null;
    target.codeText = null;
  }
}

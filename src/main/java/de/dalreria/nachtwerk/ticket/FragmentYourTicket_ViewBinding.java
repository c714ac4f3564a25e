/*
 * Connects the fragment's view fields to the views of its inflated layout and later drops those
 * references. The constructor looks up each view by its id, checks its type and stores it in the
 * matching field; unbind sets every field back to null.
 */
package de.dalreria.nachtwerk.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class FragmentYourTicket_ViewBinding implements Unbinder {
  private FragmentYourTicket target;

  public FragmentYourTicket_ViewBinding(FragmentYourTicket target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the layout lacks the id or the view
    // has another type, so a layout change shows up at binding time rather than as a later null.
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.ticket_header_image, "field 'headerImage'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.ticket_header_text, "field 'headerText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.ticket_date_text, "field 'dateText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.ticket_time_text, "field 'timeText'", TextView.class);
    target.eventText = Utils.findRequiredViewAsType(source, R.id.ticket_event_text, "field 'eventText'", TextView.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.ticket_id_text, "field 'idText'", TextView.class);
    target.sumText = Utils.findRequiredViewAsType(source, R.id.ticket_sum_text, "field 'sumText'", TextView.class);
    target.paymentImage = Utils.findRequiredViewAsType(source, R.id.ticket_payment_image, "field 'paymentImage'", ImageView.class);
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.ticket_qr_code, "field 'qrCodeImage'", ImageView.class);
    target.qrCodeRedeemed = Utils.findRequiredViewAsType(source, R.id.ticket_qr_code_redeemed, "field 'qrCodeRedeemed'", TextView.class);
    target.qrCodeCanceled = Utils.findRequiredViewAsType(source, R.id.ticket_qr_code_canceled, "field 'qrCodeCanceled'", TextView.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.ticket_code, "field 'codeText'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentYourTicket target = this.target;
    // target is checked on entry and cleared right after, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the fragment object stays alive.
    target.headerImage = null;
    target.headerText = null;
    target.dateText = null;
    target.timeText = null;
    target.eventText = null;
    target.idText = null;
    target.sumText = null;
    target.paymentImage = null;
    target.qrCodeImage = null;
    target.qrCodeRedeemed = null;
    target.qrCodeCanceled = null;
    target.codeText = null;
  }
}

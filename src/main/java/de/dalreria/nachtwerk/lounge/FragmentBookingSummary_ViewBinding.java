/*
 * Connects each view field of FragmentBookingSummary to its view in the inflated summary layout,
 * and clears those fields again on unbind. The constructor looks up every id in the source view
 * and casts it to the field's type. unbind sets the fields and the stored target to null, and a
 * second call throws. Only view fields are handled; the view model, adapter and Realm in the
 * fragment are not touched.
 */
package de.dalreria.nachtwerk.lounge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

public class FragmentBookingSummary_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding sets; null after unbind, which marks the binding as
   * cleared.
   */
  private FragmentBookingSummary target;

  /**
   * Every lookup is required: it passes the field name as a description for the error raised when
   * the id is missing or has another view type. All assignments must finish before the fragment
   * reads any of these fields.
   */
  @UiThread
  public FragmentBookingSummary_ViewBinding(FragmentBookingSummary target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.summary_preview_image, "field 'previewImage'", ImageView.class);
    target.loungeNameText = Utils.findRequiredViewAsType(source, R.id.summary_lounge_name, "field 'loungeNameText'", TextView.class);
    target.timeOfArrivalText = Utils.findRequiredViewAsType(source, R.id.summary_time_of_arrival, "field 'timeOfArrivalText'", TextView.class);
    target.dateofEventText = Utils.findRequiredViewAsType(source, R.id.summary_date_of_event, "field 'dateofEventText'", TextView.class);
    target.personDetailsText = Utils.findRequiredViewAsType(source, R.id.summary_person_details, "field 'personDetailsText'", TextView.class);
    target.profileEdit = Utils.findRequiredViewAsType(source, R.id.summary_profile_edit, "field 'profileEdit'", ImageView.class);
    target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.summary_total, "field 'totalPriceText'", TextView.class);
    target.taxesTextVat = Utils.findRequiredViewAsType(source, R.id.summary_tax_vat, "field 'taxesTextVat'", TextView.class);
    target.taxesText = Utils.findRequiredViewAsType(source, R.id.summary_tax, "field 'taxesText'", TextView.class);
    target.totalPriceAfterTaxText = Utils.findRequiredViewAsType(source, R.id.summary_total_after_tax, "field 'totalPriceAfterTaxText'", TextView.class);
    target.phoneCard = Utils.findRequiredViewAsType(source, R.id.summary_phone, "field 'phoneCard'", ViewTitledEditCard.class);
    target.notesCard = Utils.findRequiredViewAsType(source, R.id.summary_notes, "field 'notesCard'", ViewTitledEditCard.class);
    target.tosAndPrivacyText = Utils.findRequiredViewAsType(source, R.id.summary_tos_and_privacy_info, "field 'tosAndPrivacyText'", TextView.class);
    target.bookingFinalize = Utils.findRequiredViewAsType(source, R.id.booking_finalize, "field 'bookingFinalize'", ConstraintLayout.class);
    target.bookingFinalizeText = Utils.findRequiredViewAsType(source, R.id.booking_finalize_text, "field 'bookingFinalizeText'", TextView.class);
    // The assignments follow no particular order; each one is independent of the others.
    target.cashPaymentOption = Utils.findRequiredViewAsType(source, R.id.cash_container, "field 'cashPaymentOption'", MaterialCardView.class);
    target.paypalPaymentOption = Utils.findRequiredViewAsType(source, R.id.paypal_container, "field 'paypalPaymentOption'", MaterialCardView.class);
    target.klarnaPaymentOption = Utils.findRequiredViewAsType(source, R.id.klarna_container, "field 'klarnaPaymentOption'", MaterialCardView.class);
    target.creditCardPaymentOption = Utils.findRequiredViewAsType(source, R.id.credit_card_container, "field 'creditCardPaymentOption'", MaterialCardView.class);
    target.paypalImage = Utils.findRequiredViewAsType(source, R.id.paypal_image, "field 'paypalImage'", ImageView.class);
    target.cashImage = Utils.findRequiredViewAsType(source, R.id.cash_image, "field 'cashImage'", ImageView.class);
    target.klarnaImage = Utils.findRequiredViewAsType(source, R.id.klarna_image, "field 'klarnaImage'", ImageView.class);
    target.creditCardImage = Utils.findRequiredViewAsType(source, R.id.credit_card_image, "field 'creditCardImage'", ImageView.class);
  }

  /**
   * Lets the fragment drop its view references once its view is no longer used.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentBookingSummary target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the fragment, even if a later
    // step fails.
    this.target = null;

    // Nulling each field releases the old views; the fragment must not read them again until it is
    // bound to a new view.
    target.recyclerView = null;
    target.previewImage = null;
    target.loungeNameText = null;
    target.timeOfArrivalText = null;
    target.dateofEventText = null;
    target.personDetailsText = null;
    target.profileEdit = null;
    target.totalPriceText = null;
    target.taxesTextVat = null;
    target.taxesText = null;
    target.totalPriceAfterTaxText = null;
    target.phoneCard = null;
    target.notesCard = null;
    target.tosAndPrivacyText = null;
    target.bookingFinalize = null;
    target.bookingFinalizeText = null;
    target.cashPaymentOption = null;
    target.paypalPaymentOption = null;
    target.klarnaPaymentOption = null;
    target.creditCardPaymentOption = null;
    target.paypalImage = null;
    target.cashImage = null;
    target.klarnaImage = null;
    target.creditCardImage = null;
  }
}

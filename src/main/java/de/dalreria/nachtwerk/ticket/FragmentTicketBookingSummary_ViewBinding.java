/*
 * Links the summary fragment's view fields to an inflated layout. The constructor finds each view
 * by id in source, checks its type and assigns it to the matching field of target. unbind sets all
 * those fields back to null. The constructor must run with the inflated root before the fragment
 * reads any view field, and unbind may be called only once per binding.
 */
package de.dalreria.nachtwerk.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

public class FragmentTicketBookingSummary_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private FragmentTicketBookingSummary target;

  public FragmentTicketBookingSummary_ViewBinding(FragmentTicketBookingSummary target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class; the quoted field name appears in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.summary_preview_image, "field 'previewImage'", ImageView.class);
    target.eventNameText = Utils.findRequiredViewAsType(source, R.id.summary_event_name, "field 'eventNameText'", TextView.class);
    target.dateofEventText = Utils.findRequiredViewAsType(source, R.id.summary_date_of_event, "field 'dateofEventText'", TextView.class);
    target.personDetailsText = Utils.findRequiredViewAsType(source, R.id.summary_person_details, "field 'personDetailsText'", TextView.class);
    target.profileEdit = Utils.findRequiredViewAsType(source, R.id.summary_profile_edit, "field 'profileEdit'", ImageView.class);
    target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.summary_total, "field 'totalPriceText'", TextView.class);
    target.taxesTextVat = Utils.findRequiredViewAsType(source, R.id.summary_tax_vat, "field 'taxesTextVat'", TextView.class);
    target.taxesText = Utils.findRequiredViewAsType(source, R.id.summary_tax, "field 'taxesText'", TextView.class);
    target.totalPriceAfterTaxText = Utils.findRequiredViewAsType(source, R.id.summary_total_after_tax, "field 'totalPriceAfterTaxText'", TextView.class);
    target.phoneCard = Utils.findRequiredViewAsType(source, R.id.summary_phone, "field 'phoneCard'", ViewTitledEditCard.class);
    target.tosAndPrivacyText = Utils.findRequiredViewAsType(source, R.id.summary_tos_and_privacy_info, "field 'tosAndPrivacyText'", TextView.class);
    target.bookingFinalize = Utils.findRequiredViewAsType(source, R.id.booking_finalize, "field 'bookingFinalize'", ConstraintLayout.class);
    target.bookingFinalizeText = Utils.findRequiredViewAsType(source, R.id.booking_finalize_text, "field 'bookingFinalizeText'", TextView.class);
    target.paypalPaymentOption = Utils.findRequiredViewAsType(source, R.id.paypal_container, "field 'paypalPaymentOption'", MaterialCardView.class);
    target.klarnaPaymentOption = Utils.findRequiredViewAsType(source, R.id.klarna_container, "field 'klarnaPaymentOption'", MaterialCardView.class);
    target.creditCardContainer = Utils.findRequiredViewAsType(source, R.id.credit_card_container, "field 'creditCardContainer'", MaterialCardView.class);
    target.paypalImage = Utils.findRequiredViewAsType(source, R.id.paypal_image, "field 'paypalImage'", ImageView.class);
    target.klarnaImage = Utils.findRequiredViewAsType(source, R.id.klarna_image, "field 'klarnaImage'", ImageView.class);
    target.creditCardImage = Utils.findRequiredViewAsType(source, R.id.credit_card_image, "field 'creditCardImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentTicketBookingSummary target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops pointing at
    // the fragment even though its views outlive the call.
    this.target = null;

    // Every field set in the constructor is nulled here, so after unbind the fragment no longer
    // holds the detached views, and any later read of these fields gives null.
    target.recyclerView = null;
    target.previewImage = null;
    target.eventNameText = null;
    target.dateofEventText = null;
    target.personDetailsText = null;
    target.profileEdit = null;
    target.totalPriceText = null;
    target.taxesTextVat = null;
    target.taxesText = null;
    target.totalPriceAfterTaxText = null;
    target.phoneCard = null;
    target.tosAndPrivacyText = null;
    target.bookingFinalize = null;
    target.bookingFinalizeText = null;
    target.paypalPaymentOption = null;
    target.klarnaPaymentOption = null;
    target.creditCardContainer = null;
    target.paypalImage = null;
    target.klarnaImage = null;
    target.creditCardImage = null;
  }
}

/*
 * Connects an AdapterEvents.ViewHolder to the views inside one inflated event item, and later
 * releases them. The constructor looks up each view by id in the source view and writes it
 * straight into the holder's package-visible fields. unbind then nulls the same fields. The holder
 * triggers this binding when it is built, so the lookups run once per holder rather than on every
 * bind.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import de.dalreria.nachtwerk.R;

public class AdapterEvents$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs and is null afterwards, which is how a repeated
   * unbind is detected.
   */
  private AdapterEvents.ViewHolder target;

  @UiThread
  public AdapterEvents$ViewHolder_ViewBinding(AdapterEvents.ViewHolder target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException naming the field when the id is missing or the
    // view has another type, so a layout mismatch fails when the holder is created instead of
    // causing a later null pointer.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.item_event_cardview, "field 'cardView'", MaterialCardView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_event_image, "field 'image'", ImageView.class);
    target.ageRestriction = Utils.findRequiredViewAsType(source, R.id.item_event_age_restriction, "field 'ageRestriction'", TextView.class);
    target.locationBadge = Utils.findRequiredViewAsType(source, R.id.item_event_location_badge, "field 'locationBadge'", ImageView.class);
    target.dateContainer = Utils.findRequiredViewAsType(source, R.id.item_event_date, "field 'dateContainer'", ConstraintLayout.class);
    // Month, day and title are optional, so a layout without these ids leaves the fields null.
    // That is why the adapter null-checks them before setting text.
    target.dateMonth = Utils.findOptionalViewAsType(source, R.id.item_event_date_month, "field 'dateMonth'", TextView.class);
    target.dateDay = Utils.findOptionalViewAsType(source, R.id.item_event_date_day, "field 'dateDay'", TextView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.item_event_title, "field 'title'", TextView.class);
    target.running = Utils.findRequiredViewAsType(source, R.id.item_event_basic_club_start, "field 'running'", TextView.class);
    target.checkinContainer = Utils.findRequiredViewAsType(source, R.id.item_event_checkin_button, "field 'checkinContainer'", ConstraintLayout.class);
    target.checkinDoneView = Utils.findRequiredViewAsType(source, R.id.item_event_checkin_done, "field 'checkinDoneView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterEvents.ViewHolder target = this.target;
    // A second unbind fails loudly instead of quietly clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.image = null;
    target.ageRestriction = null;
    target.locationBadge = null;
    target.dateContainer = null;
    target.dateMonth = null;
    target.dateDay = null;
    target.title = null;
    target.running = null;
    target.checkinContainer = null;
    target.checkinDoneView = null;
  }
}

/*
 * Connects the single package view of a ticket-booking row to the holder of
 * AdapterTicketBookingPackages and clears it on unbind. The view under booking_package must be a
 * ViewTicketBookingPackage, or the constructor's lookup fails. A second unbind throws
 * IllegalStateException because the target was already dropped.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewTicketBookingPackage;

public class AdapterTicketBookingPackages$ViewHolder_ViewBinding implements Unbinder {
  private AdapterTicketBookingPackages.ViewHolder target;

  @UiThread
  public AdapterTicketBookingPackages$ViewHolder_ViewBinding(
      AdapterTicketBookingPackages.ViewHolder target, View source) {
    this.target = target;

    target.packageView = Utils.findRequiredViewAsType(source, R.id.booking_package, "field 'packageView'", ViewTicketBookingPackage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterTicketBookingPackages.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageView = null;
  }
}

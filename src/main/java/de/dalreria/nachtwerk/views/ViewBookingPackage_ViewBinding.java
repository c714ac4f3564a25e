/*
 * Assigns the eight child views of the booking package layout to the package view's fields by id,
 * and sets them all back to null on unbind. The single-argument constructor searches the package
 * view itself.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ViewBookingPackage_ViewBinding implements Unbinder {
    private ViewBookingPackage target;

    @UiThread
    public ViewBookingPackage_ViewBinding(ViewBookingPackage target) {
        this(target, target);
    }

    @UiThread
    public ViewBookingPackage_ViewBinding(ViewBookingPackage target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of a different class throws, and the
        // quoted field name appears in the error message.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class
        );
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionText'", TextView.class
        );
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceText'", TextView.class);
        // The containers are looked up as ConstraintLayout, so minus_container and plus_container
        // in the layout must be of that class.
        target.minusContainer = Utils.findRequiredViewAsType(source, R.id.minus_container, "field 'minusContainer'", ConstraintLayout.class
        );
        target.minus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minus'", ImageView.class);
        target.plusContainer = Utils.findRequiredViewAsType(source, R.id.plus_container, "field 'plusContainer'", ConstraintLayout.class
        );
        target.amountText = Utils.findRequiredViewAsType(source, R.id.amount_text, "field 'amountText'", TextView.class
        );
    }

    @CallSuper
    @Override
    public void unbind() {
        ViewBookingPackage target = this.target;
        // A second unbind throws IllegalStateException, because target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the package view's setters would reach null fields, so unbind only once the
        // view is no longer used.
        target.image = null;
        target.titleText = null;
        target.descriptionText = null;
        target.priceText = null;
        target.minusContainer = null;
        target.minus = null;
        target.plusContainer = null;
        target.amountText = null;
    }
}

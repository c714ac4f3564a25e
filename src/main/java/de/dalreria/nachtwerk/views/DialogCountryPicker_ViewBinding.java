/*
 * Connects the dialog_spinner view in an inflated layout to the dialog's spinner field, and clears
 * that field again on unbind.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class DialogCountryPicker_ViewBinding implements Unbinder {
    private DialogCountryPicker target;

    @UiThread
    public DialogCountryPicker_ViewBinding(DialogCountryPicker target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a Spinner; the quoted
        // field name appears in that error.
        target.spinner = Utils.findRequiredViewAsType(source, R.id.dialog_spinner, "field 'spinner'", Spinner.class
        );
    }

    @CallSuper
    public void unbind() {
        DialogCountryPicker target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinner = null;
    }
}

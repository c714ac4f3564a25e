/*
 * Binds the background image and balance text of the credit layout to the credit view's fields,
 * and clears them on unbind. The single-argument constructor searches the credit view itself.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ViewCredit_ViewBinding implements Unbinder {
    private ViewCredit target;

    @UiThread
    public ViewCredit_ViewBinding(ViewCredit target) {
        this(target, target);
    }

    @UiThread
    public ViewCredit_ViewBinding(ViewCredit target, View source) {
        this.target = target;

        // Throws if either id is missing or its view has a different class, and names the field in
        // the message.
        target.creditsBg = Utils.findRequiredViewAsType(source, R.id.view_credit_bg, "field 'creditsBg'", ImageView.class);
        target.credits = Utils.findRequiredViewAsType(source, R.id.view_credit_credits, "field 'credits'", TextView.class
        );
    }

    @CallSuper
    @Override
    public void unbind() {
        ViewCredit target = this.target;
        // A repeated unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.creditsBg = null;
        target.credits = null;
    }
}

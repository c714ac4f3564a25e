/*
 * Fills the view fields of ActivityTopUpNpay from its layout and clears them again. This is the
 * lookup that ButterKnife.bind performs for that activity. Each field is found by id in a source
 * view and checked against its declared type, so a layout that lacks any of the thirteen ids, or
 * holds a different widget class, fails at bind time. unbind works only once: it drops the target
 * first and then nulls every field, so a second call throws.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.savvyapps.togglebuttonlayout.ToggleButtonLayout;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewCredit;

public class ActivityTopUpNpay_ViewBinding implements Unbinder
{
    private ActivityTopUpNpay target;

    @UiThread
    public ActivityTopUpNpay_ViewBinding(ActivityTopUpNpay target)
    {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set. This is why bind follows setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityTopUpNpay_ViewBinding(ActivityTopUpNpay target, View source)
    {
        this.target = target;

        // The quoted field name only appears in the error raised when the id is missing or the
        // view has the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
        target.viewCredit = Utils.findRequiredViewAsType(source, R.id.view_credit, "field 'viewCredit'", ViewCredit.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.topup_load_toggle, "field 'amount'", ToggleButtonLayout.class);
        target.paypal = Utils.findRequiredViewAsType(source, R.id.topup_paypal, "field 'paypal'", ConstraintLayout.class);
        target.paypalImage = Utils.findRequiredViewAsType(source, R.id.topup_paypal_image, "field 'paypalImage'", ImageView.class);
        target.sofort = Utils.findRequiredViewAsType(source, R.id.topup_sofort, "field 'sofort'", ConstraintLayout.class);
        target.sofortImage = Utils.findRequiredViewAsType(source, R.id.topup_sofort_image, "field 'sofortImage'", ImageView.class);
        target.creditcard = Utils.findRequiredViewAsType(source, R.id.topup_creditcard, "field 'creditcard'", ConstraintLayout.class);
        target.creditcardImage = Utils.findRequiredViewAsType(source, R.id.topup_creditcard_image, "field 'creditcardImage'", ImageView.class);
        target.giropay = Utils.findRequiredViewAsType(source, R.id.topup_giropay, "field 'giropay'", ConstraintLayout.class);
        target.giropayImage = Utils.findRequiredViewAsType(source, R.id.topup_giropay_image, "field 'giropayImage'", ImageView.class);
        target.legal = Utils.findRequiredViewAsType(source, R.id.topup_legal, "field 'legal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ActivityTopUpNpay target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the fields makes a repeated unbind hit the check above instead of
        // touching the activity again.
        this.target = null;

        target.toolbar = null;
        target.toolbarTitleImage = null;
        target.viewCredit = null;
        target.amount = null;
        target.paypal = null;
        target.paypalImage = null;
        target.sofort = null;
        target.sofortImage = null;
        target.creditcard = null;
        target.creditcardImage = null;
        target.giropay = null;
        target.giropayImage = null;
        target.legal = null;
    }
}

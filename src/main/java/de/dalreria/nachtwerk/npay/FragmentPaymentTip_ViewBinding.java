/*
 * Binds the three tip rows of FragmentPaymentTip, together with their title and subtitle texts,
 * from the fragment's inflated view, and clears them on unbind. Each lookup checks both the id and
 * the widget class, so a layout change that drops or retypes any of the seven views fails when
 * onCreateView binds. unbind works only once: target is cleared before the fields, so a second
 * call throws.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class FragmentPaymentTip_ViewBinding implements Unbinder
{
    private FragmentPaymentTip target;

    @UiThread
    public FragmentPaymentTip_ViewBinding(FragmentPaymentTip target, View source)
    {
        this.target = target;

        target.one = Utils.findRequiredViewAsType(source, R.id.payment_tip_one, "field 'one'", LinearLayout.class);
        target.oneSubtitle = Utils.findRequiredViewAsType(source, R.id.payment_tip_one_subtitle, "field 'oneSubtitle'", TextView.class);
        target.two = Utils.findRequiredViewAsType(source, R.id.payment_tip_two, "field 'two'", LinearLayout.class);
        target.twoTitle = Utils.findRequiredViewAsType(source, R.id.payment_tip_two_title, "field 'twoTitle'", TextView.class);
        target.twoSubtitle = Utils.findRequiredViewAsType(source, R.id.payment_tip_two_subtitle, "field 'twoSubtitle'", TextView.class);
        target.three = Utils.findRequiredViewAsType(source, R.id.payment_tip_three, "field 'three'", LinearLayout.class);
        target.threeSubtitle = Utils.findRequiredViewAsType(source, R.id.payment_tip_three_subtitle, "field 'threeSubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragmentPaymentTip target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // After this the fragment's view fields are null, so fragment code must not reach them
        // once unbind has run.
        this.target = null;

        target.one = null;
        target.oneSubtitle = null;
        target.two = null;
        target.twoTitle = null;
        target.twoSubtitle = null;
        target.three = null;
        target.threeSubtitle = null;
    }
}

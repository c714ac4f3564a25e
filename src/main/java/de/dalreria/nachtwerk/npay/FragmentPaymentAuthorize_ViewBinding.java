/*
 * Binds the single OTP input field of FragmentPaymentAuthorize from a given root view and clears
 * it on unbind. Binding fails if the layout lacks the id or uses another widget type, and a second
 * unbind throws IllegalStateException.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.broooapps.otpedittext2.OtpEditText;

import de.dalreria.nachtwerk.R;

public class FragmentPaymentAuthorize_ViewBinding implements Unbinder
{
    private FragmentPaymentAuthorize target;

    @UiThread
    public FragmentPaymentAuthorize_ViewBinding(FragmentPaymentAuthorize target, View source)
    {
        this.target = target;

        target.input = Utils.findRequiredViewAsType(source, R.id.payment_authorize_input, "field 'input'", OtpEditText.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragmentPaymentAuthorize target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.input = null;
    }
}

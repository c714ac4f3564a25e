/*
 * Binds the bank list and the add-bank row of FragmentPayoutBank from its inflated view, and fails
 * at bind time if either id is missing or has another widget type. unbind drops the target first
 * and then nulls both fields, so it can run only once before it throws IllegalStateException.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class FragmentPayoutBank_ViewBinding implements Unbinder
{
    private FragmentPayoutBank target;

    @UiThread
    public FragmentPayoutBank_ViewBinding(FragmentPayoutBank target, View source)
    {
        this.target = target;

        target.payoutList = Utils.findRequiredViewAsType(source, R.id.payout_bank_list, "field 'payoutList'", RecyclerView.class);
        target.addBankView = Utils.findRequiredViewAsType(source, R.id.payout_bank_add, "field 'addBankView'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragmentPayoutBank target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.payoutList = null;
        target.addBankView = null;
    }
}

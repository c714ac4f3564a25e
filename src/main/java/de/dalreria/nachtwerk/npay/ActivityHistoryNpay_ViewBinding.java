/*
 * Connects the views of the history screen to the BindView fields of ActivityHistoryNpay and later
 * clears them. ButterKnife.bind on the activity builds it with the window's decor view as root.
 * Each required lookup fills one field, and unbind sets every field back to null so the activity
 * stops holding the views.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewNpayPayment;

public class ActivityHistoryNpay_ViewBinding implements Unbinder {
    private ActivityHistoryNpay target;

    /**
     * Searches from the activity's decor view, so setContentView must already have run, as it does
     * in onCreate before binding.
     */
    public ActivityHistoryNpay_ViewBinding(ActivityHistoryNpay target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityHistoryNpay_ViewBinding(ActivityHistoryNpay target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent from
        // the layout or the view has another type, so layout ids and field types must stay in
        // step.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.npayContainer = Utils.findRequiredViewAsType(source, R.id.history_npay_container, "field 'npayContainer'", ConstraintLayout.class);
        target.npayPayment = Utils.findRequiredViewAsType(source, R.id.history_npay_payment, "field 'npayPayment'", ViewNpayPayment.class);
        target.help = Utils.findRequiredViewAsType(source, R.id.history_help, "field 'help'", LinearLayout.class);
        target.topBg = Utils.findRequiredViewAsType(source, R.id.history_top_bg, "field 'topBg'", ImageView.class);
        target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.history_avatar, "field 'userImage'", ImageView.class);
        target.validationStatus = Utils.findRequiredViewAsType(source, R.id.history_credits_validation_status, "field 'validationStatus'", TextView.class);
        target.validationInfo = Utils.findRequiredViewAsType(source, R.id.history_credits_validation_info, "field 'validationInfo'", ImageView.class);
        target.credits = Utils.findRequiredViewAsType(source, R.id.history_credits, "field 'credits'", TextView.class);
        target.topup = Utils.findRequiredViewAsType(source, R.id.history_topup, "field 'topup'", ConstraintLayout.class);
        target.withdraw = Utils.findRequiredViewAsType(source, R.id.history_withdraw, "field 'withdraw'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.historyScrollView = Utils.findRequiredViewAsType(source, R.id.history_scroll_view, "field 'historyScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        ActivityHistoryNpay target = this.target;
        // A second unbind call throws, because the first call clears target before nulling the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.npayContainer = null;
        target.npayPayment = null;
        target.help = null;
        target.topBg = null;
        target.toolbarTitleImage = null;
        target.userImage = null;
        target.validationStatus = null;
        target.validationInfo = null;
        target.credits = null;
        target.topup = null;
        target.withdraw = null;
        target.recyclerView = null;
        target.historyScrollView = null;
    }
}

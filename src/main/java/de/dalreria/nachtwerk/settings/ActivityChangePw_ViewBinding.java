/*
 * Connects ActivityChangePw's annotated view fields to the views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. Each lookup is required and type-checked, so a missing id or a view of
 * another class fails at bind time with the field name in the message. unbind clears the target,
 * nulls every field, and throws on a second call.
 */
package de.dalreria.nachtwerk.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

public class ActivityChangePw_ViewBinding implements Unbinder {
    private ActivityChangePw target;

    @UiThread
    public ActivityChangePw_ViewBinding(ActivityChangePw target) {
        // The decor view is the root of the whole window, so ids anywhere in the activity's
        // layout, including the toolbar, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityChangePw_ViewBinding(ActivityChangePw target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.change_pw_background, "field 'background'", ImageView.class);
        target.latestPw = Utils.findRequiredViewAsType(source, R.id.change_pw_latest, "field 'latestPw'", ViewTitledEditCard.class);
        target.forgottPw = Utils.findRequiredViewAsType(source, R.id.change_pw_forgott, "field 'forgottPw'", TextView.class);
        target.newPw = Utils.findRequiredViewAsType(source, R.id.change_pw_new, "field 'newPw'", ViewTitledEditCard.class);
        target.newPwSubmit = Utils.findRequiredViewAsType(source, R.id.change_pw_new_submit, "field 'newPwSubmit'", ViewTitledEditCard.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.change_pw_submit, "field 'submit'", CircularProgressButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityChangePw target = this.target;
        // The target reference doubles as the bound flag. Clearing it before the fields makes a
        // repeated unbind fail at once instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.background = null;
        target.latestPw = null;
        target.forgottPw = null;
        target.newPw = null;
        target.newPwSubmit = null;
        target.submit = null;
    }
}

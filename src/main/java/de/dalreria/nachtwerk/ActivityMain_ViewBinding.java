/*
 * Generated view binding for ActivityMain: it looks up five required views under a root view,
 * stores them in the activity's fields, and clears those fields again on unbind. The view lookups
 * must run after the activity's content view is set, and each binding object can be unbound only
 * once.
 */
package de.dalreria.nachtwerk;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import de.dalreria.nachtwerk.views.CustomBottomNavigationView;

public class ActivityMain_ViewBinding implements Unbinder {
    private ActivityMain target;

    @UiThread
    public ActivityMain_ViewBinding(ActivityMain target) {
        // Uses the window's decor view as the root, so all five ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityMain_ViewBinding(ActivityMain target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is missing from the layout or the view is not of
        // the given class; the quoted field name is used in that error.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", CustomBottomNavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.hamburgerIcon = Utils.findRequiredViewAsType(source, R.id.hamburger_icon, "field 'hamburgerIcon'", ImageView.class);
        target.drawerFooterLogo = Utils.findRequiredViewAsType(source, R.id.drawer_footer_logo, "field 'drawerFooterLogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityMain target = this.target;
        // A second unbind fails loudly instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before its fields are cleared, so the binding no longer holds the
        // activity.
        this.target = null;

        target.navigation = null;
        target.drawerLayout = null;
        target.navView = null;
        target.hamburgerIcon = null;
        target.drawerFooterLogo = null;
    }
}

/*
 * Assigns the five @BindView fields of the lounge overview by looking each id up under a root
 * view, and sets them back to null in unbind. The constructor must run after setContentView,
 * because it searches the inflated layout.
 */
package de.dalreria.nachtwerk.lounge;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class ActivityLoungeOverview_ViewBinding implements Unbinder {
  private ActivityLoungeOverview target;

  public ActivityLoungeOverview_ViewBinding(ActivityLoungeOverview target) {
    // Defaults the lookup root to the window's decor view, so the views must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLoungeOverview_ViewBinding(ActivityLoungeOverview target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change fails at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLocation = Utils.findRequiredViewAsType(source, R.id.toolbar_current_location, "field 'toolbarLocation'", ImageView.class);
    target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lounge_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityLoungeOverview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding used up, so a repeat unbind hits the IllegalStateException
    // above.
    this.target = null;

    target.toolbar = null;
    target.toolbarLocation = null;
    target.toolbarMenu = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}

/*
 * Fills the fragment's four view fields from the given root view by id and clears them on unbind.
 * Each lookup is required, so a missing id or a wrong view type fails with an exception naming the
 * field. unbind may run once; a second call throws.
 */
package de.dalreria.nachtwerk.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class FragmentEvents_ViewBinding implements Unbinder {
  private FragmentEvents target;

  /**
   * source is the root view inflated in onCreateView, since the fields are only looked up inside
   * it.
   */
  public FragmentEvents_ViewBinding(FragmentEvents target, View source) {
    this.target = target;

    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
    target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentEvents target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above catches a repeated unbind.
    this.target = null;

    target.toolbarTitleText = null;
    target.toolbarTitleImage = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}

/*
 * Fills the photoView field of the image activity from the layout and clears it again in unbind.
 */
package de.dalreria.nachtwerk.lounge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import de.dalreria.nachtwerk.R;

public class ActivityLoungeOverviewImage_ViewBinding implements Unbinder {
  private ActivityLoungeOverviewImage target;

  public ActivityLoungeOverviewImage_ViewBinding(ActivityLoungeOverviewImage target) {
    // Without an explicit root, views are looked up from the window's decor view, which covers the
    // whole content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLoungeOverviewImage_ViewBinding(ActivityLoungeOverviewImage target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ActivityLoungeOverviewImage target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}

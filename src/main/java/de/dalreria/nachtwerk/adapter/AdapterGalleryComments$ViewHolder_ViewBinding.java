/*
 * Connects an AdapterGalleryComments.ViewHolder to the four views of one comment item. The
 * constructor finds each view by id in the item view and stores it in the holder's fields, and
 * unbind clears them again. All four lookups are required, so a missing id or a view of the wrong
 * type throws IllegalStateException when the holder is created.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class AdapterGalleryComments$ViewHolder_ViewBinding implements Unbinder {
  private AdapterGalleryComments.ViewHolder target;

  @UiThread
  public AdapterGalleryComments$ViewHolder_ViewBinding(AdapterGalleryComments.ViewHolder target,
      View source) {
    this.target = target;

    target.autorImage = Utils.findRequiredViewAsType(source, R.id.item_gallery_comment_author_image, "field 'autorImage'", ImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.item_gallery_comment_author_name, "field 'authorName'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.item_gallery_comment_text, "field 'text'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_gallery_comment_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterGalleryComments.ViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autorImage = null;
    target.authorName = null;
    target.text = null;
    target.time = null;
  }
}

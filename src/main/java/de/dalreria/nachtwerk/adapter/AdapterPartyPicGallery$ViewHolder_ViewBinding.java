/*
 * Finds the single image view of a gallery thumbnail cell as a required lookup and stores it in
 * AdapterPartyPicGallery.ViewHolder; unbind clears it again and throws if called a second time.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class AdapterPartyPicGallery$ViewHolder_ViewBinding implements Unbinder {
  private AdapterPartyPicGallery.ViewHolder target;

  @UiThread
  public AdapterPartyPicGallery$ViewHolder_ViewBinding(AdapterPartyPicGallery.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.item_gallery_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterPartyPicGallery.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field is what lets a second unbind call be detected.
    this.target = null;

    target.image = null;
  }
}

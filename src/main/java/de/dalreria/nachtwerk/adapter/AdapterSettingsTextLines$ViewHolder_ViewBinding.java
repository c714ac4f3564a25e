/*
 * Connects a settings text line's container and text view to the holder of
 * AdapterSettingsTextLines by id, and clears both fields on unbind. Unbinding twice throws
 * IllegalStateException, because the first call drops the stored target.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class AdapterSettingsTextLines$ViewHolder_ViewBinding implements Unbinder {
  private AdapterSettingsTextLines.ViewHolder target;

  @UiThread
  public AdapterSettingsTextLines$ViewHolder_ViewBinding(AdapterSettingsTextLines.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups fail, naming the field, if the row has no view of that id and type.
    target.container = Utils.findRequiredViewAsType(source, R.id.text_line_container, "field 'container'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSettingsTextLines.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.text = null;
  }
}

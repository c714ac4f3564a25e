/*
 * Looks up the child views of one social news row in the inflated item view and stores them in the
 * matching AdapterNewsSocial.ViewHolder fields; unbind later sets those same fields to null. The
 * card, picture, content and time views are required lookups. The sender logo, origin icon and
 * author name are optional lookups, so a layout without them leaves those fields null, and the
 * adapter's null checks depend on this.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class AdapterNewsSocial$ViewHolder_ViewBinding implements Unbinder {
  private AdapterNewsSocial.ViewHolder target;

  @UiThread
  public AdapterNewsSocial$ViewHolder_ViewBinding(AdapterNewsSocial.ViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.item_news_social_cardview, "field 'cardView'", CardView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_news_social_image, "field 'image'", ImageView.class);
    // Optional lookup: the basic club layout may leave out this view, which leaves imageFrom null
    // instead of failing the bind.
    target.imageFrom = Utils.findOptionalViewAsType(source, R.id.item_news_social_image_from, "field 'imageFrom'", ImageView.class);
    target.imageOrigin = Utils.findOptionalViewAsType(source, R.id.item_news_social_image_origin, "field 'imageOrigin'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_news_social_content, "field 'content'", TextView.class);
    target.authorname = Utils.findOptionalViewAsType(source, R.id.item_news_social_authorname, "field 'authorname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_news_social_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNewsSocial.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.image = null;
    target.imageFrom = null;
    target.imageOrigin = null;
    target.content = null;
    target.authorname = null;
    target.time = null;
  }
}

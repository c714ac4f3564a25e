/*
 * Assigns the card, message text and time views of one news row to an
 * AdapterNewsMessages.ViewHolder, and unbind sets them back to null. ButterKnife.bind finds this
 * class from the holder's class name.
 */
package de.dalreria.nachtwerk.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

public class AdapterNewsMessages$ViewHolder_ViewBinding implements Unbinder {
  private AdapterNewsMessages.ViewHolder target;

  public AdapterNewsMessages$ViewHolder_ViewBinding(AdapterNewsMessages.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if item_news_message lacks the id or holds another view class; the quoted text names
    // the field.
    target.content = Utils.findRequiredViewAsType(source, R.id.item_news_message_content, "field 'content'", CardView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.item_news_message_text, "field 'text'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_news_message_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNewsMessages.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.text = null;
    target.time = null;
  }
}

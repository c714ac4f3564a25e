/*
 * Fills the four view fields of a ViewTitledEditCard by resource id and clears them again on
 * unbind. The one-argument constructor searches the card itself, and unbind can run only once,
 * because it drops the stored target and a second call throws.
 */
package de.dalreria.nachtwerk.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;

import faranjit.currency.edittext.CurrencyEditText;

public class ViewTitledEditCard_ViewBinding implements Unbinder {
  private ViewTitledEditCard target;

  public ViewTitledEditCard_ViewBinding(ViewTitledEditCard target) {
    this(target, target);
  }

  public ViewTitledEditCard_ViewBinding(ViewTitledEditCard target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, or if the view has another type, and
    // names the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.titled_text_edit_title, "field 'title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.titled_text_edit_edit, "field 'editText'", EditText.class);
    target.currencyValue = Utils.findRequiredViewAsType(source, R.id.titled_text_edit_currency, "field 'currencyValue'", CurrencyEditText.class);
    target.currencySymbol = Utils.findRequiredViewAsType(source, R.id.titled_text_edit_currency_symbol, "field 'currencySymbol'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewTitledEditCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.editText = null;
    target.currencyValue = null;
    target.currencySymbol = null;
  }
}

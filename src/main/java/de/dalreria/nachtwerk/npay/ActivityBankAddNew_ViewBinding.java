/*
 * Links ActivityBankPayout's four annotated view fields to the matching views by id, and later
 * clears them. The one-argument constructor searches from the window's decor view, so it has to
 * run after setContentView. Each lookup is cast to the field's declared type, and a missing view
 * makes the lookup fail with a message naming the field. unbind may run only once.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

/**
 * Binds the ten annotated view fields of ActivityBankAddNew to views looked up by id, and clears
 * them again. The one-argument constructor searches from the window's decor view, so it has to run
 * after setContentView has built the layout. Each required lookup is cast to the field's declared
 * type, and the description string names the field in the error raised when a view is missing. The
 * cached EditText fields are not annotated, so unbind leaves them holding their views.
 */
public class ActivityBankAddNew_ViewBinding implements Unbinder {
	/**
	 * Becomes null in unbind, and that null is how a second unbind call is detected.
	 */
	private ActivityBankAddNew target;
	
	public ActivityBankAddNew_ViewBinding(ActivityBankAddNew target) {
		this(target, target.getWindow().getDecorView());
	}
	
	public ActivityBankAddNew_ViewBinding(ActivityBankAddNew target, View source) {
		this.target = target;
		
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_title_image, "field 'toolbarTitleImage'", ImageView.class);
		target.bankNameCard = Utils.findRequiredViewAsType(source, R.id.payout_bank_name_card, "field 'bankNameCard'", ViewTitledEditCard.class);
		target.bankIBANCard = Utils.findRequiredViewAsType(source, R.id.payout_bank_iban_card, "field 'bankIBANCard'", ViewTitledEditCard.class);
		target.accountNameCard = Utils.findRequiredViewAsType(source, R.id.payout_account_name_card, "field 'accountNameCard'", ViewTitledEditCard.class);
		target.accountStreetCard = Utils.findRequiredViewAsType(source, R.id.payout_account_street_card, "field 'accountStreetCard'", ViewTitledEditCard.class);
		target.accountAreaCard = Utils.findRequiredViewAsType(source, R.id.payout_account_area_card, "field 'accountAreaCard'", ViewTitledEditCard.class);
		target.accountCityCard = Utils.findRequiredViewAsType(source, R.id.payout_account_city_card, "field 'accountCityCard'", ViewTitledEditCard.class);
		target.accountCountry = Utils.findRequiredViewAsType(source, R.id.payout_account_country, "field 'accountCountry'", Spinner.class);
		target.addButton = Utils.findRequiredViewAsType(source, R.id.payout_bank_add_ok, "field 'addButton'", ConstraintLayout.class);
	}
	
	@Override
	public void unbind() {
		ActivityBankAddNew target = this.target;
		// A second call throws instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.toolbar = null;
		target.toolbarTitleImage = null;
		target.bankNameCard = null;
		target.bankIBANCard = null;
		target.accountNameCard = null;
		target.accountStreetCard = null;
		target.accountAreaCard = null;
		target.accountCityCard = null;
		target.accountCountry = null;
		target.addButton = null;
	}
}

/*
 * Collects a bank account and its holder's postal address, checks that every text field is filled,
 * turns the chosen country name into a two-letter code and passes everything to
 * APIClient.createBankAccount. onCreate ends the activity at once when the payment option resource
 * is false. Otherwise it binds the views, caches the EditText inside each titled card, sets up the
 * toolbar and the country spinner, and routes the add button to addBank. acknowledgeBankAdded is
 * public and separate from that path: it shows a confirmation dialog whose OK button sets
 * RESULT_OK and closes the screen.
 */
package de.dalreria.nachtwerk.npay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

import java.util.ArrayList;

public class ActivityBankAddNew extends AppCompatActivity {

	@BindView (R.id.payout_bank_iban_card) ViewTitledEditCard bankIBANCard;
	@BindView (R.id.payout_account_area_card) ViewTitledEditCard accountAreaCard;
	@BindView (R.id.payout_account_city_card) ViewTitledEditCard accountCityCard;
	@BindView (R.id.payout_account_name_card) ViewTitledEditCard accountNameCard;
	@BindView (R.id.payout_bank_name_card) ViewTitledEditCard bankNameCard;
	@BindView (R.id.payout_account_street_card) ViewTitledEditCard accountStreetCard;
	@BindView (R.id.payout_account_country) Spinner accountCountry;
	@BindView (R.id.toolbar) Toolbar toolbar;
	@BindView (R.id.toolbar_title_image) ImageView toolbarTitleImage;
	@BindView (R.id.payout_bank_add_ok) ConstraintLayout addButton;
	
	/**
	 * These stay null until onCreate takes them from the bound cards, and validateInput and
	 * addBank read them, so both depend on onCreate having got past the payment check.
	 */
	EditText bankName = null;
	EditText bankIBAN = null;
	EditText accountName = null;
	EditText accountStreet = null;
	EditText accountArea = null;
	EditText accountCity = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		// When payments are off, the activity returns before setContentView and binding, so no
		// view field is ever set.
		if (!getResources().getBoolean(R.bool.const_option_payment)){
			
			finish();
			return;
		}
		
		setContentView(R.layout.activity_bank_add_new);
		
		ButterKnife.bind(this);
		
		// This must follow ButterKnife.bind, because the card fields are null until binding fills
		// them.
		bankName = bankNameCard.getEditText();
		bankIBAN = bankIBANCard.getEditText();
		accountName = accountNameCard.getEditText();
		accountStreet = accountStreetCard.getEditText();
		accountArea = accountAreaCard.getEditText();
		accountCity = accountCityCard.getEditText();

		loadToolbar();
		populateCountrySpinner();
		
		addButton.setOnClickListener(v->{
			
			addBank();
		});
	}
	
	private void populateCountrySpinner(){
		
		ArrayList<String> countryList = Utils.getAvailableCountries();
		// The spinner starts on Germany: the display name for "DE" is looked up and that name's
		// adapter index is selected.
		String defaultCountry = Utils.getCountryNameByCountryCode("DE");
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.view_country_spinner, countryList);
		dataAdapter.setDropDownViewResource(R.layout.view_country_spinner_dialog);
		accountCountry.setAdapter(dataAdapter);
		accountCountry.setSelection(dataAdapter.getPosition(defaultCountry));
	}
	
	/**
	 * Fields are checked in a fixed order: bank name, IBAN, holder name, street, area, city.
	 * Checking stops at the first empty field, which gets the focus and an error, so only one
	 * error shows at a time. Only an empty length counts as missing, so a field holding only
	 * spaces passes.
	 */
	private boolean validateInput(){
		
		if (bankName.getText().length() == 0){
			
			bankNameCard.requestFocus();
			
			bankName.setError(getString(R.string.payout_please_fill_in));
			
			return false;
		}

		if (bankIBAN.getText().length() == 0){
			
			bankIBAN.requestFocus();
			
			bankIBAN.setError(getString(R.string.payout_please_fill_in));
			
			return false;
		}

		if (accountName.getText().length() == 0){
			
			accountName.requestFocus();
			
			accountName.setError(getString(R.string.payout_please_fill_in));
			
			return false;
		}

		if (accountStreet.getText().length() == 0){
			
			accountStreet.requestFocus();
			
			accountStreet.setError(getString(R.string.payout_please_fill_in));
			
			return false;
		}

		if (accountArea.getText().length() == 0){
			
			accountArea.requestFocus();
			
			accountArea.setError(getString(R.string.payout_please_fill_in));
			
			return false;
		}

		if (accountCity.getText().length() == 0){
			
			accountCity.requestFocus();
			
			accountCity.setError(getString(R.string.payout_please_fill_in));
			
			return false;
		}
		
		return true;
	}
	
	private void addBank(){
		
		if (!validateInput()) return;
		
		// The selected display name is mapped back to a code, and any result that is not exactly
		// two characters stops the request with a toast. For example, the entry preselected for
		// "DE" yields a two-character code and passes.
		String selectedCountry = Utils.getCountryCodeOfCountry(accountCountry.getSelectedItem().toString());
		
		if (selectedCountry.length() != 2){
			
			Toast.makeText(this, getString(R.string.payout_country_error), Toast.LENGTH_LONG).show();
			return;
		}
		
		// City is passed before area here, the reverse of their order in validateInput. Nothing is
		// shown to the user in this method once the request has been started.
		APIClient.createBankAccount(this, bankName.getText().toString(), bankIBAN.getText().toString(), accountName.getText().toString(), accountStreet.getText().toString(), accountCity.getText().toString(), accountArea.getText().toString(), selectedCountry);
	}

	
	public void acknowledgeBankAdded(){
		
		// The IBAN field is used as the anchor for closing the keyboard before the dialog opens.
		Utils.hideSoftKeyboard(bankIBAN);
		
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.payout_bank_added))
				.setMessage(getString(R.string.payout_bank_added_detail))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
					
					@Override
					public void onClick(DialogInterface dialog, int which){
						
						// Only this OK path reports RESULT_OK to the caller. The Up arrow reports
						// RESULT_CANCELED.
						setResult(RESULT_OK);
						finish();
					}
				})
				.setIcon(android.R.drawable.ic_dialog_info).show();
	}
	
	private void loadToolbar(){
		
		// A single-space title keeps the default title text from showing, so the logo in
		// toolbarTitleImage stands in its place.
		toolbar.setTitle(" ");
		
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		Glide.with(this)
				.load(R.drawable.toolbar_npay)
				.transition(DrawableTransitionOptions.withCrossFade())
				.into(toolbarTitleImage);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		
		switch (item.getItemId()){
			
			case android.R.id.home:
				setResult(RESULT_CANCELED);
				finish();
				return true;
			
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}

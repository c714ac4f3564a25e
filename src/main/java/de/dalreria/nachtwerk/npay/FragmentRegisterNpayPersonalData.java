/*
 * First registration step: collects first and last name, nationality and country of residence, and
 * passes them to the hosting registration activity. onCreateView opens a Realm to load the stored
 * user, whose names prefill the fields in onViewCreated. The nationality spinner is filled from
 * the country list Utils reads, and picking a country not marked available greys out and disables
 * the forward button and shows a hint listing the available countries. The residence spinner is a
 * separate list of names that starts on the name Utils returns for code DE.
 */
package de.dalreria.nachtwerk.npay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.ObjectCountry;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

import io.realm.Realm;

import java.util.ArrayList;

public class FragmentRegisterNpayPersonalData extends Fragment {
    @BindView(R.id.register_npay_personal_data_firstname)
    ViewTitledEditCard firstname;

    @BindView(R.id.register_npay_personal_data_lastname)
    ViewTitledEditCard lastname;

    @BindView(R.id.register_npay_personal_data_country_picker)
    Spinner spinnerCountry;

    @BindView(R.id.register_npay_personal_data_residence_picker)
    Spinner spinnerResidence;

    @BindView(R.id.register_npay_forward)
    ConstraintLayout forward;

    @BindView(R.id.register_npay_hint)
    TextView countryHint;

    /**
     * Opened when the view is built and closed in onDestroy; user is null when no user is stored.
     */
    private Realm realm;
    private User user;

    public FragmentRegisterNpayPersonalData() {

    }

    public static FragmentRegisterNpayPersonalData newInstance() {
        FragmentRegisterNpayPersonalData fragment = new FragmentRegisterNpayPersonalData();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register_npay_personal_data, container, false);
        ButterKnife.bind(this, v);

        // This Realm is closed when the view is built again, or in onDestroy.
        if (realm != null)
            realm.close();
        realm = Realm.getDefaultInstance();
        user = User.getUser(realm);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are checked in order, so one click shows at most one error, on the first
                // empty field, and whitespace-only text counts as filled. When both are filled and
                // the host is ActivityRegisterNpay, it receives nationality as the selected
                // ObjectCountry's code and name, and residence as the selected name plus the code
                // Utils maps it to.
                if (!(firstname.getEditText().getText().toString().length() > 0)) {
                    firstname.getEditText().setError(getString(R.string.payout_please_fill_in));
                }
                else if (!(lastname.getEditText().getText().toString().length() > 0)) {
                    lastname.getEditText().setError(getString(R.string.payout_please_fill_in));
                }
                else if (getActivity() instanceof ActivityRegisterNpay)
                    ((ActivityRegisterNpay) getActivity()).goForward(firstname.getEditText().getText().toString(),
                                        lastname.getEditText().getText().toString(),
                                        ((ObjectCountry) spinnerCountry.getSelectedItem()).getCode(),
                                        ((ObjectCountry) spinnerCountry.getSelectedItem()).getName(),
                                        Utils.getCountryCodeOfCountry(spinnerResidence.getSelectedItem().toString()),
                                        spinnerResidence.getSelectedItem().toString());
            }
        });

        // isValid guards against a user object that Realm no longer holds.
        if (user != null && user.isValid()) {
            firstname.getEditText().setText(user.getFirstname());
            lastname.getEditText().setText(user.getLastname());
        }

        populateCountryPicker();
        populateResidenceSpinner();
    }

    private void populateCountryPicker() {
        // Both populate methods stop if the fragment has no activity, since the adapters and the
        // strings need one.
        if (getActivity() == null || !isAdded())
            return;

        ArrayList<ObjectCountry> countryList = Utils.getAllCountriesFromJson(getActivity());

        ArrayAdapter<ObjectCountry> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.view_country_spinner,
                countryList);

        adapter.setDropDownViewResource(R.layout.view_country_spinner_dialog);

        spinnerCountry.setAdapter(adapter);

        // Each selection enables forward only for a country marked available; a null item leaves
        // the button as it was.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ObjectCountry country = adapter.getItem(position);

                if (country == null)
                    return;
                else
                    switchForward(country.getAvailable());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // set default data
        String availableCountries = "";
        // Index of the first available country, or -1 if none is, in which case the spinner starts
        // on position 0.
        int defaultItem = -1;
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getAvailable()) {
                if (defaultItem == -1)
                    defaultItem = i;

                // Joins available names with commas, so names X then Y give "X, Y".
                if (availableCountries.length() <= 0)
                    availableCountries += countryList.get(i).getName();
                else
                    availableCountries += ", " + countryList.get(i).getName();
            }
        }

        // The hint text is built only here; switchForward only shows or hides it.
        countryHint.setText(getString(R.string.npay_register_personal_data_country_hint, getString(R.string.const_pay_exclusive) , availableCountries));

        // set default selection of the spinner
        spinnerCountry.setSelection(Math.max(defaultItem, 0));
    }

    /**
     * Residence choices are plain strings from Utils.getAvailableCountries, independent of the
     * nationality list and its availability flags.
     */
    private void populateResidenceSpinner() {

        if (getActivity() == null || !isAdded())
            return;

        final ArrayList<String> residenceList = Utils.getAvailableCountries();
        // The default residence is the name Utils returns for code DE, matched against the list by
        // equals.
        final String deutschland = Utils.getCountryNameByCountryCode("DE");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.view_country_spinner, residenceList);

        adapter.setDropDownViewResource(R.layout.view_country_spinner_dialog);

        spinnerResidence.setAdapter(adapter);
        spinnerResidence.setSelection(adapter.getPosition(deutschland));
    }

    /**
     * Background, clickable and enabled are switched together so the button both looks and acts
     * disabled; the hint is visible only while forward is blocked.
     */
    private void switchForward(Boolean show) {
        if (show) {
            forward.setBackgroundResource(R.drawable.rounded_corners_accent);
            forward.setClickable(true);
            forward.setEnabled(true);

            countryHint.setVisibility(View.GONE);
        }
        else {
            forward.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
            forward.setClickable(false);
            forward.setEnabled(false);

            countryHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the Realm from the last onCreateView; the user object from it must not be read
        // afterwards.
        if (realm != null)
            realm.close();
    }
}

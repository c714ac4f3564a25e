/*
 * Shows a dialog with a spinner of countries loaded from JSON, with the country given by the
 * club_country string preselected. On OK the chosen country's code is stored as the user's
 * nationality in Realm, and then the listener set through setPositiveClickListener is notified.
 * The listener is only called if it was set before OK is pressed. Cancel writes nothing.
 */
package de.dalreria.nachtwerk.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.ObjectCountry;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.Realm;

import java.util.ArrayList;

public class DialogCountryPicker extends DialogFragment {

    @BindView(R.id.dialog_spinner) Spinner spinner;

    private @Nullable View.OnClickListener positiveClick = null;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflate the layout to use as dialog or embedded fragment

        View dialogLayout = requireActivity().getLayoutInflater().inflate(R.layout.dialog_country_picker, null, false);
        // Binds and fills the spinner before the builder takes the layout, so the OK handler below
        // can read spinner.
        initView(dialogLayout);

        builder.setView(dialogLayout)
            .setTitle(R.string.npay_register_personal_data_country)
            .setMessage(R.string.booking_sofort_nationality_confirmation)
            .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                // getSelectedItem yields null when the spinner has no selection, for example with
                // an empty country list, and then nothing is written.
                ObjectCountry selected = (ObjectCountry) spinner.getSelectedItem();
                if(selected != null) {
                    // Opens its own Realm instance just for this write and closes it right after
                    // the commit.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    User.getUser(realm).setNationality(selected.getCode());
                    realm.commitTransaction();
                    realm.close();
                }

                if (positiveClick != null) {
                    // The listener receives null instead of a View, so it must not use its
                    // argument.
                    positiveClick.onClick(null);
                }
            })
            .setNegativeButton(android.R.string.cancel, (dialog, id) -> { });
        return builder.create();
    }

    public void setPositiveClickListener(View.OnClickListener onClickListener) {
        this.positiveClick = onClickListener;
    }


    private void initView(View view) {
        ButterKnife.bind(this, view);

        // Load countries from json
        ArrayList<ObjectCountry> countries = Utils.getAllCountriesFromJson(getActivity());

        ArrayAdapter<ObjectCountry> adapter = new ArrayAdapter<>(getActivity(), R.layout.view_country_spinner_opposite_color, countries);
        adapter.setDropDownViewResource(R.layout.view_country_spinner_dialog);
        spinner.setAdapter(adapter);

        // Preselect main country
        ObjectCountry mainCountry = null;
        for (ObjectCountry country : countries) {
            // The comparison ignores case, so a lowercase code in the string resource still
            // matches an uppercase code in the JSON.
            if (getString(R.string.club_country).equalsIgnoreCase(country.getCode())) {
                mainCountry = country;
                break;
            }
        }
        // If no country matches, the spinner keeps its default first position.
        if (mainCountry != null) {
            spinner.setSelection(adapter.getPosition(mainCountry));
        }
    }
}

/*
 * Registration step that picks a birth date and forwards it to the hosting registration activity.
 * The date lives in selectedDate, which starts from the stored user's birthday or from today minus
 * eighteen years, is updated by the DatePicker listener and is read by the forward click. Each
 * change recomputes the age with getAge, shows it in the button text and enables forward only at
 * 18 or older.
 */
package de.dalreria.nachtwerk.npay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.User;

import io.realm.Realm;

import java.util.Calendar;

public class FragmentRegisterNpayPersonalDataBirthday extends Fragment {
    @BindView(R.id.register_npay_personal_data_birthday)
    DatePicker birthday;

    @BindView(R.id.register_npay_forward)
    ConstraintLayout forward;

    @BindView(R.id.register_npay_forward_text)
    TextView forwardText;

    private User user;
    private Realm realm;

    /**
     * Shared by the picker listener and the forward click; only its date fields are changed, so it
     * keeps the current time of day, which getTime passes on.
     */
    private Calendar selectedDate = Calendar.getInstance();

    public FragmentRegisterNpayPersonalDataBirthday() {

    }

    public static FragmentRegisterNpayPersonalDataBirthday newInstance() {
        FragmentRegisterNpayPersonalDataBirthday fragment = new FragmentRegisterNpayPersonalDataBirthday();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register_npay_personal_data_birthday, container, false);
        ButterKnife.bind(this, v);

        // Closes a Realm left from an earlier view so only one stays open.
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
                // Passes the held date as a java.util.Date.
                if (getActivity() instanceof ActivityRegisterNpay)
                    ((ActivityRegisterNpay) getActivity()).goForward(selectedDate.getTime());
            }
        });

        if (user.getBirthday() != null) {
            selectedDate.setTime(user.getBirthday());
        }
        else {
            // The default is today's day and month eighteen years back, so the first age shown is
            // 18.
            selectedDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR) - 18);
        }

        forwardText.setText(getString(R.string.npay_register_personal_data_birthday_forward, String.valueOf(getAge(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)))));

        // Dates after now cannot be picked.
        birthday.setMaxDate(Calendar.getInstance().getTimeInMillis());

        // Months given to init and received by the listener are zero-based, matching Calendar.
        birthday.init(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, monthOfYear);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                int age = getAge(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

                // Forward is enabled exactly when the computed age is at least 18.
                switchForward(age >= 18);

                forwardText.setText(getString(R.string.npay_register_personal_data_birthday_forward, String.valueOf(age)));
            }
        });
    }

    private void switchForward(Boolean show) {
        if (show) {
            forward.setBackgroundResource(R.drawable.rounded_corners_accent);
            forward.setClickable(true);
            forward.setEnabled(true);
        }
        else {
            forward.setBackgroundResource(R.drawable.rounded_corners_grey_filled);
            forward.setClickable(false);
            forward.setEnabled(false);
        }
    }

    /**
     * Age in whole years. Month is zero-based, as in Calendar. For example, born on 20 July with
     * today on 30 May gives one year less than the year difference.
     */
    private int getAge(int year, int month, int day){
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // Only year, month and day are set; the time of day stays as now, which the comparison
        // below ignores.
        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // On the birthday itself nothing is subtracted: born 30 May with today 30 May gives the
        // plain year difference.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))){
            age--;
        }

        return age;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the Realm that held the user read for the default date.
        if (realm != null)
            realm.close();
    }
}

/*
 * Shows the persons-and-time page of the lounge booking: a person counter with plus and minus
 * buttons and up to six time-slot cards. Clicks only write to the activity-scoped
 * LoungeBookingViewModel. The observers then redraw the counter, the card labels and the selected
 * card, so displayed values always follow the view model. Continue pages forward in the host
 * without any check.
 */
package de.dalreria.nachtwerk.lounge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.views.ViewInfoCard;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FragmentBookingPersons extends Fragment {

    private LoungeBookingViewModel vm;
    @BindView(R.id.booking_num_persons)
    TextView numPersonsText;
    @BindView(R.id.booking_plus)
    ImageView plusBtn;
    @BindView(R.id.booking_minus)
    ImageView minusBtn;
    @BindView(R.id.time_card_1)
    ViewInfoCard timeCard1;
    @BindView(R.id.time_card_2)
    ViewInfoCard timeCard2;
    @BindView(R.id.time_card_3)
    ViewInfoCard timeCard3;
    @BindView(R.id.time_card_4)
    ViewInfoCard timeCard4;
    @BindView(R.id.time_card_5)
    ViewInfoCard timeCard5;
    @BindView(R.id.time_card_6)
    ViewInfoCard timeCard6;
    @BindView(R.id.booking_continue)
    ConstraintLayout buttonContinue;
    private ArrayList<ViewInfoCard> timeCards;

    public static FragmentBookingPersons newInstance() {
        return new FragmentBookingPersons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onContinueClick() {
        // Nothing happens when the host is not ActivityLoungeBooking.
        if(getActivity() instanceof ActivityLoungeBooking)
            ((ActivityLoungeBooking) getActivity()).scrollToNextPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_persons, container, false);
        ButterKnife.bind(this, view);

        vm = ViewModelProviders.of(getActivity()).get(LoungeBookingViewModel.class);

        // Sends a delta of +1 or -1; any limits on the count are left to the view model.
        plusBtn.setOnClickListener(v->{
            vm.changeNumPersons(1);
        });

        minusBtn.setOnClickListener(v->{
            vm.changeNumPersons(-1);
        });

        buttonContinue.setOnClickListener(v->onContinueClick());

        // A card's list position is the slot index written to selectedTimeSlot and read by both
        // observers below. The card order must therefore match the order of timeSlots.
        timeCards = new ArrayList<>(6);
        timeCards.add(timeCard1);
        timeCards.add(timeCard2);
        timeCards.add(timeCard3);
        timeCards.add(timeCard4);
        timeCards.add(timeCard5);
        timeCards.add(timeCard6);

        for(int i = 0; i < timeCards.size(); i++) {
            // The lambda cannot capture the loop variable i, so it captures this per-iteration
            // copy.
            final int finalI = i;
            timeCards.get(i).setOnClickListener(v->{
                vm.selectedTimeSlot.setValue(finalI);
            });
        }

        vm.selectedTimeSlot.observe(getViewLifecycleOwner(), slotNumber->{
            for(ViewInfoCard vic : timeCards){
                vic.deselect();
            }

            // Exactly one card ends up selected. The slot number must be 0 to 5, or get throws.
            timeCards.get(slotNumber).select();
        });

        vm.numPersons.observe(getViewLifecycleOwner(), num->{
            numPersonsText.setText(Integer.toString(num));
        });

        // Formats hours and minutes on the 24-hour clock, so a slot at half past nine in the
        // evening is labelled 21:30.
        final DateFormat dateFormat = new SimpleDateFormat("HH:mm");

        vm.timeSlots.observe(getViewLifecycleOwner(), data->{
            // The loop always walks all six cards. With four time slots, cards 0 to 3 show their
            // times and cards 4 and 5 are hidden. Slots after the sixth are not shown.
            for(int i = 0; i < 6; i++){
                if(i >= data.size()) {
                    timeCards.get(i).setVisibility(View.GONE);
                } else {
                    timeCards.get(i).setVisibility(View.VISIBLE);
                    timeCards.get(i).setUpperText(dateFormat.format(data.get(i)));
                }
            }
        });

        return view;
    }



}

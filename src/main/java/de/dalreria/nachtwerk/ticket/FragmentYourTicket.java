/*
 * Shows one purchased ticket, looked up in Realm by the order id and ticket id that newInstance
 * puts into the fragment arguments. onCreateView inflates the layout and binds the view fields,
 * then onViewCreated opens a Realm, loads both records and, when both exist, fills the views
 * through setContent. For a ticket that is not canceled, a change listener then calls
 * updateContent so the redeemed label follows later changes to the record. The Realm and the
 * listener live until onDetach, which removes the listener and closes the Realm.
 */
package de.dalreria.nachtwerk.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Ticket;
import de.dalreria.nachtwerk.database.TicketOrder;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.Realm;

import java.text.SimpleDateFormat;

public class FragmentYourTicket extends Fragment {

    private static String TICKET_ORDER_PARAM = "TICKET_ORDER_ID";
    private static String TICKET_PARAM = "TICKET_ID";

    /**
     * The two ids travel in the arguments bundle rather than in fields, so they are still there
     * when the system recreates the fragment through the empty constructor.
     */
    public static FragmentYourTicket newInstance(int ticketOrderId, int ticketId) {
        FragmentYourTicket fragment = new FragmentYourTicket();
        Bundle args = new Bundle();
        args.putInt(TICKET_ORDER_PARAM, ticketOrderId);
        args.putInt(TICKET_PARAM, ticketId);
        fragment.setArguments(args);
        return fragment;
    }

    private TicketOrder ticketOrder;
    private Ticket ticket;
    private Realm realm;

    @BindView(R.id.ticket_header_image)
    ImageView headerImage;
    @BindView(R.id.ticket_header_text)
    TextView headerText;
    @BindView(R.id.ticket_date_text)
    TextView dateText;
    @BindView(R.id.ticket_time_text)
    TextView timeText;
    @BindView(R.id.ticket_event_text)
    TextView eventText;
    @BindView(R.id.ticket_id_text)
    TextView idText;
    @BindView(R.id.ticket_sum_text)
    TextView sumText;
    @BindView(R.id.ticket_payment_image)
    ImageView paymentImage;

    @BindView(R.id.ticket_qr_code)
    ImageView qrCodeImage;
    @BindView(R.id.ticket_qr_code_redeemed)
    TextView qrCodeRedeemed;
    @BindView(R.id.ticket_qr_code_canceled)
    TextView qrCodeCanceled;
    @BindView(R.id.ticket_code)
    TextView codeText;

    public FragmentYourTicket() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_your_ticket, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Opened before the argument check, so it is open even when nothing gets shown. onDetach
        // closes it; a recreated view first closes the one opened for the view before.
        if(ticket != null)
            ticket.removeAllChangeListeners();
        if(realm != null)
            realm.close();
        realm = Realm.getDefaultInstance();

        if(getArguments() == null) {
            return;
        }

        // findFirst gives null when no row has the id; the check below then skips all content,
        // leaving the layout as inflated.
        ticketOrder = realm.where(TicketOrder.class).equalTo("id", getArguments().getInt(TICKET_ORDER_PARAM))
                .findFirst();

        ticket = realm.where(Ticket.class).equalTo("id", getArguments().getInt(TICKET_PARAM)).findFirst();

        if(ticketOrder != null && ticket != null) {
            setContent();

            // Canceled tickets get no listener, so only their state at this moment is shown.
            if(!ticket.isCanceled())
                ticket.addChangeListener(tic -> updateContent());
        }
    }

    /**
     * Runs on each change to the ticket and only toggles the redeemed label, e.g. a redeemed value
     * going from 0 to 1 makes it visible, while the other views keep what setContent wrote.
     */
    private void updateContent() {
        if(ticket.getRedeemed() == 0) {
            qrCodeRedeemed.setVisibility(View.GONE);
        } else {
            qrCodeRedeemed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs ticketOrder and ticket to be non-null, which onViewCreated checks. Without an event it
     * returns before touching any view, so no QR code or text is shown.
     */
    private void setContent() {
        Event event = ticketOrder.getEvent();
        if(event == null)
            return;
        Glide.with(this).load(event.getImage(getContext())).into(headerImage);
        headerText.setText(ticket.getName());
        eventText.setText(event.getName());

        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        dateText.setText(format.format(event.getStartTime()));
        // The time uses its own pattern with the literal word in quotes, so a start at 20:30 reads
        // "20:30 Uhr"; both formatters use the device's default time zone.
        timeText.setText(new SimpleDateFormat("HH:mm 'Uhr'").format(event.getStartTime()));

        idText.setText(ticket.getTicketNumber());
        sumText.setText(Utils.getCurrencyString(ticket.getPrice()));

        int drawableID = 0;
        // The method name is lower-cased first, so "PayPal" and "paypal" both match; any other
        // name leaves drawableID at 0 and the payment image is not loaded.
        switch(ticketOrder.getPaymentMethod().toLowerCase()) {
            case "bar":
                drawableID = R.drawable.icon_pay_bar;
                break;
            case "creditcard":
                drawableID = R.drawable.creditcard;
                break;
            case "paypal":
                drawableID = R.drawable.icon_pay_paypal;
                break;
            case "sofort":
                drawableID = R.drawable.ic_payment_klarna;
                break;
        }
        if(drawableID != 0) {
            Glide.with(this).load(drawableID).into(paymentImage);
        }

        Glide.with(this).load(ticket.getQrCode(getContext())).into(qrCodeImage);
        codeText.setText(ticket.getCode());

        // A canceled ticket shows only the canceled label; the redeemed label is then left as the
        // layout sets it.
        if(ticket.isCanceled()) {
            qrCodeCanceled.setVisibility(View.VISIBLE);
        } else if(ticket.getRedeemed() == 0) {
            qrCodeRedeemed.setVisibility(View.GONE);
        } else {
            qrCodeRedeemed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the cleanup at the start of onViewCreated, so the listener stops calling
     * updateContent before the Realm it reads from is closed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(ticket != null)
            ticket.removeAllChangeListeners();
        if(realm != null)
            realm.close();
    }
}

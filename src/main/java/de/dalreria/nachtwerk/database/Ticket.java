/*
 * Realm-stored ticket of a TicketOrder. The getters hand out the raw fields, while getQrCode
 * resolves the QR image path to a URL and isCanceled derives the cancel state from the cancel
 * time.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * One ticket of a ticket order, with its QR code; redeemed holds 0 or 1.
 */
public class Ticket extends RealmObject {

    @PrimaryKey
    private int id;
    private String code;
    /**
     * Held as delivered text, not a number, so here it is only passed on, never used in a
     * calculation.
     */
    private String price;
    private int redeemed;
    @SerializedName("qr_code")
    private String qrCode;
    private String name;
    @SerializedName("canceled_at")
    private Date canceledAt;
    /**
     * Filled from cancellation_text, but this class has no getter for it.
     */
    @SerializedName("cancellation_text")
    private String cancelationText;
    @SerializedName("ticket_number")
    private String ticketNumber;

    public Ticket() {
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Not turned into a boolean; callers compare the value against 1 themselves.
     */
    public int getRedeemed() {
        return redeemed;
    }

    /**
     * Same rule as LoungeBooking.getQrCode: a path without a scheme is resolved against the media
     * host, a full URL is kept and null stays null.
     */
    public String getQrCode(Context c) {
        if (qrCode != null && !qrCode.startsWith("http://") && !qrCode.startsWith("https://")) {
            return "https://media.example/" + qrCode;
        }
        return qrCode;
    }

    public String getName() {
        return name;
    }

    /**
     * Like LoungeBooking.isCanceled: canceled only when canceledAt is set.
     */
    public boolean isCanceled() {
        // The cancel text plays no part: a set time counts as canceled even when the text is
        // empty.
        return canceledAt != null;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }
}

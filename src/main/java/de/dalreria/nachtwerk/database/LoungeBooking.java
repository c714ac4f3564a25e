/*
 * Stores one lounge booking in Realm: the lounge, the event, date, persons, arrival time, booked
 * packages, payment method, redemption and cancellation data, user, code and QR image path. Gson
 * maps the snake_case JSON keys given in the annotations. Three derived views are computed here.
 * isCanceled comes from canceledAt, getPackageStringAmong gives a one-line-per-package summary,
 * and getPackageTotalPrice sums amount times price and passes the total to
 * Utils.getCurrencyString.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.dalreria.nachtwerk.utils.Utils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;
import java.util.Date;

import javax.annotation.Nullable;

public class LoungeBooking extends RealmObject {

    @PrimaryKey
    private int id;

    @SerializedName(value = "booking_number")
    private int bookingNumber;

    private Lounge lounge;

    private LoungeBookingEvent event;

    private Date date;

    @SerializedName(value = "persons")
    private int numPersons;

    @SerializedName(value = "arrive_time")
    private Date arrivalTime;

    /**
     * May be null, so both package helpers check for null and for an empty list before reading it.
     */
    @Nullable
    private RealmList<LoungeBookingPackage> packages;

    @SerializedName(value = "method")
    private String paymentMethod;

    @SerializedName(value = "redeemed_at")
    private Date redeemedAt;

    private int redeemed;

    @SerializedName(value = "canceled_at")
    private Date canceledAt;

    @SerializedName(value = "cancellation_text")
    private String cancelationText;

    @SerializedName(value = "qr_code")
    private String qrCode;

    private String code;

    private LoungeBookingUser user;

    public LoungeBooking() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookingNumber() {
        return bookingNumber;
    }

    public void setBookingNumber(int bookingNumber) {
        this.bookingNumber = bookingNumber;
    }

    public Lounge getLounge() {
        return lounge;
    }

    public void setLounge(Lounge lounge) {
        this.lounge = lounge;
    }

    public LoungeBookingEvent getEvent() {
        return event;
    }

    public void setEvent(LoungeBookingEvent event) {
        this.event = event;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getNumPersons() {
        return numPersons;
    }

    public void setNumPersons(int numPersons) {
        this.numPersons = numPersons;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(int redeemed) {
        this.redeemed = redeemed;
    }

    public Date getRedeemedAt() {
        return redeemedAt;
    }

    public void setRedeemedAt(Date redeemedAt) {
        this.redeemedAt = redeemedAt;
    }

    public Date getCanceledAt() {
        return canceledAt;
    }

    /**
     * Cancellation is judged only by canceledAt being set. cancelationText is not consulted.
     */
    public boolean isCanceled(){
        return getCanceledAt() != null;
    }

    public void setCanceledAt(Date canceledAt) {
        this.canceledAt = canceledAt;
    }

    public String getCancelationText() {
        return cancelationText;
    }

    public void setCancelationText(String cancelationText) {
        this.cancelationText = cancelationText;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LoungeBookingUser getUser() {
        return user;
    }

    public void setUser(LoungeBookingUser user) {
        this.user = user;
    }

    public String getQrCode(Context c) {
        if (qrCode!=null) {
            if ((!qrCode.startsWith("http://") && !qrCode.startsWith("https://"))) {
                return "https://media.example/" + qrCode;
            }
            return qrCode;
        }
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public RealmList<LoungeBookingPackage> getPackages() {
        return packages;
    }

    public void setPackages(RealmList<LoungeBookingPackage> packages) {
        this.packages = packages;
    }

    /**
     * Builds one "amount x name" line per non-null package and separates lines with a newline. For
     * example, 2 of "Table" and 1 of "Snacks" give "2x Table" and "1x Snacks" on two lines.
     * Returns an empty string when there are no packages.
     */
    public String getPackageStringAmong() {
        String out = "";
        if (getPackages() != null && getPackages().size() > 0) {
            for (int i = 0; i < getPackages().size(); i++) {
                LoungeBookingPackage lbp = getPackages().get(i);
                if (lbp !=null){
                    if (i>0){
                        out+="\n";
                    }
                    out += lbp.getAmount() + "x " + lbp.getName();
                }
            }
        }
        return out;
    }

    /**
     * Each product of amount and price is worked out in double first and then wrapped in
     * BigDecimal for the running sum. For example, 2 × 12.5 plus 1 × 4.0 sums to 29.0. A null or
     * empty package list formats 0 instead.
     */
    public String getPackageTotalPrice(){
        if (getPackages() != null && getPackages().size() > 0) {
            BigDecimal totalPricePackages = new BigDecimal(0);
            for (int i = 0; i < getPackages().size(); i++) {
                LoungeBookingPackage lbp = getPackages().get(i);
                if (lbp !=null){
                    totalPricePackages = totalPricePackages.add(new BigDecimal(lbp.getAmount() * lbp.getPrice()));
                }
            }
            // The BigDecimal sum is turned back into a double because getCurrencyString takes a
            // double.
            return Utils.getCurrencyString(totalPricePackages.doubleValue());
        }
        return Utils.getCurrencyString(0);
    }

}

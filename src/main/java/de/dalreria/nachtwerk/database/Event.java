/*
 * Event is a Realm-stored record of a club event, filled from JSON through Gson key mappings, that
 * also derives display values: a full image address, whether entry is free, whether it is running
 * now and a countdown text. Its two static queries split upcoming events at a point thirty minutes
 * ahead. getRunningOrUpcommingEvent picks one event that is running or starts before that point,
 * and getNextEvents lists up to five that start after it. Both read the clock at call time, so
 * their results shift as time passes.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.dalreria.nachtwerk.R;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class Event extends RealmObject {

    @PrimaryKey
    private Integer id;
    private String name;
    private String image;
    private String details;
    private String price;
	/**
	 * Gson fills these fields from the snake_case JSON keys named in the annotations. Realm stores
	 * them under the Java field names, which the queries below use.
	 */
	@SerializedName("age_restrictions")
	private String ageRestriction;
	@SerializedName("checkroom_price")
	@Nullable
	private Double checkroomPrice;
	@SerializedName("start_time")
	private Date startTime;
	@SerializedName("end_time")
	private Date endTime;
	/**
	 * Stored as a whole number of hundredths, which getVipFactor divides by 100.
	 */
	@SerializedName("vip_factor")
	private int vipFactor;
	private int locationId;
	/**
	 * The JSON key lounges holds plain lounge ids, kept as a Realm list of integers.
	 */
	@SerializedName("lounges")
	private RealmList<Integer> reservedLoungeIds;
	@SerializedName("tickets")
	private RealmList<EventTicket> tickets;
	@SerializedName("ticket_count")
	private int ticketCount;

    @SerializedName("entry_coupon")
    @Nullable
    private EntryCoupon entryCoupon;

    /**
     * locationId starts at -1 instead of Java's default of 0, so an event stays at -1 until
     * setLocationId runs.
     */
    public Event() {
        // Set default params;
        locationId = -1;
    }

    //Setter and getter
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage(Context context) {

		// Relative paths get the fixed media host prefix. Absolute http or https addresses and
		// null pass through unchanged. The Context parameter is not read.
		if(image != null && (!image.startsWith("http://") && !image.startsWith("https://"))) {
			return "https://media.nightclub.example/" + image;
		}else {
			return image;
		}

	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

    public EntryCoupon getEntryCoupon() {
        return entryCoupon;
    }

    public void setEntryCoupon(EntryCoupon entryCoupon) {
        this.entryCoupon = entryCoupon;
    }

	public Boolean isFree() {

		// A missing or empty price counts as free.
		if(getPrice() == null   || getPrice().isEmpty() ) {
			return true;
		}

		Double priceAsDecimal = null;
		try {
			// Strips every character except digits, dots and commas, then turns commas into dots.
			// For example, "0,00 €" becomes "0.00" and parses to 0.0, so it is free, while "5,00
			// €" gives 5.0, so it is not.
			priceAsDecimal = Double.parseDouble(getPrice().replaceAll("[^\\d.,]", "").replaceAll(",", "."));
		}catch(Exception ex) {
			return false;
		}

		return priceAsDecimal == 0.0;
	}

	public String getAgeRestriction() {
		return ageRestriction;
	}

	public void setAgeRestriction(String ageRestriction) {
		this.ageRestriction = ageRestriction;
	}

	@Nullable
	public Double getCheckroomPrice() {
		return checkroomPrice;
	}

	public void setCheckroomPrice(@Nullable Double checkroomPrice) {
		this.checkroomPrice = checkroomPrice;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public double getVipFactor() {
		// Example: a stored 150 yields 1.5.
		return vipFactor / 100.0;
	}

	public int getLocationId() {
		return locationId;
	}

	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}

	public RealmList<Integer> getReservedLoungeIds() {
		return reservedLoungeIds;
	}

	public void setReservedLoungeIds(RealmList<Integer> reservedLoungeIds) {
		this.reservedLoungeIds = reservedLoungeIds;
	}

	public RealmList<EventTicket> getTickets() {
		return tickets;
	}

	public void setTickets(RealmList<EventTicket> tickets) {
		this.tickets = tickets;
	}

	public int getTicketCount() {
    	return ticketCount;
	}

	public void setTicketCount(int ticketCount) {
    	this.ticketCount = ticketCount;
	}

	public Boolean isRunning() {
		//Check if the current time lies between start and end time
		if(getStartTime() != null && getEndTime() != null && getStartTime().getTime() <= System.currentTimeMillis() && getEndTime().getTime() >= System.currentTimeMillis()) {
			return true;
		}else {
			return false;
		}

	}

	public String getRunningString(Context context) {

		if(isRunning()) {
			return context.getString(R.string.generell_running);
		}else {
			// Milliseconds until the start. Whole days are split off first, so the hour figure
			// stays below 24 when a day prefix is shown.
			Long diffToStart = getStartTime().getTime() - System.currentTimeMillis();

			Long diffInDays = TimeUnit.MILLISECONDS.toDays(diffToStart);

			String prefix = "";
			if(diffInDays > 0) {
				prefix += String.format(" %d " + context.getString(R.string.generell_days), diffInDays);
				diffToStart -= TimeUnit.DAYS.toMillis(diffInDays);
			}

			// Example: 1 day, 2 hours and 5 minutes ahead gives the starts-in text, then " 1
			// <days>", then "2 <hours> 5 <minutes>". The minutes are the total minutes minus the
			// minutes in the whole hours.
			return context.getString(R.string.generell_starts_in) + prefix +  " " + String.format("%d " + context.getString(R.string.generell_hours) + " %d " + context.getString(R.string.generell_minutes),
					TimeUnit.MILLISECONDS.toHours(diffToStart),
					TimeUnit.MILLISECONDS.toMinutes(diffToStart) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diffToStart))
			);
		}
	}


	public String getFormattedStartDate(SimpleDateFormat formatter) {

		// A null start gives an empty string. The caller's formatter decides the pattern and
		// locale.
		if(startTime == null) {
			return "";
		}

    	return formatter.format(startTime);
	}

	public static Event getRunningOrUpcommingEvent(Realm realm) {

    	// Combines an is-running condition (start at or before now, end at or after now) with a
    	// start between now and thirty minutes ahead. The matches are sorted by start time,
    	// ascending, so the earliest match is returned.
    	RealmResults<Event> events = realm.where(Event.class).lessThanOrEqualTo("startTime", new Date()).and().greaterThanOrEqualTo("endTime", new Date())
				.or().between("startTime", new Date(), new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30)))
				.findAll().sort("startTime", Sort.ASCENDING);

		if(events.size() > 0) {
    		return events.get(0);
		}

		// Null when nothing matches.
		return null;
	}

	public static RealmResults<Event> getNextEvents(Realm realm, Boolean async) {

		// Both branches build the same query: start strictly later than thirty minutes ahead,
		// earliest first, at most five results. The async branch returns results that Realm fills
		// in the background instead of blocking the caller.
		if(async) {
			return realm.where(Event.class).greaterThan("startTime", new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30))).sort("startTime", Sort.ASCENDING).limit(5).findAllAsync();
		}else {
			return realm.where(Event.class).greaterThan("startTime", new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30))).sort("startTime", Sort.ASCENDING).limit(5).findAll();
		}

	}
}

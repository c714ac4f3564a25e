/*
 * Retrofit endpoints for lounges, lounge bookings and QR code scans; booking answers with a
 * ResponseTopUp rather than a plain success, and a null key or value in packagesMap makes Retrofit
 * throw.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.database.LoungeBooking;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIInterfaceLounges {

    /**
     * These paths have no leading slash, so Retrofit resolves them against the base URL's path,
     * while the slash-led paths in the other interfaces resolve from the host root.
     */
    @GET("api/v2/lounges/")
    Call<List<Lounge>> getLounges();

    @GET("api/v2/lounges/{loungeId}/")
    Call<Lounge> getLounge(@Path("loungeId") int loungeId);

    /**
     * Booking is form-encoded; packagesMap adds one extra form field per entry next to the fixed
     * ones.
     */
    @FormUrlEncoded
    @POST("api/v2/lounges/{loungeId}/booking/")
    Call<ResponseTopUp> bookLounge(
            @Path("loungeId") int loungeId,
            @Field("event") String eventId,
            @Field("persons") String persons,
            @Field("arrive_time") String arriveTime,
            @Field("contact_phone") String contactPhone,
            @Field("notes") String notes,
            @Field("pay_type") String payType,
            @FieldMap Map<String, String> packagesMap);

    @GET("api/v2/lounges/bookings/")
    Call<List<LoungeBooking>> getBookings();

    @GET("api/v2/lounges/bookings/{bookingId}/")
    Call<LoungeBooking> getBooking(@Path("bookingId") int bookingId);

    /**
     * The qrCode string fills a path segment and is URL-encoded by Retrofit, so a slash in it does
     * not add a segment.
     */
    @GET("api/v2/qrcode/{qrcode}/scan")
    Call<ResponseQRCodeScan> scanQRCode(@Path("qrcode") String qrCode);

}

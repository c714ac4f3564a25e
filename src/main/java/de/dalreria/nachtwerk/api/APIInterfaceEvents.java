/*
 * Retrofit endpoints for events: the event list, one event by id, a check-in, and a registration
 * sent to the v3 API.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Event;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIInterfaceEvents {

    @GET("/api/v2/events")
    Call<List<Event>> getEvents();

    @GET("/api/v2/events/{eventId}/")
    Call<Event> getEvent(@Path("eventId") int eventId);

    @POST("/api/v2/events/{eventId}/checkin/")
    Call<ResponseSuccess> eventCheckin(@Path("eventId") int eventId);

    /**
     * Every personal field travels in the URL query string rather than a request body, and
     * Retrofit leaves out any query parameter whose value is null.
     */
    @POST("/api/v3/events/{eventId}/covid/")
    Call<ResponseSuccess> register(@Path("eventId") final int eventId,
                                   @Query("firstname") final String firstName,
                                   @Query("lastname") final String lastName,
                                   @Query("street") final String street,
                                   @Query("zip") final String zip,
                                   @Query("city") final String city,
                                   @Query("phone") final String phoneNumber);

}

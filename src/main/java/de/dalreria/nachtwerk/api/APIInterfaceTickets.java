/*
 * Retrofit endpoints to list ticket orders, fetch one order by id and buy tickets, using relative
 * paths resolved against the base URL's path.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.TicketOrder;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIInterfaceTickets {

    @GET("api/v2/tickets/orders/")
    Call<List<TicketOrder>> getTicketOrders();

    @GET("api/v2/tickets/orders/{orderId}/")
    Call<TicketOrder> getTicketOrder(@Path("orderId") int orderId);

    /**
     * Form-encoded; each ticketsMap entry becomes an extra form field next to the fixed ones, and
     * a null key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("api/v2/tickets/buy/")
    Call<ResponseTopUp> buyTickets(
            @Field("event") String eventId,
            @Field("contact_phone") String contactPhone,
            @Field("pay_type") String payType,
            @FieldMap Map<String, String> ticketsMap);

}

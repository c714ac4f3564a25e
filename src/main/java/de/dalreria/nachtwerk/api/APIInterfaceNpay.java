/*
 * Retrofit endpoints for the payment wallet: signup with optional ID images, top-ups, transfers,
 * transaction history, admission payment and checkroom purchase. Each write is sent as a multipart
 * form with one RequestBody per named part.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Payments;

import java.util.List;

import javax.annotation.Nullable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIInterfaceNpay {

    /**
     * The two image parts have no name in the annotation because each MultipartBody.Part carries
     * its own headers; a null image is left out of the request.
     */
    @Multipart
    @POST("/api/v2/payment/register/")
    Call<ResponseSuccess> registerForNpay(@Part("firstname") RequestBody firstname,
                                          @Part("lastname") RequestBody lastname,
                                          @Part("birthday") RequestBody birthday,
                                          @Part("nationality") RequestBody nationality,
                                          @Part("country_of_residence") RequestBody country_of_residence,
                                          @Part("accepted") RequestBody accepted,
                                          @Nullable @Part MultipartBody.Part frontImage,
                                          @Nullable @Part MultipartBody.Part backImage);

    /**
     * cardType and debitType may each be null, and Retrofit then omits that part; the reply is a
     * ResponseTopUp, not a plain success.
     */
    @Multipart
    @POST("/api/v2/payment/payin/")
    Call<ResponseTopUp> topupNpay(@Part("amount") RequestBody amount,
                                  @Part("type") RequestBody type,
                                  @Nullable @Part("card_type") RequestBody cardType,
                                  @Nullable @Part("debit_type") RequestBody debitType);

    /**
     * tip is optional and dropped from the form when null.
     */
    @Multipart
    @POST("/api/v2/payment/transfer/")
    Call<ResponseSuccess> transferMoney(@Part("amount") RequestBody amount,
                                        @Part("shorthand") RequestBody shorthand,
                                        @Nullable @Part("tip") RequestBody tip);

    @GET("/api/v2/transactions/")
    Call<List<Payments>> getNpayHistory();

    @Multipart
    @POST("/api/v2/admission/pay/")
    Call<ResponseSuccess> payEntrance(@Part("coupon_usage") RequestBody coupon_usage);

    /**
     * Same path as payEntrance, with an extra barcode part.
     */
    @Multipart
    @POST("/api/v2/admission/pay/")
    Call<ResponseSuccess> payEntranceWithBarcode(@Part("coupon_usage") RequestBody coupon_usage,
                                                 @Part("barcode") RequestBody barcode);

    @Multipart
    @POST("/api/v2/checkroom/buy/")
    Call<ResponseSuccess> buyCheckroom(@Part("pieces") RequestBody pieces);
}

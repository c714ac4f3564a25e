/*
 * Retrofit endpoints to list coupons and to redeem one coupon by its id.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Coupon;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface APIInterfaceCoupons {

    @GET("/api/v2/coupons")
    Call<List<Coupon>> getCoupons();

    @POST("/api/v2/coupons/{couponId}/redeem/")
    Call<ResponseSuccess> redeemCoupon(@Path("couponId") int couponId);

    /**
     * Same path as redeemCoupon, but sent as a multipart form carrying a barcode part, whereas
     * redeemCoupon posts no body at all.
     */
    @Multipart
    @POST("/api/v2/coupons/{couponId}/redeem/")
    Call<ResponseSuccess> redeemCouponWithBarCode(@Path("couponId") int couponId,
                                                  @Part("barcode") RequestBody barcode);

}

/*
 * Retrofit endpoints for payout bank accounts: list them, create one, delete one by id, and pay an
 * amount out to one account.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Bank;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface APIInterfacePayout {

    @GET("/api/v2/banks/")
    Call<List<Bank>> getBankAccounts();

    /**
     * Every field is a required multipart part, none marked nullable; the Java parameter owner
     * maps to the owner_name part.
     */
    @Multipart
    @POST("/api/v2/banks/create/")
    Call<ResponseSuccess> createBankAccount(@Part("bank_name") RequestBody bankName,
                                            @Part("iban") RequestBody iban,
                                            @Part("owner_name") RequestBody owner,
                                            @Part("street") RequestBody street,
                                            @Part("city") RequestBody city,
                                            @Part("zip") RequestBody zip,
                                            @Part("country") RequestBody country);

    /**
     * Deletion is a POST with no body, carrying the account id only in the path.
     */
    @POST("/api/v2/banks/{id}/delete/")
    Call<ResponseSuccess> deleteBankAccount(@Path("id") int bankAccountId);

    /**
     * Pays out to the bank account in the path.
     */
    @Multipart
    @POST("/api/v2/banks/{id}/payout/")
    Call<ResponseSuccess> transferMoney(@Path("id") int bankAccountId,
                                        @Part("amount") RequestBody amount);

}

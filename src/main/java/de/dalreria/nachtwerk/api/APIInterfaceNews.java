/*
 * Retrofit endpoints that fetch the social news posts and the list of push messages, each as a
 * whole list.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.NewsMessages;
import de.dalreria.nachtwerk.database.NewsSocial;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterfaceNews {

    @GET("/api/v2/news")
    Call<List<NewsSocial>> getNewsSocial();

    @GET("/api/v2/push/messages/")
    Call<List<NewsMessages>> getNewsMessages();

}

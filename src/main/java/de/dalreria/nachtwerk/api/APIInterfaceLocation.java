/*
 * Retrofit endpoint that fetches the full list of locations.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Location;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterfaceLocation {

    @GET("/api/v2/locations")
    Call<List<Location>> getLocations();

}

/*
 * Stores a lounge in Realm with its capacity, minimum consumption, priority, owning location id,
 * bookable packages and a list of event ids. Gson fills it from snake_case keys where annotated.
 * getPackages hands back the packages re-sorted by priority. getLoungesForThisLocation asks
 * Location whether to filter lounges by the active location's id.
 */
package de.dalreria.nachtwerk.database;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

public class Lounge extends RealmObject {

    @PrimaryKey
    private int id;

    @SerializedName(value = "available_places")
    private int availablePlaces;

    @SerializedName(value = "minimum_consumption")
    private int minimumConsumption;

    private String image;
    private String name;
    private String description;

    private int priority;
    private int locationId;

    private RealmList<LoungePackage> packages;
    private RealmList<Integer> events;

    /**
     * A lounge whose location id is never set keeps -1 instead of the int default 0.
     */
    public Lounge() {
        setLocationId(-1);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Uses the same prefix rule as the other image getters: relative paths get the media base URL,
     * while absolute URLs and null pass through. The Context argument is not read.
     */
    public String getImage(Context c) {
        if (image!=null) {
            if ((!image.startsWith("http://") && !image.startsWith("https://"))) {
                return "https://media.example/" + image;
            }
            return image;
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getAvailablePlaces() {
        return availablePlaces;
    }

    public void setAvailablePlaces(int availablePlaces) {
        this.availablePlaces = availablePlaces;
    }

    public int getMinimumConsumption() {
        return minimumConsumption;
    }

    public void setMinimumConsumption(int minimumConsumption) {
        this.minimumConsumption = minimumConsumption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The stored list is sorted by ascending priority, for example priorities 3,1,2 come back as
     * 1,2,3. The results are copied into a new unmanaged RealmList, so reordering or adding to the
     * returned list leaves the stored packages untouched.
     */
    public RealmList<LoungePackage> getPackages() {
        RealmResults<LoungePackage> results =  packages.sort("priority", Sort.ASCENDING);
        RealmList<LoungePackage> list = new RealmList<>();
        list.addAll(results);
        return list;
    }

    public void setPackages(RealmList<LoungePackage> packages) {
        this.packages = packages;
    }

    public RealmList<Integer> getEvents() {
        return events;
    }

    public void setEvents(RealmList<Integer> events) {
        this.events = events;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    //Utility method for easier retrieval
    public static RealmResults<Lounge> getLoungesForThisLocation(Realm realm){
        // Filtering by locationId happens only when more than one location exists and one of them
        // is active. The results are queried asynchronously, so they stay empty until loading
        // finishes. They are sorted by priority ascending, with ties broken by availablePlaces
        // descending: two priority-1 lounges with 4 and 10 places list the 10-place one first.
        if (Location.hasMultipleLocations(realm) && Location.getActiveLocation(realm)!=null){
            //There are multiple locations in the db and there is an active location so we filter
            return realm.where(Lounge.class).equalTo("locationId", Location.getActiveLocation(realm).getId())
                    .findAllAsync().sort("priority", Sort.ASCENDING, "availablePlaces", Sort.DESCENDING);
        } else { //only one location or no active location, so no filtering
            // With a single location, or none active, every lounge is returned, including those
            // still holding locationId -1.
            return realm.where(Lounge.class).findAllAsync().sort("priority", Sort.ASCENDING,
                    "availablePlaces", Sort.DESCENDING);
        }
    }

}

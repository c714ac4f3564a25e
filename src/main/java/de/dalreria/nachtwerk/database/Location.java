/*
 * Stores one venue location in Realm, with its address, coordinates, website, image path and an
 * active flag, and offers static queries over all stored locations. setActiveLocation uses
 * getActiveLocation to find the current holder of the flag, then moves the flag to the new row in
 * one write transaction. Gson reads and writes isActive only under its annotated name, so a JSON
 * key spelled like the field is not mapped onto it.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Location extends RealmObject {

    @PrimaryKey
    int id;
    String name;
    String street;
    String zip;
    String city;
    String country;
    String image;
    @SerializedName(value = "INTERNAL_USE_ONLY")
    boolean isActive;

    float latitude;
    float longitude;

    String website;


    /**
     * Every new object starts inactive at coordinates 0,0, and only setActiveLocation turns the
     * flag on.
     */
    public Location() {
        setLatitude(0);
        setLongitude(0);
        setActive(false);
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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getImage() {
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

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * A null argument, or a location whose id already holds the flag, returns before any
     * transaction opens. This must not be called while the realm is already in a write
     * transaction, because it calls beginTransaction itself.
     */
    public static void setActiveLocation(Realm realm, Location newActiveLocation){
        if (newActiveLocation == null){
            return;
        }

        // The lookup happens before the transaction, so the id comparison reads committed state.
        Location oldActiveLocation = getActiveLocation(realm);
        if (oldActiveLocation!=null && oldActiveLocation.getId() == newActiveLocation.getId()){
            return; //this location is already active
        }

        // The old flag is cleared and the new one set in the same transaction, so both changes are
        // committed together.
        realm.beginTransaction();
        if (oldActiveLocation!=null){
            oldActiveLocation.setActive(false);
        }
        newActiveLocation.setActive(true);
        realm.commitTransaction();
    }

    /**
     * Zero or one stored location gives false. Two or more give true.
     */
    public static boolean hasMultipleLocations(Realm realm){
        return getNumberOfLocations(realm)>1;
    }

    public static int getNumberOfLocations(Realm realm){
        return realm.where(Location.class).findAll().size();
    }

    /**
     * Returns null when no row is flagged. If several rows carry the flag, findFirst returns just
     * one of them.
     */
    public static Location getActiveLocation(Realm realm){
        return realm.where(Location.class).equalTo("isActive",true).findFirst();
    }

    /**
     * Returns null when no row has that id.
     */
    public static Location getLocationForId(Realm realm, int id){
        return realm.where(Location.class).equalTo("id", id).findFirst();
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

}

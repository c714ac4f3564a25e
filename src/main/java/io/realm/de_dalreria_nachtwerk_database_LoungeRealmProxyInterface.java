/*
 * Gives Realm accessor pairs for a lounge. It includes a RealmList of linked LoungePackage objects
 * and a separate RealmList of plain Integer values named events.
 */
package io.realm;

import de.dalreria.nachtwerk.database.LoungePackage;

public interface de_dalreria_nachtwerk_database_LoungeRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    public String realmGet$description();
    public String realmGet$image();
    /**
     * minimumConsumption is an int, so it cannot hold a fractional amount.
     */
    public int realmGet$minimumConsumption();
    public RealmList<LoungePackage> realmGet$packages();
    /**
     * locationId is stored as an int, not as a link to a Location object.
     */
    public int realmGet$locationId();
    public int realmGet$availablePlaces();
    public RealmList<Integer> realmGet$events();
    public int realmGet$priority();
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$description(String value);
    public void realmSet$image(String value);
    public void realmSet$minimumConsumption(int value);
    public void realmSet$packages(RealmList<LoungePackage> value);
    public void realmSet$locationId(int value);
    public void realmSet$availablePlaces(int value);
    public void realmSet$events(RealmList<Integer> value);
    public void realmSet$priority(int value);
}

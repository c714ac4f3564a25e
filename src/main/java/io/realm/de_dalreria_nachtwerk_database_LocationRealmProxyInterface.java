/*
 * Declares the getter and setter pairs Realm uses for a stored location: street, city, zip,
 * country, website, image and name strings, an int id, an isActive flag, and float longitude and
 * latitude.
 */
package io.realm;

public interface de_dalreria_nachtwerk_database_LocationRealmProxyInterface {
    public String realmGet$street();
    public String realmGet$city();
    public String realmGet$zip();
    /**
     * Coordinates are single-precision floats, so each holds only about seven significant digits.
     */
    public float realmGet$longitude();
    public float realmGet$latitude();
    public String realmGet$country();
    public String realmGet$website();
    public boolean realmGet$isActive();
    public int realmGet$id();
    public String realmGet$image();
    public String realmGet$name();
    public void realmSet$street(String value);
    public void realmSet$city(String value);
    public void realmSet$zip(String value);
    public void realmSet$longitude(float value);
    public void realmSet$latitude(float value);
    public void realmSet$country(String value);
    public void realmSet$website(String value);
    public void realmSet$isActive(boolean value);
    public void realmSet$id(int value);
    public void realmSet$image(String value);
    public void realmSet$name(String value);
}

/*
 * Gives Realm accessor pairs for a lounge package: ids, name, description, image, a double price
 * and an int priority.
 */
package io.realm;

public interface de_dalreria_nachtwerk_database_LoungePackageRealmProxyInterface {
    public int realmGet$id();
    /**
     * loungeId is a plain int, not a link to a Lounge object.
     */
    public int realmGet$loungeId();
    public String realmGet$name();
    public String realmGet$description();
    public double realmGet$price();
    public String realmGet$image();
    public int realmGet$priority();
    public void realmSet$id(int value);
    public void realmSet$loungeId(int value);
    public void realmSet$name(String value);
    public void realmSet$description(String value);
    public void realmSet$price(double value);
    public void realmSet$image(String value);
    public void realmSet$priority(int value);
}

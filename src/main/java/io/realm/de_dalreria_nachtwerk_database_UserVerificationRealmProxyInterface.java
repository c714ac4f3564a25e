/*
 * Gives Realm accessor pairs for a user verification: int id, a status string, a boxed Boolean
 * retry that may be null, and a refusal reason.
 */
package io.realm;

public interface de_dalreria_nachtwerk_database_UserVerificationRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$status();
    public Boolean realmGet$retry();
    public String realmGet$refusedReason();
    public void realmSet$id(int value);
    public void realmSet$status(String value);
    public void realmSet$retry(Boolean value);
    public void realmSet$refusedReason(String value);
}

/*
 * Declares accessor pairs for the two fields of a check-in entry: its int id and its expiry Date.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxyInterface {

  public int realmGet$id();
  public void realmSet$id(int value);
  public Date realmGet$expiresAt();
  public void realmSet$expiresAt(Date value);
}

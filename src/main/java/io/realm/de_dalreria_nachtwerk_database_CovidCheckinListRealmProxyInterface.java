/*
 * Declares accessor pairs for an int user id and a RealmList of CovidCheckinEntry objects, the
 * only list field among these interfaces.
 */
package io.realm;

import de.dalreria.nachtwerk.database.CovidCheckinEntry;

public interface de_dalreria_nachtwerk_database_CovidCheckinListRealmProxyInterface {

  public int realmGet$userId();
  public void realmSet$userId(int value);
  public RealmList<CovidCheckinEntry> realmGet$entries();
  public void realmSet$entries(RealmList<CovidCheckinEntry> value);
}

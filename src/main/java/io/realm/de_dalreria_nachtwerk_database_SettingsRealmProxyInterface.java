/*
 * Gives Realm accessor pairs for the top settings record. It holds int requireBarCode and vat
 * fields and links to SettingsLounges, which in turn leads to booking and then to pay settings.
 */
package io.realm;

import de.dalreria.nachtwerk.database.SettingsLounges;

public interface de_dalreria_nachtwerk_database_SettingsRealmProxyInterface {
    public long realmGet$id();
    public int realmGet$requireBarCode();
    public int realmGet$vat();
    public SettingsLounges realmGet$lounges();
    public void realmSet$id(long value);
    public void realmSet$requireBarCode(int value);
    public void realmSet$vat(int value);
    public void realmSet$lounges(SettingsLounges value);
}

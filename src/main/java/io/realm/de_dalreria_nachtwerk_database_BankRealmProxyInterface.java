/*
 * Declares accessor pairs for the three fields of a bank entry: an int id and the name and iban
 * strings.
 */
package io.realm;

public interface de_dalreria_nachtwerk_database_BankRealmProxyInterface {

  public int realmGet$id();
  public void realmSet$id(int value);
  public String realmGet$name();
  public void realmSet$name(String value);
  public String realmGet$iban();
  public void realmSet$iban(String value);
}

/*
 * Declares accessor pairs for the four fields of a checkroom record; number and pieces are boxed
 * Integer values and so may be null, unlike the int id.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_CheckroomRealmProxyInterface {

  public int realmGet$id();
  public void realmSet$id(int value);
  public Date realmGet$expiresAt();
  public void realmSet$expiresAt(Date value);
  public Integer realmGet$number();
  public void realmSet$number(Integer value);
  public Integer realmGet$pieces();
  public void realmSet$pieces(Integer value);
}

/*
 * Declares a realmGet$ and realmSet$ pair for each of the eight stored fields of an ad: int id,
 * priority and active, String campaign, image and url, and Date start and end.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_AdRealmProxyInterface {

  public int realmGet$id();
  public void realmSet$id(int value);
  public String realmGet$campaign();
  public void realmSet$campaign(String value);
  public String realmGet$image();
  public void realmSet$image(String value);
  public String realmGet$url();
  public void realmSet$url(String value);
  public int realmGet$priority();
  public void realmSet$priority(int value);
  public int realmGet$active();
  public void realmSet$active(int value);
  public Date realmGet$start();
  public void realmSet$start(Date value);
  public Date realmGet$end();
  public void realmSet$end(Date value);
}

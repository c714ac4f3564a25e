/*
 * Declares a realmGet$ and realmSet$ pair for each of the twelve fields of a coupon. The int
 * fields id, locationId, payExclusive, redeem and priority cannot be null, while the String and
 * Date fields can.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_CouponRealmProxyInterface {

  public int realmGet$id();
  public void realmSet$id(int value);
  public int realmGet$locationId();
  public void realmSet$locationId(int value);
  public String realmGet$type();
  public void realmSet$type(String value);
  public String realmGet$image();
  public void realmSet$image(String value);
  public String realmGet$name();
  public void realmSet$name(String value);
  public Date realmGet$begin();
  public void realmSet$begin(Date value);
  public Date realmGet$end();
  public void realmSet$end(Date value);
  public String realmGet$description();
  public void realmSet$description(String value);
  /**
   * The price is kept as text, not as a number, so any parsing or arithmetic on it has to happen
   * where it is read.
   */
  public String realmGet$price();
  public void realmSet$price(String value);
  public int realmGet$payExclusive();
  public void realmSet$payExclusive(int value);
  public int realmGet$redeem();
  public void realmSet$redeem(int value);
  public int realmGet$priority();
  public void realmSet$priority(int value);
}

/*
 * Declares accessor pairs for the three fields of an admission; couponUsage is a boxed Boolean, so
 * unlike id it can hold null.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface {

  public int realmGet$id();
  public void realmSet$id(int value);
  public Date realmGet$admissionExpiresAt();
  public void realmSet$admissionExpiresAt(Date value);
  public Boolean realmGet$couponUsage();
  public void realmSet$couponUsage(Boolean value);
}

/*
 * Gives Realm accessor pairs for the user record, the widest model in this set. It links to one
 * Admission, one Checkroom, one CovidCheckinList and one UserVerification object. It holds
 * userGroups as a RealmList of plain strings and keeps both an int id and a long internalId.
 */
package io.realm;

import de.dalreria.nachtwerk.database.Admission;
import de.dalreria.nachtwerk.database.Checkroom;
import de.dalreria.nachtwerk.database.CovidCheckinList;
import de.dalreria.nachtwerk.database.UserVerification;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_UserRealmProxyInterface {
    public String realmGet$username();
    public String realmGet$email();
    public String realmGet$firstname();
    public String realmGet$lastname();
    /**
     * registeredForPay, balance and isLoggedIn use boxed Boolean and Double types, so each may be
     * null, and unboxing a null value throws NullPointerException.
     */
    public Boolean realmGet$registeredForPay();
    public Admission realmGet$admission();
    public Checkroom realmGet$checkroom();
    public CovidCheckinList realmGet$checkinList();
    public String realmGet$gender();
    public String realmGet$street();
    public String realmGet$zip();
    public String realmGet$place();
    public String realmGet$nationality();
    public Date realmGet$birthday();
    public String realmGet$image();
    public RealmList<String> realmGet$userGroups();
    /**
     * internalId is a long while id is an int, and the two are separate fields.
     */
    public long realmGet$internalId();
    public Double realmGet$balance();
    /**
     * unconfirmedEmailString is stored apart from email.
     */
    public String realmGet$unconfirmedEmailString();
    public Boolean realmGet$isLoggedIn();
    public UserVerification realmGet$userVerification();
    public int realmGet$id();
    /**
     * amountCheckins is held as a String, not as a number.
     */
    public String realmGet$amountCheckins();
    public void realmSet$username(String value);
    public void realmSet$email(String value);
    public void realmSet$firstname(String value);
    public void realmSet$lastname(String value);
    public void realmSet$registeredForPay(Boolean value);
    public void realmSet$admission(Admission value);
    public void realmSet$checkroom(Checkroom value);
    public void realmSet$checkinList(CovidCheckinList value);
    public void realmSet$gender(String value);
    public void realmSet$street(String value);
    public void realmSet$zip(String value);
    public void realmSet$place(String value);
    public void realmSet$nationality(String value);
    public void realmSet$birthday(Date value);
    public void realmSet$image(String value);
    /**
     * The setter takes a whole list of strings; userGroups holds values, not links to other
     * objects.
     */
    public void realmSet$userGroups(RealmList<String> value);
    public void realmSet$internalId(long value);
    public void realmSet$balance(Double value);
    public void realmSet$unconfirmedEmailString(String value);
    public void realmSet$isLoggedIn(Boolean value);
    public void realmSet$userVerification(UserVerification value);
    public void realmSet$id(int value);
    public void realmSet$amountCheckins(String value);
}

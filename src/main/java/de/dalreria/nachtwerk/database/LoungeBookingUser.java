/*
 * Realm-stored copy of the user who placed an order, with a display name built from first and last
 * name and the birthday as delivered.
 */
package de.dalreria.nachtwerk.database;

import io.realm.RealmObject;

import java.util.Date;

/**
 * The user who placed a lounge booking or a ticket order, as the order delivers it. It has no
 * primary key: each order holds its own copy.
 */
public class LoungeBookingUser extends RealmObject {

    private String username;
    private String firstname;
    private String lastname;
    private Date birthday;

    public LoungeBookingUser() {
    }

    /**
     * Same rule as User.getDisplayName: the username stands in when either name part is missing.
     */
    public String getDisplayName() {
        // Both parts must be non-empty: firstname "A" with lastname "" gives the username, while
        // "A" and "B" give "A B"; the username itself may be null.
        if (firstname == null || firstname.isEmpty() || lastname == null || lastname.isEmpty()) {
            return username;
        } else {
            return firstname + " " + lastname;
        }
    }

    public Date getBirthday() {
        return birthday;
    }
}

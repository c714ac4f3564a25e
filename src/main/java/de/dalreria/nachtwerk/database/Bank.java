/*
 * A Realm model of one payout bank account, keyed by id, with read-only access to its name and
 * IBAN.
 */
package de.dalreria.nachtwerk.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Bank account of the user that npay credit can be paid out to.
 */
public class Bank extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;
    /**
     * The IBAN is returned as stored, with no formatting or check.
     */
    private String iban;

    public Bank() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIban() {
        return iban;
    }
}

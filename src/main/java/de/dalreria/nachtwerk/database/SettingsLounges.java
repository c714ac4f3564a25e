/*
 * Realm-stored level between Settings and SettingsLoungesBooking, holding only the nested booking
 * row and no accessors.
 */
package de.dalreria.nachtwerk.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Lounge part of the app settings ("lounges"). One row, id 0.
 */
public class SettingsLounges extends RealmObject {

    @PrimaryKey
    private long id;
    private SettingsLoungesBooking booking;

    public SettingsLounges() {
    }
}

/*
 * A Realm model that holds all covid form entries of one user. It is keyed by the user id and
 * keeps its entries in a RealmList. The list is filled and the id set after construction, and not
 * mapped by field name from the reply.
 */
package de.dalreria.nachtwerk.database;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The user's covid form entries, read from "covid_check_ins" by DeserializerCovidCheckinList and
 * keyed by the user's id.
 */
public class CovidCheckinList extends RealmObject {

    /**
     * The user id is the primary key, so storing a new list for the same user replaces the old
     * one.
     */
    @PrimaryKey
    private int userId;
    private RealmList<CovidCheckinEntry> entries;

    public CovidCheckinList() {
        // The list starts empty, not null, so getEntries can be added to at once, before
        // setEntries is ever called.
        entries = new RealmList<>();
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public RealmList<CovidCheckinEntry> getEntries() {
        return entries;
    }

    public void setEntries(RealmList<CovidCheckinEntry> entries) {
        this.entries = entries;
    }
}

/*
 * Syncs stored lounges to the server's list: lounges whose id the response lacks are deleted, then
 * each received lounge is inserted or updated.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Lounge;

import io.realm.Realm;

import java.util.List;

import retrofit2.Response;

class LoungeTransaction implements Realm.Transaction {

    final Response<List<Lounge>> response;

    LoungeTransaction(final Response<List<Lounge>> response) {
        this.response = response;
    }

    @Override
    public void execute(final Realm realm) {
        // Remove orphaned lounges
        final Integer[] ids = new Integer[response.body().size()];
        // Ids are boxed into an Integer array because that is the array type passed to Realm's
        // in() below.
        for(int i = 0; i < response.body().size(); i++) {
            ids[i] = response.body().get(i).getId();
        }
        realm.where(Lounge.class).not().in("id", ids).findAll().deleteAllFromRealm();

        // Insert all lounges
        realm.insertOrUpdate(response.body());
    }
}

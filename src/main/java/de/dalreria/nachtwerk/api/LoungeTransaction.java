package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Lounge;

import io.realm.Realm;

import java.util.List;

import retrofit2.Response;

/**
 * Keeps stored lounges equal to the lounge list in the response body.
 */
class LoungeTransaction implements Realm.Transaction {

    final Response response;

    LoungeTransaction(final Response response) {
        this.response = response;
    }

    @Override
    public void execute(final Realm realm) {
        // Remove orphaned lounges
        final Integer[] ids = new Integer[((List<Lounge>) response.body()).size()];
        for(int i = 0; i < ((List<Lounge>) response.body()).size(); i++) {
            ids[i] = ((List<Lounge>) response.body()).get(i).getId();
        }
        // Deleting unmatched ids first means lounges dropped on the server disappear locally too.
        realm.where(Lounge.class).not().in("id", ids).findAll().deleteAllFromRealm();

        // Insert all lounges
        realm.insertOrUpdate((List<Lounge>)response.body());
    }
}

/*
 * Mirrors the server's ad list into Realm: stored ads whose id is missing from the response are
 * deleted, then every received ad is inserted or updated.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Ad;

import io.realm.Realm;

import java.util.List;

import retrofit2.Response;

class AdTransaction implements Realm.Transaction {

    final Response<List<Ad>> response;

    AdTransaction(final Response<List<Ad>> response) {
        this.response = response;
    }

    @Override
    public void execute(final Realm realm) {
        // Remove orphaned Ads
        final Integer[] ids = new Integer[response.body().size()];
        for(int i = 0; i < response.body().size(); i++) {
            ids[i] = response.body().get(i).getId();
        }
        // Response ids 3 and 5 with stored ids 3 and 4: only ad 4 is deleted.
        realm.where(Ad.class).not().in("id", ids).findAll().deleteAllFromRealm();

        // Insert all ADs
        realm.insertOrUpdate(response.body());
    }
}

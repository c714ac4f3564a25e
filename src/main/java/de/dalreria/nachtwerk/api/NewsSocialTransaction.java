package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.NewsSocial;

import io.realm.Realm;

import java.util.List;

import retrofit2.Response;

/**
 * Makes the stored NewsSocial rows match the list in the response body.
 */
class NewsSocialTransaction implements Realm.Transaction {

    final Response response;

    NewsSocialTransaction(final Response response) {
        this.response = response;
    }

    @Override
    public void execute(final Realm realm) {
        // Remove orphaned NewsSocial
        final Integer[] ids = new Integer[((List<NewsSocial>) response.body()).size()];
        for(int i = 0; i < ((List<NewsSocial>) response.body()).size(); i++) {
            ids[i] = ((List<NewsSocial>) response.body()).get(i).getId();
        }
        // Rows whose id is absent from the response are deleted before the upsert below.
        realm.where(NewsSocial.class).not().in("id", ids).findAll().deleteAllFromRealm();

        // Insert all NewsSocial objects
        realm.insertOrUpdate((List<NewsSocial>)response.body());
    }
}

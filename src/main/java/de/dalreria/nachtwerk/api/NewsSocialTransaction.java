/*
 * Syncs stored social news to the server's list: posts whose id is absent from the response are
 * deleted, then each received post is inserted or updated.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.NewsSocial;

import io.realm.Realm;

import java.util.List;

import retrofit2.Response;

class NewsSocialTransaction implements Realm.Transaction {

    final Response<List<NewsSocial>> response;

    NewsSocialTransaction(final Response<List<NewsSocial>> response) {
        this.response = response;
    }

    @Override
    public void execute(final Realm realm) {
        // Remove orphaned NewsSocial
        final Integer[] ids = new Integer[response.body().size()];
        for(int i = 0; i < response.body().size(); i++) {
            ids[i] = response.body().get(i).getId();
        }
        // not().in keeps only records outside the id set, so this deletes exactly the posts the
        // response no longer contains.
        realm.where(NewsSocial.class).not().in("id", ids).findAll().deleteAllFromRealm();

        // Insert all NewsSocial objects
        realm.insertOrUpdate(response.body());
    }
}

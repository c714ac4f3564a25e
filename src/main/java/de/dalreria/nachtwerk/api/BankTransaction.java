/*
 * Mirrors the server's bank list into Realm: stored banks whose id the response lacks are deleted,
 * then each received bank is inserted or updated.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Bank;

import io.realm.Realm;

import java.util.List;

import retrofit2.Response;

class BankTransaction implements Realm.Transaction {

    final Response<List<Bank>> response;

    /**
     * response must hold a non-null body, since execute calls body() without checking.
     */
    BankTransaction(final Response<List<Bank>> response) {
        this.response = response;
    }

    @Override
    public void execute(final Realm realm) {
        // Remove orphaned banks
        final Integer[] ids = new Integer[response.body().size()];
        for(int i = 0; i < response.body().size(); i++) {
            ids[i] = response.body().get(i).getId();
        }
        realm.where(Bank.class).not().in("id", ids).findAll().deleteAllFromRealm();

        // Insert all banks
        realm.insertOrUpdate(response.body());
    }
}

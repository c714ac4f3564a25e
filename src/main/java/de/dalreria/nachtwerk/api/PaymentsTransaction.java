/*
 * Syncs stored payments to the server's transaction list: payments whose id the response lacks are
 * deleted, then each received payment is inserted or updated.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Payments;

import io.realm.Realm;

import java.util.List;

import retrofit2.Response;

class PaymentsTransaction implements Realm.Transaction {

    final Response<List<Payments>> response;

    PaymentsTransaction(final Response<List<Payments>> response) {
        this.response = response;
    }

    @Override
    public void execute(final Realm realm) {
        // Remove orphaned payments
        final Integer[] ids = new Integer[response.body().size()];
        for(int i = 0; i < response.body().size(); i++) {
            ids[i] = response.body().get(i).getId();
        }
        // Example: response ids 10 and 11, stored 10 and 7: payment 7 is deleted, 10 updated and
        // 11 inserted.
        realm.where(Payments.class).not().in("id", ids).findAll().deleteAllFromRealm();

        // Insert all payments
        realm.insertOrUpdate(response.body());
    }
}

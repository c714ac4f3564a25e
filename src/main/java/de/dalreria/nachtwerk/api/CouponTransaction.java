/*
 * Syncs stored coupons to the server's list: coupons whose id is absent from the response are
 * deleted, then each received coupon is inserted or updated.
 */
package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Coupon;

import io.realm.Realm;

import java.util.List;

import retrofit2.Response;

class CouponTransaction implements Realm.Transaction {

    final Response<List<Coupon>> response;

    CouponTransaction(final Response<List<Coupon>> response) {
        this.response = response;
    }

    @Override
    public void execute(final Realm realm) {
        // Remove orphaned coupons
        final Integer[] ids = new Integer[response.body().size()];
        for(int i = 0; i < response.body().size(); i++) {
            ids[i] = response.body().get(i).getId();
        }
        // Example: response ids 1 and 2, stored 1 and 9: coupon 9 is deleted, 1 updated and 2
        // inserted.
        realm.where(Coupon.class).not().in("id", ids).findAll().deleteAllFromRealm();

        // Insert all coupons
        realm.insertOrUpdate(response.body());
    }
}

package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Bank;

import io.realm.Realm;

/**
 * Removes the local copy of one bank, chosen by the enclosing call's bankId.
 */
class BankDeleteTransaction implements Realm.Transaction {
    final APIClient$36 outer;

    BankDeleteTransaction(final APIClient$36 this$1) {
        outer = this$1;
    }

    @Override
    public void execute(final Realm realm) {
        // Remove the deleted bank
        realm.where(Bank.class).equalTo("id", outer.bankId).findAll().deleteAllFromRealm();
    }
}

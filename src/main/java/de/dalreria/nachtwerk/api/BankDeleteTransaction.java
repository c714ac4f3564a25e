package de.dalreria.nachtwerk.api;

import de.dalreria.nachtwerk.database.Bank;

import io.realm.Realm;

/**
 * Removes the local copy of one bank, chosen by its id.
 */
class BankDeleteTransaction implements Realm.Transaction {
    final int bankId;

    BankDeleteTransaction(final int bankId) {
        this.bankId = bankId;
    }

    @Override
    public void execute(final Realm realm) {
        // Remove the deleted bank
        realm.where(Bank.class).equalTo("id", bankId).findAll().deleteAllFromRealm();
    }
}

// Stand-in for Realm Java (in-memory, written for this project): the entry point. Each
// configuration names one in-memory store (a fresh set of stores for each application context
// given to init, as each app data directory would hold its own file). A thread gets one
// reference-counted instance, so a nested getDefaultInstance sees the transaction the thread has
// open. One write lock per store serialises transactions across threads; async transactions run
// one after another on a single background thread, and their callbacks are posted to the Looper
// of the calling thread after the commit's change notifications.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final ThreadLocal<Realm> CURRENT = new ThreadLocal<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "realm-async");
        t.setDaemon(true);
        return t;
    });
    private static Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private int references;
    private boolean inTransaction;

    /** Code run inside a write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (STORES) {
            if (app != applicationContext) {
                applicationContext = app;
                STORES.clear();
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return open(configuration, storeFor(configuration));
    }

    /** Drops the stored data of the configuration; instances opened later start empty. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            // Open instances don't prevent this here; Realm throws IllegalStateException while an
            // instance of the configuration is still open.
            return STORES.remove(configuration.getName()) != null;
        }
    }

    private static RealmStore storeFor(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(configuration.getName(), name -> new RealmStore());
        }
    }

    private static Realm open(RealmConfiguration configuration, RealmStore store) {
        Realm realm = CURRENT.get();
        if (realm != null && realm.references > 0 && realm.store == store) {
            realm.references++;
            return realm;
        }
        realm = new Realm(configuration, store);
        realm.references = 1;
        CURRENT.set(realm);
        store.advance();
        return realm;
    }

    /** Gives back one reference; the last one closes the instance (cancelling an open write). */
    @Override
    public void close() {
        // A second close is ignored and the calling thread is not checked; Realm throws
        // IllegalStateException when an instance is closed from a thread other than the one that
        // opened it.
        if (references == 0) return;
        if (--references > 0) return;
        if (inTransaction) cancelTransaction();
        if (CURRENT.get() == this) CURRENT.remove();
    }

    boolean closed() {
        return references == 0;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Waits for the write lock, which other threads' transactions hold until they end. */
    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.beginWrite();
        inTransaction = true;
    }

    /** Ends the write and notifies the listeners of what changed. */
    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
        store.commitWrite();
    }

    private void cancelTransaction() {
        inTransaction = false;
        store.cancelWrite();
    }

    /** Runs the transaction and commits it; when it throws, the write is undone and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (inTransaction) cancelTransaction();
            throw e;
        }
        if (inTransaction) commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on the background thread with its own instance; onSuccess or onError
     * is then posted to this thread's Looper (run on the background thread when there is none).
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        Looper looper = Looper.myLooper();
        // Realm throws IllegalStateException when callbacks are given on a thread without a
        // Looper, instead of running them on its background thread.
        Handler caller = looper == null ? null : new Handler(looper);
        RealmConfiguration config = configuration;
        RealmStore target = store;
        ASYNC.execute(() -> {
            Throwable failure = null;
            Realm background = open(config, target);
            try {
                background.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                background.close();
            }
            Runnable callback;
            if (failure == null) {
                callback = onSuccess == null ? null : onSuccess::onSuccess;
            } else if (onError != null) {
                Throwable error = failure;
                callback = () -> onError.onError(error);
            } else {
                Log.e("Realm", "Async transaction failed", failure);
                callback = null;
            }
            if (callback != null) {
                if (caller != null) caller.post(callback);
                else callback.run();
            }
        });
    }

    private void checkWrite() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Stores the object: the row with its primary key is overwritten, else a new row is added. */
    public void insertOrUpdate(RealmModel object) {
        checkWrite();
        store.upsert(object, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkWrite();
        Map<Object, RealmObject> done = new IdentityHashMap<>();
        for (RealmModel object : objects) store.upsert(object, done);
    }

    /** A deep copy that is not stored and no longer changes with the store. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        // Unmanaged objects are not rejected here; Realm accepts only valid managed objects and
        // throws IllegalArgumentException for others.
        if (realmObject == null) throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        return RealmStore.copy(realmObject, new IdentityHashMap<>());
    }

    /** Deletes every row of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        store.remove(store.rows(clazz));
    }
}

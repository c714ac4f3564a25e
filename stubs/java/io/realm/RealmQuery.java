// Stand-in for Realm Java (in-memory, written for this project): a query over the rows of one
// model class. Each condition is a test of one field's value (Java field names); conditions are
// joined by AND, or() starts a new alternative (so AND binds tighter than OR), and not() negates
// the next condition only.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> type;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();
    private boolean negateNext;
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
        alternatives.add(new ArrayList<>());
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        Field field = RealmStore.info(type).field(fieldName);
        boolean negate = negateNext;
        negateNext = false;
        alternatives.get(alternatives.size() - 1).add(row -> negate != test.test(RealmStore.get(row, field)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> RealmStore.same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, v -> RealmStore.same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> RealmStore.same(v, value));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        // An empty array matches no row here; Realm rejects a null or empty array with
        // IllegalArgumentException.
        return condition(fieldName, v -> {
            for (Integer value : values) {
                if (RealmStore.same(v, value)) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, value) <= 0);
    }

    /** Both bounds included. */
    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, from) >= 0 && RealmStore.compare(v, to) <= 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return condition(fieldName, Objects::isNull);
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.info(type).field(fieldName);
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    /** At most this many rows, taken after sorting. */
    public RealmQuery<E> limit(long limit) {
        if (limit < 1) throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        this.limit = limit;
        return this;
    }

    /** The query as it stands now, for results that re-run it on every change. */
    private Supplier<List<E>> evaluator() {
        List<List<Predicate<Object>>> conditions = new ArrayList<>();
        for (List<Predicate<Object>> all : alternatives) conditions.add(new ArrayList<>(all));
        String[] fields = sortFields.toArray(new String[0]);
        Sort[] orders = sortOrders.toArray(new Sort[0]);
        long max = limit;
        RealmStore store = realm.store;
        return () -> {
            List<E> found = new ArrayList<>();
            for (E row : store.rows(type)) {
                for (List<Predicate<Object>> all : conditions) {
                    if (all.stream().allMatch(p -> p.test(row))) {
                        found.add(row);
                        break;
                    }
                }
            }
            List<E> sorted = fields.length == 0 ? found : RealmStore.sort(found, fields, orders);
            return max < 0 || sorted.size() <= max ? sorted : new ArrayList<>(sorted.subList(0, (int) max));
        };
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, realm.store, evaluator(), false);
    }

    /** Like findAll; the first state also reaches the listeners added before the next event. */
    public RealmResults<E> findAllAsync() {
        // Rows are read on first access here; Realm's async results stay empty, with isLoaded
        // false, until the query has run.
        return new RealmResults<>(realm, realm.store, evaluator(), true);
    }

    /** The first matching row, or null. */
    public E findFirst() {
        List<E> found = evaluator().get();
        return found.isEmpty() ? null : found.get(0);
    }
}

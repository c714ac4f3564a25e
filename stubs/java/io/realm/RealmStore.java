// Stand-in for Realm Java (in-memory, written for this project): the store behind one
// configuration. Rows are the stored model instances themselves, one table per class, keyed by the
// @PrimaryKey field where the class has one. Writers hold the write lock for a whole transaction;
// the table structures are guarded by this object's monitor. At commit the field values of every
// row are diffed against the previous commit's snapshot; that gives the object change sets, the
// data for rolling back a cancelled transaction, and the notifications sent to the listeners, each
// on the Looper of the thread that added it.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps every model class's rows in live tables that change only while the current thread holds
 * writeLock, between beginWrite and a commitWrite or cancelWrite on that same thread. upsert and
 * remove edit those tables during the write. commit stores unmanaged objects linked from rows,
 * compares each row with its snapshot to build a ChangeInfo, and copies the tables into committed,
 * which rollback restores. commitWrite then posts that ChangeInfo to each Looper's Handler, and
 * only when it runs does the thread's visible stamp move on. So results owned by a Looper keep
 * showing the old commit until their notification arrives.
 */
final class RealmStore {
    private static final int VALUE = 0, LINK = 1, LIST = 2;
    private static final Map<Class<?>, ClassInfo> INFOS = new ConcurrentHashMap<>();

    /** The stored fields of a model class: every non-static, non-transient field below RealmObject. */
    static final class ClassInfo {
        final Field key;
        final Field[] fields;
        final int[] kinds;
        private final Map<String, Field> byName = new HashMap<>();

        ClassInfo(Class<?> type) {
            List<Field> found = new ArrayList<>();
            Field primaryKey = null;
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    found.add(f);
                    byName.putIfAbsent(f.getName(), f);
                    if (primaryKey == null && f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                        primaryKey = f;
                    }
                }
            }
            key = primaryKey;
            fields = found.toArray(new Field[0]);
            kinds = new int[fields.length];
            for (int i = 0; i < fields.length; i++) {
                Class<?> t = fields[i].getType();
                kinds[i] = RealmModel.class.isAssignableFrom(t) ? LINK : List.class.isAssignableFrom(t) ? LIST : VALUE;
            }
        }

        Field field(String name) {
            Field f = byName.get(name);
            if (f == null) throw new IllegalArgumentException("Invalid query: field '" + name + "' not found");
            return f;
        }
    }

    /** The state of one Looper thread: the commit its live results show until its next event. */
    static final class LooperState {
        final Looper looper;
        final Handler handler;
        volatile long visible;

        LooperState(Looper looper, long visible) {
            this.looper = looper;
            this.handler = new Handler(looper);
            this.visible = visible;
        }
    }

    /** A change listener on results or on an object, called on the thread that added it. */
    private static final class Listener {
        final Object target;
        final Object callback;
        final LooperState owner;
        // on an object: the class whose code added it (see holder())
        final Class<?> holder;
        List<?> lastRows;

        Listener(Object target, Object callback, LooperState owner) {
            this.target = target;
            this.callback = callback;
            this.owner = owner;
            this.holder = target instanceof RealmObject ? holder() : null;
        }
    }

    /** What one commit changed: the modified fields per row, and the deleted rows. */
    private static final class ChangeInfo {
        final Map<RealmObject, Set<String>> changed = new IdentityHashMap<>();
        final Set<RealmObject> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        boolean inserted;
    }

    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final Map<Class<?>, Map<Object, RealmObject>> keyed = new HashMap<>();
    private Map<Class<?>, List<RealmObject>> committed = new HashMap<>();
    private Map<RealmObject, Object[]> snapshots = new IdentityHashMap<>();
    // rows the open write overwrote with insertOrUpdate/copyToRealmOrUpdate: as in Realm, which
    // sets every field, all their fields count as changed even where a value stayed the same
    private final Set<RealmObject> written = Collections.newSetFromMap(new IdentityHashMap<>());
    // counts every change of the tables; version is its value at the last commit
    private volatile long modCount;
    private volatile long version;
    private final Map<Looper, LooperState> loopers = new ConcurrentHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    static ClassInfo info(Class<?> type) {
        return INFOS.computeIfAbsent(type, ClassInfo::new);
    }

    static Object get(Object row, Field f) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object row, Field f, Object value) {
        try {
            f.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject model(Object o) {
        if (!(o instanceof RealmObject)) {
            throw new IllegalArgumentException("Not a stored model class: " + (o == null ? null : o.getClass()));
        }
        return (RealmObject) o;
    }

    private static RealmObject newInstance(Class<?> type) {
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return (RealmObject) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " needs a constructor without arguments", e);
        }
    }

    // ---- values -------------------------------------------------------------------------------

    /** Order of field values: null first, numbers by value, else their natural order. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return a.equals(b);
    }

    static <E> List<E> sort(List<E> rows, String[] fieldNames, Sort[] orders) {
        List<E> sorted = new ArrayList<>(rows);
        if (sorted.isEmpty()) return sorted;
        ClassInfo info = info(sorted.get(0).getClass());
        Comparator<E> order = null;
        for (int i = 0; i < fieldNames.length; i++) {
            Field f = info.field(fieldNames[i]);
            Comparator<E> c = (x, y) -> compare(get(x, f), get(y, f));
            if (orders[i] == Sort.DESCENDING) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        sorted.sort(order);
        return sorted;
    }

    // ---- reading ------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> type) {
        List<RealmObject> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) (List<?>) table);
    }

    private List<RealmObject> allRows() {
        List<RealmObject> all = new ArrayList<>();
        for (List<RealmObject> table : tables.values()) all.addAll(table);
        return all;
    }

    /** Deep unmanaged copy: linked objects and lists are copied too. */
    @SuppressWarnings("unchecked")
    static <E> E copy(E source, Map<Object, Object> done) {
        if (!(source instanceof RealmObject)) return source;
        Object known = done.get(source);
        if (known != null) return (E) known;
        ClassInfo info = info(source.getClass());
        RealmObject target = newInstance(source.getClass());
        done.put(source, target);
        for (int i = 0; i < info.fields.length; i++) {
            Object v = get(source, info.fields[i]);
            if (info.kinds[i] == LINK) {
                v = copy(v, done);
            } else if (info.kinds[i] == LIST && v != null) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (List<?>) v) list.add(copy(e, done));
                v = list;
            } else if (v instanceof Date) {
                v = new Date(((Date) v).getTime());
            }
            set(target, info.fields[i], v);
        }
        return (E) target;
    }

    // ---- writing ------------------------------------------------------------------------------

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private boolean holds(RealmObject o) {
        return o.realmStore == this && !o.realmDeleted;
    }

    /**
     * Writes the fields of source into the stored row with the same primary key (a new row when
     * there is none or the class has no key) and returns that row. Linked objects and list
     * elements that are models are upserted the same way and linked as stored rows.
     */
    synchronized RealmObject upsert(Object source, Map<Object, RealmObject> done) {
        RealmObject o = model(source);
        if (holds(o)) return o;
        RealmObject target = done.get(o);
        if (target != null) return target;
        Class<?> type = o.getClass();
        ClassInfo info = info(type);
        Map<Object, RealmObject> index = keyed.computeIfAbsent(type, k -> new HashMap<>());
        Object key = info.key == null ? null : get(o, info.key);
        target = info.key == null ? null : index.get(key);
        if (target == null) {
            target = newInstance(type);
            target.realmStore = this;
            tables.computeIfAbsent(type, k -> new ArrayList<>()).add(target);
            if (info.key != null) index.put(key, target);
        }
        done.put(o, target);
        written.add(target);
        for (int i = 0; i < info.fields.length; i++) {
            Object v = get(o, info.fields[i]);
            if (info.kinds[i] == LINK) {
                v = v == null ? null : upsert(v, done);
            } else if (info.kinds[i] == LIST) {
                // a fresh list each time, so a list someone is iterating is never changed under it;
                // a stored object's list is never null, as in Realm
                RealmList<Object> list = new RealmList<>();
                if (v != null) for (Object e : (List<?>) v) list.add(e instanceof RealmModel ? upsert(e, done) : e);
                v = list;
            } else if (v instanceof Date) {
                v = new Date(((Date) v).getTime());
            }
            set(target, info.fields[i], v);
        }
        modCount++;
        return target;
    }

    /** Deletes the rows; links to them become null and lists drop them, as in Realm. */
    synchronized void remove(Collection<?> objects) {
        Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object x : objects) {
            RealmObject o = model(x);
            if (!holds(o)) continue;
            List<RealmObject> table = tables.get(o.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == o) {
                    table.remove(i);
                    break;
                }
            }
            ClassInfo info = info(o.getClass());
            if (info.key != null) keyed.get(o.getClass()).remove(get(o, info.key), o);
            o.realmDeleted = true;
            gone.add(o);
        }
        if (gone.isEmpty()) return;
        modCount++;
        for (RealmObject row : allRows()) {
            ClassInfo info = info(row.getClass());
            for (int i = 0; i < info.fields.length; i++) {
                Object v = get(row, info.fields[i]);
                if (info.kinds[i] == LINK && gone.contains(v)) {
                    set(row, info.fields[i], null);
                } else if (info.kinds[i] == LIST && v != null && !Collections.disjoint((List<?>) v, gone)) {
                    RealmList<Object> kept = new RealmList<>();
                    for (Object e : (List<?>) v) if (!(e instanceof RealmObject) || !gone.contains(e)) kept.add(e);
                    set(row, info.fields[i], kept);
                }
            }
        }
    }

    // ---- transactions -------------------------------------------------------------------------

    private static Object[] snapshot(RealmObject row, ClassInfo info) {
        Object[] s = new Object[info.fields.length];
        for (int i = 0; i < s.length; i++) {
            Object v = get(row, info.fields[i]);
            if (info.kinds[i] == LIST) v = v == null ? null : ((List<?>) v).toArray();
            else if (v instanceof Date) v = ((Date) v).getTime();
            s[i] = v;
        }
        return s;
    }

    private static boolean sameValue(Object a, Object b, int kind) {
        if (kind == LINK) return a == b;
        if (kind == LIST) {
            if (a == null || b == null) return a == b;
            Object[] x = (Object[]) a, y = (Object[]) b;
            if (x.length != y.length) return false;
            for (int i = 0; i < x.length; i++) {
                if (x[i] instanceof RealmObject ? x[i] != y[i] : !Objects.equals(x[i], y[i])) return false;
            }
            return true;
        }
        return Objects.equals(a, b);
    }

    /**
     * Ends a write: stores unmanaged objects that setters linked to rows, diffs every row against
     * the last commit and returns what changed (null when nothing did).
     */
    private synchronized ChangeInfo commit() {
        Map<Object, RealmObject> done = new IdentityHashMap<>();
        for (RealmObject row : allRows()) {
            ClassInfo info = info(row.getClass());
            for (int i = 0; i < info.fields.length; i++) {
                Object v = get(row, info.fields[i]);
                if (info.kinds[i] == LINK && v != null && !holds((RealmObject) v)) {
                    set(row, info.fields[i], upsert(v, done));
                } else if (info.kinds[i] == LIST && v != null) {
                    boolean adopt = false;
                    for (Object e : (List<?>) v) adopt |= e instanceof RealmObject && !holds((RealmObject) e);
                    if (!adopt) continue;
                    RealmList<Object> list = new RealmList<>();
                    for (Object e : (List<?>) v) list.add(e instanceof RealmModel ? upsert(e, done) : e);
                    set(row, info.fields[i], list);
                }
            }
        }
        ChangeInfo ci = new ChangeInfo();
        Map<RealmObject, Object[]> now = new IdentityHashMap<>();
        for (RealmObject row : allRows()) {
            ClassInfo info = info(row.getClass());
            Object[] s = snapshot(row, info);
            now.put(row, s);
            Object[] old = snapshots.get(row);
            if (old == null) {
                ci.inserted = true;
                continue;
            }
            for (int i = 0; i < s.length; i++) {
                if (written.contains(row) || !sameValue(old[i], s[i], info.kinds[i])) {
                    ci.changed.computeIfAbsent(row, k -> new HashSet<>()).add(info.fields[i].getName());
                }
            }
        }
        for (RealmObject old : snapshots.keySet()) {
            if (!now.containsKey(old)) ci.deleted.add(old);
        }
        // A change of a linked object counts as a change of the link field (two levels deep).
        for (int round = 0; round < 2; round++) {
            Map<RealmObject, Set<String>> more = new IdentityHashMap<>();
            for (RealmObject row : now.keySet()) {
                ClassInfo info = info(row.getClass());
                for (int i = 0; i < info.fields.length; i++) {
                    if (info.kinds[i] == VALUE) continue;
                    Object v = get(row, info.fields[i]);
                    List<?> linked = v == null ? Collections.emptyList() : info.kinds[i] == LINK ? Collections.singletonList(v) : (List<?>) v;
                    for (Object e : linked) {
                        if (e != row && ci.changed.containsKey(e)) {
                            more.computeIfAbsent(row, k -> new HashSet<>()).add(info.fields[i].getName());
                        }
                    }
                }
            }
            for (Map.Entry<RealmObject, Set<String>> e : more.entrySet()) {
                ci.changed.computeIfAbsent(e.getKey(), k -> new HashSet<>()).addAll(e.getValue());
            }
        }
        snapshots = now;
        written.clear();
        committed = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) committed.put(e.getKey(), new ArrayList<>(e.getValue()));
        version = ++modCount;
        return ci.inserted || !ci.changed.isEmpty() || !ci.deleted.isEmpty() ? ci : null;
    }

    /** Undoes the open write: rows, keys and field values return to the last commit. */
    private synchronized void rollback() {
        written.clear();
        for (RealmObject row : allRows()) {
            if (!snapshots.containsKey(row)) row.realmDeleted = true;
        }
        tables.clear();
        keyed.clear();
        for (Map.Entry<Class<?>, List<RealmObject>> e : committed.entrySet()) {
            ClassInfo info = info(e.getKey());
            List<RealmObject> table = new ArrayList<>(e.getValue());
            tables.put(e.getKey(), table);
            Map<Object, RealmObject> index = keyed.computeIfAbsent(e.getKey(), k -> new HashMap<>());
            for (RealmObject row : table) {
                Object[] s = snapshots.get(row);
                for (int i = 0; i < s.length; i++) {
                    Object v = s[i];
                    if (info.kinds[i] == LIST) v = v == null ? null : new RealmList<>(Arrays.asList((Object[]) v));
                    else if (v instanceof Long && info.fields[i].getType() == Date.class) v = new Date((Long) v);
                    set(row, info.fields[i], v);
                }
                row.realmDeleted = false;
                if (info.key != null) index.put(get(row, info.key), row);
            }
        }
        modCount++;
    }

    void beginWrite() {
        writeLock.lock();
        advance();
    }

    void commitWrite() {
        ChangeInfo ci;
        try {
            ci = commit();
        } finally {
            writeLock.unlock();
        }
        advance();
        if (ci != null) dispatch(ci);
    }

    void cancelWrite() {
        try {
            rollback();
        } finally {
            writeLock.unlock();
        }
    }

    // ---- live data and listeners --------------------------------------------------------------

    /** The calling thread's Looper state, or null on a thread without a Looper. */
    LooperState looperState() {
        Looper looper = Looper.myLooper();
        return looper == null ? null : loopers.computeIfAbsent(looper, l -> new LooperState(l, version));
    }

    /** Lets the calling Looper thread see the latest commit (on opening, writing, committing). */
    void advance() {
        LooperState state = looperState();
        if (state != null) state.visible = version;
    }

    /**
     * The data state results owned by the given Looper show: on their own Looper thread the
     * commit that thread has seen (so the data an adapter shows changes only together with its
     * notification), elsewhere and inside a write the current state.
     */
    long stamp(LooperState owner) {
        if (owner != null && owner.looper == Looper.myLooper() && !writeLock.isHeldByCurrentThread()) {
            return owner.visible;
        }
        return modCount;
    }

    void addListener(Object target, Object callback) {
        // On a thread without a Looper the owner is null, so deliver(null, ci) calls this listener
        // synchronously on the committing thread. Realm instead refuses change listeners on such
        // threads with an IllegalStateException.
        Listener l = new Listener(target, callback, looperState());
        if (target instanceof RealmResults) l.lastRows = ((RealmResults<?>) target).rows();
        listeners.add(l);
    }

    /** Without a callback, an object's listeners go only where the calling class added them. */
    void removeListeners(Object target, Object callback) {
        Class<?> holder = target instanceof RealmObject && callback == null ? holder() : null;
        listeners.removeIf(l -> l.target == target && (callback == null || l.callback == callback)
                && (holder == null || l.holder == holder));
    }

    /**
     * The (outermost) class of the calling code outside this package. A stored object is one
     * instance for every screen, where Realm hands each query its own managed object; so an
     * object's listeners are told apart by the class that added them, and one screen's
     * removeAllChangeListeners leaves the other screens' listeners in place.
     */
    private static Class<?> holder() {
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames
                .map(StackWalker.StackFrame::getDeclaringClass)
                .filter(c -> !c.getPackageName().equals(RealmStore.class.getPackageName()))
                .findFirst().map(Class::getNestHost).orElse(null));
    }

    /** Delivers the first state of async results to the listeners added in the meantime. */
    void deliverInitial(RealmResults<?> results) {
        for (Listener l : listeners) {
            if (l.target == results && listeners.contains(l)) fire(l, null);
        }
    }

    /** Posts the commit to every Looper thread; listeners of threads without one run right here. */
    private void dispatch(ChangeInfo ci) {
        for (LooperState state : loopers.values()) {
            state.handler.post(() -> {
                state.visible = version;
                deliver(state, ci);
            });
        }
        deliver(null, ci);
    }

    private void deliver(LooperState state, ChangeInfo ci) {
        for (Listener l : listeners) {
            // a callback may remove listeners that are still ahead in this loop
            if (l.owner == state && listeners.contains(l)) fire(l, ci);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fire(Listener l, ChangeInfo ci) {
        if (l.target instanceof RealmResults) {
            RealmResults results = (RealmResults) l.target;
            if (!results.isValid()) return;
            List<?> rows = results.rows();
            boolean structural = ci == null || !sameRows(l.lastRows, rows);
            if (!structural && Collections.disjoint(ci.changed.keySet(), rows)) return;
            l.lastRows = rows;
            if (l.callback instanceof RealmChangeListener) {
                ((RealmChangeListener) l.callback).onChange(results);
            } else {
                OrderedCollectionChangeSet.State state = ci == null ? OrderedCollectionChangeSet.State.INITIAL : OrderedCollectionChangeSet.State.UPDATE;
                ((OrderedRealmCollectionChangeListener) l.callback).onChange(results, new OrderedCollectionChangeSet(state, structural));
            }
        } else {
            RealmObject object = (RealmObject) l.target;
            boolean deleted = ci.deleted.contains(object);
            Set<String> fields = ci.changed.get(object);
            if (!deleted && fields == null) return;
            if (l.callback instanceof RealmChangeListener) {
                ((RealmChangeListener) l.callback).onChange(object);
            } else {
                ((RealmObjectChangeListener) l.callback).onChange(object, new ObjectChangeSet(deleted, fields));
            }
        }
    }

    private static boolean sameRows(List<?> a, List<?> b) {
        if (a == null || a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) != b.get(i)) return false;
        }
        return true;
    }
}

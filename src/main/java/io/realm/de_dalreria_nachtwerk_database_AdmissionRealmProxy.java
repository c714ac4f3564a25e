/*
 * Binds the Admission model to a Realm table with three columns: an integer primary key id, a
 * nullable date and a nullable boolean. Instances of this subclass read and write those values
 * directly on a database row. Each proxy takes its realm, row and column indices from the
 * per-thread BaseRealm.objectContext, which every construction site here sets just before the
 * constructor and clears after it. The static methods create rows in several ways: from a
 * JSONObject or a streamed JsonReader, by copying an unmanaged object through copyOrUpdate, or
 * through bulk insert and insertOrUpdate, which use native table calls and record each object's
 * row index in a map the caller supplies. createDetachedCopy works in the other direction, filling
 * a plain Admission from a managed one, and AdmissionColumnInfo resolves column positions by name
 * from the opened file's schema.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import de.dalreria.nachtwerk.database.Admission;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All accessors go through proxyState for the realm and row, so none of them works until
 * realm$injectObjectContext has filled it.
 */
public class de_dalreria_nachtwerk_database_AdmissionRealmProxy extends Admission implements RealmObjectProxy, de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface {
    /**
     * Built once at class load and shared by all instances; it describes the table layout this
     * proxy expects and is handed out by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Stays null until realm$injectObjectContext copies it from the thread's object context, like
     * proxyState below.
     */
    private AdmissionColumnInfo columnInfo;
    private ProxyState<Admission> proxyState;

    public static final class ClassNameHelper {
        /**
         * Matches the table name used by createExpectedObjectSchemaInfo and by the
         * AdmissionColumnInfo lookup, both of which use "Admission".
         */
        public static final String INTERNAL_CLASS_NAME = "Admission";
    }

    /**
     * Relies on proxyState already being populated when this runs; each place in this class that
     * constructs a proxy first calls set on the thread's object context with the realm, row and
     * column info.
     */
    de_dalreria_nachtwerk_database_AdmissionRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override // io.realm.internal.RealmObjectProxy
    public void realm$injectObjectContext() {
        // The early return makes the injection happen at most once, so a later call keeps the
        // original realm and row rather than taking whatever the thread context holds at that
        // moment.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local and holds whatever the creating code passed to set
        // immediately before construction.
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        this.columnInfo = (AdmissionColumnInfo) realmObjectContext.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.setRealm$realm(realmObjectContext.getRealm());
        this.proxyState.setRow$realm(realmObjectContext.getRow());
        // Decides whether setters called during construction write to the row; every set call in
        // this file passes false.
        this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
    }

    @Override // io.realm.internal.RealmObjectProxy
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override // de.dalreria.nachtwerk.database.Admission, io.realm.de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface
    public int realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column is read as a long and narrowed to int with a cast.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.idIndex);
    }

    @Override // de.dalreria.nachtwerk.database.Admission, io.realm.de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface
    public void realmSet$id(int value) {
        // While the proxy is under construction the call does nothing, because the key is written
        // by whichever path creates the row; afterwards any attempt throws, since the primary key
        // is fixed.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override // de.dalreria.nachtwerk.database.Admission, io.realm.de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface
    public Date realmGet$admissionExpiresAt() {
        this.proxyState.getRealm$realm().checkIfValid();
        // A null cell is reported as null instead of being passed to getDate.
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.admissionExpiresAtIndex)) {
            return null;
        }
        return this.proxyState.getRow$realm().getDate(this.columnInfo.admissionExpiresAtIndex);
    }

    @Override // de.dalreria.nachtwerk.database.Admission, io.realm.de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface
    public void realmSet$admissionExpiresAt(Date date) {
        // After construction the value goes straight to the row, and null becomes a null cell.
        // During construction it is written only when acceptDefaultValue is set, through the table
        // with a final true that flags it as a default value; otherwise the call is ignored.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (date == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.admissionExpiresAtIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setDate(this.columnInfo.admissionExpiresAtIndex, date);
                return;
            }
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            if (date == null) {
                row$realm.getTable().setNull(this.columnInfo.admissionExpiresAtIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setDate(this.columnInfo.admissionExpiresAtIndex, row$realm.getIndex(), date, true);
            }
        }
    }

    @Override // de.dalreria.nachtwerk.database.Admission, io.realm.de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface
    public Boolean realmGet$couponUsage() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The field is a boxed Boolean so a null cell can be returned as null rather than false.
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.couponUsageIndex)) {
            return null;
        }
        return Boolean.valueOf(this.proxyState.getRow$realm().getBoolean(this.columnInfo.couponUsageIndex));
    }

    @Override // de.dalreria.nachtwerk.database.Admission, io.realm.de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface
    public void realmSet$couponUsage(Boolean bool) {
        // Follows the same two-phase rule as the date setter: a direct write after construction,
        // or a default-flagged table write during construction only when acceptDefaultValue is
        // set.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (bool == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.couponUsageIndex);
                return;
            } else {
                this.proxyState.getRow$realm().setBoolean(this.columnInfo.couponUsageIndex, bool.booleanValue());
                return;
            }
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row$realm = this.proxyState.getRow$realm();
            if (bool == null) {
                row$realm.getTable().setNull(this.columnInfo.couponUsageIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setBoolean(this.columnInfo.couponUsageIndex, row$realm.getIndex(), bool.booleanValue(), true);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares three persisted properties and no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Admission", 3, 0);
        // The three flags mark id as primary key, indexed and required; the other two properties
        // have all three off, so they accept nulls.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("admissionExpiresAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("couponUsage", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static AdmissionColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new AdmissionColumnInfo(osSchemaInfo);
    }

    /**
     * With updateExisting, an existing row with the JSON's id is reused. Otherwise, or when no row
     * is found, a new object is created with that key, and each of the other fields present in the
     * JSON is then written through the proxy setters.
     */
    public static Admission createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean updateExisting) throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        de_dalreria_nachtwerk_database_AdmissionRealmProxy proxy = null;
        if (updateExisting) {
            Table table = realm.getTable(Admission.class);
            long pkColumnIndex = ((AdmissionColumnInfo) realm.getSchema().getColumnInfo(Admission.class)).idIndex;
            // A null id skips the lookup and leaves rowIndex at -1, so that case always falls
            // through to the creation branch below.
            long rowIndex = !json.isNull("id") ? table.findFirstLong(pkColumnIndex, json.getLong("id")) : -1L;
            // Reuse the existing row with the same primary key, if any
            if (rowIndex != -1) {
                BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
                try {
                    // The false and empty list mean setters are not treated as default writes and
                    // no field is excluded; the finally clears the thread context even if
                    // construction throws.
                    realmObjectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Admission.class), false, Collections.emptyList());
                    proxy = new de_dalreria_nachtwerk_database_AdmissionRealmProxy();
                } finally {
                    realmObjectContext.clear();
                }
            }
        }
        if (proxy == null) {
            // Reached only when no existing row was reused, so a missing id key is rejected
            // whether or not updateExisting was set.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                proxy = (de_dalreria_nachtwerk_database_AdmissionRealmProxy) realm.createObjectInternal(Admission.class, null, true, excludeFields);
            } else {
                proxy = (de_dalreria_nachtwerk_database_AdmissionRealmProxy) realm.createObjectInternal(Admission.class, Integer.valueOf(json.getInt("id")), true, excludeFields);
            }
        }
        de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface proxyInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) proxy;
        // A key absent from the JSON leaves its column untouched. For example, updating row 7 with
        // {"id":7,"couponUsage":true} keeps the stored admissionExpiresAt, whereas an explicit
        // null clears it.
        if (json.has("admissionExpiresAt")) {
            if (json.isNull("admissionExpiresAt")) {
                proxyInterface.realmSet$admissionExpiresAt(null);
            } else {
                Object timestamp = json.get("admissionExpiresAt");
                // A string is parsed by JsonUtils.stringToDate; any other value is read as
                // milliseconds, so 0 becomes the epoch.
                if (timestamp instanceof String) {
                    proxyInterface.realmSet$admissionExpiresAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    proxyInterface.realmSet$admissionExpiresAt(new Date(json.getLong("admissionExpiresAt")));
                }
            }
        }
        if (json.has("couponUsage")) {
            if (json.isNull("couponUsage")) {
                proxyInterface.realmSet$couponUsage(null);
            } else {
                proxyInterface.realmSet$couponUsage(Boolean.valueOf(json.getBoolean("couponUsage")));
            }
        }
        return proxy;
    }

    /**
     * Reads the fields into a new unmanaged Admission and only then copies it into the realm, so
     * nothing is written unless the whole object parses and contains an id.
     */
    public static Admission createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        Admission admission = new Admission();
        de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface proxyInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) admission;
        jsonReader.beginObject();
        boolean hasPrimaryKey = false;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("id")) {
                // The null is consumed before throwing, so the reader sits past the value when the
                // exception surfaces.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
                proxyInterface.realmSet$id(jsonReader.nextInt());
                hasPrimaryKey = true;
            } else if (nextName.equals("admissionExpiresAt")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    proxyInterface.realmSet$admissionExpiresAt(null);
                } else if (jsonReader.peek() == JsonToken.NUMBER) {
                    long nextLong = jsonReader.nextLong();
                    // A number of -1 or lower is consumed without setting the field, so the new
                    // Admission keeps whatever value it started with.
                    if (nextLong > -1) {
                        proxyInterface.realmSet$admissionExpiresAt(new Date(nextLong));
                    }
                } else {
                    proxyInterface.realmSet$admissionExpiresAt(JsonUtils.stringToDate(jsonReader.nextString()));
                }
            } else if (!nextName.equals("couponUsage")) {
                jsonReader.skipValue();
            } else if (jsonReader.peek() != JsonToken.NULL) {
                proxyInterface.realmSet$couponUsage(Boolean.valueOf(jsonReader.nextBoolean()));
            } else {
                jsonReader.skipValue();
                proxyInterface.realmSet$couponUsage(null);
            }
        }
        jsonReader.endObject();
        // Checked only after endObject, so the whole object has been read even when the id is
        // missing and the exception is thrown.
        if (hasPrimaryKey) {
            return realm.copyToRealm(admission);
        }
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }

    /**
     * Wraps an existing row in a proxy by loading the thread context, constructing, and clearing
     * the context again; it is used by copy once the builder has made the row.
     */
    private static de_dalreria_nachtwerk_database_AdmissionRealmProxy newProxyInstance(BaseRealm baseRealm, Row row) {
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        realmObjectContext.set(baseRealm, row, baseRealm.getSchema().getColumnInfo(Admission.class), false, Collections.emptyList());
        de_dalreria_nachtwerk_database_AdmissionRealmProxy proxy = new de_dalreria_nachtwerk_database_AdmissionRealmProxy();
        realmObjectContext.clear();
        return proxy;
    }

    /**
     * Returns the same object when it is already managed by a realm at this path, and throws when
     * its realm belongs to another thread. Otherwise it resolves to a managed proxy: from the
     * cache map, from update on the row with the same id when updateExisting finds one, or from
     * copy for a new row.
     */
    public static Admission copyOrUpdate(Realm realm, AdmissionColumnInfo admissionColumnInfo, Admission admission, boolean updateExisting, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        if (admission instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) admission;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Realms are compared by file path, so an object from another instance of the same
                // file on this thread is returned as-is, without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return admission;
                }
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The map keys on source objects, so an object reached twice during one copy maps to a
        // single managed result.
        RealmObjectProxy cachedProxy = map.get(admission);
        if (cachedProxy != null) {
            return (Admission) cachedProxy;
        }
        de_dalreria_nachtwerk_database_AdmissionRealmProxy existingProxy = null;
        boolean canUpdate = updateExisting;
        if (canUpdate) {
            Table table = realm.getTable(Admission.class);
            // Looks up the row by the unmanaged object's id; -1 means no match and turns the
            // update into a plain copy.
            long rowIndex = table.findFirstLong(admissionColumnInfo.idIndex, ((de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) admission).realmGet$id());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    realmObjectContext.set(realm, table.getUncheckedRow(rowIndex), admissionColumnInfo, false, Collections.emptyList());
                    existingProxy = new de_dalreria_nachtwerk_database_AdmissionRealmProxy();
                    // Registered before update runs so that a repeated reference to the same
                    // source object resolves to this proxy.
                    map.put(admission, existingProxy);
                } finally {
                    realmObjectContext.clear();
                }
            }
        }
        return canUpdate ? update(realm, admissionColumnInfo, existingProxy, admission, map, set) : copy(realm, admissionColumnInfo, admission, updateExisting, map, set);
    }

    /**
     * Creates a new row from the object's three values and returns a proxy for it, or the proxy
     * already cached for this source object.
     */
    public static Admission copy(Realm realm, AdmissionColumnInfo admissionColumnInfo, Admission admission, boolean updateExisting, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        RealmObjectProxy realmObjectProxy = map.get(admission);
        if (realmObjectProxy != null) {
            return (Admission) realmObjectProxy;
        }
        de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface proxyInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) admission;
        // maxColumnIndexValue sizes the builder's value slots, and the import flags set is passed
        // through to the builder.
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.getTable(Admission.class), admissionColumnInfo.maxColumnIndexValue, set);
        osObjectBuilder.addInteger(admissionColumnInfo.idIndex, Integer.valueOf(proxyInterface.realmGet$id()));
        osObjectBuilder.addDate(admissionColumnInfo.admissionExpiresAtIndex, proxyInterface.realmGet$admissionExpiresAt());
        osObjectBuilder.addBoolean(admissionColumnInfo.couponUsageIndex, proxyInterface.realmGet$couponUsage());
        de_dalreria_nachtwerk_database_AdmissionRealmProxy newProxyInstance = newProxyInstance(realm, osObjectBuilder.createNewObject());
        // Caching the new proxy lets later references to the same source object reuse it instead
        // of creating a second row.
        map.put(admission, newProxyInstance);
        return newProxyInstance;
    }

    /**
     * Writes one object as a new row and returns its row index. An object already managed at this
     * realm path is not copied; its own row index is returned and nothing is added to the map.
     */
    public static long insert(Realm realm, Admission admission, Map<RealmModel, Long> map) {
        if (admission instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) admission;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Admission.class);
        long nativePtr = table.getNativePtr();
        AdmissionColumnInfo admissionColumnInfo = (AdmissionColumnInfo) realm.getSchema().getColumnInfo(Admission.class);
        long pkColumnIndex = admissionColumnInfo.idIndex;
        de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface proxyInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) admission;
        Integer valueOf = Integer.valueOf(proxyInterface.realmGet$id());
        long nativeFindFirstInt = valueOf != null ? Table.nativeFindFirstInt(nativePtr, pkColumnIndex, proxyInterface.realmGet$id()) : -1L;
        // An existing row with the same id fails the insert via throwDuplicatePrimaryKeyException;
        // otherwise a new row is created with that key.
        if (nativeFindFirstInt == -1) {
            nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, proxyInterface.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(valueOf);
        }
        // The row index is recorded before the other fields are written.
        map.put(admission, Long.valueOf(nativeFindFirstInt));
        Date realmGet$admissionExpiresAt = proxyInterface.realmGet$admissionExpiresAt();
        // Null fields are skipped rather than written, so the fresh row keeps its initial cell;
        // the trailing false passes the default-value flag as off.
        if (realmGet$admissionExpiresAt != null) {
            Table.nativeSetTimestamp(nativePtr, admissionColumnInfo.admissionExpiresAtIndex, nativeFindFirstInt, realmGet$admissionExpiresAt.getTime(), false);
        }
        Boolean realmGet$couponUsage = proxyInterface.realmGet$couponUsage();
        if (realmGet$couponUsage != null) {
            Table.nativeSetBoolean(nativePtr, admissionColumnInfo.couponUsageIndex, nativeFindFirstInt, realmGet$couponUsage.booleanValue(), false);
        }
        return nativeFindFirstInt;
    }

    /**
     * Bulk form of insert that looks up the table, native pointer and column info once for the
     * whole iterator and has no return value; row indexes end up in the map.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        long rowIndex;
        Table table = realm.getTable(Admission.class);
        long nativePtr = table.getNativePtr();
        AdmissionColumnInfo admissionColumnInfo = (AdmissionColumnInfo) realm.getSchema().getColumnInfo(Admission.class);
        long pkColumnIndex = admissionColumnInfo.idIndex;
        while (it.hasNext()) {
            Admission admission = (Admission) it.next();
            // Objects already in the map are skipped, so an object that appears twice in the
            // iterator, or was inserted earlier with the same map, is written only once.
            if (!map.containsKey(admission)) {
                // A managed object at the same realm path is recorded under its current row index
                // instead of being inserted again.
                if ((admission instanceof RealmObjectProxy) && ((RealmObjectProxy) admission).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) admission).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    map.put(admission, Long.valueOf(((RealmObjectProxy) admission).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface proxyInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) admission;
                    Integer valueOf = Integer.valueOf(proxyInterface.realmGet$id());
                    long nativeFindFirstInt = valueOf != null ? Table.nativeFindFirstInt(nativePtr, pkColumnIndex, proxyInterface.realmGet$id()) : -1L;
                    if (nativeFindFirstInt == -1) {
                        nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, proxyInterface.realmGet$id());
                    } else {
                        Table.throwDuplicatePrimaryKeyException(valueOf);
                    }
                    map.put(admission, Long.valueOf(nativeFindFirstInt));
                    Date realmGet$admissionExpiresAt = proxyInterface.realmGet$admissionExpiresAt();
                    if (realmGet$admissionExpiresAt != null) {
                        rowIndex = nativeFindFirstInt;
                        Table.nativeSetTimestamp(nativePtr, admissionColumnInfo.admissionExpiresAtIndex, nativeFindFirstInt, realmGet$admissionExpiresAt.getTime(), false);
                    } else {
                        rowIndex = nativeFindFirstInt;
                    }
                    Boolean realmGet$couponUsage = proxyInterface.realmGet$couponUsage();
                    if (realmGet$couponUsage != null) {
                        Table.nativeSetBoolean(nativePtr, admissionColumnInfo.couponUsageIndex, rowIndex, realmGet$couponUsage.booleanValue(), false);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and overwritten instead of causing a
     * duplicate-key error; it returns that row's index.
     */
    public static long insertOrUpdate(Realm realm, Admission admission, Map<RealmModel, Long> map) {
        if (admission instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) admission;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Admission.class);
        long nativePtr = table.getNativePtr();
        AdmissionColumnInfo admissionColumnInfo = (AdmissionColumnInfo) realm.getSchema().getColumnInfo(Admission.class);
        long pkColumnIndex = admissionColumnInfo.idIndex;
        de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface proxyInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) admission;
        long nativeFindFirstInt = Integer.valueOf(proxyInterface.realmGet$id()) != null ? Table.nativeFindFirstInt(nativePtr, pkColumnIndex, proxyInterface.realmGet$id()) : -1L;
        if (nativeFindFirstInt == -1) {
            nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, proxyInterface.realmGet$id());
        }
        long rowIndex = nativeFindFirstInt;
        map.put(admission, Long.valueOf(rowIndex));
        Date realmGet$admissionExpiresAt = proxyInterface.realmGet$admissionExpiresAt();
        if (realmGet$admissionExpiresAt != null) {
            Table.nativeSetTimestamp(nativePtr, admissionColumnInfo.admissionExpiresAtIndex, rowIndex, realmGet$admissionExpiresAt.getTime(), false);
        } else {
            // Nulls are written explicitly so that a value stored earlier in a reused row is
            // cleared, for example an old couponUsage of true becomes null. insert can skip this
            // because its rows are always new.
            Table.nativeSetNull(nativePtr, admissionColumnInfo.admissionExpiresAtIndex, rowIndex, false);
        }
        Boolean realmGet$couponUsage = proxyInterface.realmGet$couponUsage();
        if (realmGet$couponUsage != null) {
            Table.nativeSetBoolean(nativePtr, admissionColumnInfo.couponUsageIndex, rowIndex, realmGet$couponUsage.booleanValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, admissionColumnInfo.couponUsageIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate that shares one table lookup across the iterator and skips
     * objects already present in the map.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        long rowIndex;
        Table table = realm.getTable(Admission.class);
        long nativePtr = table.getNativePtr();
        AdmissionColumnInfo admissionColumnInfo = (AdmissionColumnInfo) realm.getSchema().getColumnInfo(Admission.class);
        long pkColumnIndex = admissionColumnInfo.idIndex;
        while (it.hasNext()) {
            Admission admission = (Admission) it.next();
            if (!map.containsKey(admission)) {
                if ((admission instanceof RealmObjectProxy) && ((RealmObjectProxy) admission).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) admission).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    map.put(admission, Long.valueOf(((RealmObjectProxy) admission).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface proxyInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) admission;
                    long nativeFindFirstInt = Integer.valueOf(proxyInterface.realmGet$id()) != null ? Table.nativeFindFirstInt(nativePtr, pkColumnIndex, proxyInterface.realmGet$id()) : -1L;
                    if (nativeFindFirstInt == -1) {
                        nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, proxyInterface.realmGet$id());
                    }
                    map.put(admission, Long.valueOf(nativeFindFirstInt));
                    Date realmGet$admissionExpiresAt = proxyInterface.realmGet$admissionExpiresAt();
                    if (realmGet$admissionExpiresAt != null) {
                        rowIndex = nativeFindFirstInt;
                        Table.nativeSetTimestamp(nativePtr, admissionColumnInfo.admissionExpiresAtIndex, nativeFindFirstInt, realmGet$admissionExpiresAt.getTime(), false);
                    } else {
                        rowIndex = nativeFindFirstInt;
                        Table.nativeSetNull(nativePtr, admissionColumnInfo.admissionExpiresAtIndex, rowIndex, false);
                    }
                    Boolean realmGet$couponUsage = proxyInterface.realmGet$couponUsage();
                    if (realmGet$couponUsage != null) {
                        Table.nativeSetBoolean(nativePtr, admissionColumnInfo.couponUsageIndex, rowIndex, realmGet$couponUsage.booleanValue(), false);
                    } else {
                        Table.nativeSetNull(nativePtr, admissionColumnInfo.couponUsageIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged Admission holding the managed object's values, and returns null for a
     * null source or when currentDepth exceeds maxDepth. The map tracks copies made during one
     * detach so that each source maps to a single copy.
     */
    public static Admission createDetachedCopy(Admission admission, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        Admission detachedCopy;
        if (currentDepth > maxDepth || admission == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(admission);
        // The cached copy records the shallowest depth at which it was filled. Suppose it was
        // first filled at depth 2: meeting it again at depth 3 returns it as is, while meeting it
        // at depth 1 refills the same copy and lowers minDepth to 1.
        if (cacheData == null) {
            detachedCopy = new Admission();
            map.put(admission, new RealmObjectProxy.CacheData<>(currentDepth, detachedCopy));
        } else if (currentDepth >= cacheData.minDepth) {
            return (Admission) cacheData.object;
        } else {
            detachedCopy = (Admission) cacheData.object;
            cacheData.minDepth = currentDepth;
        }
        de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface targetInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) detachedCopy;
        de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface sourceInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) admission;
        // Setting id on the unmanaged copy is allowed because it runs as a plain Admission, not
        // through the proxy's primary-key guard.
        targetInterface.realmSet$id(sourceInterface.realmGet$id());
        targetInterface.realmSet$admissionExpiresAt(sourceInterface.realmGet$admissionExpiresAt());
        targetInterface.realmSet$couponUsage(sourceInterface.realmGet$couponUsage());
        return detachedCopy;
    }

    /**
     * Writes all three values from newObject into the row behind the managed object admission and
     * returns that managed object. The id written is the one that was used to find the row.
     */
    static Admission update(Realm realm, AdmissionColumnInfo admissionColumnInfo, Admission admission, Admission newObject, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface newInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) newObject;
        de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface existingInterface = (de_dalreria_nachtwerk_database_AdmissionRealmProxyInterface) admission;
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.getTable(Admission.class), admissionColumnInfo.maxColumnIndexValue, set);
        osObjectBuilder.addInteger(admissionColumnInfo.idIndex, Integer.valueOf(newInterface.realmGet$id()));
        osObjectBuilder.addDate(admissionColumnInfo.admissionExpiresAtIndex, newInterface.realmGet$admissionExpiresAt());
        osObjectBuilder.addBoolean(admissionColumnInfo.couponUsageIndex, newInterface.realmGet$couponUsage());
        // Applies the collected values to the existing row instead of creating a new one.
        osObjectBuilder.updateExistingObject();
        return admission;
    }

    public String toString() {
        // A proxy whose row is no longer valid prints a fixed text instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A row with id 3, no date and couponUsage true prints as Admission =
        // proxy[{id:3},{admissionExpiresAt:null},{couponUsage:true}].
        StringBuilder sb = new StringBuilder("Admission = proxy[");
        sb.append("{id:");
        sb.append(realmGet$id());
        sb.append("}");
        sb.append(",");
        sb.append("{admissionExpiresAt:");
        sb.append(realmGet$admissionExpiresAt() != null ? realmGet$admissionExpiresAt() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{couponUsage:");
        sb.append(realmGet$couponUsage() != null ? realmGet$couponUsage() : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // The hash combines realm path, table name and row index, matching the fields that equals
        // compares.
        String path = this.proxyState.getRealm$realm().getPath();
        String name = this.proxyState.getRow$realm().getTable().getName();
        long index = this.proxyState.getRow$realm().getIndex();
        // The hash is computed as (pathHash + 527) * 31, plus nameHash, times 31 again, plus the
        // row index folded to an int. An index of 5 adds 5, since its high 32 bits are zero.
        return ((((((path != null ? path.hashCode() : 0) + 527) * 31) + (name != null ? name.hashCode() : 0)) * 31) + ((int) (index ^ (index >>> 32))));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another proxy of exactly this class can be equal, so an unmanaged Admission never
        // equals a proxy.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        de_dalreria_nachtwerk_database_AdmissionRealmProxy other = (de_dalreria_nachtwerk_database_AdmissionRealmProxy) obj;
        String path = this.proxyState.getRealm$realm().getPath();
        String path2 = other.proxyState.getRealm$realm().getPath();
        // Two nulls count as a match here, and so do two equal path strings.
        if (path == null ? path2 != null : !path.equals(path2)) {
            return false;
        }
        String name = this.proxyState.getRow$realm().getTable().getName();
        String name2 = other.proxyState.getRow$realm().getTable().getName();
        // With the realm and table the same, two proxies are equal exactly when they point at the
        // same row index.
        if (name == null ? name2 == null : name.equals(name2)) {
            return this.proxyState.getRow$realm().getIndex() == other.proxyState.getRow$realm().getIndex();
        }
        return false;
    }

    /**
     * Returns the model's table name.
     */
    public static String getSimpleClassName() {
        return "Admission";
    }

    /**
     * Holds the column index of each Admission property in the opened realm file, resolved by
     * property name, so the code above does not depend on the column order.
     */
    static final class AdmissionColumnInfo extends ColumnInfo {
        long admissionExpiresAtIndex;
        long couponUsageIndex;
        long idIndex;
        /**
         * The highest column index in the table; OsObjectBuilder uses it to size its value slots.
         */
        long maxColumnIndexValue;

        @Override // io.realm.internal.ColumnInfo
        protected final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            AdmissionColumnInfo admissionColumnInfo = (AdmissionColumnInfo) columnInfo;
            AdmissionColumnInfo admissionColumnInfo2 = (AdmissionColumnInfo) columnInfo2;
            admissionColumnInfo2.idIndex = admissionColumnInfo.idIndex;
            admissionColumnInfo2.admissionExpiresAtIndex = admissionColumnInfo.admissionExpiresAtIndex;
            admissionColumnInfo2.couponUsageIndex = admissionColumnInfo.couponUsageIndex;
            admissionColumnInfo2.maxColumnIndexValue = admissionColumnInfo.maxColumnIndexValue;
        }

        AdmissionColumnInfo(OsSchemaInfo osSchemaInfo) {
            // The 3 is the number of properties whose column details follow.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("Admission");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.admissionExpiresAtIndex = addColumnDetails("admissionExpiresAt", "admissionExpiresAt", objectSchemaInfo);
            this.couponUsageIndex = addColumnDetails("couponUsage", "couponUsage", objectSchemaInfo);
            // Read from the schema after the named columns are registered, so it covers every
            // column of the table.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of another AdmissionColumnInfo, with the mutable flag passed on to
         * ColumnInfo.
         */
        AdmissionColumnInfo(ColumnInfo columnInfo, boolean mutable) {
            super(columnInfo, mutable);
            copy(columnInfo, this);
        }

        @Override // io.realm.internal.ColumnInfo
        protected final ColumnInfo copy(boolean mutable) {
            return new AdmissionColumnInfo(this, mutable);
        }
    }
}

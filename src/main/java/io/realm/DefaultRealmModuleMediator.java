/*
 * Routes each model-specific operation to the proxy class of one of 30 fixed model classes. Each
 * public method takes either a Class or an object and works out the model class; for an object, a
 * proxy instance is mapped back to its superclass. It then walks an if-else chain of Class.equals
 * tests and calls the matching proxy's static method or constructor. MODEL_CLASSES, the schema map
 * and every dispatch chain list the same 30 classes in the same order, and a class missing from a
 * chain reaches getMissingProxyClassException there. Beyond their arguments, the methods touch
 * only the immutable MODEL_CLASSES set and, during newInstance, the object context taken from
 * BaseRealm, which is filled before a proxy is built and cleared afterwards.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation marks this mediator as a Realm module. The class is declared without an access
 * modifier, so only code in the io.realm package can name it directly. Its only field is the
 * static MODEL_CLASSES set, so every instance gives the same answers, all drawn from the fixed
 * class list below.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the 30 model classes this mediator handles. It is built once when the class is
     * initialised, and getModelClasses returns this same object. Being listed here does not by
     * itself make a class usable: each dispatch method below has its own hard-coded chain, so a
     * class present here but absent from a chain still ends at getMissingProxyClassException in
     * that method.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The 30 is only an initial capacity. The backing HashMap rounds it up to 32 buckets with
        // a resize threshold of 24 (32 × 0.75), so adding the 25th class grows the table once, to
        // 64 buckets, before the 30th is added. The contents end up the same either way; only the
        // construction cost differs.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(30);
        // The order of these additions does not decide the order in which callers see the classes
        // when they iterate the set, because a HashSet orders members by hash. Listing order
        // matters only in the if-else chains below, and there it affects only how many comparisons
        // run before a match.
        modelClasses.add(de.dalreria.nachtwerk.database.Admission.class);
        modelClasses.add(de.dalreria.nachtwerk.database.EntryCoupon.class);
        modelClasses.add(de.dalreria.nachtwerk.database.TicketOrder.class);
        modelClasses.add(de.dalreria.nachtwerk.database.LoungeBookingUser.class);
        modelClasses.add(de.dalreria.nachtwerk.database.UserVerification.class);
        modelClasses.add(de.dalreria.nachtwerk.database.Checkroom.class);
        modelClasses.add(de.dalreria.nachtwerk.database.LoungeBooking.class);
        modelClasses.add(de.dalreria.nachtwerk.database.NewsMessages.class);
        modelClasses.add(de.dalreria.nachtwerk.database.Payments.class);
        // User is the tenth entry. Each class literal is a distinct Class object, so classes whose
        // names share a word, such as UserVerification, LoungeBookingUser and User, are three
        // separate members and never match one another in the chains below.
        modelClasses.add(de.dalreria.nachtwerk.database.User.class);
        modelClasses.add(de.dalreria.nachtwerk.database.LoungePackage.class);
        modelClasses.add(de.dalreria.nachtwerk.database.Event.class);
        modelClasses.add(de.dalreria.nachtwerk.database.Coupon.class);
        modelClasses.add(de.dalreria.nachtwerk.database.CovidCheckinEntry.class);
        // Adding a class that is already present would make add return false and leave the size
        // unchanged, so the set would then hold fewer members than the schema map below receives
        // puts. Every entry here names a different class, which gives exactly 30 members.
        modelClasses.add(de.dalreria.nachtwerk.database.LoungeBookingPackage.class);
        modelClasses.add(de.dalreria.nachtwerk.database.EventTicket.class);
        modelClasses.add(de.dalreria.nachtwerk.database.SettingsLounges.class);
        modelClasses.add(de.dalreria.nachtwerk.database.CovidCheckinList.class);
        modelClasses.add(de.dalreria.nachtwerk.database.Ticket.class);
        modelClasses.add(de.dalreria.nachtwerk.database.Location.class);
        modelClasses.add(de.dalreria.nachtwerk.database.Bank.class);
        modelClasses.add(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class);
        modelClasses.add(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class);
        modelClasses.add(de.dalreria.nachtwerk.database.Settings.class);
        modelClasses.add(de.dalreria.nachtwerk.database.NewsSocial.class);
        modelClasses.add(de.dalreria.nachtwerk.database.GalleryImage.class);
        modelClasses.add(de.dalreria.nachtwerk.database.Lounge.class);
        modelClasses.add(de.dalreria.nachtwerk.database.Ad.class);
        modelClasses.add(de.dalreria.nachtwerk.database.PartyPic.class);
        // Last of the 30 additions. The set is complete only after this line, and nothing reads
        // modelClasses before the read-only wrapper is created on the next line.
        modelClasses.add(de.dalreria.nachtwerk.database.LoungeBookingEvent.class);
        // Wraps the local set in a read-only view and publishes it; add, remove or clear on the
        // view throw UnsupportedOperationException. The local modelClasses variable goes out of
        // scope when this block ends, so nothing can change the underlying set later. Every caller
        // of getModelClasses therefore sees the same 30 classes for the life of the class.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the expected schema description of every model by calling each proxy's static
     * getExpectedObjectSchemaInfo and keying the result by the model class. The keys are the same
     * 30 classes as in MODEL_CLASSES, with one put per class, in the same order as the dispatch
     * chains.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new HashMap is created on every call, so a caller may add or remove entries in the
        // returned map without affecting later calls. The capacity hint of 30 behaves as it does
        // for the set above: 32 buckets, growing once after the 24th entry.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(30);
        // Keys are the plain model classes, never the proxy classes, so a lookup using a proxy
        // instance's getClass() would miss. The object-based methods below turn a proxy back into
        // its model class with getSuperclass in the same way.
        map.put(de.dalreria.nachtwerk.database.Admission.class, de_dalreria_nachtwerk_database_AdmissionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.EntryCoupon.class, de_dalreria_nachtwerk_database_EntryCouponRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.TicketOrder.class, de_dalreria_nachtwerk_database_TicketOrderRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.LoungeBookingUser.class, de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.UserVerification.class, de_dalreria_nachtwerk_database_UserVerificationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.Checkroom.class, de_dalreria_nachtwerk_database_CheckroomRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.LoungeBooking.class, de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.NewsMessages.class, de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.Payments.class, de_dalreria_nachtwerk_database_PaymentsRealmProxy.getExpectedObjectSchemaInfo());
        // Each value is whatever object the proxy's static method returns, stored as returned.
        // Nothing in this method combines, checks or copies these descriptions.
        map.put(de.dalreria.nachtwerk.database.User.class, de_dalreria_nachtwerk_database_UserRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.LoungePackage.class, de_dalreria_nachtwerk_database_LoungePackageRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.Event.class, de_dalreria_nachtwerk_database_EventRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.Coupon.class, de_dalreria_nachtwerk_database_CouponRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.CovidCheckinEntry.class, de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.LoungeBookingPackage.class, de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.EventTicket.class, de_dalreria_nachtwerk_database_EventTicketRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.SettingsLounges.class, de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.CovidCheckinList.class, de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.Ticket.class, de_dalreria_nachtwerk_database_TicketRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.Location.class, de_dalreria_nachtwerk_database_LocationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.Bank.class, de_dalreria_nachtwerk_database_BankRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class, de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class, de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.Settings.class, de_dalreria_nachtwerk_database_SettingsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.NewsSocial.class, de_dalreria_nachtwerk_database_NewsSocialRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.GalleryImage.class, de_dalreria_nachtwerk_database_GalleryImageRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.Lounge.class, de_dalreria_nachtwerk_database_LoungeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.Ad.class, de_dalreria_nachtwerk_database_AdRealmProxy.getExpectedObjectSchemaInfo());
        map.put(de.dalreria.nachtwerk.database.PartyPic.class, de_dalreria_nachtwerk_database_PartyPicRealmProxy.getExpectedObjectSchemaInfo());
        // Thirtieth and last put. If the same key were put twice, the later value would replace
        // the earlier one and the map would end with fewer than 30 entries, so the map's size
        // matches MODEL_CLASSES only because each line names a different class.
        map.put(de.dalreria.nachtwerk.database.LoungeBookingEvent.class, de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.getExpectedObjectSchemaInfo());
        // Returns the mutable map itself rather than a read-only view, unlike getModelClasses,
        // which hands out an unmodifiable set.
        return map;
    }

    /**
     * Returns the column information for one model by passing schemaInfo unchanged to that model's
     * proxy, which returns its own ColumnInfo subtype under the base type. copyOrUpdate below
     * casts column info taken from the realm schema to these proxy-specific subtypes, so that
     * lookup has to yield the type the matching proxy produces, or the cast there throws.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The base-class guard runs before any comparison. If it throws, no proxy method is called
        // and the missing-proxy exception at the end of the chain is never reached.
        checkClass(clazz);

        // Class.equals compares by identity, so a listed class matches exactly one branch and a
        // subclass of a listed model matches none. The tests run top to bottom: Admission.class
        // returns after one comparison, User.class after ten and LoungeBookingEvent.class after
        // thirty.
        if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
            // Returns at once; no later branch is tested once a match is found.
            return de_dalreria_nachtwerk_database_AdmissionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
            return de_dalreria_nachtwerk_database_EntryCouponRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
            return de_dalreria_nachtwerk_database_TicketOrderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
            return de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
            return de_dalreria_nachtwerk_database_UserVerificationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
            return de_dalreria_nachtwerk_database_CheckroomRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
            return de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
            return de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
            return de_dalreria_nachtwerk_database_PaymentsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
            return de_dalreria_nachtwerk_database_UserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
            return de_dalreria_nachtwerk_database_LoungePackageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
            return de_dalreria_nachtwerk_database_EventRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
            return de_dalreria_nachtwerk_database_CouponRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
            return de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
            return de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
            return de_dalreria_nachtwerk_database_EventTicketRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
            return de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
            return de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
            // Ticket is the 19th test. TicketOrder.class returns at the 3rd test and
            // EventTicket.class at the 16th, so each of these three classes gets column info from
            // its own proxy.
            return de_dalreria_nachtwerk_database_TicketRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
            return de_dalreria_nachtwerk_database_LocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
            return de_dalreria_nachtwerk_database_BankRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
            return de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
            // SettingsLoungesBookingPay is the 23rd test, right after SettingsLoungesBooking.
            // Settings and SettingsLounges come 24th and 17th. These are four separate branches
            // even though their names share prefixes.
            return de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
            return de_dalreria_nachtwerk_database_SettingsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
            return de_dalreria_nachtwerk_database_NewsSocialRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
            return de_dalreria_nachtwerk_database_GalleryImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
            return de_dalreria_nachtwerk_database_LoungeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
            return de_dalreria_nachtwerk_database_AdRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
            return de_dalreria_nachtwerk_database_PartyPicRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
            // Last comparison. A class added to MODEL_CLASSES without a branch here would fall
            // through to the throw, even though getModelClasses reports it as a model.
            return de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class that is not one of the thirty and that checkClass lets
            // through, such as a subclass of a model or a proxy class passed directly. The
            // exception is built by the base class and thrown here, so this method never returns
            // null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to a fixed string using the same chain of identity tests. Each string is
     * a literal written in its branch, not derived from clazz.getSimpleName(), so renaming a model
     * class leaves the returned text unchanged until its literal is edited too.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Because the guard comes first, a class it refuses produces the guard's exception rather
        // than the missing-proxy exception from the final else.
        checkClass(clazz);

        if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
            // Each literal currently spells the model's unqualified class name, so Admission.class
            // yields Admission; the package prefix is never part of the result.
            return "Admission";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
            return "EntryCoupon";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
            return "TicketOrder";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
            return "LoungeBookingUser";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
            return "UserVerification";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
            return "Checkroom";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
            return "LoungeBooking";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
            return "NewsMessages";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
            return "Payments";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
            // Matches only User.class. The comparison is on the Class object, so the strings of
            // other branches such as LoungeBookingUser are never checked for shared prefixes or
            // substrings.
            return "User";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
            return "LoungePackage";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
            return "Event";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
            return "Coupon";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
            return "CovidCheckinEntry";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
            return "LoungeBookingPackage";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
            return "EventTicket";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
            // SettingsLounges, SettingsLoungesBooking, SettingsLoungesBookingPay and Settings each
            // have their own branch and literal. Editing one of these strings leaves the other
            // three unchanged.
            return "SettingsLounges";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
            return "CovidCheckinList";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
            return "Ticket";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
            return "Location";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
            return "Bank";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
            return "SettingsLoungesBooking";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
            return "SettingsLoungesBookingPay";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
            return "Settings";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
            return "NewsSocial";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
            return "GalleryImage";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
            return "Lounge";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
            return "Ad";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
            return "PartyPic";
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
            return "LoungeBookingEvent";
        } else {
            // No fallback name is produced for an unknown class; callers get the exception instead
            // of an empty or null string.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a new proxy object for the requested model. The realm, row, column info,
     * default-value flag and excluded field names are not passed to the constructor; they are
     * placed in the object context first. The context is cleared however the method exits.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched before the try block so that the finally clause has a reference
        // to clear. If this fetch throws, nothing has been set yet, so there is nothing to clear.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast here. A value that is not a BaseRealm
            // throws ClassCastException inside the try, so the finally clause still runs clear.
            // The values have to be set before any constructor below runs: the constructors take
            // no arguments, and in this method the context is the only place the row and column
            // info are handed on.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The guard sits after set and inside the try. If it throws, the context already holds
            // this call's values, and the finally clause removes them.
            checkClass(clazz);

            // Same identity-test order as the other chains. Each branch constructs with new, so
            // two calls with the same row return two distinct objects; this mediator neither
            // reuses nor caches instances.
            if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // class, and it lets the method return E without an unchecked cast. It succeeds
                // when the proxy extends its model, which is also what the object-based methods
                // below depend on when they take getSuperclass of a proxy.
                return clazz.cast(new de_dalreria_nachtwerk_database_AdmissionRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_EntryCouponRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_TicketOrderRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_UserVerificationRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_CheckroomRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_LoungeBookingRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_NewsMessagesRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_PaymentsRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
                // For example, newInstance(User.class, realm, row, info, true, fields) sets the
                // context, fails nine tests, builds a User proxy at the tenth, and returns it. The
                // finally clause clears the context before the caller receives the object.
                return clazz.cast(new de_dalreria_nachtwerk_database_UserRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_LoungePackageRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_EventRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_CouponRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_EventTicketRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_TicketRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_LocationRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_BankRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_SettingsRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_NewsSocialRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_GalleryImageRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_LoungeRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_AdRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_PartyPicRealmProxy());
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
                return clazz.cast(new de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy());
            } else {
                // Thrown from inside the try, so the context filled above is still cleared before
                // the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, whether return or throw, so the context never keeps this
            // call's row, column info or excluded fields. The next object built through the same
            // context starts without leftovers from this one.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared read-only set built in the static block. No copy is made, so repeated
     * calls return the identical object and callers cannot change it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Stores an object in the realm through its model's proxy, passing the update flag, the object
     * cache and the import flags unchanged, and returns the proxy's result typed as the input's
     * class. Unlike the Class-based methods, this one makes no checkClass call, because the model
     * class is derived from the object itself.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // How clazz is found: a managed object is a RealmObjectProxy subclass, so getSuperclass
        // gives the model; a User proxy, for example, yields User.class. An unmanaged User is its
        // own class and yields User.class directly. A null obj fails with NullPointerException at
        // getClass before this test runs.
        if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
            // Column info is looked up from the realm's schema on every call, keyed by the model
            // class literal, and downcast to the proxy's nested column-info type. If the schema
            // held info of another type for that class, the downcast would throw
            // ClassCastException before the proxy is called.
            return clazz.cast(de_dalreria_nachtwerk_database_AdmissionRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_AdmissionRealmProxy.AdmissionColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Admission.class), (de.dalreria.nachtwerk.database.Admission) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
            // EntryCoupon is the 2nd test and Coupon the 13th. They are different classes with
            // different column-info types, so an EntryCoupon object never reaches the Coupon
            // proxy.
            return clazz.cast(de_dalreria_nachtwerk_database_EntryCouponRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_EntryCouponRealmProxy.EntryCouponColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.EntryCoupon.class), (de.dalreria.nachtwerk.database.EntryCoupon) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_TicketOrderRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_TicketOrderRealmProxy.TicketOrderColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.TicketOrder.class), (de.dalreria.nachtwerk.database.TicketOrder) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.LoungeBookingUserColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.LoungeBookingUser.class), (de.dalreria.nachtwerk.database.LoungeBookingUser) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_UserVerificationRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_UserVerificationRealmProxy.UserVerificationColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.UserVerification.class), (de.dalreria.nachtwerk.database.UserVerification) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CheckroomRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_CheckroomRealmProxy.CheckroomColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Checkroom.class), (de.dalreria.nachtwerk.database.Checkroom) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.LoungeBookingColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.LoungeBooking.class), (de.dalreria.nachtwerk.database.LoungeBooking) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.NewsMessagesColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.NewsMessages.class), (de.dalreria.nachtwerk.database.NewsMessages) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_PaymentsRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_PaymentsRealmProxy.PaymentsColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Payments.class), (de.dalreria.nachtwerk.database.Payments) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
            // obj is cast to User only after clazz has matched User.class, so this argument cast
            // cannot fail. clazz.cast accepts the proxy's result when it is a User, and it passes
            // a null result through unchanged.
            return clazz.cast(de_dalreria_nachtwerk_database_UserRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.User.class), (de.dalreria.nachtwerk.database.User) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungePackageRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_LoungePackageRealmProxy.LoungePackageColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.LoungePackage.class), (de.dalreria.nachtwerk.database.LoungePackage) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EventRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_EventRealmProxy.EventColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Event.class), (de.dalreria.nachtwerk.database.Event) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CouponRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_CouponRealmProxy.CouponColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Coupon.class), (de.dalreria.nachtwerk.database.Coupon) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.CovidCheckinEntryColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.CovidCheckinEntry.class), (de.dalreria.nachtwerk.database.CovidCheckinEntry) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.LoungeBookingPackageColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.LoungeBookingPackage.class), (de.dalreria.nachtwerk.database.LoungeBookingPackage) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EventTicketRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_EventTicketRealmProxy.EventTicketColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.EventTicket.class), (de.dalreria.nachtwerk.database.EventTicket) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.SettingsLoungesColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.SettingsLounges.class), (de.dalreria.nachtwerk.database.SettingsLounges) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.CovidCheckinListColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.CovidCheckinList.class), (de.dalreria.nachtwerk.database.CovidCheckinList) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_TicketRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_TicketRealmProxy.TicketColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Ticket.class), (de.dalreria.nachtwerk.database.Ticket) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LocationRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_LocationRealmProxy.LocationColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Location.class), (de.dalreria.nachtwerk.database.Location) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_BankRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_BankRealmProxy.BankColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Bank.class), (de.dalreria.nachtwerk.database.Bank) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.SettingsLoungesBookingColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class), (de.dalreria.nachtwerk.database.SettingsLoungesBooking) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.SettingsLoungesBookingPayColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class), (de.dalreria.nachtwerk.database.SettingsLoungesBookingPay) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_SettingsRealmProxy.SettingsColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Settings.class), (de.dalreria.nachtwerk.database.Settings) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_NewsSocialRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_NewsSocialRealmProxy.NewsSocialColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.NewsSocial.class), (de.dalreria.nachtwerk.database.NewsSocial) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_GalleryImageRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_GalleryImageRealmProxy.GalleryImageColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.GalleryImage.class), (de.dalreria.nachtwerk.database.GalleryImage) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_LoungeRealmProxy.LoungeColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Lounge.class), (de.dalreria.nachtwerk.database.Lounge) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_AdRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_AdRealmProxy.AdColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.Ad.class), (de.dalreria.nachtwerk.database.Ad) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_PartyPicRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_PartyPicRealmProxy.PartyPicColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.PartyPic.class), (de.dalreria.nachtwerk.database.PartyPic) obj, update, cache, flags));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.copyOrUpdate(realm, (de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.LoungeBookingEventColumnInfo) realm.getSchema().getColumnInfo(de.dalreria.nachtwerk.database.LoungeBookingEvent.class), (de.dalreria.nachtwerk.database.LoungeBookingEvent) obj, update, cache, flags));
        } else {
            // An object whose derived class is not one of the thirty, such as an unmanaged
            // instance of a subclass of a model, ends here without any proxy being called and
            // without anything being written.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through its model proxy's static insert, which returns nothing. The
     * caller's cache map is passed through unchanged, so any entries the proxy adds stay visible
     * to the caller and to later calls that share the map.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Same class derivation as copyOrUpdate: a proxy instance is routed by its superclass, and
        // any other object by its own class. No checkClass guard runs first.
        if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
            // The object is cast to the model type only inside the branch that proved its class,
            // so this cast cannot throw.
            de_dalreria_nachtwerk_database_AdmissionRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Admission) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
            de_dalreria_nachtwerk_database_EntryCouponRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.EntryCoupon) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
            de_dalreria_nachtwerk_database_TicketOrderRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.TicketOrder) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
            de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.LoungeBookingUser) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
            de_dalreria_nachtwerk_database_UserVerificationRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.UserVerification) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
            de_dalreria_nachtwerk_database_CheckroomRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Checkroom) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
            de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.LoungeBooking) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
            de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.NewsMessages) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
            de_dalreria_nachtwerk_database_PaymentsRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Payments) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
            de_dalreria_nachtwerk_database_UserRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.User) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
            de_dalreria_nachtwerk_database_LoungePackageRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.LoungePackage) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
            de_dalreria_nachtwerk_database_EventRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Event) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
            de_dalreria_nachtwerk_database_CouponRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Coupon) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
            de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.CovidCheckinEntry) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
            de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.LoungeBookingPackage) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
            de_dalreria_nachtwerk_database_EventTicketRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.EventTicket) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
            de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.SettingsLounges) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
            de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.CovidCheckinList) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
            de_dalreria_nachtwerk_database_TicketRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Ticket) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
            de_dalreria_nachtwerk_database_LocationRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Location) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
            de_dalreria_nachtwerk_database_BankRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Bank) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
            de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.SettingsLoungesBooking) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
            de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.SettingsLoungesBookingPay) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
            de_dalreria_nachtwerk_database_SettingsRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Settings) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
            de_dalreria_nachtwerk_database_NewsSocialRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.NewsSocial) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
            de_dalreria_nachtwerk_database_GalleryImageRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.GalleryImage) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
            de_dalreria_nachtwerk_database_LoungeRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Lounge) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
            de_dalreria_nachtwerk_database_AdRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Ad) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
            de_dalreria_nachtwerk_database_PartyPicRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.PartyPic) object, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
            de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.LoungeBookingEvent) object, cache);
        } else {
            // Thrown before any proxy method runs, so the cache map is left exactly as the caller
            // passed it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection in two steps. The first element is inserted on its own, which
     * also fixes its model class; then the rest of the same iterator is handed to that model
     * proxy's iterator-based insert. Both steps share one cache map created here, and that map is
     * dropped when the method returns.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps. After next() consumes the first element, the proxy's
        // batch insert continues from the second element, so this method never hands the same
        // element over twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Remains null for an empty collection; it is assigned only once a first element exists.
        RealmModel object = null;
        // The initial capacity is objects.size(). For 10 elements, HashMap rounds this to 16
        // buckets with a threshold of 12, so ten entries fit without a resize. Unlike the
        // single-object insert, the map here belongs to this call alone.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no class is derived, no proxy is called and no
        // exception is thrown, so inserting an empty list does nothing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Routing for the whole batch is decided here from the first element alone. This
            // method never examines the class of any later element.
            if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
                // The first element is inserted with the shared cache, so whatever the proxy
                // records for it is already in the map before the remaining elements are
                // processed.
                de_dalreria_nachtwerk_database_AdmissionRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Admission) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
                de_dalreria_nachtwerk_database_EntryCouponRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.EntryCoupon) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
                de_dalreria_nachtwerk_database_TicketOrderRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.TicketOrder) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
                de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.LoungeBookingUser) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
                de_dalreria_nachtwerk_database_UserVerificationRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.UserVerification) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
                de_dalreria_nachtwerk_database_CheckroomRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Checkroom) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
                de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.LoungeBooking) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
                de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.NewsMessages) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
                de_dalreria_nachtwerk_database_PaymentsRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Payments) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
                de_dalreria_nachtwerk_database_UserRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.User) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
                de_dalreria_nachtwerk_database_LoungePackageRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.LoungePackage) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
                de_dalreria_nachtwerk_database_EventRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Event) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
                de_dalreria_nachtwerk_database_CouponRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Coupon) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
                de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.CovidCheckinEntry) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
                de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.LoungeBookingPackage) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
                de_dalreria_nachtwerk_database_EventTicketRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.EventTicket) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
                de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.SettingsLounges) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
                de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.CovidCheckinList) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
                de_dalreria_nachtwerk_database_TicketRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Ticket) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
                de_dalreria_nachtwerk_database_LocationRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Location) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
                de_dalreria_nachtwerk_database_BankRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Bank) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
                de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.SettingsLoungesBooking) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
                de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.SettingsLoungesBookingPay) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
                de_dalreria_nachtwerk_database_SettingsRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Settings) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
                de_dalreria_nachtwerk_database_NewsSocialRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.NewsSocial) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
                de_dalreria_nachtwerk_database_GalleryImageRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.GalleryImage) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
                de_dalreria_nachtwerk_database_LoungeRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Lounge) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
                de_dalreria_nachtwerk_database_AdRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.Ad) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
                de_dalreria_nachtwerk_database_PartyPicRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.PartyPic) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
                de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.insert(realm, (de.dalreria.nachtwerk.database.LoungeBookingEvent) object, cache);
            } else {
                // If the first element's class is unknown, the method throws before the remaining
                // elements are touched; nothing from the collection has been inserted at that
                // point.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops after the single insert above. The batch call below
            // is made only when a second element exists.
            if (iterator.hasNext()) {
                // Every remaining element goes to the first element's proxy. For [Event, Event,
                // Ticket], the Event branch is taken, and the Event proxy receives an iterator
                // positioned at the second Event, followed by the Ticket. This method makes no
                // per-element class check.
                if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
                    // The proxy's iterator overload receives the live iterator and the same cache,
                    // so it consumes the rest of the collection itself.
                    de_dalreria_nachtwerk_database_AdmissionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
                    de_dalreria_nachtwerk_database_EntryCouponRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
                    de_dalreria_nachtwerk_database_TicketOrderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
                    de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
                    de_dalreria_nachtwerk_database_UserVerificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
                    de_dalreria_nachtwerk_database_CheckroomRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
                    de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
                    de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
                    de_dalreria_nachtwerk_database_PaymentsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
                    de_dalreria_nachtwerk_database_UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
                    de_dalreria_nachtwerk_database_LoungePackageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
                    de_dalreria_nachtwerk_database_EventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
                    de_dalreria_nachtwerk_database_CouponRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
                    de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
                    de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
                    de_dalreria_nachtwerk_database_EventTicketRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
                    de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
                    de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
                    de_dalreria_nachtwerk_database_TicketRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
                    de_dalreria_nachtwerk_database_LocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
                    de_dalreria_nachtwerk_database_BankRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
                    de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
                    de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
                    de_dalreria_nachtwerk_database_SettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
                    de_dalreria_nachtwerk_database_NewsSocialRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
                    de_dalreria_nachtwerk_database_GalleryImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
                    de_dalreria_nachtwerk_database_LoungeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
                    de_dalreria_nachtwerk_database_AdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
                    de_dalreria_nachtwerk_database_PartyPicRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
                    de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of insert that calls each proxy's insertOrUpdate instead. Class
     * derivation, casting and the caller-owned cache behave as in insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Same branch order as insert; only the called method name differs. A model present in
        // only one of these two chains would work through one method and throw through the other.
        if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
            // Unlike copyOrUpdate, no update flag is passed, so whether a row is inserted or
            // updated is decided inside the proxy, not by any argument chosen here.
            de_dalreria_nachtwerk_database_AdmissionRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Admission) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
            de_dalreria_nachtwerk_database_EntryCouponRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.EntryCoupon) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
            de_dalreria_nachtwerk_database_TicketOrderRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.TicketOrder) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
            de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.LoungeBookingUser) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
            de_dalreria_nachtwerk_database_UserVerificationRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.UserVerification) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
            de_dalreria_nachtwerk_database_CheckroomRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Checkroom) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
            de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.LoungeBooking) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
            de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.NewsMessages) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
            de_dalreria_nachtwerk_database_PaymentsRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Payments) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
            de_dalreria_nachtwerk_database_UserRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.User) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
            de_dalreria_nachtwerk_database_LoungePackageRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.LoungePackage) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
            de_dalreria_nachtwerk_database_EventRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Event) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
            de_dalreria_nachtwerk_database_CouponRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Coupon) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
            de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.CovidCheckinEntry) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
            de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.LoungeBookingPackage) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
            de_dalreria_nachtwerk_database_EventTicketRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.EventTicket) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
            de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.SettingsLounges) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
            de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.CovidCheckinList) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
            de_dalreria_nachtwerk_database_TicketRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Ticket) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
            de_dalreria_nachtwerk_database_LocationRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Location) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
            de_dalreria_nachtwerk_database_BankRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Bank) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
            de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.SettingsLoungesBooking) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
            de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.SettingsLoungesBookingPay) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
            de_dalreria_nachtwerk_database_SettingsRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Settings) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
            de_dalreria_nachtwerk_database_NewsSocialRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.NewsSocial) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
            de_dalreria_nachtwerk_database_GalleryImageRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.GalleryImage) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
            de_dalreria_nachtwerk_database_LoungeRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Lounge) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
            de_dalreria_nachtwerk_database_AdRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Ad) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
            de_dalreria_nachtwerk_database_PartyPicRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.PartyPic) obj, cache);
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
            de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.LoungeBookingEvent) obj, cache);
        } else {
            // Thrown before any proxy call, leaving the caller's cache unchanged.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Batch form of insertOrUpdate, built like the batch insert: one shared cache, the first
     * element routed on its own, and the rest of the iterator passed to the same model's proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is shared between the single-element call and the batch call below, so the
        // proxy's batch method starts after the element already handled.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The capacity comes from the collection size. For 100 elements, HashMap rounds to 128
        // buckets with a threshold of 96, so the map would grow once if it came to hold all 100
        // entries.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns without effect and without error, just as the batch insert
        // does.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The class is decided once, here. A collection that mixes models is still routed
            // entirely by its first element.
            if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
                // The first element is written with the local cache, which then carries its
                // entries into the batch call below.
                de_dalreria_nachtwerk_database_AdmissionRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Admission) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
                de_dalreria_nachtwerk_database_EntryCouponRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.EntryCoupon) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
                de_dalreria_nachtwerk_database_TicketOrderRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.TicketOrder) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
                de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.LoungeBookingUser) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
                de_dalreria_nachtwerk_database_UserVerificationRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.UserVerification) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
                de_dalreria_nachtwerk_database_CheckroomRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Checkroom) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
                de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.LoungeBooking) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
                de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.NewsMessages) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
                de_dalreria_nachtwerk_database_PaymentsRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Payments) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
                de_dalreria_nachtwerk_database_UserRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.User) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
                de_dalreria_nachtwerk_database_LoungePackageRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.LoungePackage) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
                de_dalreria_nachtwerk_database_EventRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Event) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
                de_dalreria_nachtwerk_database_CouponRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Coupon) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
                de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.CovidCheckinEntry) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
                de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.LoungeBookingPackage) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
                de_dalreria_nachtwerk_database_EventTicketRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.EventTicket) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
                de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.SettingsLounges) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
                de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.CovidCheckinList) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
                de_dalreria_nachtwerk_database_TicketRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Ticket) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
                de_dalreria_nachtwerk_database_LocationRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Location) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
                de_dalreria_nachtwerk_database_BankRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Bank) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
                de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.SettingsLoungesBooking) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
                de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.SettingsLoungesBookingPay) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
                de_dalreria_nachtwerk_database_SettingsRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Settings) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
                de_dalreria_nachtwerk_database_NewsSocialRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.NewsSocial) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
                de_dalreria_nachtwerk_database_GalleryImageRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.GalleryImage) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
                de_dalreria_nachtwerk_database_LoungeRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Lounge) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
                de_dalreria_nachtwerk_database_AdRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.Ad) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
                de_dalreria_nachtwerk_database_PartyPicRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.PartyPic) object, cache);
            } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
                de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.insertOrUpdate(realm, (de.dalreria.nachtwerk.database.LoungeBookingEvent) object, cache);
            } else {
                // Thrown before any element is written, so an unknown first class leaves the realm
                // untouched by this call.
                throw getMissingProxyClassException(clazz);
            }
            // The second dispatch runs only when elements remain after the first; otherwise the
            // method ends after one call.
            if (iterator.hasNext()) {
                // The chain is tested again with the same clazz. Since the first walk either
                // matched or threw, this second walk always takes the branch that matches the
                // first.
                if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
                    // The Admission proxy continues from the iterator's current position, the
                    // second element, with the cache already holding whatever the first call
                    // recorded.
                    de_dalreria_nachtwerk_database_AdmissionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
                    de_dalreria_nachtwerk_database_EntryCouponRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
                    de_dalreria_nachtwerk_database_TicketOrderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
                    de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
                    de_dalreria_nachtwerk_database_UserVerificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
                    de_dalreria_nachtwerk_database_CheckroomRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
                    de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
                    de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
                    de_dalreria_nachtwerk_database_PaymentsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
                    de_dalreria_nachtwerk_database_UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
                    de_dalreria_nachtwerk_database_LoungePackageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
                    de_dalreria_nachtwerk_database_EventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
                    de_dalreria_nachtwerk_database_CouponRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
                    de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
                    de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
                    de_dalreria_nachtwerk_database_EventTicketRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
                    de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
                    de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
                    de_dalreria_nachtwerk_database_TicketRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
                    de_dalreria_nachtwerk_database_LocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
                    de_dalreria_nachtwerk_database_BankRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
                    de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
                    de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
                    de_dalreria_nachtwerk_database_SettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
                    de_dalreria_nachtwerk_database_NewsSocialRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
                    de_dalreria_nachtwerk_database_GalleryImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
                    de_dalreria_nachtwerk_database_LoungeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
                    de_dalreria_nachtwerk_database_AdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
                    de_dalreria_nachtwerk_database_PartyPicRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
                    de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates one object from an org.json JSONObject by passing the realm, the object
     * and the update flag to the requested model's proxy. Nothing here catches a JSONException, so
     * one thrown by the proxy propagates unchanged.
     */
    @SuppressWarnings({"cast", "unchecked", "RedundantStringConstructorCall"})
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Here the class comes from the caller rather than from an object, and it is guarded
        // before any branch is tested.
        checkClass(clazz);

        // The JSON content plays no part in routing; clazz alone chooses the proxy. A JSON object
        // describing one model but passed with another model's class therefore goes to that other
        // model's proxy.
        if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
            // clazz.cast types the proxy's return value as E. A null result passes through the
            // cast unchanged.
            return clazz.cast(de_dalreria_nachtwerk_database_AdmissionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EntryCouponRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_TicketOrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_UserVerificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CheckroomRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_PaymentsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungePackageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CouponRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EventTicketRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_TicketRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_BankRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_NewsSocialRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_GalleryImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_AdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_PartyPicRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Thrown before any proxy has read json; this method never modifies the JSONObject.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from an Android JsonReader via the requested model's proxy. An IOException
     * from the proxy propagates without a catch, and this method itself neither reads from, resets
     * nor closes the reader.
     */
    @SuppressWarnings({"cast", "unchecked", "RedundantStringConstructorCall"})
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Guard on the caller-supplied class, run before the reader is handed to any proxy.
        checkClass(clazz);

        // Routing is again by clazz only; no token from the reader is inspected to choose the
        // branch.
        if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
            // The proxy receives the reader at whatever position the caller left it, and it does
            // all the reading.
            return clazz.cast(de_dalreria_nachtwerk_database_AdmissionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EntryCouponRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_TicketOrderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_UserVerificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CheckroomRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_PaymentsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungePackageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CouponRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EventTicketRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_TicketRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_BankRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_NewsSocialRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_GalleryImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_AdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_PartyPicRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown before any proxy reads from the reader, so the stream stays at the position
            // the caller left it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces an unmanaged copy of a managed object by calling the proxy's static
     * createDetachedCopy with a starting depth of 0, the caller's maxDepth and the caller's cache
     * map.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Managed objects are generated RealmProxy subclasses, so the superclass is the model type
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class is always taken from getSuperclass, with no instanceof test. A User proxy
        // gives User.class, but an object that is not a proxy yields its parent class instead, and
        // it matches a branch only if that parent is one of the thirty models.
        if (clazz.equals(de.dalreria.nachtwerk.database.Admission.class)) {
            // 0 is passed as the starting depth of the object being copied. This method does not
            // check maxDepth itself, so a zero or negative value reaches the proxy as given, and
            // the cache is passed through for the proxy to use.
            return clazz.cast(de_dalreria_nachtwerk_database_AdmissionRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Admission) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EntryCoupon.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EntryCouponRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.EntryCoupon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.TicketOrder.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_TicketOrderRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.TicketOrder) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingUser.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingUserRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.LoungeBookingUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.UserVerification.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_UserVerificationRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.UserVerification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Checkroom.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CheckroomRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Checkroom) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBooking.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.LoungeBooking) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsMessages.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_NewsMessagesRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.NewsMessages) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Payments.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_PaymentsRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Payments) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.User.class)) {
            // As in the other object-based chains, the cast to User happens only after clazz
            // matched User.class, and the copy returned by the proxy is typed back to E through
            // clazz.cast.
            return clazz.cast(de_dalreria_nachtwerk_database_UserRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungePackage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungePackageRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.LoungePackage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Event.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EventRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Event) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Coupon.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CouponRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Coupon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinEntry.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CovidCheckinEntryRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.CovidCheckinEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingPackage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingPackageRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.LoungeBookingPackage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.EventTicket.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_EventTicketRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.EventTicket) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLounges.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.SettingsLounges) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.CovidCheckinList.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_CovidCheckinListRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.CovidCheckinList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ticket.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_TicketRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Ticket) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Location.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LocationRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Location) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Bank.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_BankRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Bank) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBooking.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesBookingRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.SettingsLoungesBooking) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.SettingsLoungesBookingPay.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsLoungesBookingPayRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.SettingsLoungesBookingPay) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Settings.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_SettingsRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Settings) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.NewsSocial.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_NewsSocialRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.NewsSocial) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.GalleryImage.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_GalleryImageRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.GalleryImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Lounge.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Lounge) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.Ad.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_AdRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.Ad) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.PartyPic.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_PartyPicRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.PartyPic) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.dalreria.nachtwerk.database.LoungeBookingEvent.class)) {
            return clazz.cast(de_dalreria_nachtwerk_database_LoungeBookingEventRealmProxy.createDetachedCopy((de.dalreria.nachtwerk.database.LoungeBookingEvent) realmObject, 0, maxDepth, cache));
        } else {
            // An object whose superclass is not a listed model ends here with nothing copied.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true on every call; it reads no state and depends on no input.
     */
    @Override
    public boolean transformerApplied() { return true; }

}

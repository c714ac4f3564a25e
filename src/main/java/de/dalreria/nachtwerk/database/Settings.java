/*
 * Realm-stored row of the app settings with a nested lounge part; getInstance reads it from the
 * default Realm and hands out a detached copy, or defaults when nothing is stored yet.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * App settings from the back end. The id primary key defaults to 0, so each load overwrites the
 * one row.
 */
public class Settings extends RealmObject {

    @PrimaryKey
    private long id;
    @SerializedName("require_bar_code")
    private int requireBarCode;
    private int vat;
    private SettingsLounges lounges;

    public Settings() {
    }

    /**
     * A detached copy of the stored settings, usable after its Realm is closed. Before the first
     * load the defaults apply (no barcode, 0 VAT).
     */
    public static Settings getInstance() {
        Realm realm = Realm.getDefaultInstance();
        Settings settings = realm.where(Settings.class).findFirst();
        // copyFromRealm yields a plain object, so its getters keep working after the close below,
        // which a managed object would not.
        settings = (settings == null) ? new Settings() : realm.copyFromRealm(settings);
        // Closing here balances getDefaultInstance above; the returned copy does not depend on
        // this instance.
        realm.close();
        return settings;
    }

    /**
     * Only 1 means a staff barcode is required.
     */
    public boolean isRequireBarCode() {
        // E.g. 0 and 2 both give false.
        return requireBarCode == 1;
    }

    /**
     * VAT in percent, e.g. 19.
     */
    public int getVat() {
        return vat;
    }
}

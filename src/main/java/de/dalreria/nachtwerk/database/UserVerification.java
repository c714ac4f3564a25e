/*
 * Stores the account's verification state as a Realm object that Gson fills from JSON, where the
 * refused_reason key maps to refusedReason. The primary key id starts at 0 in the constructor, so
 * new instances share that key unless it is set otherwise. Status and refusal reason are passed
 * through unchanged, and only retry is given a default.
 */
package de.dalreria.nachtwerk.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import javax.annotation.Nullable;

public class UserVerification extends RealmObject {

    /**
     * Status text as delivered; its values are not checked here.
     */
    private String status;
    @Nullable
    private Boolean retry;
    @SerializedName("refused_reason")
    @Nullable
    private String refusedReason;
    @PrimaryKey
    private int id;

    public UserVerification() {
        this.id = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A missing retry value is reported as false.
     */
    @Nullable
    public Boolean getRetry() {
        return (retry == null) ? false : retry;
    }

    public void setRetry(@Nullable Boolean retry) {
        this.retry = retry;
    }

    @Nullable
    public String getRefusedReason() {
        return refusedReason;
    }

    public void setRefusedReason(@Nullable String refusedReason) {
        this.refusedReason = refusedReason;
    }
}

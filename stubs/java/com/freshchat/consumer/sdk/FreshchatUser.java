/*
 * Stand-in for the Freshchat support-chat SDK (not served by the registry; the chat service is not
 * rebuilt here): a plain stand-in that lets the app run. The chat user: the external id set by
 * Freshchat.identifyUser (empty until then) and the names and e-mail the app sets.
 */
package com.freshchat.consumer.sdk;

public class FreshchatUser {

    String externalId = "";
    String firstName;
    String lastName;
    String email;

    public String getExternalId() {
        return externalId;
    }

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }
}
